package com.qq.ac.android.util;

import app.log.LogsManager;

/**
 * A log named after the class that made it (newLog), writing to the app's log.
 */
public final class LogUtil {

    private final String tag;

    private LogUtil(String tag) {
        this.tag = tag;
    }

    public static LogUtil newLog(Class<?> owner) {
        return new LogUtil(owner.getSimpleName());
    }

    public void i(String message) {
        LogsManager.info(tag, message);
    }

    public void e(String message) {
        LogsManager.error(tag, message);
    }

    public void e(String message, Throwable t) {
        LogsManager.errord(tag, message, t);
    }
}
