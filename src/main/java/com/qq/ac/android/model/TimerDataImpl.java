/*
 * Throttles actions per key. Each key's rule (time unit, gap, last access time, description) is
 * stored as a TimerBean JSON string in shared preferences under that key itself. A caller creates
 * the rule with addRule, or creates and updates it with canAccessWithRule. It asks canAccess or
 * canAccessWithRule whether the gap has passed since the stored time. After acting, recordAccess
 * moves that time to now. clearRule overwrites the stored value with an empty string.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.TimerBean;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

public class TimerDataImpl {

    /**
     * Creates a rule only when none is stored and returns true. An existing rule is left unchanged
     * and the result is false. The new rule's last time is now, so access waits a full gap.
     * Example: SECONDS with a gap of 30 allows access 30000 ms after the call.
     */
    public boolean addRule(String key, TimeUnit unit, int timeGap, String desc) {
        String recordJson = SharedPreferencesUtil.readString(key, "");
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        boolean result = false;
        if (data == null) {
            data = new TimerBean(key, unit, timeGap, System.currentTimeMillis(), desc);
            recordJson = GsonUtil.toJson(data);
            SharedPreferencesUtil.saveString(key, recordJson);
            result = true;
        }
        return result;
    }

    /**
     * Returns true when no rule is stored. The 1000L factor forces long arithmetic: DAYS with a
     * gap of 30 is 2592000000 ms, beyond the int range. Example: HOURS with a gap of 2 and a last
     * time T allows access from T + 7200000.
     */
    public boolean canAccess(String key) {
        boolean result = true;
        String recordJson = SharedPreferencesUtil.readString(key, "");
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        if (data != null) {
            long lastModified = data.getLastModifiedTime();
            TimeUnit unit = data.getUnit();
            int gap = data.getTimeGap();
            long nowTime = System.currentTimeMillis();
            if (unit.equals(TimeUnit.MILLISECONDS)) {
                result = lastModified + gap <= nowTime;
            } else if (unit.equals(TimeUnit.SECONDS)) {
                result = lastModified + gap * 1000L <= nowTime;
            } else if (unit.equals(TimeUnit.MINUTES)) {
                result = lastModified + gap * 1000L * 60 <= nowTime;
            } else if (unit.equals(TimeUnit.HOURS)) {
                result = lastModified + gap * 1000L * 60 * 60 <= nowTime;
            } else if (unit.equals(TimeUnit.DAYS)) {
                result = lastModified + gap * 1000L * 60 * 60 * 24 <= nowTime;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Creates the rule when missing, then overwrites its unit, gap and description with the
     * arguments. The stored last time is kept. A failed preference read is swallowed and treated
     * as no rule. synchronized guards only calls on the same instance.
     */
    public synchronized boolean canAccessWithRule(String key, TimeUnit unit, int timeGap, String desc) {
        String recordJson = "";
        try {
            recordJson = SharedPreferencesUtil.readString(key, "");
        } catch (Exception e) {

        }
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        if (data == null) {
            // A new rule starts at time 0, so the first check always passes.
            data = new TimerBean(key, unit, timeGap, 0, desc);
        }
        data.setUnit(unit);
        data.setTimeGap(timeGap);
        data.setDesc(desc);
        recordJson = GsonUtil.toJson(data);
        SharedPreferencesUtil.saveString(key, recordJson);

        long lastModified = data.getLastModifiedTime();
        long nowTime = System.currentTimeMillis();

        boolean result = false;
        if (unit.equals(TimeUnit.MILLISECONDS)) {
            result = lastModified + timeGap <= nowTime;
        } else if (unit.equals(TimeUnit.SECONDS)) {
            result = lastModified + timeGap * 1000L <= nowTime;
        } else if (unit.equals(TimeUnit.MINUTES)) {
            result = lastModified + timeGap * 1000L * 60 <= nowTime;
        } else if (unit.equals(TimeUnit.HOURS)) {
            result = lastModified + timeGap * 1000L * 60 * 60 <= nowTime;
        } else if (unit.equals(TimeUnit.DAYS)) {
            result = lastModified + timeGap * 1000L * 60 * 60 * 24 <= nowTime;
        }
        return result;
    }

    /**
     * Updates only an existing rule. For a key with no rule nothing is written, so calling this
     * alone never starts throttling.
     */
    public synchronized void recordAccess(String key) {
        String recordJson = "";
        try {
            recordJson = SharedPreferencesUtil.readString(key, "");
        } catch (Exception e) {

        }
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        if (data != null) {
            long nowTime = System.currentTimeMillis();
            data.setLastModifiedTime(nowTime);
            recordJson = GsonUtil.toJson(data);
            SharedPreferencesUtil.saveString(key, recordJson);
        }
    }

    public long getLastAccessTime(String key) {
        String recordJson = SharedPreferencesUtil.readString(key, "");
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        // 0 for a missing rule matches the start time that canAccessWithRule gives new rules.
        return data != null ? data.getLastModifiedTime() : 0;
    }

    /**
     * Writes an empty string instead of removing the key.
     */
    public void clearRule(String key) {
        SharedPreferencesUtil.saveString(key, "");
    }
}
