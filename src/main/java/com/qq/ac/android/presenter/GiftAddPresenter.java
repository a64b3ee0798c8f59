/*
 * Sends an add-gift request for a key and name through GiftModel, subscribing on getIOThread and
 * reporting to the GiftView on getMainLooper. A successful reply selects the channel item at the
 * caller's position. A failed reply and a thrown error both go to onGiftAdded: the first with the
 * response and a null throwable, the second with a null response and the throwable.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.model.GiftModel;
import com.qq.ac.android.view.ChannelWindowItem;

import app.view.presenter.GiftView;

import rx.functions.Action1;

public class GiftAddPresenter extends BasePresenter {
    private GiftView view;
    private GiftModel giftModel;

    public GiftAddPresenter(GiftView view) {
        this.view = view;
        giftModel = new GiftModel();
    }

    public void addGift(final String key, final int position, String name, final ChannelWindowItem item) {
        addSubscribes(giftModel.addGift(key, name)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.onChannelItemSelected(position, item);
                        } else {
                            view.onGiftAdded(key, response, null);
                        }
                    }
                }, e -> onGiftAddError(key, e)));
    }

    private void onGiftAddError(String id, Throwable e) {
        view.onGiftAdded(id, null, e);
    }
}
