package com.tencent.avflow.logutils;

/**
 * Stand-in for the AV pipeline library's log sink (outside SDK, not served), the type LogWrapper
 * forwards to.
 */
public interface ILog {
    boolean isLoggable(String tag, int level);

    int d(String tag, String msg);

    int e(String tag, String msg);

    int i(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg);

    int d(String tag, Object... objects);

    int e(String tag, Object... objects);

    int i(String tag, Object... objects);

    int v(String tag, Object... objects);

    int w(String tag, Object... objects);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg, Throwable tr);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, Throwable tr, Object... msgs);

    int e(String tag, Throwable tr, Object... msgs);

    int i(String tag, Throwable tr, Object... msgs);

    int v(String tag, Throwable tr, Object... msgs);

    int w(String tag, Throwable tr, Object... msgs);
}
