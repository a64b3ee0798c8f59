/*
 * Logs wall-clock milliseconds between checkpoints, kept in one shared static field.
 */
package com.qq.ac.android.utils.test;

import com.qq.ac.android.utils.LogUtil;

/**
 * 用于耗时统计
 */

public class ConsumeTimeLog {

    public  static long startTime;

    public static void start(){
        startTime = System.currentTimeMillis();
    }

    public static void logConsumeTime(String tag) {
        long endTime = System.currentTimeMillis();
        LogUtil.info("ConsumeTimeLog", tag + ":" + (endTime - startTime) + "ms");
        // Resetting makes each log measure from the previous one: start at 1000 ms, log at 1250
        // prints "tag:250ms".
        startTime = System.currentTimeMillis();
    }
}
