package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Stand-in for the Weibo SDK (no registry serves it). No Weibo client or sign-in service is here:
 * the client is never installed, every authorization is answered with an error, and so nothing is
 * ever shared; result intents carry no answer.
 */
public final class WBAPIFactory {
    /** The error code given when no Weibo sign-in service can be reached. */
    public static final int ERROR_NO_SERVICE = -1;

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private boolean logger;

            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
                if (logger) Log.d("WBAPI", "registerApp " + (authInfo != null ? authInfo.getAppKey() : null));
            }

            @Override
            public void setLoggerEnable(boolean enable) {
                logger = enable;
            }

            @Override
            public boolean isWBAppInstalled() {
                return false;
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                if (listener != null) {
                    listener.onError(new UiError(ERROR_NO_SERVICE, "no Weibo sign-in service", null));
                }
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                if (logger) Log.d("WBAPI", "shareMessage: no Weibo client");
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
            }
        };
    }
}
