/*
 * Backs the cache with SharedPreferences through SharedPreferencesUtil, using its typed read and
 * save calls and storing objects as Gson JSON strings. Reads catch every exception and fall back
 * to a fixed value, while writes pass keys and values straight through.
 */
package com.qq.ac.android.model.cache;

import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.io.Serializable;

public class SpCacheDataImpl implements ICacheData {

    @Override
    public String getStringValue(String key) {
        try {
            String ret = SharedPreferencesUtil.readString(key, "");
            // An empty stored string cannot be told apart from a missing one, because both come
            // back as null.
            if (!ret.equals("")) {
                return ret;
            }else {
                return null;
            }
        }catch (Exception q) {
            return null;
        }
    }

    @Override
    public String getStringValue(String key, String defaultValue) {
        String ret = null;
        try {
            // If the read throws, the result is null, not defaultValue.
            ret = SharedPreferencesUtil.readString(key, defaultValue);
        }catch (Exception q) {

        }
        return ret;
    }

    @Override
    public void setStringValue(String key, String value) {
        SharedPreferencesUtil.saveString(key, value);
    }

    @Override
    public boolean getBooleanValue(String key) {
        boolean ret = false;
        try {
            ret = SharedPreferencesUtil.readBoolean(key, false);
        }catch (Exception q) {

        }
        return ret;
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultValue) {
        boolean ret = false;
        try {
            // If the read throws, the result stays false whatever defaultValue was.
            ret = SharedPreferencesUtil.readBoolean(key, defaultValue);
        }catch (Exception q) {

        }
        return ret;
    }

    @Override
    public void setBooleanValue(String key, boolean boolValue) {
        SharedPreferencesUtil.saveBoolean(key, boolValue);
    }

    @Override
    public int getIntValue(String key) {
        int ret = 0;
        try {
            ret = SharedPreferencesUtil.readInt(key, 0);
        }catch (Exception q) {

        }
        return ret;
    }

    @Override
    public void setIntValue(String key, int intValue) {
        SharedPreferencesUtil.saveInt(key, intValue);
    }

    @Override
    public long getLongValue(String key) {
        long ret = 0;
        try {
            // An absent key and a failed read both yield 0.
            ret = SharedPreferencesUtil.readLong(key, 0);
        }catch (Exception q) {

        }
        return ret;
    }

    @Override
    public void setLongValue(String key, long longValue) {
        SharedPreferencesUtil.saveLong(key, longValue);
    }

    @Override
    public<T extends Serializable> void setObjectValue(String key, T t, Class classT) {
        String jsonStr = GsonUtil.toJson(t);
        // Written only when Gson yields JSON; otherwise the earlier value under the key stays.
        if (jsonStr != null) {
            SharedPreferencesUtil.saveString(key, jsonStr);
        }
    }

    @Override
    public<T extends Serializable> T getObjectValue(String key, Class classT) {
        String jsonStr = "";
        try {
            // A missing key or a failed read leaves the empty string, which is then handed to
            // GsonUtil.fromJson.
            jsonStr = SharedPreferencesUtil.readString(key, "");
        }catch (Exception q) {

        }
        Object ob = GsonUtil.fromJson(jsonStr, classT);
        if (ob == null) {
            return null;
        }

        // Returns null unless the decoded object's runtime class name equals classT's exactly.
        if(!ob.getClass().getName().equals(classT.getName())) {
            return null;
        }
        return (T)ob;
    }

    @Override
    public void deleteValue(String key) {
        // Unlike the reads, neither deleteValue nor clearCache catches exceptions.
        SharedPreferencesUtil.remove(key);
    }

    @Override
    public void clearCache() {
        SharedPreferencesUtil.clearSP();
    }
}
