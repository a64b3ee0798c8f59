/*
 * Adds today's-gift callbacks to IBaseView: the gift list, a VCardGift, a count whose parameter is
 * named fansCount, an error message, and the result of adding a Gift with its response.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;

public interface IGiftToday extends IBaseView {
    void showTodayGiftList(GiftListResponse response);

    void showVCardGift(VCardGift vCardGift);

    void onTodayGiftCount(int fansCount);

    void showTodayGiftError(String msg);

    void showTodayAddGift(Gift currentGift, AddGiftResponse response);

}
