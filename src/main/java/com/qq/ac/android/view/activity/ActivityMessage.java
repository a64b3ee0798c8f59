/*
 * Adds no members of its own; it only extends MessageCommonCallback under another name.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.uistandard.message.MessageCommonCallback;

public interface ActivityMessage extends MessageCommonCallback {
}
