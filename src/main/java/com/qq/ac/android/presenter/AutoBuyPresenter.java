package com.qq.ac.android.presenter;

import app.view.presenter.AutoBuyView;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;
import com.qq.ac.android.model.CyreVikModel;

import action.ValueAction;

public class AutoBuyPresenter extends BasePresenter {
    private AutoBuyView view;
    private CyreVikModel model;

    public AutoBuyPresenter(AutoBuyView view) {
        this.view = view;
        this.model = new CyreVikModel();
    }

    /**
     * pageIndex and pageSize are passed to the model unchanged.
     */
    public void loadAutoBuyList(int pageIndex, int pageSize) {
        addSubscribes(model.getAutoBuyComicList(pageIndex, pageSize).subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new ValueAction<AutoBuyComicListResponse>() {
                    @Override
                    public void call(AutoBuyComicListResponse autoBuyComicListResponse) {
                        // Null responses, non-success responses and thrown errors all end in
                        // onAutoBuyEmpty, so the view gets the same callback for every failure.
                        if (autoBuyComicListResponse != null && autoBuyComicListResponse.isSuccess()) {
                            view.showAutoBuyList(autoBuyComicListResponse);
                        } else {
                            view.onAutoBuyEmpty();
                        }
                    }
                }, new ValueAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onAutoBuyEmpty();
                    }
                }));
    }
}
