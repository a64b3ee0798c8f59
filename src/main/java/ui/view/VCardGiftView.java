/*
 * Extends LoadingView with five methods that take a VCardGift, a gift list response, a gift name,
 * a sent gift with its response, or a selected position.
 */
package ui.view;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;

public interface VCardGiftView extends LoadingView {
    void showVCardGift(VCardGift vCardGift);

    void showGiftListPage(GiftListResponse giftListResponse);

    void showGiftName(String giftName);

    void onVCardGiftSent(Gift gift, AddGiftResponse addGiftResponse);

    void onGiftSelected(int position);
}
