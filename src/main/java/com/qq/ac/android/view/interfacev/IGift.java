/*
 * Gift page callbacks: the notice and the banner arrive as separate responses, plus an empty
 * state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;

public interface IGift extends IView {
    void showGiftNotice(GiftNoticeResponse response);

    void showGiftBanner(GiftBannerResponse response);

    void onGiftEmpty();

}
