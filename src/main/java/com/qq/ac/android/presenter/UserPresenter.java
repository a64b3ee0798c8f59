/*
 * Requests sign-in info and gift notices from UserModel and passes successful responses to an
 * IUser view. The two calls are independent: each runs on the IO scheduler, delivers on the main
 * looper, registers its Subscription through addSubscribes and sends failures to the inherited
 * defaultErrorAction.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.bean.httpresponse.SignResponse;
import com.qq.ac.android.model.UserModel;
import com.qq.ac.android.view.interfacev.IUser;

import rx.Subscription;
import rx.functions.Action1;

public class UserPresenter extends BasePresenter{
    private IUser view;
    private UserModel model;

    public UserPresenter(IUser iview) {
        view = iview;
        model = new UserModel();
    }

    public void getSignInfo(){
        Subscription subscribe = model.getSignInfo()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<SignResponse>() {
                    @Override
                    public void call(SignResponse signResponse) {
                        // A null response, or one whose isSuccess is false, produces no view call.
                        if(signResponse!=null && signResponse.isSuccess()){
                            view.onShowSignInfo(signResponse);
                        }
                    }
                },defaultErrorAction());
        addSubscribes(subscribe);
    }

    /**
     * Can run alongside getSignInfo, and nothing here orders the two responses.
     */
    public void getGiftNotice(){
        Subscription subscribe = model.getGiftNotice()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<GiftNoticeResponse>() {
                    @Override
                    public void call(GiftNoticeResponse giftNoticeResponse) {
                        // Same filter as the sign-in request: onShowGiftNotification runs only for
                        // a non-null, successful response.
                        if(giftNoticeResponse!=null && giftNoticeResponse.isSuccess()){
                            view.onShowGiftNotification(giftNoticeResponse);
                        }
                    }
                },defaultErrorAction());
        addSubscribes(subscribe);
    }

}
