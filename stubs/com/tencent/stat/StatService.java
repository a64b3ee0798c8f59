package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for the MTA analytics SDK's event entry (outside SDK, not served). No analytics server
 * is reached: each page and event the app reports is written to the Android log (debug level).
 */
public final class StatService {
    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.d(TAG, "event " + event + " " + properties);
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Properties properties) {
        Log.d(TAG, "begin " + event + " " + properties);
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
        Log.d(TAG, "end " + event + " " + properties);
    }

    public static void trackBeginPage(Context context, String page) {
        Log.d(TAG, "page begin " + page);
    }

    public static void trackEndPage(Context context, String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void reportQQ(Context context, String qq) {
        Log.d(TAG, "account " + qq);
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        Log.d(TAG, "monitor " + monitor);
    }
}
