/*
 * Drives a user center screen by relaying calls to a UserCenterModel and pushing results onto an
 * IUserCenter view. Each of the three network loads (modules, sign-in and the full user center)
 * runs on the IO thread, delivers on the main looper, and registers its subscription through
 * addSubscribes. Cache reads, saves and clears pass straight through to the model. Successful
 * module and user center responses are both shown and stored, with the view updated before the
 * model save.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.SignResponse;
import com.qq.ac.android.bean.httpresponse.UserCenterResponse;
import com.qq.ac.android.model.UserCenterModel;
import com.qq.ac.android.view.interfacev.IUserCenter;

import rx.functions.Action1;

public final class UserCenterPresenter extends BasePresenter {
    public final IUserCenter view;
    public UserCenterModel model;

    public UserCenterPresenter(IUserCenter view) {
        this.model = new UserCenterModel();
        this.view = view;
    }


    public final UserCenterResponse getCachedUserCenter() {
        return this.model.getCachedUserCenter();
    }

    public final UserCenterResponse getCachedData() {
        return this.model.getCachedData();
    }

    public final void saveUserCenter(UserCenterResponse response) {
        this.model.saveUserCenter(response);
    }

    public final void clearCache() {
        this.model.clearCache();
    }

    /**
     * Subscribing on the IO thread and observing on the main looper lets the success and error
     * actions touch the view directly.
     */
    public final void loadModules(String modules) {
        this.addSubscribes(this.model.loadModules(modules).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(this.createModulesSuccessAction(), this.createModulesErrorAction()));
    }

    public final Action1<UserCenterResponse> createModulesSuccessAction() {
        return new Action1<UserCenterResponse>() {

            public final void call(UserCenterResponse response) {
                // Data is cached only when the response reports success and carries non-null data.
                // Any other response just hides the loading indicator and leaves the earlier cache
                // untouched.
                if (response.isSuccess() && response.getData() != null) {
                    UserCenterPresenter.this.view.showUserCenter(response);
                    UserCenterPresenter.this.model.saveUserCenter(response);
                } else {
                    UserCenterPresenter.this.view.hideUserCenterLoading();
                }
            }
        };
    }

    public final Action1<Throwable> createModulesErrorAction() {
        return new Action1<Throwable>() {

            @Override
            public final void call(Throwable e) {
                UserCenterPresenter.this.view.hideUserCenterLoading();
            }
        };
    }

    /**
     * A null or unsuccessful sign response is dropped without telling the view, while thrown
     * errors go to the base class's defaultErrorAction.
     */
    public final void signIn() {
        this.addSubscribes(this.model.signIn().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<SignResponse>() {

            public final void call(SignResponse response) {
                if (response != null && response.isSuccess()) {
                    UserCenterPresenter.this.view.showUserSign(response);
                }
            }
        }, this.defaultErrorAction()));
    }

    public final void loadUserCenter() {
        this.addSubscribes(this.model.loadUserCenter().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(this.createLoadSuccessAction(), this.createLoadErrorAction()));
    }

    public final Action1<UserCenterResponse> createLoadSuccessAction() {
        return new Action1<UserCenterResponse>() {

            public final void call(UserCenterResponse response) {
                // An empty list counts the same as a failure, so saveUserCenterData runs only when
                // there is at least one item. For example, size 0 leads to showUserCenterEmpty,
                // while size 2 leads to showDynamicViews and then the save.
                if (!response.isSuccess() || response.getData() == null || response.getData().size() == 0) {
                    UserCenterPresenter.this.view.showUserCenterEmpty();
                } else {
                    UserCenterPresenter.this.view.showDynamicViews(response.getData());
                    UserCenterPresenter.this.model.saveUserCenterData(response);
                }
            }
        };
    }

    /**
     * A thrown error ends in the same empty state as a failed response.
     */
    public final Action1<Throwable> createLoadErrorAction() {
        return new Action1<Throwable>() {

            @Override
            public final void call(Throwable e) {
                UserCenterPresenter.this.view.showUserCenterEmpty();
            }
        };
    }
}
