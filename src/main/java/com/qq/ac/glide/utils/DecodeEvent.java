/*
 * A decode event carrying a type (memory or local), a timestamp and a key; equality and hashing
 * use the key alone, so two events with the same key match whatever their type or time.
 */
package com.qq.ac.glide.utils;

import android.text.TextUtils;

public class DecodeEvent {
    public DecodeType type;
    public long timestamp;
    /**
     * Every new event starts with this key, so events whose key is never set all equal each other.
     */
    public String key = "default";

    public DecodeType getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setType(DecodeType type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        DecodeEvent that = (DecodeEvent) obj;

        return TextUtils.equals(key,that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public enum DecodeType{
        MEMORY,
        LOCAL
    }
}
