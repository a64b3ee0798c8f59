/*
 * Wraps the TPNS push SDK and the system notification permission behind static methods. initialize
 * reads the current notification state into the shared pushEnabled flag, registers with TPNS and
 * reports that state. When registration succeeds, the logged-in account, if there is one, is
 * bound. syncNotifyState later compares the system state with pushEnabled and reports only a
 * change, so initialize should run first to seed the flag. Badge reset is put off until the
 * calling thread's message queue is idle.
 */
package com.qq.ac.android.push;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.util.BeaconReporter;
import com.qq.ac.android.report.util.ReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.NotificationHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.tpns.TPNSManager;

import java.util.HashMap;
import java.util.Map;

public class PushManager {

    /**
     * Last known system notification state. loadNotifyState sets it, and syncNotifyState both
     * compares against it and overwrites it, so each check detects change since the previous one.
     */
    private static boolean pushEnabled;

    public static void bindAccount(String account) {
        // Both callbacks only log, so a failed bind is neither retried nor reported.
        TPNSManager.bindAccount(FrameworkApplication.getInstance(), account, new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.debug("PushManager",
                        "bindAccount onFail token = " + data + " code = " + errCode + " msg = " +
                                msg);
            }

            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.debug("PushManager", "bindAccount onSuccess token = " + data);
            }
        });
    }

    public static void unbindAccount(String account) {
        TPNSManager.delAccount(FrameworkApplication.getInstance(), account);
    }

    /**
     * 使用 MessageQueue.IdleHandler 实现错峰执行
     * <p>
     * 在 IdleHandler.queueIdle() 中执行 将耗时的、不紧急的任务， 这样就等到空闲的时候去执行这些任务
     */
    private static void resetBadgeOnIdle(final Context context) {
        // Looper.myQueue() needs a Looper on the calling thread, so this must run on a looper
        // thread such as the main thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                LogUtil.debug("PushManager", "idleResetHuaweiBadgeNum resetHuaweiBadgeNum");
                XGPushConfig.resetBadgeNum(context);
                // Returning false removes the handler after its first run, so each call resets the
                // badge once.
                return false;
            }
        });
    }

    public static void initialize() {
        loadNotifyState();
        registerPush();
        // Runs after loadNotifyState, so the reported value is the freshly read state. The
        // registration result arrives later through the callback.
        reportNotifySwitch(pushEnabled ? "1" : "0");
    }

    public static void syncNotifyState() {
        boolean currentEnabled = NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance());
        // True only when the state differs from the cached one. For example, cached false and now
        // enabled reports "1", while an unchanged state reports nothing.
        if (currentEnabled == !pushEnabled) {
            if (currentEnabled) {
                reportNotifySwitch("1");
            } else {
                reportNotifySwitch("0");
            }
        }
        // The cache is refreshed even when nothing was reported.
        pushEnabled = currentEnabled;
    }

    private static void reportTpnsResult(String key, int code) {
        Map<String, String> params = new HashMap<>();
        params.put(key, String.valueOf(code));
        // Each call sends one DevTPNSPush event carrying a single key, with the code as a string.
        BeaconReporter.reportEvent("DevTPNSPush", params);
        LogUtil.debug("PushManager",
                "onTpnsReport DevTPNSPush key = " + key + " value = " + code);
    }

    private static void registerPush() {
        TPNSManager.registerPush(FrameworkApplication.getInstance(), new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.debug("PushManager",
                        "registerPush onFail token = " + data + " code = " + errCode + " msg = " +
                                msg);
                // Code 2 marks a failed registration; 1 marks a successful one.
                reportTpnsResult("init_registration_result", 2);
            }

            @Override
            public void onSuccess(Object data, int flag) {
                // An account is bound only when a logged-in account is non-empty, and the account
                // is read again for the bind call.
                if (!(TextUtils.isEmpty(LoginManager.INSTANCE.getUserAccount()))) {
                    bindAccount(LoginManager.INSTANCE.getUserAccount());
                }
                LogUtil.debug("PushManager", "registerPush onSuccess token = " + data);
                reportTpnsResult("init_registration_result", 1);
            }
        });
    }

    public static void reportNotifySwitch(String notifySwitch) {
        ReportUtil.INSTANCE.reportSwitch(notifySwitch);
    }

    public static void scheduleBadgeReset(Context context) {
        resetBadgeOnIdle(context);
    }

    private static void loadNotifyState() {
        pushEnabled = NotificationHelper.isNotificationEnabled(FrameworkApplication.getInstance());
    }
}
