package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

/**
 * Stand-in for the payment SDK's entry point (outside SDK, not served). No payment service runs
 * here, so nothing is ever paid: each payment the app launches is answered, on the main thread,
 * with PAY_UNAVAILABLE (-1) and a message saying so, and the web-page payment hook handles no
 * message (it gives -1, so the page goes on as usual).
 */
public final class APMidasPayAPI {
    public static final int PAY_UNAVAILABLE = -1;

    private static volatile String env = "release";
    private static volatile boolean logEnable;

    private APMidasPayAPI() {
    }

    public static void init(Context context) {
    }

    public static void init(Context context, APMidasBaseRequest request) {
    }

    public static void setEnv(String value) {
        env = value;
    }

    public static void setLogEnable(boolean on) {
        logEnable = on;
    }

    public static void setLogCallback(Class<? extends IMidasLogCallback> callbackClass) {
    }

    public static void launchPay(Context context, APMidasBaseRequest request, IAPMidasPayCallBack callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            APMidasResponse response = new APMidasResponse();
            response.resultCode = PAY_UNAVAILABLE;
            response.resultMsg = "payment is not available";
            response.payState = PAY_UNAVAILABLE;
            callback.MidasPayCallBack(response);
        });
    }

    public static void h5PayInitX5(Activity activity, WebView webView) {
    }

    public static int h5PayHookX5(Activity activity, WebView webView, String url, String message,
                                  JsResult result) {
        return -1;
    }
}
