/*
 * Gift callbacks on a comic detail: an error message, or the added Gift together with its
 * AddGiftResponse.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;

public interface IGiftComicDetail {
    void showGiftComicError(String msg);

    void showAddGift(Gift gift, AddGiftResponse response);

}
