/*
 * Receives a message item with its index; either may be null.
 */
package com.qq.ac.android.view.uistandard.message;

import org.jetbrains.annotations.Nullable;

public interface OnMessageActionListener<T> {
    void bindData(@Nullable T item, @Nullable Integer index);
}
