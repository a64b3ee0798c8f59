/*
 * Loads one page of a user's fan list on the IO scheduler and delivers it to the FansView on the
 * main looper. count and userId are passed to the model unchanged.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.FansListResponse;
import com.qq.ac.android.model.FansModel;

import rx.functions.Action1;

import ui.view.FansView;

public class FansListPresenter extends BasePresenter {

    private FansModel model;
    private FansView view;

    public FansListPresenter(FansView view) {
        this.view = view;
        this.model = new FansModel();
    }

    /**
     * A successful response with a list goes to showFans with the page and the hasMore flag. A
     * failed response reports its server error code through onFansCountChanged. A null response
     * and a thrown error both report code 0, so the view cannot tell them apart.
     */
    public void loadFansList(final boolean count, String userId, final int page) {
        addSubscribes(model.getUserFans(count, userId, page).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<FansListResponse>() {
            @Override
            public void call(FansListResponse response) {
                if (response != null) {
                    if (response.isSuccess() && response.getFansList() != null) {
                        view.showFans(page, response.getFansList(), response.hasMore());
                    } else {
                        view.onFansCountChanged(page, response.getErrorCode());
                    }
                } else {
                    view.onFansCountChanged(page, 0);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.onFansCountChanged(page, 0);
            }
        }));
    }

}
