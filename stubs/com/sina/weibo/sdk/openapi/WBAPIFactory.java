package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Stand-in for the Weibo SDK, which no registry serves. It tells whether the Weibo app is
 * installed; no Weibo sign-in service is reachable here, so every sign-in answers with an error,
 * and a share is handed to no one (no result ever comes back to doResultIntent).
 */
public class WBAPIFactory {
    public static final int ERR_NO_SERVICE = -1;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWBAPI createWBAPI(Context context) {
        return new StandInApi(context.getApplicationContext());
    }

    private static final class StandInApi implements IWBAPI {
        private final Context context;
        private boolean loggerEnabled;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            log("registerApp " + (authInfo == null ? null : authInfo.getAppKey()));
        }

        @Override
        public void setLoggerEnable(boolean enable) {
            loggerEnabled = enable;
        }

        @Override
        public boolean isWBAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Unlike the Weibo SDK, which opens the Weibo client or its web sign-in, this answers
         * onError with ERR_NO_SERVICE at once.
         */
        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            if (listener != null) {
                listener.onError(new UiError(ERR_NO_SERVICE, "Weibo sign-in not reachable", null));
            }
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        /**
         * Unlike the Weibo SDK, no share is started here, so doResultIntent never calls a
         * WbShareCallback.
         */
        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            log("shareMessage: no Weibo service here");
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
        }

        private void log(String msg) {
            if (loggerEnabled) {
                Log.d("WBAPI", msg);
            }
        }
    }
}
