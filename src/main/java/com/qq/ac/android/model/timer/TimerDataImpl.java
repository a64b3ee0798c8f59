/*
 * Keeps time-gap access rules in SharedPreferences, storing one JSON-serialized TimerBean per key
 * under that same key. A rule holds a unit, a gap and the last recorded access time in
 * milliseconds, and access is allowed once the last time plus the gap, converted to milliseconds,
 * is no later than now. Callers check with canAccessWithRule, which creates or updates the rule,
 * and then call recordAccess after the guarded action, because recordAccess ignores keys with no
 * record. clearRule overwrites the stored value with the empty string.
 */
package com.qq.ac.android.model.timer;

import com.qq.ac.android.bean.TimerBean;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

public class TimerDataImpl implements ITimerData {
    /**
     * Creates a rule only when none is stored and returns whether it did. The new rule's last time
     * is now, so canAccess stays false until one full gap has passed; canAccessWithRule instead
     * starts new rules at 0.
     */
    public boolean addRule(String key, TimeUnit unit, int gap, String desc) {
        // 添加结果
        boolean result = false;

        // 读取
        String recordJson = SharedPreferencesUtil.readString(key, "");
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        // 无记录，才添加
        if (data == null) {
            long lastModifiedTime = System.currentTimeMillis();
            data = new TimerBean(key, unit, gap, lastModifiedTime, desc);

            // 保存
            recordJson = GsonUtil.toJson(data);
            SharedPreferencesUtil.saveString(key, recordJson);
            result = true;
        }

        return result;
    }

    /**
     * Reads the stored rule without changing it, and a missing record means access is allowed.
     * Units other than the five handled below leave the answer false.
     */
    public boolean canAccess(String key) {
        // 可访问？无记录时可访问
        boolean ca = true;

        // 读取配置
        String recordJson = SharedPreferencesUtil.readString(key, "");
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        if (data != null) {
            long lastModifiedTime = data.getLastModifiedTime();
            TimeUnit unit = data.getUnit();
            int timeGap = data.getTimeGap();

            long nowTime = System.currentTimeMillis();

            // 默认不可访问
            ca = false;

            if (unit.equals(TimeUnit.MILLISECONDS)) {
                if (lastModifiedTime + timeGap <= nowTime) {
                    ca = true;
                }
            } else if (unit.equals(TimeUnit.SECONDS)) {
                // Example: with a last time of 1,000,000 ms and a gap of 30 seconds, access is
                // allowed once now reaches 1,030,000. The 1000L literal makes the product long, so
                // large gaps do not overflow int.
                if (lastModifiedTime + timeGap * 1000L <= nowTime) {
                    ca = true;
                }
            } else if (unit.equals(TimeUnit.MINUTES)) {
                if (lastModifiedTime + timeGap * 1000L * 60 <= nowTime) {
                    ca = true;
                }
            } else if (unit.equals(TimeUnit.HOURS)) {
                if (lastModifiedTime + timeGap * 1000L * 60 * 60 <= nowTime) {
                    ca = true;
                }
            } else if (unit.equals(TimeUnit.DAYS)) {
                if (lastModifiedTime + timeGap * 1000L * 60 * 60 * 24 <= nowTime) {
                    ca = true;
                }
            }
        }

        return ca;
    }

    /**
     * Synchronized together with recordAccess, so their read-modify-write of a record cannot
     * interleave on the same instance.
     */
    @Override
    public synchronized boolean canAccessWithRule(String key, TimeUnit unit, int gap, String desc) {
        // 可访问？
        boolean ca = false;

        // 读取配置
        String recordJson = "";
        try {
            // A failed read falls back to the empty string, the same value read for a key with
            // nothing stored.
            recordJson = SharedPreferencesUtil.readString(key, "");
        } catch (Exception e) {
        }

        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        if (data == null) {
            // A new record starts with a last time of 0, so the first check passes for any
            // realistic gap; 2 hours, for example, needs only 0 + 7,200,000 <= now.
            data = new TimerBean(key, unit, gap, 0, desc);
        }
        // The passed unit, gap and desc replace the stored ones and are saved before the
        // comparison, so changing an existing key's gap takes effect immediately, measured from
        // its last recorded access.
        data.setUnit(unit);
        data.setTimeGap(gap);
        data.setDesc(desc);

        // 保存配置
        recordJson = GsonUtil.toJson(data);
        SharedPreferencesUtil.saveString(key, recordJson);

        long lastModifiedTime = data.getLastModifiedTime();
        long nowTime = System.currentTimeMillis();

        // 默认不可访问
        ca = false;

        // MICROSECONDS and NANOSECONDS match no branch, so those units always deny access.
        if (unit.equals(TimeUnit.MILLISECONDS)) {
            if (lastModifiedTime + gap <= nowTime) {
                ca = true;
            }

        } else if (unit.equals(TimeUnit.SECONDS)) {
            if (lastModifiedTime + gap * 1000L <= nowTime) {
                ca = true;
            }
        } else if (unit.equals(TimeUnit.MINUTES)) {
            if (lastModifiedTime + gap * 1000L * 60 <= nowTime) {
                ca = true;
            }
        } else if (unit.equals(TimeUnit.HOURS)) {
            if (lastModifiedTime + gap * 1000L * 60 * 60 <= nowTime) {
                ca = true;
            }
        } else if (unit.equals(TimeUnit.DAYS)) {
            if (lastModifiedTime + gap * 1000L * 60 * 60 * 24 <= nowTime) {
                ca = true;
            }
        }

        return ca;
    }

    @Override
    public synchronized void recordAccess(String key) {
        // 读取配置
        String recordJson = "";
        try {
            recordJson = SharedPreferencesUtil.readString(key, "");
        } catch (Exception e) {
        }

        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);
        // Only an existing record gets the new timestamp; for an unknown key the access is not
        // recorded, so the rule must be created first.
        if (data != null) {
            long nowTime = System.currentTimeMillis();

            data.setLastModifiedTime(nowTime);

            // 保存配置
            recordJson = GsonUtil.toJson(data);
            SharedPreferencesUtil.saveString(key, recordJson);
        }
    }

    @Override
    public long getLastAccessTime(String key) {
        // 读取配置
        String recordJson = SharedPreferencesUtil.readString(key, "");
        TimerBean data = GsonUtil.fromJson(recordJson, TimerBean.class);

        // 0 means either that no record exists or that canAccessWithRule created the record and
        // recordAccess has never stamped it.
        if (data != null) {
            return data.getLastModifiedTime();
        } else {
            return 0;
        }
    }

    @Override
    public void clearRule(String key) {
        // The key is overwritten with the empty string rather than removed, so later reads get the
        // same value as an unset key.
        SharedPreferencesUtil.saveString(key, "");
    }

}
