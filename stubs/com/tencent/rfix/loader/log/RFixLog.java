package com.tencent.rfix.loader.log;

import android.util.Log;

/**
 * Stand-in for the hot-fix loader's logger (outside SDK, not served): writes to the sink set with
 * {@link #setLogImpl}, or to android.util.Log while none is set.
 */
public final class RFixLog {
    private static volatile IRFixLog impl;

    private RFixLog() {
    }

    public static void setLogImpl(IRFixLog log) {
        impl = log;
    }

    public static IRFixLog getLogImpl() {
        return impl;
    }

    public static void v(String tag, String msg) {
        IRFixLog l = impl;
        if (l != null) l.v(tag, msg); else Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        IRFixLog l = impl;
        if (l != null) l.d(tag, msg); else Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        IRFixLog l = impl;
        if (l != null) l.i(tag, msg); else Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        IRFixLog l = impl;
        if (l != null) l.w(tag, msg); else Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable e) {
        IRFixLog l = impl;
        if (l != null) l.w(tag, msg, e); else Log.w(tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        IRFixLog l = impl;
        if (l != null) l.e(tag, msg); else Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        IRFixLog l = impl;
        if (l != null) l.e(tag, msg, e); else Log.e(tag, String.valueOf(msg), e);
    }
}
