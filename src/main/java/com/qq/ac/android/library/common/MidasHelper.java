/*
 * Static Midas payment helpers that share one package-level flag. The flag picks the overseas or
 * the regular IMidasPay implementation, and it decides whether the account query adds an app_id.
 * getAccountInfo takes the skey from LoginManager and builds a User/getAccount URL. It then queues
 * a GsonRequest whose parsed GetAccountMsgResponse, or whose error, goes to the caller's
 * listeners.
 */
package com.qq.ac.android.library.common;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.model.midas.IMidasPay;
import com.qq.ac.android.model.midas.MidasOverSeaData;
import com.qq.ac.android.model.midas.MidasPayData;
import com.qq.ac.android.http.api.GetAccountMsgResponse;
import com.qq.ac.android.library.manager.login.LoginManager;

import java.util.HashMap;

/**
 * Midas 工具类
 */
public class MidasHelper {
    /**
     * Defaults to false; it is package-private, so only classes in this package can switch it.
     */
    static boolean overseaChannel = false;

    public static boolean isOverSeaChannel() {
        return overseaChannel;
    }

    public static IMidasPay buildMidasPay(Activity activity) {
        if(overseaChannel){
            return new MidasOverSeaData(activity);
        } else {
            return new MidasPayData(activity);
        }
    }

    /**
     * 获取帐户信息
     * @param successListener
     * @param errorListener
     */
    public static void getAccountInfo(Response.Listener<GetAccountMsgResponse> successListener, Response.ErrorListener errorListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("skey", LoginManager.getInstance().getSkey());
        if(isOverSeaChannel()) {
            params.put("app_id", MidasOverSeaData.getCoinOfferId());
        }

        String url = RequestHelper.getRequestUrl("User/getAccount", params);

        GsonRequest<GetAccountMsgResponse> request = new GsonRequest<>(url, GetAccountMsgResponse.class,
                successListener, errorListener);
        // Disables Volley's cache, so each call reaches the server rather than a stored reply.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }
}
