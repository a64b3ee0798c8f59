/*
 * Shows downloaded comics as a list of Strings, or signals that the list is empty.
 */
package com.qq.ac.android.view.interfacev;

import java.util.List;

public interface IDownloadList extends IView {
    /**
     * 显示已下载漫画信息
     */
     void showDownloadList(List<String> downloadList);
    /**
     * 列表为空
     */
     void onDownloadListEmpty();
}
