/*
 * Holds process-wide RTC engine state. init records the application context and report listener,
 * starts the broadcast receivers and sets the init flag. After that, getRTCEngineInstance lazily
 * builds a single RTCEngineProxy. init must run first, because the getter throws until the flag is
 * set, while the log setters forward straight to RTCLog and need no init.
 */
package com.tencent.rtcengine.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.rtcengine.api.report.IRTCReportListener;
import com.tencent.rtcengine.core.commondata.RTCInitSdkParams;
import com.tencent.rtcengine.core.enginewrapper.RTCEngineProxy;
import com.tencent.rtcengine.core.utils.RTCLog;
import com.tencent.rtcengine.core.utils.network.RTCBroadcastReceiver;

/**
 * 功能描述:RTC引擎管理类
 */
public class RTCEngineManager {

    /**
     * Volatile so that the unsynchronized first null check in the getter sees a fully built
     * instance written by another thread.
     */
    private static volatile IRTCEngine sInstance;

    private static volatile boolean mIsInit = false;

    /**
     * 获得RTCEngine的单实例
     *
     * @return RTCEngine的实例
     * @throws IllegalStateException 如果没有初始化SDK，抛出异常
     */
    public static IRTCEngine getRTCEngineInstance() throws IllegalStateException {
        // Checked before any locking, so a call made before init fails even if no instance exists
        // yet.
        if (!mIsInit) {
            throw new IllegalStateException("not initSDk");
        }

        if (sInstance == null) {
            synchronized (RTCEngineManager.class) {
                // This second check under the class lock stops two threads that both saw null from
                // each building a proxy.
                if (sInstance == null) {
                    sInstance = new RTCEngineProxy();
                }
            }
        }
        return sInstance;
    }

    public static synchronized void init(@NonNull Context context) {
        init(context, null);
    }

    /**
     * 设置日志是否打印
     */
    public static void setDebugable(boolean enable) {
        RTCLog.setDebugEnable(enable);
    }

    /**
     *  设置日志打印级别
     */
    public static void setLogLevel(int level) {
        RTCLog.setLogPrintLevel(level);
    }

    /**
     * 设置日志callback
     *
     * @param logListener 日志callback
     */
    public static void setLogger(IRTCLogger logListener) {
        RTCLog.setOnLogListener(logListener);
    }

    /**
     * 初始化RTC引擎SDK，只在第一次调用时生效
     *
     * @param context        上下文，内部保存其application上下文
     * @param reportListener 上报事件
     */
    public static synchronized void init(@NonNull Context context,
                                         IRTCReportListener reportListener) {
        // Repeat calls return here, so the context and listener from the first call stay in place.
        if (mIsInit) {
            return;
        }
        // 初始化参数
        RTCInitSdkParams.setContext(context == null ? context : context.getApplicationContext());
        RTCInitSdkParams.setReportListener(reportListener);
        RTCBroadcastReceiver.getInstance().initReceivers(context);
        // Set last, so the getter only passes once the parameters and receivers are in place.
        mIsInit = true;
    }

    @NonNull
    public static String getSDKVersion() {
        return "3.2.0.79";
    }
}
