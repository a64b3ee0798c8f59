package com.bumptech.glide.util.monitor.report;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map that only accepts String keys and values; lookups with other types fall back to the default result.
 */
public abstract class CmsHashMap extends HashMap {

    /**
     * getDataSourceId runs from this constructor before any subclass field initializers, so it
     * must not depend on subclass instance fields. Every new map starts with this one entry.
     */
    public CmsHashMap() {
        put("__data_source_id", getDataSourceId());
    }

    public abstract String getDataSourceId();

    public int getSize() {
        return super.size();
    }

    public Set getEntries() {
        return super.entrySet();
    }

    public Set getKeys() {
        return super.keySet();
    }

    public Collection getValues() {
        return super.values();
    }

    /**
     * The Object overloads are final and forward to the String overloads, so subclasses change
     * behavior by overriding the String versions. A non-String key is never found.
     */
    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof String) {
            return containsKey((String) obj);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A null value is still looked up, because HashMap allows null values.
        if (obj == null ? true : obj instanceof String) {
            return containsValue((String) obj);
        }
        return false;
    }

    /**
     * The view methods are final and route through getEntries, getKeys, getValues and getSize.
     * Those call super directly, so overriding them cannot loop back here.
     */
    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        return getEntries();
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return get((String) obj);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // With a String key, the default must be a String or null, or the cast throws
        // ClassCastException.
        if (obj instanceof String) {
            return getOrDefault((String) obj, (String) obj2);
        }
        return obj2;
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return remove((String) obj);
        }
        return null;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if ((obj instanceof String) && (obj2 == null ? true : obj2 instanceof String)) {
            return remove((String) obj, (String) obj2);
        }
        return false;
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final Collection<String> values() {
        return getValues();
    }

    public boolean containsKey(String str) {
        return super.containsKey(str);
    }

    public boolean containsValue(String str) {
        return super.containsValue(str);
    }

    public String get(String str) {
        return (String) super.get(str);
    }

    public String getOrDefault(String str, String str2) {
        return (String) super.getOrDefault(str, str2);
    }

    public String remove(String str) {
        return (String) super.remove(str);
    }

    public boolean remove(String str, String str2) {
        return super.remove(str, str2);
    }
}
