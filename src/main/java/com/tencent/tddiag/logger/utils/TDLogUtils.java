/*
 * Helpers for log output: one rewrites a process name by turning ':' into '@' and '_' into '-',
 * and the other turns a throwable's stack trace into a String.
 */
package com.tencent.tddiag.logger.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import org.jetbrains.annotations.Nullable;

public class TDLogUtils {
  private static final String TAG = "TDLog.TDLogUtils";

  /**
   * Null is passed through unchanged. For example, "app:push_svc" becomes "app@push-svc".
   */
  public static String encodeProcessName(@Nullable String processName) {
    if (processName == null) return null;
    processName = processName.replace(':', '@');
    processName = processName.replace('_', '-');
    return processName;
  }

  public static String throwableToString(Throwable throwable) {
    PrintWriter pw = null;
    String s = null;
    try {
      ByteArrayOutputStream ba;
      ba = new ByteArrayOutputStream();
      pw = new PrintWriter(ba);
      throwable.printStackTrace(pw);
      // The writer is flushed before the buffer is read, so characters still held by the
      // PrintWriter end up in s.
      pw.flush();
      s = ba.toString();
    } catch (Throwable t) {
      Log.e(TAG, "throwableToString fail!", t);
    } finally {
      if (pw != null) {
        try {
          pw.close();
        } catch (Throwable t) {
          Log.e(TAG, "throwableToString close fail!", t);
        }
      }
    }

    // s stays null if printing failed, so callers get null instead of an exception.
    return s;
  }
}
