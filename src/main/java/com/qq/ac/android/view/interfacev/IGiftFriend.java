/*
 * Callbacks for a gift list view: a fetched gift list, an empty state, the result of adding one
 * gift paired with its response, and a general gift error.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;

public interface IGiftFriend extends IBaseView {
    void showList(GiftListResponse list);

    void onShowEmpty();

    void addGift(Gift gift, AddGiftResponse response);

    void GiftError();

}
