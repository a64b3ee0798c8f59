/*
 * Typed lookups over String-keyed maps such as those JsonUtils.parseJSON2Map builds. The
 * single-key getters lowercase the key before looking it up, matching the lowercased keys that
 * parser stores. Each getter catches its own failures and returns null, "" or a caller default
 * instead of throwing. getArrayList and getHashMap go through getObject and also treat an empty
 * container as absent.
 */
package com.tencent.pe.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * @ClassName: MapUtils
 * @Description: Map 辅助工具
 * @Package com.tencent.pe.utils
 */
public class MapUtils {
    /**
     * 得到map table中的map key list
     */
    public static ArrayList<String> getMapKeyToArray(Map<String, Object> map) {
        // A null map throws inside the try and yields null rather than an empty list.
        try {
            ArrayList<String> array = new ArrayList<String>();
            Set<String> set = map.keySet();
            Iterator<String> it = set.iterator();
            for (; it.hasNext(); ) {
                String tableName = it.next();
                array.add(tableName);
            }
            return (array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null);
    }

    /**
     * 得到map中table 的 map value list
     */
    public static ArrayList<String> getMapValueToArray(Map<String, Object> map) {
        try {
            ArrayList<String> array = new ArrayList<String>();
            Set<String> set = map.keySet();
            Iterator<String> it = set.iterator();
            for (; it.hasNext(); ) {
                String tableName = it.next();
                // A null value makes toString throw, and because the list is returned only inside
                // the try, the whole call gives null, not a partial list.
                array.add(map.get(tableName).toString());
            }
            return (array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null);
    }

    /**
     * 得到map中的object对象
     */
    public static Object getObject(Map<String, Object> map, String key) {
        try {
            // A null key throws on toLowerCase and is caught, so the result is null.
            if (!map.containsKey(key.toLowerCase())) {
                return (null);
            }

            Object value = map.get(key.toLowerCase());
            if (value == null) {
                return (null);
            }
            return (value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null);
    }

    /**
     * 得到map中的string value
     */
    public static String getString(Map<String, Object> map, String key) {
        try {
            if (map.containsKey(key.toLowerCase())) {
                Object o = map.get(key.toLowerCase());
                // A key present with a null value throws on toString, which is caught, so the
                // result is "" as for a missing key.
                return (o.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ("");
    }

    /**
     * 得到maop中的int value
     */
    public static int getInt(Map<String, Object> map, String key, int defValue) {
        try {
            if (map.containsKey(key.toLowerCase())) {
                int value = defValue;
                try {
                    // Goes through the value's text, so Integer 7 or "7" gives 7, while Double 7.0
                    // ("7.0") or a number outside int range falls back to defValue.
                    value = Integer.valueOf(map.get(key.toLowerCase()).toString());
                    return (value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return (defValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (defValue);
    }

    /**
     * 得到Map的ArrayList<HashMap<String, Object>>
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, Object>> getArrayList(Map<String, Object> map, String key) {
        try {
            Object o = getObject(map, key);
            // Only an ArrayList passes; the cast is unchecked, so elements are assumed to be
            // HashMaps without being checked, and an empty list is reported as null.
            if (o instanceof ArrayList) {
                ArrayList<HashMap<String, Object>> array = (ArrayList<HashMap<String, Object>>) o;
                if ((array != null) && (array.size() > 0)) {
                    return (array);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (null);
    }

    /**
     * 得到HashMap对象
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getHashMap(Map<String, Object> map, String key) {
        try {
            Object o = getObject(map, key);
            // Only a HashMap passes, and an empty map is reported as null, just like a missing
            // key.
            if (o instanceof HashMap) {
                HashMap<String, Object> hashMap = (HashMap<String, Object>) o;
                if ((hashMap != null) && (hashMap.size() > 0)) {
                    return (hashMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (null);
    }
}
