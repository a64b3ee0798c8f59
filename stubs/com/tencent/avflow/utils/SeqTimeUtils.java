package com.tencent.avflow.utils;

/**
 * Stand-in for the AV pipeline library's clock (outside SDK, not served): the wall clock in ms.
 */
public final class SeqTimeUtils {
    private SeqTimeUtils() {
    }

    public static long getCurrTimeMillis() {
        return System.currentTimeMillis();
    }
}
