/*
 * Turns maps into a JSON layout and reads them back, and walks maps with callbacks. In the layout,
 * a named array holds objects with "key" and "value" fields. The mapToDo overloads iterate over
 * keySet, fetch each value with get and add up the int results of an IMapToDo callback; findKey
 * and isExistInMap search by value on top of them. getMap2JsonObj and getMapList2JsonObj write the
 * array, and getMapFromJsonObj reads it back through StringUtils lookups, optionally passing keys
 * and values through IValueToObj. In every JSON method, an exception inside the try block is
 * printed and the method returns null.
 */
package com.tencent.avflow.utils;

import com.tencent.avflow.data.ObjectRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapUtils {

    /**
     * Callback for one entry; mapToDo adds up its return values, so returning 1 on a match and 0
     * otherwise gives a match count. The third argument is the caller's userRef, the result map in
     * mapToObjectMap, or null in the two-argument mapToDo.
     */
    public interface IMapToDo<K,V,T>{
        int toDo(K key, V value, T d);
    }

    /**
     * Converts a key and a value separately; the writers use it to make JSON-ready objects, the
     * readers to turn JSON objects back before casting.
     */
    public interface IValueToObj<K,V>{
        Object toDoKey(K key);
        Object toDoValue(V value);
    }

    /**
     * The callback does not stop the walk, so every matching value calls setObject on the ref with
     * its key; the ref carries the key out of the anonymous class.
     */
    public static Object findKey(HashMap map,Object find){
        // Copied into a final local so the anonymous callback can capture it.
        final Object value = find;
        final ObjectRef<Object> ref = new ObjectRef<>();
        mapToDo(map, ref, new IMapToDo() {
            @Override
            public int toDo(Object key, Object value_, Object userRef) {
                if (ObjectUtil.isEquals(value_, value)) {
                    ((ObjectRef<Object>)userRef).setObject(key);
                    return 1;
                }
                return 0;
            }
        });
        return ref.getObject();
    }

    /**
     * Writes obj[name] = [{"key":k,"value":v}, ...] in keySet order, filling the given obj or a
     * new one if it is null. An empty map still writes an empty array, while a null map throws
     * inside the try and so yields null.
     */
    public static <K,V> JSONObject getMap2JsonObj(HashMap<K,V> map,String name, JSONObject obj, final IValueToObj<K,V> getValueS2Json){
        try {
            if (obj == null){
                obj = new JSONObject();
            }
            JSONArray array = new JSONArray();
            Set<K> set = map.keySet();
            if (set != null && set.size() > 0){
                JSONObject temp;
                for (K key : set){
                    temp = new JSONObject();
                    if (getValueS2Json != null){
                        temp.put("key", getValueS2Json.toDoKey(key));
                        temp.put("value", getValueS2Json.toDoValue(map.get(key)));
                    }else{
                        temp.put("key", key);
                        temp.put("value", map.get(key));
                    }
                    array.put(temp);
                }
            }
            obj.put(name,array);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same layout as getMap2JsonObj, but it follows the list's order, so a list from sortMapToList
     * stays sorted in the JSON.
     */
    public static <K,V> JSONObject getMapList2JsonObj(List<Map.Entry<K,V>> list,String name, JSONObject obj, final IValueToObj<K,V> getValueS2Json){
        try {
            if (obj == null){
                obj = new JSONObject();
            }
            JSONArray array = new JSONArray();
            Iterator<Map.Entry<K,V>> iterator = list.iterator();
            Map.Entry<K,V> entry;
            JSONObject temp;
            while (iterator.hasNext()){
                entry = iterator.next();
                temp = new JSONObject();
                if (getValueS2Json != null){
                    temp.put("key", getValueS2Json.toDoKey(entry.getKey()));
                    temp.put("value", getValueS2Json.toDoValue(entry.getValue()));
                }else{
                    temp.put("key", entry.getKey());
                    temp.put("value", entry.getValue());
                }
                array.put(temp);
            }
            obj.put(name,array);
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在 Map中查找 find对象,使用 isEquals进行判断
     */
    public static boolean isExistInMap(HashMap map,Object find){
        final Object value = find;
        // Here find travels as userRef instead of being captured; res counts matching values, and
        // a null map returns -1, which also gives false.
        int res = mapToDo(map, value, new IMapToDo() {
            @Override
            public int toDo(Object key, Object value_, Object userRef) {
                if (ObjectUtil.isEquals(value_, userRef)) {
                    return 1;
                }
                return 0;
            }
        });
        return res > 0;
    }

    /**
     * Returns -1 for a null map, -2 for a null callback, and otherwise the sum of callback
     * results, which is 0 for an empty map.
     */
    public static <K,V,T> int mapToDo(Map<K,V> map, T userRef, IMapToDo<K,V,T> mapToDo){
        if (map == null){
            return -1;
        }
        if (mapToDo == null){
            return -2;
        }
        int res = 0;
        Set<K> set = map.keySet();
        if (set != null && set.size() > 0){
            for (K key : set){
                if (mapToDo != null){
                    res += mapToDo.toDo(key, map.get(key), userRef);
                }
            }
        }
        return res;
    }

    /**
     * With a callback, the callback gets the new result map as its third argument and must put
     * entries itself, and its return value is ignored. Without one, every entry is copied
     * unchanged. A null map is not checked and throws.
     */
    public static HashMap<Object, Object> mapToObjectMap(HashMap map, IMapToDo mapToDo){
        HashMap<Object, Object> res = new HashMap<>();
        Set set = map.keySet();
        if (set != null && set.size() > 0){
            for (Object key : set){
                if (mapToDo != null){
                    mapToDo.toDo(key, map.get(key),res);
                }else{
                    res.put(key,map.get(key));
                }
            }
        }
        return res;
    }

    /**
     * Copies the entries into an ArrayList and sorts them with Collections.sort, which keeps equal
     * entries in their prior order. A null or empty map gives null, not an empty list.
     */
    public static <K,V> List<Map.Entry<K,V>> sortMapToList(HashMap<K,V> map, final ISortCompare sortCompare){
        if (map != null && !map.isEmpty()){
            List<Map.Entry<K,V>> list = new ArrayList<Map.Entry<K,V>>(map.entrySet());
            //排序开始
            Collections.sort(list, new Comparator<Map.Entry<K,V>>() {
                @Override
                public int compare(Map.Entry<K,V> a, Map.Entry<K,V> b) {
                    return sortCompare.onCompare(a, b);
                }
            });
            return list;
        }
        return null;
    }

    /**
     * Same contract as Comparator.compare: negative, zero or positive for a before, equal to, or
     * after b.
     */
    public interface ISortCompare{
        int onCompare(Map.Entry a, Map.Entry b);
    }

    /**
     * Same walk and return codes as the three-argument overload, but each callback call gets null
     * as userRef.
     */
    public static <K,V> int mapToDo(Map<K,V> map, IMapToDo<K,V,Object> mapToDo){
        if (map == null){
            return -1;
        }
        if (mapToDo == null){
            return -2;
        }
        int res = 0;
        Set<K> set = map.keySet();
        if (set != null && set.size() > 0){
            for (K key : set){
                if (mapToDo != null){
                    res += mapToDo.toDo(key, map.get(key),null);
                }
            }
        }
        return res;
    }

    /**
     * For raw maps: Class.cast checks each key and value, so an entry of the wrong type throws
     * ClassCastException out of this method; null values pass the cast.
     */
    public static <K,V,T> int mapToDo(Map map, Class<K> ckey, Class<V> cValue, T userRef, IMapToDo<K,V,T> mapToDo){
        if (map == null){
            return -1;
        }
        if (mapToDo == null){
            return -2;
        }
        int res = 0;
        Set set = map.keySet();
        if (set != null && set.size() > 0){
            for (Object key : set){
                if (mapToDo != null){
                    res += mapToDo.toDo(ckey.cast(key), cValue.cast(map.get(key)), userRef);
                }
            }
        }
        return res;
    }

    /**
     * Reverses getMap2JsonObj without conversion. A missing name or a non-array value gives an
     * empty map, and array items that are not JSONObjects are skipped.
     */
    public static <K,V> HashMap<K,V> getMapFromJsonObj(Class<K> ckey, Class<V> cValue, JSONObject obj,String name) {
        try {
            HashMap<K,V> map = new HashMap<K,V>();
            Object jsonArrayObj = StringUtils.getObjFromJsonObj(obj, name);
            if (jsonArrayObj == null){
                return map;
            }
            if (!(jsonArrayObj instanceof JSONArray)){
                return map;
            }
            JSONArray jsonArray = (JSONArray)jsonArrayObj;
            int len = jsonArray.length();
            K key;
            V value;
            for (int i =0;i< len;i++){
                Object jsonObj = StringUtils.getJsonArrayFromJsonObj(jsonArray, i);
                if (jsonObj == null){
                    continue;
                }
                if (!(jsonObj instanceof JSONObject)){
                    continue;
                }
                JSONObject itemObj = (JSONObject) jsonObj;
                // JSONObject.get throws when "key" or "value" is absent; the catch then makes the
                // whole result null, not just this item.
                Object k = itemObj.get("key");
                Object v = itemObj.get("value");
                key = ckey.cast(k);
                value = cValue.cast(v);
                // A later item with the same key overwrites the earlier one. For example,
                // [{"key":"a","value":"x"},{"key":"a","value":"y"}] read as String,String gives
                // {a=y}.
                map.put(key, value);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as the plain reader, but a non-null json2value converts each key and value first, so
     * its results must be instances of ckey and cValue or the cast throws and null is returned.
     */
    public static <K,V> HashMap<K,V> getMapFromJsonObj(Class<K> ckey, Class<V> cValue, JSONObject obj,String name,final IValueToObj json2value) {
        try {
            HashMap<K,V> map = new HashMap<K,V>();
            Object jsonArrayObj = StringUtils.getObjFromJsonObj(obj, name);
            if (jsonArrayObj == null){
                return map;
            }
            if (!(jsonArrayObj instanceof JSONArray)){
                return map;
            }
            JSONArray jsonArray = (JSONArray)jsonArrayObj;
            int len = jsonArray.length();
            K key;
            V value;
            for (int i =0;i< len;i++){
                Object jsonObj = StringUtils.getJsonArrayFromJsonObj(jsonArray, i);
                if (jsonObj == null){
                    continue;
                }
                if (!(jsonObj instanceof JSONObject)){
                    continue;
                }
                JSONObject itemObj = (JSONObject) jsonObj;
                Object k = itemObj.get("key");
                Object v = itemObj.get("value");
                if (json2value != null){
                    key = ckey.cast(json2value.toDoKey(k));
                    value = cValue.cast(json2value.toDoValue(v));
                }else{
                    key = ckey.cast(k);
                    value = cValue.cast(v);
                }
                map.put(key, value);
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
