/*
 * Loads the special gift list and sends a special gift for a given cid through GiftModel on the
 * I/O scheduler. Results go to GiftListView on the main thread.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.model.GiftModel;

import rx.functions.Action1;

import ui.view.GiftListView;

public class GiftPresenter2 extends BasePresenter {
   private GiftListView view;
   private GiftModel model;

   public GiftPresenter2(GiftListView view) {
      this.view = view;
      this.model = new GiftModel();
   }

   public void loadGifts(int pageType) {
      this.addSubscribes(this.model.getSpecialGift(pageType).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<GiftListResponse>() {
         public void call(GiftListResponse giftListResponse) {
            // Any non-null response is shown whether or not it is a success. Only a null response
            // or a thrown error hides the loading state.
            if(giftListResponse != null) {
               GiftPresenter2.this.view.showGiftList(giftListResponse);
            } else {
               GiftPresenter2.this.view.hideLoading();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            GiftPresenter2.this.view.hideLoading();
         }
      }));
   }

   public void sendGift(final Gift gift, String cid) {
      // Sends the gift's specialGiftId with the cid. A success passes both the gift and the
      // response to onGiftAdded. A failure, a null response or a thrown error calls onGiftEmpty.
      this.addSubscribes(this.model.receiveSpecialGift(gift.specialGiftId, cid).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<AddGiftResponse>() {
         public void call(AddGiftResponse addGiftResponse) {
            if(addGiftResponse != null && addGiftResponse.isSuccess()) {
               GiftPresenter2.this.view.onGiftAdded(gift, addGiftResponse);
            } else {
               GiftPresenter2.this.view.onGiftEmpty();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            GiftPresenter2.this.view.onGiftEmpty();
         }
      }));
   }
}
