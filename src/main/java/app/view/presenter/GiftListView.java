/*
 * Extends LoadingView, adding a gift list, a sent gift with its response, and an empty-list
 * notice.
 */
package app.view.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;

public interface GiftListView extends LoadingView {

  void showGiftList(GiftListResponse giftListResponse);

  void onGiftSent(Gift gift, AddGiftResponse giftResponse);

  void onGiftListEmpty();
}
