/*
 * Presenter that fetches one page of the auto-buy comic list through AutoBuyApi and routes the
 * outcome to an AutoBuyView. A successful response is shown, while a null or unsuccessful response
 * or a failed request ends with onAutoBuyDone.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;
import com.qq.ac.android.model.AutoBuyApi;

import rx.functions.Action1;

import ui.view.AutoBuyView;

public class AutoBuyComicPresenter extends BasePresenter {
    private AutoBuyView autoBuyView;
    private AutoBuyApi autoBuyModel;

    public AutoBuyComicPresenter(AutoBuyView autoBuyView) {
        this.autoBuyView = autoBuyView;
        this.autoBuyModel = new AutoBuyApi();
    }

    public void loadAutoBuyComics(int page, int size) {
        // The work runs on the getIOThread() scheduler and the callbacks on getMainLooper(); the
        // subscription is registered with addSubscribes.
        this.addSubscribes(this.autoBuyModel.getAutoBuyComicList(page, size).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<AutoBuyComicListResponse>() {
            @Override
            public void call(AutoBuyComicListResponse autoBuyComicListResponse) {
                if (autoBuyComicListResponse != null && autoBuyComicListResponse.isSuccess()) {
                    AutoBuyComicPresenter.this.autoBuyView.showAutoBuyList(autoBuyComicListResponse);
                } else {
                    // onAutoBuyDone is the shared outcome for a null or unsuccessful response and
                    // for the error path below.
                    AutoBuyComicPresenter.this.autoBuyView.onAutoBuyDone();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AutoBuyComicPresenter.this.autoBuyView.onAutoBuyDone();
            }
        }));
    }
}
