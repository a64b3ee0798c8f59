/*
 * View callbacks for a bookshelf of collected comics: a load start, an error message, the raw
 * collect response, or a prepared collect list.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.ComicCollect;
import com.qq.ac.android.bean.httpresponse.ComicCollectListResponse;

import java.util.List;

public interface IBookshelfComic extends IBaseView {
    void onError(String errorMsg);

    void showCollectResponse(ComicCollectListResponse comicCollectListResponse);

    void showCollectList(List<ComicCollect> comicCollectList);

    void onLoadStart();
}
