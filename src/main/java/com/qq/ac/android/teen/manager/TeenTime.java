/*
 * Immutable snapshot of local clock time that TeenCurfewManager uses to test curfew hours (22:00
 * to 05:59) and to compute delays to the next boundary.
 */
package com.qq.ac.android.teen.manager;

public final class TeenTime {
    public final long timestamp;
    public final int hour;
    public final int minute;
    public final int second;

    public TeenTime(long timestamp, int hour, int minute, int second) {
        this.timestamp = timestamp;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final int getHour() {
        return hour;
    }

    public final boolean isInCurfewHours() {
        return (hour >= 0 && hour <= 5)
                || (hour >= 22 && hour <= 23);
    }

    public final long getDelayToCurfew() {
        return isInCurfewHours() ? 0 : 1000 * getSecondsUntil(22);
    }

    /**
     * Seconds from this time to the start of the given hour on the same day, with 24 meaning
     * midnight.
     */
    public final long getSecondsUntil(int hour) {
        return (hour - this.hour) * 3600 - second - minute * 60;
    }

    /**
     * Example at 23:15:30: getSecondsUntil(24) = 3600 - 30 - 900 = 2670, plus 21600 gives 24,270
     * s, which ends exactly at 06:00.
     */
    public final long getDelayToCurfewEnd() {
        if (!isInCurfewHours()) {
            return 0;
        }

        // 零点前：到 24 点的秒数再加 6 小时
        return hour >= 22 && hour <= 24 ? 1000 * (getSecondsUntil(24) + 21600)
                : 1000 * getSecondsUntil(6);
    }
}
