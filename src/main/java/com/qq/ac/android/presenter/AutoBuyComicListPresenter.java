/*
 * Loads one page of the comic auto-buy list and shows it in the view, or tells the view the list
 * is empty.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;
import com.qq.ac.android.model.AutoBuyApi;
import com.qq.ac.android.view.interfacev.IAutoBuyComicList;

import rx.Subscription;
import rx.functions.Action1;

public class AutoBuyComicListPresenter extends BasePresenter {
    public IAutoBuyComicList view;
    public AutoBuyApi buyModel;

    public AutoBuyComicListPresenter(IAutoBuyComicList view) {
        this.view = view;
        this.buyModel = new AutoBuyApi();
    }

    /**
     * pageNum and pageSize go to the API unchanged; the request runs on the IO thread and results
     * are handled on the main looper.
     */
    public void loadAutoBuyComicList(int pageNum, int pageSize) {
        Subscription subscribe = this.buyModel.getAutoBuyComicList(pageNum, pageSize).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<AutoBuyComicListResponse>() {
            public void call(AutoBuyComicListResponse autoBuyComicListResponse) {
                // A null response, a response not flagged successful, and a thrown error all end
                // in onAutoBuyListEmpty, so the view cannot tell them apart.
                if (autoBuyComicListResponse == null || !autoBuyComicListResponse.isSuccess()) {
                    AutoBuyComicListPresenter.this.view.onAutoBuyListEmpty();
                } else {
                    AutoBuyComicListPresenter.this.view.showAutoBuyComicList(autoBuyComicListResponse);
                }
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                // view is called without a null check here and above, so it must be set.
                AutoBuyComicListPresenter.this.view.onAutoBuyListEmpty();
            }
        });
        addSubscribes(subscribe);
    }
}
