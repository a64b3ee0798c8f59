/*
 * Static facade over one shared TimerDataImpl. Every rule check, record, lookup and clear for a
 * ruleId goes through the same instance, so all callers share the same access history.
 */
package com.qq.ac.android.library.util;

import com.qq.ac.android.model.TimerDataImpl;

import java.util.concurrent.TimeUnit;

public class TimerUtils {

    static TimerDataImpl data = new TimerDataImpl();

    public static boolean canAccess(String ruleId, TimeUnit type, int time, String text) {
        return data.canAccessWithRule(ruleId, type, time, text);
    }

    public static void recordAccess(String ruleId) {
        data.recordAccess(ruleId);
    }

    public static long getLastAccessTime(String ruleId) {
        return data.getLastAccessTime(ruleId);
    }

    public static void clearRule(String ruleId) {
        data.clearRule(ruleId);
    }
}
