/*
 * Wraps TPNS push registration and account binding, and reports the notification permission state.
 * initPush stores whether notifications are enabled in a static flag, starts registration and
 * reports that state. refreshPushState compares the current permission with the flag, reports only
 * when it has changed, and stores the new value. A successful registration binds the current open
 * key as the account. The badge reset is deferred to the first idle moment of the calling thread's
 * message queue.
 */
package com.qq.ac.android.push;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.report.util.ComicBeaconConfig;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.NotificationHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.tpns.TPNSManager;

import java.util.HashMap;
import java.util.Map;

public class PushRegistrar {
    /**
     * Shared static state that stays false until initPush or refreshPushState sets it.
     */
    private static boolean notificationEnabled;

    public static void bindAccount(String openId) {
        // The bind result is only logged, and a failure is not retried.
        TPNSManager.bindAccount(FrameworkApplication.getInstance(), openId,
                new XGIOperateCallback() {
                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtil.debug("PushManager", "bindAccount onFail token = " + data + " code = " + errCode + " msg = " + msg);
                    }

                    @Override
                    public void onSuccess(Object data, int flag) {
                        LogUtil.debug("PushManager", "bindAccount onSuccess token = " + data);
                    }
                });
    }

    public static void unbindAccount(String openId) {
        TPNSManager.delAccount(FrameworkApplication.getInstance(), openId);
    }

    private static void idleResetHuaweiBadge(final Context context) {
        // Looper.myQueue needs a Looper on the calling thread, so this must be called from a
        // thread such as the main thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                LogUtil.debug("PushManager", "idleResetHuaweiBadgeNum resetHuaweiBadgeNum");
                XGPushConfig.resetBadgeNum(context);
                // Returning false removes the handler after it has run once.
                return false;
            }
        });
    }

    public static void initPush() {
        loadNotificationState();
        registerPush();
        // The state is reported right after registration is started, without waiting for its
        // callback.
        reportPushState(notificationEnabled ? "1" : "0");
    }

    public static void refreshPushState() {
        boolean preEnabled = notificationEnabled;
        boolean nowEnabled = NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance());
        // For example, a stored true followed by a disabled permission reports "0" and stores
        // false. The next call that is still disabled reports nothing.
        if (nowEnabled != preEnabled) {
            if (nowEnabled) {
                reportPushState("1");
            } else {
                reportPushState("0");
            }
        }
        notificationEnabled = nowEnabled;
    }

    private static void reportTpnsEvent(String eventKey, int value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(eventKey, String.valueOf(value));
        // Each call sends one DevTPNSPush event with a single key. Registration uses value 1 for
        // success and 2 for failure.
        ComicBeaconConfig.onUserAction("DevTPNSPush", params);
        LogUtil.debug("PushManager", "onTpnsReport DevTPNSPush key = " + eventKey + " value = " + value);
    }

    private static void registerPush() {
        TPNSManager.registerPush(FrameworkApplication.getInstance(),
                new XGIOperateCallback() {
                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtil.debug("PushManager", "registerPush onFail token = " + data + " code = " + errCode + " msg = " + msg);
                        reportTpnsEvent("init_registration_result", 2);
                    }

                    @Override
                    public void onSuccess(Object data, int flag) {
                        // The account is bound only when an open key exists, and the key is read
                        // twice from LoginManager.
                        if (!TextUtils.isEmpty(LoginManager.INSTANCE.getOpenKey()))
                            bindAccount(LoginManager.INSTANCE.getOpenKey());
                        LogUtil.debug("PushManager", "registerPush onSuccess token = " + data);
                        reportTpnsEvent("init_registration_result", 1);
                    }
                });
    }

    public static void reportPushState(String status) {
        BeaconReportUtil.INSTANCE.reportDevPushState(status);
    }

    public static void scheduleBadgeReset(Context context) {
        idleResetHuaweiBadge(context);
    }

    private static void loadNotificationState() {
        // Sets the baseline that refreshPushState compares against.
        notificationEnabled = NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance());
    }
}
