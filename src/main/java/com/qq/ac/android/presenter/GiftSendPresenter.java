/*
 * Fetches a page of friends for a friend gift, and shares the gift with chosen friends, through
 * GiftModel. The loading state is shown before each request, and the outcome goes to an IGiftSend
 * view on the main looper.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.FriendListResponse;
import com.qq.ac.android.bean.httpresponse.FriendShareInfoResponse;
import com.qq.ac.android.model.GiftModel;
import com.qq.ac.android.view.interfacev.IGiftSend;

import rx.Subscription;
import rx.functions.Action1;

public class GiftSendPresenter extends BasePresenter{
    private IGiftSend view;
    private GiftModel model;

    public GiftSendPresenter(IGiftSend view) {
        this.view = view;
        this.model = new GiftModel();
    }

    /**
     *  获取好友列表
     *
     * @param page    页码
     */
    public void getFriendList(int page, final String friends_gift_id, String comic_id) {
        // Loading is shown before the request starts, and each outcome below ends in exactly one
        // view callback.
        view.onShowLoading();
        Subscription subscribe = model.getFriendList(page, friends_gift_id, comic_id)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<FriendListResponse>() {
                    @Override
                    public void call(FriendListResponse response) {
                        // Success is tested first. Otherwise the error codes -1201, -1202, -1204
                        // and -1206 each pick their own view callback. Any other code, a null
                        // response or a thrown error falls back to onShowError.
                        if (response != null && response.isSuccess()) {
                            view.showList(response);
                        } else if (response != null && response.getErrorCode() == -1201) {
                            view.EventShareCountNotEnough();
                        } else if (response != null && response.getErrorCode() == -1202) {
                            view.UserShareCountNotEnough();
                        } else if (response != null && response.getErrorCode() == -1204) {
                            view.EventNotAlive();
                        } else if (response != null && response.getErrorCode() == -1206) {
                            view.NeedBuyChapter();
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
     * 分享好友
     */
    public void shareFriends(String friendsGiftId, String uinList, String comic_id) {
        view.onShowLoading();
        // uinList is forwarded to the model unchanged, together with the gift and comic ids.
        Subscription subscribe = model.shareFriends(friendsGiftId, uinList, comic_id)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<FriendShareInfoResponse>() {
                    @Override
                    public void call(FriendShareInfoResponse response) {
                        // A null or unsuccessful response goes to shareFailue, while a thrown
                        // error goes to onShowError, so the view sees two different failure paths.
                        if(response!=null&&response.isSuccess()){
                            view.share(response);
                        }else{
                            view.shareFailue();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        view.onShowError();
                    }
                });
        addSubscribes(subscribe);
    }

}
