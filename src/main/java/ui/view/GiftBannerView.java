/*
 * Extends BaseView with three methods: one each for the banner and notice responses, and one for
 * an empty banner.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;

public interface GiftBannerView extends BaseView {
    void showGiftBanner(GiftBannerResponse response);

    void onBannerEmpty();

    void showGiftNotice(GiftNoticeResponse response);
}
