/*
 * Loads the paged list of gifts from friends and claims a friend gift through GiftModel. Requests
 * run on the IO thread, and results are reported on the main looper to an IGiftFriend view.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.Gift;
import com.qq.ac.android.bean.httpresponse.AddGiftResponse;
import com.qq.ac.android.bean.httpresponse.GiftListResponse;
import com.qq.ac.android.model.GiftModel;
import com.qq.ac.android.view.interfacev.IGiftFriend;

import rx.Subscription;
import rx.functions.Action1;

public class GiftFriendPresenter extends BasePresenter{
    private IGiftFriend view;
    private GiftModel model;

    public GiftFriendPresenter(IGiftFriend view) {
        this.view = view;
        this.model = new GiftModel();
    }

    /**
     * 获取好友赠送礼物列表数据
     *
     * @param page  页码
     */
    public void getGiftList(int page) {
        // The page number is passed straight to the model, which builds the request.
        Subscription subscribe = model.getGiftFriend(page)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftListResponse>() {
                    @Override
                    public void call(GiftListResponse response) {
                        // Only a non-null, successful response is shown. A failed response and a
                        // thrown error both lead to onShowError.
                        if (response != null && response.isSuccess()) {
                            view.showList(response);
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
     * 添加好友礼物接口
     */
    public void getFriendGift(final Gift gift) {
        Subscription subscribe = model.addFriendsGift(gift)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AddGiftResponse>() {
                    @Override
                    public void call(AddGiftResponse response) {
                        // Unlike the list request, success is not checked here. Any non-null
                        // response goes to addGift with the sent gift, so its status is left to
                        // the view, while null or a thrown error goes to GiftError.
                        if (response != null) {
                            view.addGift(gift, response);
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
