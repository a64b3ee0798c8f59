package com.tencent.avflow.utils;

/**
 * Stand-in for the AV pipeline library's object helper (outside SDK, not served): equality that
 * takes nulls.
 */
public final class ObjectUtil {
    private ObjectUtil() {
    }

    public static boolean isEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
