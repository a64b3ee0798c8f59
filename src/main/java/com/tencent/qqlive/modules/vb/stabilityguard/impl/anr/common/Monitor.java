/*
 * Base type for the monitors that ActivityThreadHacker drives: each is prepared once through
 * startMonitor, replays pending main-queue messages in handleStartupMessage, then receives each
 * app-thread binder transaction and its parcel in execTransact. The default startMonitor only
 * reads the app-thread interface descriptor into applicationThreadDESCRIPTOR for subclasses to
 * use. stopMonitor does nothing unless a subclass overrides it.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ReflectionUtils;

import java.lang.reflect.Field;

public abstract class Monitor {
    private static final String TAG = "Monitor";
    /**
     * ApplicationThread的DESCRIPTOR
     */
    protected String applicationThreadDESCRIPTOR = null;

    /**
     * CompatibilityInfo.CREATOR
     */
    protected Parcelable.Creator compatibilityInfoCREATOR = (Parcelable.Creator) ReflectionUtils.getStaticFieldSafe("android.content.res.CompatibilityInfo", "CREATOR");

    /**
     * 初始化ApplicationThread的DESCRIPTOR
     */
    private boolean initATTransactCode(final Class applicationThreadClass) {
        Field[] appThreadFields = applicationThreadClass.getDeclaredFields();
        if (null == appThreadFields || appThreadFields.length <= 0) {
            SGLogger.e(TAG, "ApplicationThread$Stub fields is null");
            return false;
        }
        for (Field field : appThreadFields) {
            // Both spellings are accepted and the loop does not stop early, so if both exist the
            // later field read wins; the lookup fails only when the final string is null or empty.
            if ("DESCRIPTOR".equals(field.getName()) ||
                    "descriptor".equals(field.getName())) {
                applicationThreadDESCRIPTOR = ReflectionUtils.getFieldStringSafe(applicationThreadClass, field);
            }
        }
        if (TextUtils.isEmpty(applicationThreadDESCRIPTOR)) {
            SGLogger.e(TAG, "ApplicationThread transact code get fail.");
            return false;
        }

        return true;
    }

    /**
     * 开启监视
     */
    boolean startMonitor(final Class applicationThreadClass, final Class activityThreadHClass) {
        // A subclass that overrides this without calling it leaves the descriptor null.
        return initATTransactCode(applicationThreadClass);
    }

    /**
     * 指定code消息监视
     */
    abstract void execTransact(int code, Parcel data);

    /**
     * 指定Message消息监视
     */
    abstract void handleStartupMessage(Message message, Field nextField);

    /**
     * 停止监视
     */
    void stopMonitor() {

    }
}
