package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;
import com.qq.ac.android.model.BuyModel;
import com.qq.ac.android.view.interfacev.IAutoBuyComicList;

import q.h_2;
import q.k.b;

public class AutoBuyComicListPresenter extends BasePresenter {
    public IAutoBuyComicList view;
    public BuyModel buyModel;

    public AutoBuyComicListPresenter(IAutoBuyComicList view) {
        this.view = view;
        this.buyModel = new BuyModel();
    }

    public void loadAutoBuyComicList(int pageNum, int pageSize) {
        h_2 subscribe = this.buyModel.getAutoBuyComicList(pageNum, pageSize).E(getIOThread()).o(getMainLooper()).D(new b<AutoBuyComicListResponse>() {
            public void call(AutoBuyComicListResponse autoBuyComicListResponse) {
                // A null response and an unsuccessful one are both shown as an empty list.
                if (autoBuyComicListResponse == null || !autoBuyComicListResponse.isSuccess()) {
                    // view is used without a null check, so the constructor must receive a
                    // non-null view.
                    AutoBuyComicListPresenter.this.view.onAutoBuyListEmpty();
                } else {
                    AutoBuyComicListPresenter.this.view.showAutoBuyComicList(autoBuyComicListResponse);
                }
            }
        }, new b<Throwable>() {
            // A stream error ends in the same empty state as a failed response.
            public void call(Throwable throwable) {
                AutoBuyComicListPresenter.this.view.onAutoBuyListEmpty();
            }
        });
        addSubscribes(subscribe);
    }
}
