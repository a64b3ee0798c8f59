/*
 * Three no-argument callbacks, onEdit, onDelete and onCancel, for shelf actions.
 */
package com.qq.ac.android.callback;

/**
 * 书架点击事件监听回调
 */

public interface OnBookshelfDownloadListener {

    void onEdit();

    void onDelete();

    void onCancel();
}
