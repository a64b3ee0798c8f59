/*
 * Wraps org.json parsing so that callers get null, an empty string or Integer.MIN_VALUE instead of
 * an exception; every failure is printed and a sentinel is returned. getJsonMap chains getJsonObj
 * into parseJSON2Map, which recursively turns nested objects into HashMaps and arrays into lists
 * of maps, lowercasing every object key on the way. MapUtils lowercases its lookup keys, so maps
 * built here can be read back through it in any letter case. The ContentValues and list helpers
 * flatten a single object level into strings.
 */
package com.tencent.pe.utils;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: JsonUtils
 * @Description: Json 工具类封装
 * @Package com.tencent.pe.utils
 */
public class JsonUtils {
    /**
     * 得到jsonn obejct
     */
    public static JSONObject getJsonObj(String jsonStr) {
        try {
            // Any parse failure is caught and null is returned, so every caller must check for
            // null.
            return (new JSONObject(jsonStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null);
    }

    /**
     * 得到json map object
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getJsonMap(String jsonStr) {
        HashMap<String, Object> hashMap = null;
        try {
            // On unparseable input this returns null, and parseJSON2Map then fails on the null
            // object inside its own try and returns null too, so the whole call yields null.
            JSONObject jsonObj = getJsonObj(jsonStr);
            hashMap = parseJSON2Map(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (hashMap);
    }

    /**
     * 得到json map key values
     */
    public static void getKeyValues(JSONObject json, ContentValues contentValues) {
        // Each top-level key is copied as a string; a key whose value getString rejects is
        // skipped, and the remaining keys are still copied.
        Iterator<String> it = json.keys();
        for (; it.hasNext(); ) {
            String key = it.next();
            try {
                contentValues.put(key, json.getString(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 得到json map key values
     */
    public static ContentValues getKeyValues(JSONObject json) {
        ContentValues contentValues = new ContentValues();
        // Builds a fresh ContentValues and fills it through the two-argument overload, so both
        // overloads fill it the same way.
        getKeyValues(json, contentValues);
        return (contentValues);
    }

    /**
     * 判断json obj是否存在
     */
    public static boolean HasKeyObj(JSONObject jsonObj, String key) {
        try {
            // A null jsonObj throws inside the try, so it reports false, the same as a missing
            // key.
            if (jsonObj.has(key)) {
                return (true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (false);
    }

    /**
     * 得到json 的int value
     */
    public static int getJsonIntValue(JSONObject jsonObj, String key) {
        // Integer.MIN_VALUE marks a missing or non-integer value, so a stored MIN_VALUE cannot be
        // told apart from absence.
        int value = Integer.MIN_VALUE;
        try {
            if (jsonObj.has(key)) {
                value = jsonObj.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (value);
    }

    /**
     * 得到json的string value
     */
    public static String getJsonStrValue(JSONObject jsonObj, String key) {
        // An absent key gives "", so an empty stored string and a missing key look the same.
        String strValue = "";
        try {
            if (jsonObj.has(key)) {
                strValue = jsonObj.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (strValue);
    }

    /**
     * 得到json 的array
     */
    public static ArrayList<String> getJsonArray(JSONObject jsonObj, String key) {
        // Returns null, not an empty list, when the key is absent, the value is not an array, or
        // the array is empty.
        ArrayList<String> arrayList = null;
        try {
            if (jsonObj.has(key)) {
                JSONArray jsonArray = jsonObj.getJSONArray(key);
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    if (length > 0) {
                        // The list exists before the loop, so a non-object element stops it early
                        // and the partial list is returned: [{"a":1}, 5] gives one string,
                        // {"a":1}.
                        arrayList = new ArrayList<String>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            arrayList.add(jo.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (arrayList);
    }

    /**
     * 得到json 的array
     */
    public static ArrayList<String> getJsonArray(String jsonStr, String key) {
        ArrayList<String> arrayList = null;
        // A string that does not parse yields null without looking up the key.
        JSONObject jsonObj = getJsonObj(jsonStr);
        if (jsonObj != null) {
            arrayList = getJsonArray(jsonObj, key);
        }
        return (arrayList);
    }

    /**
     * json 转为Map
     */
    public static HashMap<String, Object> parseJSON2Map(JSONObject json) {
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = json.keys();
            if (keys != null) {
                for (; keys.hasNext(); ) {
                    String key = keys.next();
                    Object value = json.get(key);
                    // Array elements that are objects become maps; any other element, including a
                    // nested array, becomes a single-entry map keyed "index" plus its position,
                    // e.g. ["x","y"] gives [{index0=x}, {index1=y}].
                    if (value instanceof JSONArray) {
                        ArrayList<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
                        int size = ((JSONArray) value).length();
                        for (int i = 0; i < size; i++) {
                            Object property = ((JSONArray) value).get(i);
                            Map<String, Object> propertyMap;
                            if (property instanceof JSONObject) {
                                propertyMap = parseJSON2Map((JSONObject) property);
                                array.add(propertyMap);
                            } else {
                                propertyMap = new HashMap<String, Object>();
                                propertyMap.put("index" + i, property.toString());
                                array.add(propertyMap);
                            }
                        }
                        // Only object keys are lowercased, so "Name" and "name" land in the same
                        // slot and whichever the iterator reaches last overwrites the other.
                        map.put(key.toString().toLowerCase(), array);
                    } else if (value instanceof JSONObject) {
                        Map<String, Object> propertyMap = parseJSON2Map((JSONObject) value);
                        map.put(key.toString().toLowerCase(), propertyMap);
                    } else {
                        // Strings, numbers, booleans and JSONObject.NULL are stored unchanged.
                        map.put(key.toString().toLowerCase(), value);
                    }
                }
            } else {
                Log.e("XXXXXXXXXXXXXXX", "json=" + json);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception discards the partly built map and returns null; a nested object that fails
        // this way is stored as a null value in its parent.
        return (null);
    }
}
