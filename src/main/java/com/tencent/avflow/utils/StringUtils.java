/*
 * String joining, lenient type conversion and JSON lookup helpers. Conversion and lookup methods
 * swallow exceptions and return a default, null or "" instead. The JSON getters pass the result of
 * getObjFromJsonObj to the matching toX converter. buildstr and buildstrNoSplit flatten one level
 * of Object arrays through getObjectArray before joining.
 */
package com.tencent.avflow.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static String getCurrStackTrace(){
        return Arrays.toString(Thread.currentThread().getStackTrace());
    }

    /**
     * Flattens, then adds a comma after every element but the last. For example, buildstr("a", new
     * Object[]{1,2}, null) gives "a,1,2,null", since append writes null as "null".
     */
    public static String buildstr(Object... objs){
        Object[] objectsParent = getObjectArray(objs);
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (Object obj : objectsParent){
            sb.append(obj);
            index++;
            if (index < objectsParent.length){
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static String getStackTrace(Throwable ex){
        return Arrays.toString(ex.getStackTrace());
    }

    /**
     * Same flattening without separators, so the example above gives "a12null".
     */
    public static String buildstrNoSplit(Object... objs){
        Object[] objectsParent = getObjectArray(objs);
        StringBuilder sb = new StringBuilder();
        for (Object obj : objectsParent){
            sb.append(obj);
        }
        return sb.toString();
    }

    /**
     * isInstance is false for null, so both a null and a wrong-typed obj give null.
     */
    public static <T> T toObjectT(Class<T> c,Object obj){
        try {
            if (c.isInstance(obj)){
                return c.cast(obj);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Flattens only one level. String[] counts as Object[], but int[] is added as a single
     * element. A lone Object[] argument becomes objs itself under varargs rules, so its elements
     * are not inspected further.
     */
    public static Object[] getObjectArray(Object... objs){
        List<Object> list = new ArrayList<Object>();
        for (Object obj : objs){
            if (obj instanceof Object[]){
                Object[] objects = (Object[])obj;
                if (objects != null){
                    for (Object o : objects){
                        list.add(o);
                    }
                }
            }else{
                list.add(obj);
            }
        }
        return list.toArray();
    }

    /**
     * Null objs or an index outside 0..length-1 give null.
     */
    public static Object findObjectToTByIndex(int index,Object... objs){
        try {
            if (objs == null || (index < 0 || index >= objs.length)){
                return null;
            }
            return objs[index];
        } catch (Exception e) {
        }
        return null;
    }

    public static <T> T findObjectToTByIndex(Class<T> c, int index, Object... objs){
        try {
            if (objs != null && index >= 0 && index < objs.length){
                return toObjectT(c, objs[index]);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Boolean.valueOf yields true only for "true" in any case and false for anything else, so def
     * applies only when obj is null.
     */
    public static boolean toBoolean(Object obj,boolean def){
        boolean toBoolean = def;
        if (obj != null){
            try {
                toBoolean= Boolean.valueOf(obj.toString());
            } catch (Exception e) {
            }
        }
        return toBoolean;
    }

    /**
     * Text that does not parse, such as "1.5" or a Double's "3.0", keeps def; "007" gives 7.
     */
    public static int toInt(Object obj,int def){
        int toInt = def;
        if (obj != null){
            try {
                toInt = Integer.valueOf(obj.toString());
            } catch (Exception e) {
            }
        }
        return toInt;
    }

    public static long toLong(Object obj,long def){
        long toLong = def;
        if (obj != null){
            try {
                toLong = Long.valueOf(obj.toString());
            } catch (Exception e) {
            }
        }
        return toLong;
    }

    /**
     * A null obj gives "" rather than "null".
     */
    public static String toString(Object obj){
        String toString = "";
        if (obj != null){
            try {
                toString = obj.toString();
            } catch (Exception e) {
            }
        }
        return toString;
    }

    /**
     * Out-of-range indexes and a null array give null; a JSON null element comes back as
     * JSONObject.NULL, which is not null.
     */
    public static Object getJsonArrayFromJsonObj(JSONArray array, int index){
        Object res = null;
        try {
            if (array != null && (index >= 0 && index < array.length())){
                Object obj = array.get(index);
                return obj;
            }else{
                return res;
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * The has check makes a missing name give null instead of a thrown JSONException.
     */
    public static Object getObjFromJsonObj(JSONObject obj,String name){
        Object res = null;
        try {
            if (obj != null && obj.has(name)){
                return obj.get(name);
            }else{
                return res;
            }
        } catch (Exception e) {
        }
        return res;
    }

    public static int getIntFromJsonObj(JSONObject obj, String name, int def) {
        return toInt(getObjFromJsonObj(obj, name), def);
    }

    public static String getStringFromJsonObj(JSONObject obj, String name) {
        return toString(getObjFromJsonObj(obj, name));
    }

    public static boolean getBooleanFromJsonObj(JSONObject obj, String name, boolean def) {
        return toBoolean(getObjFromJsonObj(obj, name),def);
    }

    /**
     * def is an int and is widened to long.
     */
    public static long getLongFromJsonObj(JSONObject obj, String name, int def) {
        return toLong(getObjFromJsonObj(obj, name), def);
    }

    /**
     * BigInteger reads the digest as a signed number, then abs and base 36 drop the sign, so the
     * output has no fixed length, and digests that are negatives of each other give the same
     * string. getBytes uses the platform default charset.
     */
    public static String generateMD5(String text) {
        byte[] bytes =  getMD5(text.getBytes());
        BigInteger value = new BigInteger(bytes);
        return value.abs().toString(36);
    }

    private static byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }

    /**
     * Returns the first instance of c in argument order, looking one level into Object[]
     * arguments; it returns null if none is found.
     */
    public static <T> T findObjectToT(Class<T> c,Object... objs) {
        try {
            if (objs != null){
                for (Object obj : objs){
                    if (obj instanceof Object[]){
                        Object[] objects = (Object[])obj;
                        if (objects != null){
                            for (Object o : objects){
                                if (c.isInstance(o)){
                                    return c.cast(o);
                                }
                            }
                        }
                    }else if (c.isInstance(obj)){
                      return c.cast(obj);
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

}
