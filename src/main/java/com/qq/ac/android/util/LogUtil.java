package com.qq.ac.android.util;

/**
 * A logger bound to one class: each line goes to the app's log (com.qq.ac.android.utils.LogUtil)
 * with the class's simple name as its module.
 */
public final class LogUtil {
    private final String module;

    private LogUtil(String module) {
        this.module = module;
    }

    public static LogUtil newLog(Class<?> cls) {
        return new LogUtil(cls.getSimpleName());
    }

    public void i(String message) {
        com.qq.ac.android.utils.LogUtil.info(module, message);
    }

    public void e(String message) {
        com.qq.ac.android.utils.LogUtil.error(module, message);
    }

    public void e(String message, Throwable t) {
        com.qq.ac.android.utils.LogUtil.error(module, message, t);
    }
}
