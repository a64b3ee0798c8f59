/*
 * Converts millisecond spans into whole seconds, rounding any leftover fraction up, through one
 * shared instance.
 */
package com.qq.ac.android.utils;

import org.jetbrains.annotations.NotNull;

/**
 * 毫秒与秒之间的换算
 */
public final class ComicAdTimeUtils {

    @NotNull
    public static final ComicAdTimeUtils INSTANCE = new ComicAdTimeUtils();

    private ComicAdTimeUtils() {
    }

    /**
     * 时间差毫秒，转为时间差秒
     * （如果有余数，则向上取整）
     */
    public final long diffSeconds(long from, long to) {
        // The absolute value makes argument order irrelevant: 1000 and 3500 give 2500 ms, which
        // becomes 3 s.
        long diffMills = Math.abs(from - to);
        long intSeconds = diffMills / 1000;
        long mod = diffMills % 1000;
        return (mod > 0) ? intSeconds + 1 : intSeconds;
    }

    /**
     * 一段时长，转为向上取整的秒
     */
    public final long toSecondsCeil(long durationMills) {
        long intSeconds = durationMills / 1000;
        long mod = durationMills % 1000;
        // For negative input, mod is zero or below, so the result truncates toward zero: -1500
        // gives -1.
        return (mod > 0) ? intSeconds + 1 : intSeconds;
    }

}
