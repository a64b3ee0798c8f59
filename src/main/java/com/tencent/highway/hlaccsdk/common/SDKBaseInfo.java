/*
 * Holds process-wide SDK state in static fields: the config passed to init, a background handler,
 * and the app's version and label. initSDKBaseInfo must run before any getter that reads the
 * config, since those getters dereference it and would throw NullPointerException while it is
 * still null. It starts a worker thread and, on that thread, first initialises ApnInfo and then
 * fills in the app version and label, so those fields keep their defaults until the posted task
 * has run.
 */
package com.tencent.highway.hlaccsdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.highway.hlaccsdk.IHLAccConfig;
import com.tencent.highway.hlaccsdk.common.base.ApnInfo;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

public class SDKBaseInfo {

    public static final String SERVICE_ID_SETTING = "settings";
    public static final String SERVICE_ID_SCHE = "scheduler";
    public static final String SERVICE_ID_STATE = "state";

    public static final int TransType_Direct = 1;
    public static final int TransType_AccTransport = 2;

    private static final String TAG = "SDKBaseInfo";
    private static Handler sdkHandler;
    private static IHLAccConfig ihlAccConfig;

    public static final byte SDK_PLATFORM = 1;

    public static int appVersionCode = 0;
    public static String appVersionName = "null";
    public static String appLabelName = "";

    public static int sPid = -1;
    public static String uuid = "";

    public static Context getAppContext() {
        return ihlAccConfig.getContext();
    }

    public static int getAppId() {
        return ihlAccConfig.obtainAPPID();
    }

    public static String getAppVersion() {
        return ihlAccConfig.obtainAppVersion();
    }

    /**
     * Always returns the empty string.
     */
    public static String getBundle() {
        return "";
    }

    public static Handler getSDKHandler() {
        return sdkHandler;
    }

    public static String getSdkVersion() {
        return ihlAccConfig.obtainSDKVersion();
    }

    /**
     * Always reports the accelerated transport type, never TransType_Direct.
     */
    public static int getTransType() {
        return TransType_AccTransport;
    }

    public static void initSDKBaseInfo(IHLAccConfig config) {
        sPid = android.os.Process.myPid();
        ihlAccConfig = config;
        // The second argument is an android.os.Process thread priority; 10 is below the default of
        // 0, so the worker runs at reduced priority. Each call creates a new thread and replaces
        // sdkHandler.
        HandlerThread handlerThread = new HandlerThread("HLAcc_Worker", 10);
        handlerThread.start();
        sdkHandler = new Handler(handlerThread.getLooper());
        // ApnInfo.init runs here on the worker thread; the receiver it registers also posts its
        // updates to this same handler, so network updates are serialised on one thread.
        sdkHandler.post(new Runnable() {
            public void run() {
                ApnInfo.init();
                // Any failure, such as a missing package or a null config, is printed and
                // swallowed, leaving the defaults "null", 0 and "".
                try {
                    PackageInfo packageInfo = InstalledAppListMonitor
                            .getPackageInfo(SDKBaseInfo.getAppContext().getPackageManager(),
                                    SDKBaseInfo.getAppContext().getPackageName(), 0);
                    SDKBaseInfo.appVersionName = packageInfo.versionName;
                    SDKBaseInfo.appVersionCode = packageInfo.versionCode;
                    SDKBaseInfo.appLabelName =
                            packageInfo.applicationInfo.loadLabel(SDKBaseInfo.getAppContext().getPackageManager())
                                    .toString();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    public static boolean isTestMode() {
        return ihlAccConfig.isTestMode();
    }
}
