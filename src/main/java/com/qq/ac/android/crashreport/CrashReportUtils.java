/*
 * Reports caught throwables, with a message and optional bytes, to the crash-report library,
 * tagged with the current thread.
 */
package com.qq.ac.android.crashreport;

import com.tencent.feedback.eup.CrashReport;

public class CrashReportUtils {
    // catch并上报调用入口
    public static void reportCatchException(Throwable t, String msg) {
        reportCatchExceptionWithBytes(t, msg, null);
    }
    // catch并上报
    public static void reportCatchExceptionWithBytes(Throwable t, String msg, byte[] bytes) {
        CrashReport.handleCatchException(Thread.currentThread(), t, msg, bytes);
    }
}
