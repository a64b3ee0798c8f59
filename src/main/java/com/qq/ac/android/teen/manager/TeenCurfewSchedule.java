/*
 * Splits one clock reading into hour, minute and second and derives curfew timing from it, the
 * curfew running from 22:00 to 06:00.
 */
package com.qq.ac.android.teen.manager;

public final class TeenCurfewSchedule {

    private final long timeMillis;
    private final int hour;
    private final int minute;
    private final int second;


    public TeenCurfewSchedule(long timeMillis, int hour, int minute, int second) {
        this.timeMillis = timeMillis;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }


    // 计算到指定小时的剩余秒数
    private long secondsUntilHour(int targetHour) {
        // At 20:30:00 with target 22 this gives 2*3600 - 0 - 1800 = 5400 seconds.
        return (targetHour - hour) * 3600L - second - minute * 60L;
    }

    public final int getHour() {
        return hour;
    }

    public final long getMillisUntilCurfew() {
        return isInCurfew() ? 0L : secondsUntilHour(22) * 1000L;
    }

    public final long getMillisUntilCurfewEnd() {
        if (!isInCurfew()) return 0L;

        // Before midnight, six hours (21600 s) are added to the time left until 24:00, so 23:00:00
        // gives 3600 + 21600 = 25200 s.
        return ((hour >= 22 && hour < 25)
                ? 21600 + secondsUntilHour(24)
                : secondsUntilHour(6)) * 1000L;
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    public final boolean isInCurfew() {
        return hour >= 0 && hour < 6 || hour >= 22 && hour < 24;
    }

}
