/*
 * Comic detail states: loaded for a comic id, refreshed, empty, or failed with an int error code.
 */
package com.qq.ac.android.view.interfacev;

public interface IComicDetail extends IView {
    void onComicDetailLoaded(int comicId);

    void onComicDetailRefresh();

    void onComicDetailEmpty();

    /**
     * 显示失败信息
     */
    void showComicDetailError(int error);
}
