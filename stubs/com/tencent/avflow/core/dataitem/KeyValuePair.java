package com.tencent.avflow.core.dataitem;

/**
 * Stand-in for the AV pipeline library's key-value line builder (outside SDK, not served): reset,
 * add pairs, and submit gives them as one "key=value, ..." line.
 */
public final class KeyValuePair {
    private static final StringBuilder LINE = new StringBuilder();

    private KeyValuePair() {
    }

    public static synchronized void reset() {
        LINE.setLength(0);
    }

    public static synchronized void addKeyValue(String key, Object value) {
        if (LINE.length() > 0) {
            LINE.append(", ");
        }
        LINE.append(key).append('=').append(value);
    }

    public static synchronized String submit() {
        return LINE.toString();
    }
}
