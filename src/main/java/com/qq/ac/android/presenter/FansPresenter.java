/*
 * Loads one page of a user's fans through FansModel and hands the result to a FansView. The
 * request runs on the getIOThread scheduler and the callbacks on the getMainLooper scheduler.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.FansListResponse;
import com.qq.ac.android.model.FansModel;

import rx.functions.Action1;

import app.view.presenter.FansView;

public class FansPresenter extends BasePresenter {
    private FansModel model;
    private FansView view;

    public FansPresenter(FansView view) {
        this.view = view;
        this.model = new FansModel();
    }

    /**
     * isMine and id go straight to the model. pageNo is passed back in every view callback, on
     * success and on failure alike.
     */
    public void loadFans(boolean isMine, final String id, final int pageNo) {
        addSubscribes(model.getUserFans(isMine, id, pageNo)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<FansListResponse>() {
                    @Override
                    public void call(FansListResponse response) {
                        if (response != null) {
                            // A successful response with a null list is treated as a failure and
                            // reports the response's own error code.
                            if (response.isSuccess() && response.getFansList() != null) {
                                view.showFansList(pageNo, response.getFansList(), response.hasMore());
                            } else {
                                view.onFansCountChanged(pageNo, response.getErrorCode());
                            }
                        } else {
                            // A null response and a thrown error both report 0 as the code.
                            view.onFansCountChanged(pageNo, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onFansCountChanged(pageNo, 0);
                    }
                }));
    }
}
