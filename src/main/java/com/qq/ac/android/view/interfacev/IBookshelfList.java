/*
 * Single callback through which a bookshelf view receives one fetched favorite-list response to
 * display.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.FavoriteListResponse;

public interface IBookshelfList extends IBaseView {
    void showComicList(FavoriteListResponse response);
}
