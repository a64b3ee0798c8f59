/*
 * Finds the current process name by matching its pid against the running app processes reported by
 * ActivityManager. It uses that name to tell whether the caller runs in the app's main process.
 */
package com.tencent.eventcon.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 进程相关的工具类
 */
public class ProcessUtil {

  /**
   * 获取进程名
   * @param context 上下文
   * @return 当前进程的进程名，找不到时返回空字符串
   */
  public static String getProcessName(Context context) {
    int pid = android.os.Process.myPid();
    String processName = "";

    try {
      ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (mActivityManager == null || mActivityManager.getRunningAppProcesses() == null) {
        return processName;
      }

      // Returns the first entry whose pid matches; an empty string comes back when none matches or
      // the lookup throws.
      for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
        if (appProcess != null && appProcess.pid == pid) {
          processName = appProcess.processName;
          return appProcess.processName;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return processName;
  }

  /**
   * 是否主进程
   */
  public static boolean isMainProcess(Context context) {
    if (context == null)
      return false;
    // The main process is named after the package, so a secondary process such as com.example:push
    // does not match.
    return context.getPackageName().equals(getProcessName(context));
  }
}
