/*
 * Runs the gift drawing flow for a VCardGiftView through GiftModel. It loads the prize list for a
 * gender, claims a Gift and claims a VCardGift, each on the IO scheduler with results on the main
 * looper. Success calls a view method with the reply or the claimed item. Failures go to
 * onDismiss2, onGiftError or onGiftCount, depending on the request. Each Subscription is handed to
 * addSubscribes.
 */
package com.qq.ac.android.presenter;

import app.view.presenter.VCardGiftView;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.VCardGift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.model.GiftModel;

import rx.functions.Action1;

public class GiftDrawPresenter extends BasePresenter {

    private VCardGiftView view;
    private GiftModel model;

    public GiftDrawPresenter(VCardGiftView view) {
        this.view = view;
        this.model = new GiftModel();
    }

    public void loadPrizeList(int gender) {
        addSubscribes(model.getPrizeList(gender).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftListResponse>() {
                    @Override
                    public void call(GiftListResponse response) {
                        // A null reply, an unsuccessful reply and a thrown error all call
                        // onDismiss2.
                        if (response != null && response.isSuccess()) {
                            view.showGiftList(response);
                        } else {
                            view.onDismiss2();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onDismiss2();
                    }
                }));
    }

    public void receiveGift(Gift gift) {
        addSubscribes(model.receiveGift(gift).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        if (response != null && response.isSuccess()) {
                            // The claimed gift is passed back together with the reply.
                            view.onGiftSent(gift, response);
                        } else {
                            String errorInfo = null;
                            // Only error code -1207 gets a fixed Chinese message for the view.
                            // Every other failure, including a null reply, passes null.
                            if (response != null && response.getErrorCode() == -1207) {
                                errorInfo = "奖品已发放完毕，下次加油哦";
                            }
                            view.onGiftError(errorInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error also reaches onGiftError with null, the same as an
                        // unmapped error code.
                        view.onGiftError(null);
                    }
                }));
    }

    public void receiveVCardGift(final VCardGift vCardGift) {
        // Only comicId, prizeType and receiveType are sent. vCardGift is final so that the success
        // branch can hand it back to the view.
        addSubscribes(model.receiveVCardGift(vCardGift.comicId, vCardGift.prizeType, vCardGift.receiveType).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.showVCardGift(vCardGift);
                        } else {
                            // The server's error code goes to onGiftCount, so a failed reply with
                            // code 5 gives onGiftCount(5). A null reply and a thrown error both
                            // give 0.
                            view.onGiftCount(response == null ? 0 : response.getErrorCode());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onGiftCount(0);
                    }
                }));
    }
}
