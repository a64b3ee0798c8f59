/*
 * Claims a special gift for a comic and reports the outcome to the GiftView, running the request
 * on the IO scheduler and delivering on the Android main thread.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.model.GiftModel;
import com.qq.ac.android.view.ChannelWindowItem;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import ui.view.GiftView;

public class ChannelGiftPresenter extends BasePresenter {

    private GiftView view;
    private GiftModel model;

    public ChannelGiftPresenter(GiftView view) {
        this.view = view;
        model = new GiftModel();
    }

    /**
     * On success the view refreshes the channel item at position. A failed or null response goes
     * to onGiftSent with that response and no throwable. A thrown error goes to onGiftSent with a
     * null response and the throwable, so a null response with no throwable means the server
     * returned nothing.
     */
    public void claimGift(final String giftId, final int position, String comicId, ChannelWindowItem channelWindowItem) {
        addSubscribes(model.receiveSpecialGift(giftId, comicId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse giftResponse) {
                        if (giftResponse != null && giftResponse.isSuccess()) {
                            view.showChannelItem(position, channelWindowItem);
                        } else {
                            view.onGiftSent(giftId, giftResponse, null);
                        }
                    }
                }, throwable -> onGiftError(giftId, throwable)));
    }

    /**
     * Keeps the error path on the same onGiftSent callback as failures, with only the throwable
     * set.
     */
    private void onGiftError(String giftId, Throwable throwable) {
        view.onGiftSent(giftId, null, throwable);
    }
}
