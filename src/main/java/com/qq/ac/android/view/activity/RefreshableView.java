/*
 * Contract for a screen whose pull-to-refresh indicator can be switched on or off.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.uistandard.message.MessageCommonCallback;

public interface RefreshableView extends MessageCommonCallback {
    void setRefreshing(boolean val);
}
