/*
 * Has the same shape as TypedItem: it extends MessageAdapterCallback and re-declares only getType.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.uistandard.message.MessageAdapterCallback;

public interface TypedItemHolder<T> extends MessageAdapterCallback<T> {
    @Override
    int getType(int position);
}
