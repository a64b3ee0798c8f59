/*
 * Loads the daily gift list and claims one day's gift, routing each network result to the
 * IGiftToday view. Each request runs on the IO scheduler, is observed on the main looper, and its
 * Subscription is passed to addSubscribes from BasePresenter.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.model.GiftModel;
import com.qq.ac.android.view.interfacev.IGiftToday;

import rx.Subscription;
import rx.functions.Action1;

public class GiftTodayPresenter extends BasePresenter {
    private IGiftToday view;
    private GiftModel model;

    public GiftTodayPresenter(IGiftToday view) {
        this.view = view;
        model = new GiftModel();
    }

    /**
     * A null response, an unsuccessful response and a thrown error all lead to onShowError, so the
     * view has a single failure path for the list.
     */
    public void getGiftList(int page) {
        Subscription subscription = model.getDailyGift(page)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftListResponse>() {
                    @Override
                    public void call(GiftListResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.showTodayGiftList(response);
                        } else {
                            view.onShowError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onShowError();
                    }
                });
        addSubscribes(subscription);
    }

    /**
     * mGift is final so the success callback can hand the same gift back with the response, and
     * the view can tell which item was claimed.
     */
    public void getTodayGift(final Gift mGift) {
        Subscription subscription = model.addDailyGift(mGift)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.showTodayAddGift(mGift, response);
                        } else {
                            // A failed response and an exception both report through
                            // showTodayGiftError with a null argument, so the view gets no detail
                            // on which one occurred.
                            view.showTodayGiftError(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showTodayGiftError(null);
                    }
                });
        addSubscribes(subscription);
    }
}
