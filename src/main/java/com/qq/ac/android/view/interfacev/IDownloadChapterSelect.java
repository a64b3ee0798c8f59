package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.ComicResponse;
import com.qq.ac.android.bean.httpresponse.DownloadChapterListResponse;

/**
 * showDownloadSize takes a boxed Long, so null is a legal argument; implementers must check it
 * before unboxing.
 */
public interface IDownloadChapterSelect extends IBaseView {
    /**
     * 显示所有章节
     */
     void showDownloadChapters(DownloadChapterListResponse response);

    /**
     * 显示漫画信息
     */
    void showDownloadComic(ComicResponse response);

    /**
     * 显示所选择章节的总大小
     */
    void showDownloadSize(Long totalSize);

    /**
     * 章节列表为空
     */
    void onDownloadSelectEmpty();

    /**
     * 全选监听事件
     */
    void onDownloadSelectAll();
    /**
     * 全不选监听事件
     */
    void onDownloadSelectNone();

    /** The space already used by downloads (DownloadChapterSelectPresenter.getUsedSpace). */
    void updateSpace(Long usedSpace);

    /** The batch purchase of the selected chapters succeeded. */
    void buySuccess();

    /** The batch purchase failed: a null or unsuccessful response, or a thrown error. */
    void buyFailure();
}
