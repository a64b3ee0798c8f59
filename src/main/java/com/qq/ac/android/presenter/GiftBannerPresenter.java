/*
 * Drives a GiftNoticeView from GiftModel with two independent loads. Both loads subscribe on the
 * IO scheduler and observe on the main looper, and each Subscription goes to addSubscribes. The
 * banner load reports every non-success outcome through onNoticeEmpty. The notice load shows only
 * successful replies and leaves thrown errors to defaultErrorAction().
 */
package com.qq.ac.android.presenter;

import app.view.presenter.GiftNoticeView;

import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.model.GiftModel;

import rx.functions.Action1;

public class GiftBannerPresenter extends BasePresenter {

    private GiftNoticeView view;
    private GiftModel model;

    public GiftBannerPresenter(GiftNoticeView view) {
        this.view = view;
        this.model = new GiftModel();
    }

    public void loadGiftBanner() {
        addSubscribes(model.getGiftBanner().subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftBannerResponse>() {
                    @Override
                    public void call(GiftBannerResponse response) {
                        // A null reply, an unsuccessful reply and a thrown error all lead to
                        // onNoticeEmpty, so the banner load has no separate banner-empty callback.
                        if (response != null && response.isSuccess()) {
                            view.showGiftBanner(response);
                        } else {
                            view.onNoticeEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onNoticeEmpty();
                    }
                }));
    }

    public void loadGiftNotice() {
        addSubscribes(model.getGiftNotice().subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftNoticeResponse>() {
                    @Override
                    public void call(GiftNoticeResponse response) {
                        // A null or unsuccessful notice reply calls no view method at all.
                        if (response != null && response.isSuccess()) {
                            view.showGiftNotice(response);
                        }
                    }
                }, defaultErrorAction()));
    }
}
