/*
 * Initializes the Tangram ad SDK once, with the application context and an app id, and records the
 * outcome in a static flag. The flag is written only by the SDK listener, true on success and
 * false on error, and initAdManager does nothing while it is true. When tracing is enabled, the
 * init call is wrapped in a trace section and its elapsed time is logged.
 */
package com.qq.ac.android.library.manager;

import android.util.Log;

import androidx.core.os.TraceCompat;

import com.qq.ac.android.FrameworkApplication;
import app.crash.CrashReportManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TraceUtil;
import com.qq.e.tg.tangram.TangramAdManager;
import com.qq.e.tg.tangram.TangramManagerListener;

import kotlin.jvm.internal.Intrinsics;

public final class GDTH5Manager {
    public static final GDTH5Manager instance = new GDTH5Manager();
    /**
     * Static, so it is shared across the process and changes only through the listener or
     * setInitialized.
     */
    public static boolean initialized;

    private GDTH5Manager() {
    }

    public final void initAdManager() {
        if (!initialized) {
            long start = 0L;
            if (TraceUtil.isTraceEnabled()) {
                TraceCompat.beginSection("TangramAdManager");
                start = System.currentTimeMillis();
            }
            TangramAdManager.getInstance().init(FrameworkApplication.getInstance(), "YOUR_GDT_APP_ID", new TangramManagerListener() {
                @Override
                public void onError(int errorCode) {
                    // Clearing the flag lets a later initAdManager call start the init again; the
                    // error code goes into the reported exception's message.
                    GDTH5Manager.this.setInitialized(false);
                    Log.d("", "err");
                    CrashReportManager.INSTANCE.reportCaughtException(new Exception("TangramAdManager.getInstance().init fail " + errorCode), "");
                }

                @Override
                public void onSuccess() {
                    Log.d("", "success");
                    GDTH5Manager.this.setInitialized(true);
                }
            });
            if (TraceUtil.isTraceEnabled()) {
                LogUtil.info("TraceUtil", Intrinsics.stringPlus("TangramAdManager", " time " + (System.currentTimeMillis() - start) + " ms"));
                TraceCompat.endSection();
            }
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void setInitialized(boolean initialized) {
        GDTH5Manager.initialized = initialized;
    }
}
