/*
 * Reports an event as free-form key/value pairs instead of the fixed time, type and result fields.
 * generate writes every pair into the shared map as tag_key in insertion order, so with tag
 * s5_decode and key width the entry is s5_decode_width.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * 描述：用keyValue实现事件上报
 */
public final class KeyValueEvent extends TimeEvent {
    private final LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();

    public KeyValueEvent(String tag) {
        super(tag);
    }

    public final void addKeyValue(String key, String value) {
        keyValue.put(key, value);
    }


    @Override
    public void generate(HashMap<String, String> hashMap) {
        for (Map.Entry<String, String> it: keyValue.entrySet()) {
            hashMap.put(getTag() + "_" + it.getKey(), it.getValue());

        }
    }

    public boolean equals(Object o) {
        if (o instanceof KeyValueEvent) {
            KeyValueEvent e = (KeyValueEvent) o;
            // Equality and hashCode use only the tag and the key set, not the values, so
            // TimeMonitor.addExtraEvent skips a second event with the same tag and keys even when
            // its values differ.
            return Intrinsics.areEqual(e.tag, this.getTag()) && Intrinsics.areEqual(e.keyValue.keySet(), this.keyValue.keySet());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.getTag(), this.keyValue.keySet()});
    }
}
