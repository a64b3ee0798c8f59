package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;

public interface IGiftSpecial extends IBaseView {
    void showSpecialGiftList(GiftListResponse response);

    void onGiftSpecialEmpty();

    /**
     * Takes the current Gift with its AddGiftResponse, the same shape as
     * IGiftToday.showTodayAddGift.
     */
    void showSpecialAddGift(Gift currentGift, AddGiftResponse response);

    /** Adding the special gift failed: a null or unsuccessful response, or a thrown error. */
    void GiftError();
}
