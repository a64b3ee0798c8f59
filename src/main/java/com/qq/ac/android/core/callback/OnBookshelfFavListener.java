/*
 * Same actions as the download listener, plus a search action.
 */
package com.qq.ac.android.core.callback;

public interface OnBookshelfFavListener {

    void onEdit();

    void onSearch();

    void onDelete();

    void onCancel();
}
