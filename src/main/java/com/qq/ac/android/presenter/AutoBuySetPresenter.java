/*
 * Sends a comic's auto-buy settings to the server and reports the outcome to the view.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.model.BuyModel;
import com.qq.ac.android.view.interfacev.ICancelAutoBuy;

import rx.Subscription;
import rx.functions.Action1;

public final class AutoBuySetPresenter extends BasePresenter {
    public final ICancelAutoBuy view;
    public final BuyModel buyModel;

    public AutoBuySetPresenter(ICancelAutoBuy view) {
        this.view = view;
        this.buyModel = new BuyModel();
    }

    /**
     * autoBuy and autoSusBuy are final so the success action can hand the same values back to the
     * view along with the response.
     */
    public final void setAutoBuy(String comicId, final int autoBuy, final int autoSusBuy) {
        Subscription subscribe = this.buyModel.setAutoBuy(comicId, autoBuy, autoSusBuy).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<BaseResponse>() {
            public final void call(BaseResponse baseResponse) {
                // A null response is dropped without telling the view; only a thrown error calls
                // onCancelAutoBuyEmpty.
                if (baseResponse != null) {
                    view.showCancelAutoBuy(baseResponse, autoBuy, autoSusBuy);
                }
            }
        }, new Action1<Throwable>() {
            public final void call(Throwable throwable) {
                view.onCancelAutoBuyEmpty();
            }
        });
        this.addSubscribes(subscribe);
    }
}
