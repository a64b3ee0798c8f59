/*
 * Holds the logger the SDK writes to in a static field, starting with a default SimpleLogInterface
 * that setLogger can replace.
 */
package com.tencent.base;

import com.tencent.ilive.opensdk.loginterface.SimpleLogInterface;

public class LogUtils {
    private static SimpleLogInterface simpleLogInterface = new SimpleLogInterface();

    public static void setLogger(SimpleLogInterface logger) {
        // Null is ignored, so getLogger never returns null and callers chain calls on it without
        // checks.
        if (logger != null) {
            simpleLogInterface = logger;
        }
    }

    public static SimpleLogInterface getLogger() {
        return simpleLogInterface;
    }


}
