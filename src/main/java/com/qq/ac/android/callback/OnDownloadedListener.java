/*
 * Edit, delete and select-all callbacks for the downloaded-items view.
 */
package com.qq.ac.android.callback;

public interface OnDownloadedListener {

    public void onEdit();
    public void onDelete();
    public void onSelectAll(boolean isSelectedAll);
}
