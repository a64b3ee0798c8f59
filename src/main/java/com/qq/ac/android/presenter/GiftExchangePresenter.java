/*
 * Loads the daily gift list and claims daily gifts and VIP-card prizes through GiftModel on the
 * I/O scheduler. Results go to VCardGiftView on the main thread. Each method reports its failures
 * through its own view callback.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.model.GiftModel;

import rx.functions.Action1;

import ui.view.VCardGiftView;

public class GiftExchangePresenter extends BasePresenter {
   private VCardGiftView view;
   private GiftModel model;

   public GiftExchangePresenter(VCardGiftView view) {
      this.view = view;
      this.model = new GiftModel();
   }

   /**
    * Only a successful response shows the gift page. A failed or null response and a thrown error
    * just hide the loading state.
    */
   public void loadGifts(int pageType) {
      this.addSubscribes(this.model.getDailyGift(pageType).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<GiftListResponse>() {
         public void call(GiftListResponse giftListResponse) {
            if(giftListResponse != null && giftListResponse.isSuccess()) {
               GiftExchangePresenter.this.view.showGiftListPage(giftListResponse);
            } else {
               GiftExchangePresenter.this.view.hideLoading();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            GiftExchangePresenter.this.view.hideLoading();
         }
      }));
   }

   public void receiveGift(final Gift gift) {
      this.addSubscribes(this.model.addDailyGift(gift).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<AddGiftResponse>() {
         public void call(AddGiftResponse addGiftResponse) {
            if(addGiftResponse != null && addGiftResponse.isSuccess()) {
               GiftExchangePresenter.this.view.onVCardGiftSent(gift, addGiftResponse);
            } else {
               String giftName = null;
               // Only error -1207 gets a message, one saying the prizes have all been given out.
               // Every other failure, a null response or a thrown error calls showGiftName with
               // null.
               if(addGiftResponse != null && addGiftResponse.getErrorCode() == -1207) {
                  giftName = "奖品已发放完毕，下次加油哦";
               }

               GiftExchangePresenter.this.view.showGiftName(giftName);
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            GiftExchangePresenter.this.view.showGiftName(null);
         }
      }));
   }

   public void receiveVCardGift(final VCardGift gift) {
      // Sends the card's comicId, prizeType and receiveType to receiveVipPrize. On failure,
      // onGiftSelected gets the server error code, or 0 when the response is null or an error was
      // thrown.
      this.addSubscribes(this.model.receiveVipPrize(gift.comicId, gift.prizeType, gift.receiveType).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse baseResponse) {
            if(baseResponse != null && baseResponse.isSuccess()) {
               GiftExchangePresenter.this.view.showVCardGift(gift);
            } else {
               GiftExchangePresenter.this.view.onGiftSelected(baseResponse == null?0:baseResponse.getErrorCode());
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            GiftExchangePresenter.this.view.onGiftSelected(0);
         }
      }));
   }
}
