/*
 * Extends LoadingView, so implementers also provide its two loading methods, and adds three
 * gift-list methods.
 */
package ui.view;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;

public interface GiftListView extends LoadingView {
    void showGiftList(GiftListResponse giftListResponse);

    void onGiftAdded(Gift gift, AddGiftResponse addGiftResponse);

    void onGiftEmpty();
}
