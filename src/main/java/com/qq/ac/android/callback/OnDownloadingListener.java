/*
 * Edit, delete and select-all callbacks for the downloading-items view.
 */
package com.qq.ac.android.callback;

public interface OnDownloadingListener {

    public void onEdit();
    public void onDelete();
    public void onSelectAll(boolean isSelectedAll);
}
