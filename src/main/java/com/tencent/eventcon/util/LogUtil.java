/*
 * Wraps android.util.Log so every level can be silenced at once through the public static isLog
 * switch, which starts as true.
 */
package com.tencent.eventcon.util;

import android.util.Log;

public class LogUtil {

  public static boolean isLog = true;

  public static void d(String tag, String msg) {
    if (isLog)
      Log.d(tag, msg);
  }

  public static void e(String tag, String msg) {
    if (isLog)
      Log.e(tag, msg);
  }

  public static void i(String tag, String msg) {
    if (isLog)
      Log.i(tag, msg);
  }

  public static void v(String tag, String msg) {
    if (isLog)
      Log.v(tag, msg);
  }

  public static void w(String tag, String msg) {
    if (isLog)
      Log.w(tag, msg);
  }
}
