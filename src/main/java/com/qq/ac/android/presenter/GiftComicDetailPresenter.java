/*
 * Sends three kinds of gift-add requests through GiftModel: daily, special and friend. Each runs
 * on the IO thread, with the result observed on the main looper and passed to an IGiftComicDetail
 * view. All three follow one rule: only a non-null response whose isSuccess is true reaches
 * showAddGift, together with the gift that was sent. Any other response, and any thrown error,
 * ends in showGiftComicError with a null argument.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.model.GiftModel;
import com.qq.ac.android.view.interfacev.IGiftComicDetail;

import rx.Subscription;
import rx.functions.Action1;

public class GiftComicDetailPresenter extends BasePresenter {
    private IGiftComicDetail view;
    private GiftModel model;

    public GiftComicDetailPresenter(IGiftComicDetail view) {
        this.view = view;
        this.model = new GiftModel();
    }

    /**
     * 添加每日免费礼物接口
     */
    public void getTodayGift(final Gift gift) {
        // The gift is final so the callback can hand the same object back to the view alongside
        // the server response.
        Subscription subscribe = model.addDailyGift(gift)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.showAddGift(gift, response);
                        } else {
                            view.showGiftComicError(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // The throwable is not passed on. The view receives null whatever failed,
                        // so it cannot tell a network failure from a rejected response.
                        view.showGiftComicError(null);
                    }
                });
        // The subscription is handed to addSubscribes along with the others this presenter starts.
        addSubscribes(subscribe);
    }

    /**
     * 添加特殊礼物接口
     */
    public void getSpecialGift(final Gift gift) {
        Subscription subscribe = model.addSpecialGift(gift)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.showAddGift(gift, response);
                        } else {
                            view.showGiftComicError(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        view.showGiftComicError(null);
                    }
                });
        addSubscribes(subscribe);
    }

    public void getFriendGift(final Gift gift) {
        // Handled the same way as the daily and special requests; only the model call differs.
        Subscription subscribe = model.addFriendsGift(gift)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        if (response != null && response.isSuccess()) {
                            view.showAddGift(gift, response);
                        } else {
                            view.showGiftComicError(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        view.showGiftComicError(null);
                    }
                });
        addSubscribes(subscribe);
    }
}
