/*
 * Lists special gifts page by page and adds a chosen special gift through GiftModel. Requests run
 * on the IO thread, and results are delivered on the main looper to an IGiftSpecial view.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.model.GiftModel;
import com.qq.ac.android.view.interfacev.IGiftSpecial;

import rx.Subscription;
import rx.functions.Action1;

public class GiftSpecialPresenter extends BasePresenter{
    private IGiftSpecial view;
    private GiftModel model;

    public GiftSpecialPresenter(IGiftSpecial view) {
        this.view = view;
        this.model = new GiftModel();
    }

    /**
     * 获取cos礼物列表数据
     *
     * @param page  页码
     */
    public void getGiftList(int page) {
        // The model's getSpecialGift takes a page number and returns the list. The presenter's
        // getSpecialGift below calls addSpecialGift instead.
        Subscription subscribe = model.getSpecialGift(page)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftListResponse>() {
                    @Override
                    public void call(GiftListResponse response) {
                        // Only a non-null successful list response is shown. Failure and thrown
                        // errors both lead to onShowError.
                        if (response != null && response.isSuccess()) {
                            view.showSpecialGiftList(response);
                        } else {
                            view.onShowError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        view.onShowError();
                    }
                });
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
                        // Only a non-null successful response reaches showSpecialAddGift, with the
                        // gift that was sent. A failed response and a thrown error both become
                        // GiftError.
                        if (response != null && response.isSuccess()) {
                            view.showSpecialAddGift(gift, response);
                        } else {
                            view.GiftError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        view.GiftError();
                    }
                });
        addSubscribes(subscribe);
    }

}
