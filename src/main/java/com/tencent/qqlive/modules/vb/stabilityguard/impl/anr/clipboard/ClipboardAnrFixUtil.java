/*
 * Entry point of the clipboard fix: only on MIUI above Android Q does it store the binder time
 * limit and install the clipboard service proxy. On other devices init does nothing and the 500 ms
 * default stays in place.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.clipboard;

import android.content.Context;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.PhoneUtil;

public class ClipboardAnrFixUtil {
    private static final String TAG = "ClipboardAnrFixUtil";

    /**
     * In milliseconds. PrimaryClipInvokeHandler reads it both as its wait bound and as the limit
     * it reports on timeout.
     */
    private static int timeLimitForBinder = 500;

    @VisibleForTesting
    protected static boolean enableFix() {
        // MIUI设备Android Q以上系统的需要Hook ClipboardManager
        return PhoneUtil.isMiui() && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    public static int getTimeLimit() {
        return timeLimitForBinder;
    }

    public static void init(Context context, int timeLimit) {
        if (!enableFix()) {
            return;
        }
        SGLogger.i(TAG, "ClipboardAnrFixUtil init");
        timeLimitForBinder = timeLimit;
        ClipboardProxy.init(context);
    }
}
