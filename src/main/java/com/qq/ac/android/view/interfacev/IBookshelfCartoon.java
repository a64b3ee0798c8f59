/*
 * Adds cartoon-collection bookshelf callbacks to IBaseView: the raw list response, a
 * CartoonCollect list, an error message or an empty result.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.CartoonCollect;
import com.qq.ac.android.bean.httpresponse.CartoonCollectListResponse;

import java.util.List;

public interface IBookshelfCartoon extends IBaseView {

    void showCartoonCollectList(CartoonCollectListResponse response);

    void showCartoonError(String msg);

    void onCartoonCollectEmpty();

    void showCartoonCollects(List<CartoonCollect> list);
}
