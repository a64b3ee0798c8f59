/*
 * Callback that item views use to pass a ViewAction with its position and source label, or a plain
 * message string.
 */
package com.qq.ac.android.community.delegate;

import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 通用多item传递事件回调
 */
public interface ViewActionCallback {
    void onViewAction(@Nullable ViewAction viewAction, int position, @NotNull String from);

    void onMessage(@NotNull String msg);
}
