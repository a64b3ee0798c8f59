/*
 * Callbacks for edit, delete and cancel actions on a bookshelf download list.
 */
package com.qq.ac.android.core.callback;

public interface OnBookshelfDownloadListener {
    void onEdit();

    void onDelete();

    void onCancel();
}
