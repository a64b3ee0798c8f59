/*
 * Runs a two-step phone check: sendVerifyCode asks the model to send a code to a phone number,
 * then verifyCode submits that number together with the code. Both requests run on the IO thread
 * with results on the main looper and are tracked through addSubscribes. Failures in step one go
 * to showPhoneError and failures in step two go to showPhoneCode. Each passes the server msg when
 * a response exists and null otherwise. A successful verification goes on to request publish
 * permission before the view hears anything.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.model.PhoneVerifyModel;
import com.qq.ac.android.view.interfacev.IVerifyPhone;

import rx.functions.Action1;

public final class VerifyPhonePresenter extends BasePresenter {
    public final IVerifyPhone view;
    public final PhoneVerifyModel model;

    public VerifyPhonePresenter(IVerifyPhone view) {
        this.model = new PhoneVerifyModel();
        this.view = view;
    }

    public final void sendVerifyCode(String phone) {
        this.addSubscribes(this.model.getVerifyCode(phone).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<VerifyCodeResponse>() {

            @Override
            public final void call(VerifyCodeResponse response) {
                // There are four outcomes: success shows the result, a failed response passes its
                // msg, and a null response or a thrown error passes null.
                if (response != null) {
                    if (response.isSuccess()) {
                        VerifyPhonePresenter.this.view.showVerifyResult(response);
                    } else {
                        VerifyPhonePresenter.this.view.showPhoneError(response.msg);
                    }
                } else {
                    VerifyPhonePresenter.this.view.showPhoneError(null);
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public final void call(Throwable e) {
                VerifyPhonePresenter.this.view.showPhoneError(null);
            }
        }));
    }

    public final void verifyCode(String phone, String code) {
        this.addSubscribes(this.model.verifyPhone(phone, code).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {

            @Override
            public final void call(BaseResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // On success the view gets no direct callback and hears back only through
                        // onVerifyTimeout once the permission request finishes.
                        VerifyPhonePresenter.this.checkPublishPermission();
                    } else {
                        VerifyPhonePresenter.this.view.showPhoneCode(response.msg);
                    }
                } else {
                    VerifyPhonePresenter.this.view.showPhoneCode(null);
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public final void call(Throwable e) {
                VerifyPhonePresenter.this.view.showPhoneCode(null);
            }
        }));
    }

    /**
     * The request is made with true as its first argument. onFinish carries no result, so the view
     * gets the same onVerifyTimeout call on every finish.
     */
    public final void checkPublishPermission() {
        PublishPermissionManager.INSTANCE.requestPermission(true, new PublishPermissionManager.OnFinishListener() {

            @Override
            public void onFinish() {
                VerifyPhonePresenter.this.view.onVerifyTimeout();
            }
        });
    }
}
