/*
 * Wraps a raw HashMap so that its Object-typed lookup, removal and view methods are final. When
 * the argument is a String, they forward to String-typed overloads; otherwise they return false,
 * null or the given default without touching the map. Subclasses may override the String overloads
 * and the getSize, getEntries, getKeys and getValues hooks. put is inherited unchanged, so it
 * stores keys and values of any type.
 */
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
     * Seeds the map with the data source id. getDataSourceId is called while this constructor
     * runs, before the subclass's own field initializers and constructor body have run.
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

    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof String) {
            // The cast makes the compiler pick the String overload; passing the Object argument
            // would re-enter this method instead.
            return containsKey((String) key);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        // A null value is passed through to the String overload, while any non-String value
        // answers false.
        if (value == null ? true : value instanceof String) {
            return containsValue((String) value);
        }
        return false;
    }

    @Override
    public final Set<Map.Entry<String, String>> entrySet() {
        return getEntries();
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof String) {
            return get((String) key);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key instanceof String) {
            return getOrDefault((String) key, (String) defaultValue);
        }
        return defaultValue;
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    @Override
    public final Object remove(Object key) {
        if (key instanceof String) {
            return remove((String) key);
        }
        return null;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if ((key instanceof String) && (value == null ? true : value instanceof String)) {
            return remove((String) key, (String) value);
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

    /**
     * Calls HashMap through super so the lookup never loops back into the final Object-typed
     * overrides.
     */
    public boolean containsKey(String key) {
        return super.containsKey(key);
    }

    public boolean containsValue(String value) {
        return super.containsValue(value);
    }

    public String get(String key) {
        return (String) super.get(key);
    }

    public String getOrDefault(String key, String defaultValue) {
        return (String) super.getOrDefault(key, defaultValue);
    }

    public String remove(String key) {
        return (String) super.remove(key);
    }

    public boolean remove(String key, String value) {
        return super.remove(key, value);
    }
}
