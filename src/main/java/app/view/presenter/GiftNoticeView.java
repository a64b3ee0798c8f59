/*
 * Extends DynamicViewCallback with callbacks for a gift notice response, a gift banner response
 * and an empty-notice case.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;

public interface GiftNoticeView extends DynamicViewCallback {

  void showGiftNotice(GiftNoticeResponse response);

  void showGiftBanner(GiftBannerResponse response);

  void onNoticeEmpty();
}
