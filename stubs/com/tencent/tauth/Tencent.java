package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the QQ connect SDK's entry point (outside SDK, no registry serves it): sign-in and
 * sharing through the QQ client. No QQ client or sign-in service is here: a sign-in completes at
 * once as the one local user (the listener gets its openid and a new access token on the next turn
 * of the main loop); sharing and mini-app launches answer with an error, and no result ever comes
 * back to an activity.
 */
public final class Tencent {
    /** The error code that shares and mini-app launches are answered with: no QQ client is here. */
    public static final int ERROR_NO_CLIENT = -1;

    /** The openid of the one local user that every sign-in here signs in. */
    public static final String LOCAL_OPENID = "local";

    private static volatile boolean permissionGranted;

    private final String appId;
    private final Context context;
    private final String authority;

    private Tencent(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context == null ? null : context.getApplicationContext();
        this.authority = authority;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context, null);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, context, authority);
    }

    public static boolean isPermissionNotGranted() {
        return !permissionGranted;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Hands an activity result to the SDK; none of the results here is the SDK's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Signs the local user in. */
    public int login(Activity activity, IUiListener listener, Map<String, Object> params) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("openid", LOCAL_OPENID);
            answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
        return 0;
    }

    public void logout(Context context) {
    }

    /** Whether the QQ client can sign in here: there is none. */
    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "share");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "share");
    }

    /** Launches a mini app in the QQ client; 0 means launched. */
    public int startMiniApp(Activity activity, String miniAppId, String path, String version) {
        return ERROR_NO_CLIENT;
    }

    private static void fail(IUiListener listener, String what) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_CLIENT, "no QQ client for " + what, null));
        }
    }
}
