/*
 * Adapter contract for message items: replace the data, report the count and per-position type,
 * and bind a position into a MessageCommonView.
 */
package com.qq.ac.android.view.uistandard.message;

import org.jetbrains.annotations.Nullable;

public interface MessageAdapterCallback<T> {
    void bindItem(@Nullable MessageCommonView messageCommonView, int position);

    int getItemCount();

    int getType(int position);

    void setData(@Nullable T data);
}
