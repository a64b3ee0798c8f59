/*
 * Fetches account info from UserAccountModel on the IO scheduler and passes it to a
 * UserAccountView on the main looper.
 */
package com.qq.ac.android.presenter;

import app.view.presenter.UserAccountView;

import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;
import com.qq.ac.android.model.UserAccountModel;

import rx.functions.Action1;

public class UserAccountPresenter extends BasePresenter {
    private UserAccountView view;
    private UserAccountModel model;

    public UserAccountPresenter(UserAccountView view) {
        this.view = view;
        this.model = new UserAccountModel();
    }

    public void loadAccountInfo() {
        addSubscribes(model.getAccountInfo().subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<UserAccountInfoResponse>() {
                    @Override
                    public void call(UserAccountInfoResponse response) {
                        // A successful reply goes to onAccountInfoUpdated. An unsuccessful reply
                        // goes to showAccountInfo with the same object.
                        if (response.isSuccess()) {
                            view.onAccountInfoUpdated(response);
                        } else {
                            view.showAccountInfo(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error calls showAccountInfo with null, so showAccountInfo
                        // receives null on an error and the unsuccessful reply otherwise.
                        view.showAccountInfo(null);
                    }
                }));
    }
}
