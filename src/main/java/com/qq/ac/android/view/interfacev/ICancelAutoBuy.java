/*
 * Reports a cancel-auto-buy result as a BaseResponse tagged with the comic id and cid, or signals
 * an empty result.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

public interface ICancelAutoBuy extends IView {
    void showCancelAutoBuy(BaseResponse response, int comicId, int cid);

    void onCancelAutoBuyEmpty();

}
