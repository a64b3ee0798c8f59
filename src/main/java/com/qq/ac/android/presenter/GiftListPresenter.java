/*
 * Loads a gender-specific gift list and sends a chosen gift to a comic for a GiftListView. Both
 * requests use GiftModel on the IO scheduler and deliver results on the main looper. A failed list
 * load calls onDismiss2. A failed send calls onGiftListEmpty.
 */
package com.qq.ac.android.presenter;

import app.view.presenter.GiftListView;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.model.GiftModel;

import rx.functions.Action1;

public class GiftListPresenter extends BasePresenter {

    private GiftListView view;
    private GiftModel model;

    public GiftListPresenter(GiftListView view) {
        this.view = view;
        this.model = new GiftModel();
    }

    public void loadGiftList(int gender) {
        addSubscribes(model.getGiftList(gender).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftListResponse>() {
                    @Override
                    public void call(GiftListResponse response) {
                        // Any non-null reply is shown, even when isSuccess() is false. Only a null
                        // reply or a thrown error calls onDismiss2.
                        if (response != null) {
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

    public void addGift(Gift gift, String comicId) {
        // Only the gift's specialGiftId and the comic id are sent. The whole Gift is kept so that
        // it can be passed to onGiftSent together with the reply.
        addSubscribes(model.addGift(gift.specialGiftId, comicId).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.onGiftSent(gift, response);
                        } else {
                            // An unsuccessful or null send reply and a thrown error both call
                            // onGiftListEmpty.
                            view.onGiftListEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onGiftListEmpty();
                    }
                }));
    }
}
