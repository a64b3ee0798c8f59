package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.model.BuyModel;
import com.qq.ac.android.view.interfacev.ICancelAutoBuy;

import q.h_2;
import q.k.b;

public final class AutoBuySetPresenter extends BasePresenter {
    public final ICancelAutoBuy view;
    public final BuyModel buyModel;

    public AutoBuySetPresenter(ICancelAutoBuy view) {
        this.view = view;
        this.buyModel = new BuyModel();
    }

    public final void setAutoBuy(String comicId, final int autoBuy, final int autoSusBuy) {
        // autoBuy and autoSusBuy are passed back to the view with the response, so it can show the
        // requested settings.
        h_2 subscribe = this.buyModel.setAutoBuy(comicId, autoBuy, autoSusBuy).E(getIOThread()).o(getMainLooper()).D(new b<BaseResponse>() {
            public final void call(BaseResponse baseResponse) {
                // A null response triggers no view callback at all.
                if (baseResponse != null) {
                    view.showCancelAutoBuy(baseResponse, autoBuy, autoSusBuy);
                }
            }
        }, new b<Throwable>() {
            public final void call(Throwable throwable) {
                view.onCancelAutoBuyEmpty();
            }
        });
        this.addSubscribes(subscribe);
    }
}
