// Stand-in for the performance monitor SDK's logger (outside code, not served): writes to
// android.util.Log through its single INSTANCE.
package com.tencent.qapmsdk.common.logger;

import android.util.Log;

public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void exception(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
