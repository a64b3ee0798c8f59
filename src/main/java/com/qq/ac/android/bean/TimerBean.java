package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * One rate-limit rule as TimerDataImpl stores it in shared preferences (as JSON): the rule key,
 * the unit and size of the gap, the last access time in milliseconds and a description.
 */
public class TimerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private TimeUnit unit;
    private int timeGap;
    private long lastModifiedTime;
    private String desc;

    public TimerBean(String key, TimeUnit unit, int timeGap, long lastModifiedTime, String desc) {
        this.key = key;
        this.unit = unit;
        this.timeGap = timeGap;
        this.lastModifiedTime = lastModifiedTime;
        this.desc = desc;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public void setUnit(TimeUnit unit) {
        this.unit = unit;
    }

    public int getTimeGap() {
        return timeGap;
    }

    public void setTimeGap(int timeGap) {
        this.timeGap = timeGap;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
