/*
 * Forwards the player's log calls to the app's LogsManager under the caller's tag, with a short
 * and a long name for each level. Nothing here reads the debug switch, so every call is passed on
 * whatever its value.
 */
package com.qq.ac.lib.player.controller.util;

import app.log.LogsManager;

/**
 * The player's log: each call goes to the app's log under the given tag.
 */
public final class LogUtils {

    /** The player's debug switch, set by TVKPlayerManager.init. */
    public static boolean debug;

    /**
     * Private, so the class only serves its static methods and is never instantiated.
     */
    private LogUtils() {
    }

    /**
     * Verbose has no level of its own in LogsManager, so it goes out at debug level, the same as d
     * and debug.
     */
    public static void v(String tag, String msg) {
        LogsManager.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogsManager.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogsManager.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogsManager.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogsManager.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogsManager.warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LogsManager.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogsManager.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogsManager.error(tag, msg);
    }
}
