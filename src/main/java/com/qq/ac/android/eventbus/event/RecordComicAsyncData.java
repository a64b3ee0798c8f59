/*
 * Holds a record event type and a string value for one comic record update, with equality, hashing
 * and toString over both fields.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * 漫画记录异步数据
 */


public final class RecordComicAsyncData {
    public RecordEventType type;
    public String value;

    public RecordComicAsyncData(RecordEventType type, String value) {
        this.type = type;
        this.value = value;
    }

    public final RecordEventType getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecordComicAsyncData)) return false;

        RecordComicAsyncData data = (RecordComicAsyncData) other;
        // Null-safe comparison: a null on both sides matches, and a null on one side only does
        // not.
        if (!Intrinsics.areEqual(type, data.type)) return false;
        if (!Intrinsics.areEqual(value, data.value)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The 31 multiplier makes field order matter, so swapping which field holds a given hash
        // changes the result.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RecordComicAsyncData(type=" + type + ", value=" + value + ")";
    }
}
