/*
 * Key-value cache contract implemented by the memory, database, file and SharedPreferences stores,
 * so callers can use any of these backends through one type.
 */
package com.qq.ac.android.model.cache;

import java.io.Serializable;

public interface ICacheData {
    String getStringValue(String key);
    /**
     * The two-argument getters fall back to defaultValue when nothing is stored, but each
     * implementation handles a null key in its own way.
     */
    String getStringValue(String key, String defaultValue);
    void setStringValue(String key, String value);
    boolean getBooleanValue(String key);
    boolean getBooleanValue(String key, boolean defaultValue);
    void setBooleanValue(String key, boolean boolValue);
    int getIntValue(String key);
    void setIntValue(String key, int intValue);
    long getLongValue(String key);
    void setLongValue(String key, long longValue);
    <T extends Serializable> void setObjectValue(String key, T t, Class classT);
    <T extends Serializable> T getObjectValue(String key, Class classT);
    void deleteValue(String key);
    void clearCache();
}
