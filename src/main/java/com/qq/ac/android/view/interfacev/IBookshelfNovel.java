/*
 * Adds novel-collection callbacks to IBaseView, with the same four shapes as IBookshelfCartoon:
 * the raw response, a NovelCollect list, an error message and an empty result.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.NovelCollect;
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse;

import java.util.List;

public interface IBookshelfNovel extends IBaseView {

    void showNovelCollectList(NovelCollectListResponse response);

    void showNovelError(String msg);

    void onNovelCollectEmpty();

    void showNovelCollects(List<NovelCollect> novelCollects);
}
