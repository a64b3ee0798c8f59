package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse;
import com.qq.ac.android.model.UserNoticeModel;

import app.view.presenter.ReadInfoView;

import rx.functions.Action1;

public class MessagePresenter extends BasePresenter {
    private ReadInfoView view;
    private UserNoticeModel model;

    public MessagePresenter(ReadInfoView readInfoView) {
        this.view = readInfoView;
        model = new UserNoticeModel();
    }

    /**
     * Every outcome reaches the view. Failures and thrown errors pass null, so showMsgNum must
     * accept null.
     */
    public void loadMsgNum() {
        addSubscribes(model.getUnreadState().subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<MsgNumResponse>() {
                    @Override
                    public void call(MsgNumResponse msgNumResponse) {
                        if (msgNumResponse != null && msgNumResponse.isSuccess()) {
                            view.showMsgNum(msgNumResponse);
                        } else {
                            view.showMsgNum(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showMsgNum(null);
                    }
                }));
    }

    /**
     * Only a successful response with data reaches the view. Other responses produce no callback,
     * and thrown errors go to the shared default handler.
     */
    public void loadUserReadInfo() {
        addSubscribes(model.getUserReadInfo().subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<UserReadInfoResponse>() {
                    @Override
                    public void call(UserReadInfoResponse userReadInfoResponse) {
                        if (userReadInfoResponse.isSuccess() && userReadInfoResponse.getData() != null) {
                            view.showReadInfo(userReadInfoResponse);
                        }
                    }
                }, defaultErrorAction()));
    }
}
