/*
 * Millisecond durations built from each other: 60,000 per minute, 3,600,000 per hour and
 * 86,400,000 per day.
 */
package com.qq.ac.android.constant;

public interface ClockConstant {
    /**
     * 一分钟
     */
    public static long ONE_MINUTE_MS = 60 * 1000;
    
    public static long ONE_HOUR_MS = ONE_MINUTE_MS * 60;
    
    public static long ONE_DAY_MS = ONE_HOUR_MS * 24;

}
