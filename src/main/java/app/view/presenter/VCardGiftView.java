/*
 * Extends LoadingView to take VCardGift data, a gift list response, a sent gift with its response,
 * an error message and a gift count.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;

public interface VCardGiftView extends LoadingView{
  void showVCardGift(VCardGift vCardGift);

  void showGiftList(GiftListResponse giftListResponse);

  void onGiftSent(Gift gift,AddGiftResponse giftResponse);

  void onGiftError(String msg);

  void onGiftCount(int giftCount);
}
