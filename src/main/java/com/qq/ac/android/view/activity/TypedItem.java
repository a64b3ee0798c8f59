/*
 * Extends MessageAdapterCallback and re-declares only getType, which takes a position.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.uistandard.message.MessageAdapterCallback;

public interface TypedItem<T> extends MessageAdapterCallback<T> {
    @Override
    int getType(int position);
}
