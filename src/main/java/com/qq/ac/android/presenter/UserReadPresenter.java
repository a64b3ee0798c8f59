/*
 * Loads a page of a user's read records through UserReadModel and hands the result to an
 * ImoreVpWorks view. The fetch runs on the IO thread with callbacks on the main looper. Both
 * callbacks check the public view field for null first, so a result that arrives after the field
 * is set to null is dropped.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.UserReadResponse;
import com.qq.ac.android.model.UserReadModel;
import com.qq.ac.android.view.interfacev.ImoreVpWorks;

import rx.functions.Action1;

public class UserReadPresenter extends BasePresenter {

    public UserReadModel model;
    public ImoreVpWorks view;

    public UserReadPresenter(ImoreVpWorks view) {
        this.view = view;
        this.model = new UserReadModel();
    }

    /**
     * The page, uid and needLoginCheck values go to the model unchanged, and the subscription is
     * registered with addSubscribes.
     */
    public void loadReadData(int page, String uid, boolean needLoginCheck) {
        addSubscribes(model.getReadData(page, uid, needLoginCheck).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(createSuccessAction(), createErrorAction()));

    }

    public final Action1<? super UserReadResponse> createSuccessAction() {
        return new Action1<UserReadResponse>() {
            @Override
            public void call(UserReadResponse loadData) {
                if (view != null) {
                    view.showMoreWorks(loadData);
                }
            }
        };
    }

    /**
     * Any failure hides the works list rather than showing an error.
     */
    public final Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view != null) {
                    view.hideMoreWorks();
                }
            }
        };
    }
}
