/*
 * Rounds millisecond spans up to whole seconds through one shared instance.
 */
package com.qq.ac.android.utils;

import org.jetbrains.annotations.NotNull;

public final class SecondsConverter {
    @NotNull
    public static final SecondsConverter instance = new SecondsConverter();
    private SecondsConverter() {
    }

    /**
     * 毫秒转秒，不够一秒也算一秒
     * @param start
     * @param end
     * @return
     */
    public long ceilSecondsBetween(long start, long end) {
        // The absolute difference makes argument order irrelevant. Example: 1500 ms gives 1 with
        // remainder 500, so 2 seconds.
        long abs = Math.abs(start - end);
        long offset = abs % 1000;
        long base = abs / 1000;
        if(offset > 0) {
            base += 1;
        }
        return base;
    }

    /**
     * 毫秒转秒，不够一秒也算一秒
     * @param time
     * @return
     */
    public long ceilSeconds(long time) {
        // For negative input the remainder is negative, so no second is added: -1500 gives -1.
        long offset = time % 1000;
        long base = time / 1000;
        if(offset > 0) {
            base += 1;
        }
        return base;
    }

}
