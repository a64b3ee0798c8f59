package com.tencent.ilivesdk.webcomponent.utils;

import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for the live SDK's web component log (outside SDK, not served): writes to the log service it is given, if any. */
public class LogUtil {
    private static LogInterface log;

    public static void init(LogInterface logInterface) {
        log = logInterface;
    }

    public static void i(String tag, String msg) {
        if (log != null) {
            log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (log != null) {
            log.e(tag, msg);
        }
    }

    public static void printException(Throwable e) {
        if (log != null) {
            log.printException(e);
        }
    }
}
