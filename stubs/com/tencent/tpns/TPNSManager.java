package com.tencent.tpns;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Stand-in for the push SDK's (TPNS) entry point: no registry serves the SDK and no push service
 * is reachable here, so registering and binding an account answer the callback with a failure
 * (no token), and removing an account does nothing. Whether notifications are open is the
 * system's own per-app notification setting.
 */
public class TPNSManager {
    public static final int ERROR_NO_SERVICE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NO_SERVICE, "no push service");
        }
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NO_SERVICE, "no push service");
        }
    }

    public static void delAccount(Context context, String account) {
    }

    public static boolean isNotificationOpened(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
