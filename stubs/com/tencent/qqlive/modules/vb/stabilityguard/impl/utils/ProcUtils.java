/*
 * Stand-in for the stability guard's process helper (not served by any registry): tells whether
 * the system lists this process as not responding.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class ProcUtils {

    private ProcUtils() {
    }

    public static boolean isANROccurred(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.ProcessErrorStateInfo> errors = am == null ? null : am.getProcessesInErrorState();
        if (errors == null) {
            return false;
        }
        int myPid = Process.myPid();
        for (ActivityManager.ProcessErrorStateInfo info : errors) {
            if (info.pid == myPid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                return true;
            }
        }
        return false;
    }
}
