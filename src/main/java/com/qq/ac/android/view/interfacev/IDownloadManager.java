/*
 * Progress updates for an id with two int counts, plus a signal for an empty list.
 */
package com.qq.ac.android.view.interfacev;

public interface IDownloadManager extends IView {
    /**
     * 下载进度
     */
    public void onDownloadProgress(int totalCount, int allCount ,String id);

    /**
     * 列表为空
     */
    public void onDownloadManagerEmpty();
}
