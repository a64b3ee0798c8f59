/*
 * Persists cache entries as rows in a database table through CacheDao, storing every type as text
 * in a value column. Typed setters convert their value to a string and pass it to setStringValue,
 * which also stamps an update_time in seconds. Typed getters read the string back and parse it
 * with StringUtil. Objects are stored as Gson JSON and come back only when the decoded class
 * matches the requested one.
 */
package com.qq.ac.android.model.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;

import app.db.CacheDao;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.StringUtil;

import java.io.Serializable;

public class DBCacheDataImpl implements ICacheData {
    @Override
    public String getStringValue(String key) {
        if (key == null) {
            return null;
        }
        return CacheDao.getInstance().getValue(key);
    }

    @Override
    public String getStringValue(String key, String defaultValue) {
        // A null key gives null here, not defaultValue.
        if (key == null) {
            return null;
        }
        String value = CacheDao.getInstance().getValue(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    @Override
    public void setStringValue(String key, String value) {
        if (key != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("key", key);
            contentValues.put("value", value);
            // The time is stored in whole seconds, so 1234567 ms is saved as 1234.
            contentValues.put("update_time", System.currentTimeMillis()/1000);
            CacheDao.getInstance().save(contentValues);
        }
    }

    @Override
    public boolean getBooleanValue(String key) {
        if (key == null) {
            return false;
        }
        String value = CacheDao.getInstance().getValue(key);
        return StringUtil.toBool(value);
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultValue) {
        // A null key returns false even when defaultValue is true.
        if (key == null) {
            return false;
        }
        boolean value = defaultValue;
        String valueStr = CacheDao.getInstance().getValue(key);
        // Only a missing row falls back to defaultValue; any stored string, even one that does not
        // parse, goes through toBool.
        if (valueStr != null) {
            return StringUtil.toBool(valueStr);
        }
        return value;
    }

    @Override
    public void setBooleanValue(String key, boolean boolValue) {
        if (key != null) {
            // Stored as the text "true" or "false", which the boolean getters later hand to
            // StringUtil.toBool.
            String value = Boolean.toString(boolValue);
            setStringValue(key, value);
        }
    }

    @Override
    public int getIntValue(String key) {
        if (key == null) {
            return 0;
        }
        String value = CacheDao.getInstance().getValue(key);
        return StringUtil.toInt(value);
    }

    @Override
    public void setIntValue(String key, int intValue) {
        if (key != null) {
            String value = Integer.toString(intValue);
            setStringValue(key, value);
        }
    }

    @Override
    public long getLongValue(String key) {
        if (key == null) {
            return 0L;
        }
        String value = CacheDao.getInstance().getValue(key);
        return StringUtil.toLong(value);
    }

    @Override
    public void setLongValue(String key, long longValue) {
        if (key != null) {
            String value = Long.toString(longValue);
            setStringValue(key, value);
        }
    }

    @Override
    public<T extends Serializable> void setObjectValue(String key, T t, Class classT) {
        if (key == null || t == null || !(t instanceof Serializable)) {
            return ;
        }
        String json = GsonUtil.toJson(t);
        // When the JSON result is null nothing is written, so any earlier row under this key stays
        // unchanged.
        if (json == null) {
            return ;
        }
        setStringValue(key, json);
    }

    @Override
    public<T extends Serializable> T getObjectValue(String key, Class classT) {
        if (key == null) {
            return null;
        }
        String json = getStringValue(key);
        Object ob = GsonUtil.fromJson(json, classT);
        if (ob == null) {
            return null;
        }
        // Returns null unless the decoded object's runtime class name is exactly classT's; this
        // check is what guards the unchecked cast below.
        if(!ob.getClass().getName().equals(classT.getName())) {
            return null;
        }
        return (T)ob;
    }

    @Override
    public void deleteValue(String key) {
        CacheDao.getInstance().delete(key);
    }

    @Override
    public void clearCache() {
        // A SQLiteException raised while clearing is printed and swallowed, so callers see no
        // failure even if the table still holds rows.
        try {
            CacheDao.getInstance().clear();
        }catch (SQLiteException q) {
            q.printStackTrace();
        }
    }
}
