// Stand-in for the live SDK's default logger (outside code, not served): formats the message with its
// arguments and writes it to android.util.Log.
package com.tencent.ilive.opensdk.loginterface;

import android.util.Log;

public class SimpleLogInterface {
    protected String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}
