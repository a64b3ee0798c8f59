/*
 * Loads one page of the auto-buy comic list for an AutoBuyView. The request runs on the IO
 * scheduler, and results are delivered on the main looper.
 */
package com.qq.ac.android.presenter;

import app.view.presenter.AutoBuyView;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;
import com.qq.ac.android.model.AutoBuyApi;

import rx.functions.Action1;

public class AutoBuyPresenter extends BasePresenter {
    private AutoBuyView view;
    private AutoBuyApi model;

    public AutoBuyPresenter(AutoBuyView view) {
        this.view = view;
        this.model = new AutoBuyApi();
    }

    public void loadAutoBuyList(int pageIndex, int pageSize) {
        // The Subscription is handed to addSubscribes in BasePresenter instead of being discarded.
        addSubscribes(model.getAutoBuyComicList(pageIndex, pageSize).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<AutoBuyComicListResponse>() {
                    @Override
                    public void call(AutoBuyComicListResponse autoBuyComicListResponse) {
                        // Only a non-null, successful reply is shown. A null or unsuccessful reply
                        // falls through to onAutoBuyEmpty, the same call that a thrown error makes
                        // below.
                        if (autoBuyComicListResponse != null && autoBuyComicListResponse.isSuccess()) {
                            view.showAutoBuyList(autoBuyComicListResponse);
                        } else {
                            view.onAutoBuyEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onAutoBuyEmpty();
                    }
                }));
    }
}
