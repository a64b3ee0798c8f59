/*
 * Declares the purchase calls that MidasPayData and MidasOverSeaData implement; every call takes
 * the Activity the payment runs over and an IPayCallback, though an implementation may return or
 * only show a toast without ever calling it.
 */
package com.qq.ac.android.model.midas;

import android.app.Activity;

import com.qq.ac.android.callback.IPayCallback;

public interface IMidasPay {
    void getVipDialog(Activity activity, IPayCallback callback, String serviceCode, String
            offerId);

    void getVip(Activity activity, IPayCallback callback, String serviceCode, String
            offerId, String productId, boolean auto);

    void getCharge(Activity activity, IPayCallback callback, String saveValue, String isCanChange, String pf);

    void getReadBag(Activity activity,String goodsId, String url_params, IPayCallback callback);

    void getMonthTicket(Activity activity, String goodsId, String url_params, IPayCallback callback);
}
