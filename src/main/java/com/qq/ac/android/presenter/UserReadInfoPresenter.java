/*
 * Presenter that loads the unread-message count and the user's read info through one
 * UserNoticeModel, created in the constructor, and passes them to a ReadInfoView.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse;
import com.qq.ac.android.model.UserNoticeModel;

import rx.functions.Action1;

import ui.view.ReadInfoView;

public class UserReadInfoPresenter extends BasePresenter {
    private ReadInfoView readInfoView;
    private UserNoticeModel userNoticeModel;

    public UserReadInfoPresenter(ReadInfoView readInfoView) {
        this.readInfoView = readInfoView;
        this.userNoticeModel = new UserNoticeModel();
    }

    public void loadMsgNum() {
        this.addSubscribes(this.userNoticeModel.getUnreadState().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<MsgNumResponse>() {
            @Override
            public void call(MsgNumResponse msgNumResponse) {
                if (msgNumResponse != null && msgNumResponse.isSuccess()) {
                    UserReadInfoPresenter.this.readInfoView.showMsgCount(msgNumResponse);
                } else {
                    // showMsgCount is the only outcome call here, and a null argument stands for a
                    // null response, an unsuccessful response or a failed request.
                    UserReadInfoPresenter.this.readInfoView.showMsgCount((MsgNumResponse)null);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                UserReadInfoPresenter.this.readInfoView.showMsgCount((MsgNumResponse)null);
            }
        }));
    }

    /**
     * Only a successful response with data reaches showReadInfo; other responses make no view
     * call, and thrown errors go to defaultErrorAction.
     */
    public void loadUserReadInfo() {
        this.addSubscribes(this.userNoticeModel.getUserReadInfo().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<UserReadInfoResponse>() {
            @Override
            public void call(UserReadInfoResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    UserReadInfoPresenter.this.readInfoView.showReadInfo(response);
                }

            }
        }, this.defaultErrorAction()));
    }
}
