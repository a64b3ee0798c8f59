package com.tencent.avflow.logutils;

import android.util.Log;

import com.tencent.avflow.blackBox.ITip;

/**
 * Stand-in for the AV pipeline library's system log sink (outside SDK, not served): writes to
 * Android's log, the parts of a message joined, and writes trace tips at info level.
 */
public class SysLog implements ILog, ITip {
    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    private static String join(Throwable tr, Object... parts) {
        return join(parts) + '\n' + Log.getStackTraceString(tr);
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    @Override
    public int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int d(String tag, Object... objects) {
        return Log.d(tag, join(objects));
    }

    @Override
    public int e(String tag, Object... objects) {
        return Log.e(tag, join(objects));
    }

    @Override
    public int i(String tag, Object... objects) {
        return Log.i(tag, join(objects));
    }

    @Override
    public int v(String tag, Object... objects) {
        return Log.v(tag, join(objects));
    }

    @Override
    public int w(String tag, Object... objects) {
        return Log.w(tag, join(objects));
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }

    @Override
    public int v(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    @Override
    public int d(String tag, Throwable tr, Object... msgs) {
        return Log.d(tag, join(tr, msgs));
    }

    @Override
    public int e(String tag, Throwable tr, Object... msgs) {
        return Log.e(tag, join(tr, msgs));
    }

    @Override
    public int i(String tag, Throwable tr, Object... msgs) {
        return Log.i(tag, join(tr, msgs));
    }

    @Override
    public int v(String tag, Throwable tr, Object... msgs) {
        return Log.v(tag, join(tr, msgs));
    }

    @Override
    public int w(String tag, Throwable tr, Object... msgs) {
        return Log.w(tag, join(tr, msgs));
    }

    @Override
    public void onTip(int level, int code, String tag, String message) {
        Log.i(tag, "tip level=" + level + " code=" + code + ": " + message);
    }
}
