/*
 * Carries one record event's type and string value as a single event object. Equality and hashing
 * cover both fields, so two events built from the same pair are interchangeable as map keys or in
 * comparisons.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * 追番记录异步数据
 */


public final class RecordCartoonAsyncData {
    public RecordEventType type;
    public String value;

    public RecordCartoonAsyncData(RecordEventType type, String value) {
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
        if (!(other instanceof RecordCartoonAsyncData)) return false;

        RecordCartoonAsyncData data = (RecordCartoonAsyncData) other;
        // Intrinsics.areEqual is null-safe, so two null types, or two null values below, count as
        // equal rather than throwing.
        if (!Intrinsics.areEqual(type, data.type)) return false;
        if (!Intrinsics.areEqual(value, data.value)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0; e.g. type null and value null give 31*0+0 = 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RecordCartoonAsyncData(type=" + type + ", value=" + value + ")";
    }
}
