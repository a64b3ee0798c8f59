/*
 * Lists the callbacks a comic bookshelf screen exposes: refresh and load-more completion,
 * edit-mode changes, delivery of a page of collection entries with a has-more flag, and the
 * loading, error and empty states.
 */
package com.qq.ac.android.bookshelf.comic;

import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo;

import java.util.List;

public interface IBookShelf {
    void onRefreshComplete();

    void onLoadMoreComplete();

    void onEditModeChanged();

    void showCollectionList(boolean refresh, List<CollectionDetailInfo> list, boolean hasMore);

    void onDataLoadFinish();

    void showError();

    void showEmpty();

    void showLoading();
    
    void hideLoading();
}
