/*
 * Singleton that sets up the crash reporting SDK once and tags reports with channel, user id,
 * device model and device id. initBugly is the entry point: it runs initBuglyReport only on the
 * first call, tracked by the static initialized flag. That method registers the crash handler,
 * then calls setupCrashInfo, which calls updateUserId, then starts ANR monitoring and, when the
 * remote config enables it, native crash capture. reportException sends caught exceptions
 * separately.
 */
package com.qq.ac.android.library.manager.memory;

import android.app.Application;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.monitor.wuji.conf.MonitorConf;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.feedback.upload.UploadHandleListener;

import java.io.File;

public final class CrashReportManager {
    public static String tag;
    public static final CrashReportManager instance;
    /**
     * Stays false until the first initBugly call finishes initBuglyReport, so later calls only log
     * and return.
     */
    public static boolean initialized;

    /**
     * Reads the channel, model and persisted id at call time, so calling it again pushes the
     * current values to the SDK.
     */
    public final void setupCrashInfo() {
        CrashReport.setAppChannel(FrameworkApplication.getInstance(), DeviceManager.getInstance().getChannel());
        this.updateUserId();
        CrashReport.setDeviceModel(FrameworkApplication.getInstance(), SharedPreferencesUtil.getProductModel());
        CrashReport.setDeviceId(FrameworkApplication.getInstance(), BeaconUtil.instance.getPersistedId());
    }

    public final void initBuglyReport() {
        ComicCrashHandleListener crashHandleStrategy = new ComicCrashHandleListener();
        CrashStrategyBean crashStrategyBean = new CrashStrategyBean();
        // The upload listener's two callbacks are empty, so upload progress and results are
        // ignored.
        CrashReport.initCrashReport(FrameworkApplication.getInstance(), crashHandleStrategy, new UploadHandleListener() {
            @Override
            public void onUploadStart(int id) {
            }

            @Override
            public void onUploadEnd(int id, int remain, long tSize, long rSize, boolean success, String threadInfo) {
            }
        }, true, crashStrategyBean);
        // Runs after initCrashReport so the SDK is registered before its metadata is set.
        this.setupCrashInfo();
        ANRReport.startANRMonitor(FrameworkApplication.getInstance());
        // Native crash capture is switched on only when the monitor config reports event 40011 as
        // on.
        if (MonitorConf.instance.isEvent40011On()) {
            Application application = FrameworkApplication.getInstance();
            // Mode 0 is Context.MODE_PRIVATE, giving an app-private directory where the SDK writes
            // native crash records.
            File tombDir = FrameworkApplication.getInstance().getDir("tomb", 0);
            CrashReport.initNativeCrashReport(application, tombDir.getAbsolutePath(), true);
        }

    }

    /**
     * Builds the id from the current login state each time, so calling it after login or logout
     * updates the reported id.
     */
    public final void updateUserId() {
        Object userId;
        if (StringUtil.isNullOrEmpty(LoginManager.instance.getUserId())) {
            userId = BeaconUtil.instance.getPersistedId();
        } else {
            StringBuilder builder = new StringBuilder();
            // For user id "123" and persisted id "abc" the reported id becomes "123_abc"; with no
            // login it is just "abc".
            builder.append(LoginManager.instance.getUserId()).append("_").append(BeaconUtil.instance.getPersistedId());
            userId = builder.toString();
        }

        CrashReport.setUserId(FrameworkApplication.getInstance(), (String) userId);
        LogUtil.log("CrashReportManager", "setCrashUserId userId = " + (String) userId);
    }

    public final void initBugly() {
        if (!initialized) {
            this.initBuglyReport();
            LogUtil.log(tag, "Bugly init");
            initialized = true;
        } else {
            LogUtil.log(tag, "Bugly hava init");
        }

    }

    /**
     * Reports a caught exception without crashing, under the calling thread, with no extra data.
     */
    public final void reportException(Throwable exception, String msg) {
        Thread e = Thread.currentThread();
        CrashReport.handleCatchException(e, exception, msg, (byte[]) null);
    }

    private CrashReportManager() {
    }

    static {
        // The singleton is created eagerly when the class loads, before tag is set.
        CrashReportManager manager = new CrashReportManager();
        instance = manager;
        tag = "CrashReportManager";
    }
}
