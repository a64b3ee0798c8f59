/*
 * Presenter with two independent roles, chosen by constructor. Built with a GiftBannerView, it
 * loads the gift banner and notice through GiftModel; built with a GiftSendView, it claims a daily
 * or special gift and reports the result. Each request runs on getIOThread(), delivers on
 * getMainLooper() and is registered with addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.model.GiftModel;

import rx.functions.Action1;

import app.view.presenter.GiftSendView;
import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;

import ui.view.GiftBannerView;

public class GiftPresenter extends BasePresenter {
    private GiftModel giftModel;
    /**
     * Set only by the GiftBannerView constructor, so loadGiftBanner, loadGiftNotice and refresh
     * need that constructor.
     */
    private GiftBannerView giftView;

    public GiftPresenter(GiftBannerView giftView) {
        this.giftView = giftView;
        this.giftModel = new GiftModel();
    }

    public void loadGiftBanner() {
        this.addSubscribes(this.giftModel.getGiftBanner().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<GiftBannerResponse>() {
            @Override
            public void call(GiftBannerResponse giftBannerResponse) {
                // A null response, an unsuccessful response and a failed banner request all end in
                // onBannerEmpty.
                if (giftBannerResponse != null && giftBannerResponse.isSuccess()) {
                    GiftPresenter.this.giftView.showGiftBanner(giftBannerResponse);
                } else {
                    GiftPresenter.this.giftView.onBannerEmpty();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                GiftPresenter.this.giftView.onBannerEmpty();
            }
        }));
    }

    public void loadGiftNotice() {
        this.addSubscribes(this.giftModel.getGiftNotice().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<GiftNoticeResponse>() {
            @Override
            public void call(GiftNoticeResponse giftNoticeResponse) {
                // Notice failures make no view call: a null or unsuccessful response is ignored,
                // and thrown errors go to defaultErrorAction.
                if (giftNoticeResponse != null && giftNoticeResponse.isSuccess()) {
                    GiftPresenter.this.giftView.showGiftNotice(giftNoticeResponse);
                }

            }
        }, this.defaultErrorAction()));
    }

    /**
     * Starts both requests independently, so their results can arrive in either order.
     */
    public void refresh() {
        loadGiftBanner();
        loadGiftNotice();
    }
    // The detail page's bottom bar claims its read ticket through this presenter: giftType 1 as the
    // daily gift (Gift/addDailyGift, as GiftExchangePresenter.receiveGift), 2 as a special gift
    // (Gift/receiveSpecialGift with the gift's id and comic, as GiftPresenter2.sendGift). Results go
    // to the GiftSendView as GiftDrawPresenter hands them to its view.
    private GiftSendView sendView;

    public GiftPresenter(GiftSendView sendView) {
        this.sendView = sendView;
        this.giftModel = new GiftModel();
    }

    public void receiveGift(final Gift gift) {
        this.addSubscribes(this.giftModel.addDailyGift(gift).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(
                response -> onGiftResponse(gift, response), throwable -> this.sendView.onGiftError(null)));
    }

    public void receiveSpecialGift(final Gift gift) {
        // Sends only the gift's specialGiftId and comicId, whereas receiveGift hands the whole
        // Gift to addDailyGift; both requests share onGiftResponse.
        this.addSubscribes(this.giftModel.receiveSpecialGift(gift.specialGiftId, gift.comicId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(
                response -> onGiftResponse(gift, response), throwable -> this.sendView.onGiftError(null)));
    }

    private void onGiftResponse(Gift gift, AddGiftResponse response) {
        if (response != null && response.isSuccess()) {
            this.sendView.onGiftSent(gift, response);
        } else {
            // Error code -1207 gives the view a fixed message; every other failure, including a
            // null response, and every thrown error pass null.
            this.sendView.onGiftError(response != null && response.getErrorCode() == -1207 ? "奖品已发放完毕，下次加油哦" : null);
        }
    }
}
