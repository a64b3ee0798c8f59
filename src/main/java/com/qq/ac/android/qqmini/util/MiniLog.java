package com.qq.ac.android.qqmini.util;

import app.log.LogsManager;

/**
 * The mini-program module's log: each line goes to the app's log under its tag.
 */
public class MiniLog {
    public static void log(String tag, String message) {
        LogsManager.info(tag, message);
    }
}
