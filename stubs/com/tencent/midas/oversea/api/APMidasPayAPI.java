package com.tencent.midas.oversea.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.oversea.api.request.APMidasBaseRequest;

/**
 * Stand-in for the overseas payment SDK's entry point (outside SDK, not served). No payment
 * service runs here, so nothing is ever paid: each payment the app launches is answered, on the
 * main thread, with PAY_UNAVAILABLE (-1) and a message saying so.
 */
public final class APMidasPayAPI {
    public static final int PAY_UNAVAILABLE = -1;

    private static final APMidasPayAPI INSTANCE = new APMidasPayAPI();

    private String releaseIdc;
    private String env = "release";
    private boolean logEnable;

    private APMidasPayAPI() {
    }

    public static APMidasPayAPI singleton() {
        return INSTANCE;
    }

    public void setReleaseIDC(String idc) {
        releaseIdc = idc;
    }

    public void setEnv(String value) {
        env = value;
    }

    public void setLogEnable(boolean on) {
        logEnable = on;
    }

    public void init(Activity activity) {
    }

    public void pay(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            APMidasResponse response = new APMidasResponse();
            response.resultCode = PAY_UNAVAILABLE;
            response.resultMsg = "payment is not available";
            callback.MidasPayCallBack(response);
        });
    }
}
