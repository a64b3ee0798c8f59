/*
 * Holds a private check that a process record has foreground importance and a name starting with
 * the host package name, which also matches its ":"-suffixed sub-processes.
 */
package com.tencent.qmethod.pandoraex.utils;

import android.app.ActivityManager;

import com.tencent.qmethod.pandoraex.api.PandoraEx;

/**
 * 进程相关工具
 */
public class ProcessUtils {

    /**
     * 主进程是否在前台
     */
    private static boolean isMainProcAndForeground(ActivityManager.RunningAppProcessInfo processInfo) {
        return processInfo != null
                && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && processInfo.processName.startsWith(PandoraEx.getPackageName());
    }

}
