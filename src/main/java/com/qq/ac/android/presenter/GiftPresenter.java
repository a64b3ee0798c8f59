package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.model.GiftModel;

import rx.functions.Action1;

import ui.view.GiftBannerView;

public class GiftPresenter extends BasePresenter {
    private GiftModel giftModel;
    private GiftBannerView giftView;

    public GiftPresenter(GiftBannerView giftView) {
        this.giftView = giftView;
        this.giftModel = new GiftModel();
    }

    public void loadGiftBanner() {
        this.addSubscribes(this.giftModel.getGiftBanner().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<GiftBannerResponse>() {
            @Override
            public void call(GiftBannerResponse giftBannerResponse) {
                // A null or unsuccessful response and a thrown error all end in onBannerEmpty.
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
                // An unsuccessful notice response produces no view call. Thrown errors go to the
                // inherited defaultErrorAction instead.
                if (giftNoticeResponse != null && giftNoticeResponse.isSuccess()) {
                    GiftPresenter.this.giftView.showGiftNotice(giftNoticeResponse);
                }

            }
        }, this.defaultErrorAction()));
    }

    public void refresh() {
        loadGiftBanner();
        loadGiftNotice();
    }
}
