/*
 * Comic detail callbacks: loaded for a comic id, empty, a favorite flag, a count passed as a boxed
 * Integer, the intelligence response, and an int error code when the intelligence request fails.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse;

public interface IComicDetailNew extends IView {
    void onComicDetailNewLoaded(int comicId);

    void onComicDetailNewEmpty();

    void setFavoriteState(boolean isFavorite);

    void showComicDetailNewCount(Integer count);

    void showIntelligence(ComicDetailIntelligenceResponse response);

    /**
    * 显示失败信息
    */
    void onIntelligenceError(int error);
}
