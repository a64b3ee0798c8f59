/*
 * Contract for keyed time-gap rules: check access against a gap, record an access, read or clear
 * it.
 */
package com.qq.ac.android.model.timer;

import java.util.concurrent.TimeUnit;

public interface ITimerData {

    boolean canAccessWithRule(String key, TimeUnit timeUnit, int gap, String desc);

    void recordAccess(String key);

    long getLastAccessTime(String key);

    void clearRule(String key);
}
