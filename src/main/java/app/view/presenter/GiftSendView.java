/*
 * Takes a sent Gift with its AddGiftResponse, or an error string.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;

public interface GiftSendView {

  void onGiftSent(Gift gift, AddGiftResponse giftResponse);

  void onGiftError(String error);
}
