/*
 * Keeps a static application Context and debug flag for the monitor classes, which pass
 * getContext() to Pandora; until setContext is called they pass null. setDebug also forwards the
 * flag to PandoraLog, and the two app-state methods forward lifecycle changes with the stored
 * context.
 */
package com.qq.ac.pandora;

import android.content.Context;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.mobileqq.pandora.util.PandoraLog;

public class MethodMonitor {
    private static final String TAG = "Pandora";
    private static Context mContext;
    private static boolean mDebug;


    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    public static boolean isDebug() {
        return mDebug;
    }

    public static void setDebug(boolean debug) {
        mDebug = debug;
        PandoraLog.setDebug(debug);
    }

    public static void onApplicationBackground() {
        Pandora.onApplicationBackground(mContext);
    }

    public static void onApplicationForeground() {
        Pandora.onApplicationForeground(mContext);
    }
}
