/*
 * Keeps cache values only in memory, in five separate android.util.LruCache instances, one per
 * kind of value, each created on the first write of that kind. Because the maps are separate, one
 * key can hold a string, an int and an object at once, and each getter reads only its own map.
 * deleteValue and clearCache sweep all five maps. Getters never create a map, so before the first
 * write they return null, false, 0 or the given default.
 */
package com.qq.ac.android.model.cache;

import android.util.LruCache;

import java.io.Serializable;

public class MemCacheDataImpl implements ICacheData {
    LruCache<String,String> stringMap;
    LruCache<String, Integer> intMap;
    LruCache<String, Boolean> boolMap;
    LruCache<String, Long> longMap;
    LruCache<String, Object> objectMap;

    /**
     * Capacities are counts of entries, because LruCache gives each entry a size of 1 unless
     * sizeOf is overridden; ints get ten times the room given to strings, booleans and longs.
     */
    private final int INT_SIZE = 10000;
    private final int STRING_SIZE = 1000;
    private final int BOOL_SIZE = 1000;
    private final int LONG_SIZE = 1000;
    private final int OBJECT_SIZE = 200;

    /**
     * Creates the string map the first time it is needed and reuses it for the life of this
     * object; the other build methods follow the same pattern.
     */
    LruCache<String,String> buildStringMap() {
        if (stringMap == null) {
            stringMap = new LruCache<>(STRING_SIZE);
        }
        return stringMap;
    }

    LruCache<String, Integer> buildIntMap() {
        if (intMap == null) {
            intMap = new LruCache<>(INT_SIZE);
        }
        return intMap;
    }

    LruCache<String, Boolean> buildBoolMap() {
        if (boolMap == null) {
            boolMap = new LruCache<>(BOOL_SIZE);
        }
        return boolMap;
    }

    LruCache<String, Long> buildLongMap() {
        if (longMap == null) {
            longMap = new LruCache<>(LONG_SIZE);
        }
        return longMap;
    }

    LruCache<String, Object> buildObjectMap() {
        if (objectMap == null) {
            objectMap = new LruCache<>(OBJECT_SIZE);
        }
        return objectMap;
    }

    @Override
    public String getStringValue(String key) {
        return stringMap != null ? stringMap.get(key) : null ;
    }

    @Override
    public String getStringValue(String key, String defaultValue) {
        if (key == null) {
            return null;
        }else {
            if (stringMap != null) {
                String ret = stringMap.get(key);
                if (ret != null) {
                    return ret;
                }else {
                    return defaultValue;
                }
            }else {
                return defaultValue;
            }
        }
    }

    @Override
    public void setStringValue(String key, String value) {
        if (key != null && value != null) {
            // A null value is dropped instead of stored, because LruCache rejects null keys and
            // values; reading that key afterwards still returns the earlier value, or null.
            buildStringMap().put(key, value);
        }
    }

    @Override
    public boolean getBooleanValue(String key) {
        if (key == null || boolMap == null) {
            return false;
        }
        Boolean ret = boolMap.get(key);
        // A missing key and a map that was never created both read as false.
        return ret != null ? ret : false;
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultValue) {
        if (key == null) {
            return false;
        }else {
            if (boolMap == null) {
                return defaultValue;
            }else {
                Boolean ret = boolMap.get(key);
                return ret != null ? ret : defaultValue;
            }
        }
    }

    @Override
    public void setBooleanValue(String key, boolean value) {
        if (key != null) {
            // Adding a 1001st boolean key evicts the least recently used one.
            buildBoolMap().put(key, value);
        }
    }

    @Override
    public int getIntValue(String key) {
        if (key == null || intMap == null) {
            return 0;
        }
        Integer ret = intMap.get(key);
        return ret != null ? ret : 0;
    }

    @Override
    public void setIntValue(String key, int intValue) {
        if (key != null) {
            buildIntMap().put(key, intValue);
        }
    }

    @Override
    public long getLongValue(String key) {
        if (key == null || longMap == null) {
            return 0L;
        }
        Long ret = longMap.get(key);
        return ret != null ? ret : 0L;
    }

    @Override
    public void setLongValue(String key, long longValue) {
        if (key != null) {
            buildLongMap().put(key, longValue);
        }
    }

    @Override
    public<T extends Serializable> void setObjectValue(String key, T t, Class classT) {
        if (key != null && t != null) {
            // The object itself is stored, not a JSON copy, so later changes the caller makes to
            // it show up on the next getObjectValue.
            buildObjectMap().put(key, t);
        }
    }

    @Override
    public<T extends Serializable> T getObjectValue(String key, Class classT) {
        if (key == null || objectMap == null) {
            return null;
        }else {
            Object ob = objectMap.get(key);
            if (ob == null) {
                return null;
            } else if (!ob.getClass().getName().equals(classT.getName())) {
                return null;
            }else {
                return (T)ob;
            }
        }
    }

    @Override
    public void deleteValue(String key) {
        if (key != null) {
            // Each build call creates its map if it is absent, so a delete before any write
            // allocates all five empty maps.
            buildObjectMap().remove(key);
            buildLongMap().remove(key);
            buildIntMap().remove(key);
            buildBoolMap().remove(key);
            buildStringMap().remove(key);
        }
    }

    @Override
    public void clearCache() {
        // evictAll empties each map but keeps the instance, so later writes reuse it.
        buildObjectMap().evictAll();
        buildLongMap().evictAll();
        buildIntMap().evictAll();
        buildBoolMap().evictAll();
        buildStringMap().evictAll();
    }
}
