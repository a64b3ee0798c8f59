/*
 * Caches strings and objects as text files under the cache/ folder that PathManager provides, one
 * file per key. Each file name is the MD5 of the key plus a .cache suffix, so any string can serve
 * as a key and equal keys reach the same file. Objects are written as Gson JSON and read back only
 * when the decoded class matches the one requested.
 */
package com.qq.ac.android.model.cache;

import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.library.util.StringUtil;

import java.io.Serializable;

public class FileCacheDataImpl implements ICacheData {
    /**
     * Folder path placed in front of every cache file name; it is set once, in the constructor.
     */
    String cachePath;

    public FileCacheDataImpl() {
        if (cachePath == null) {
            cachePath = PathManager.getFolder("cache/");
        }
    }

    @Override
    public String getStringValue(String key) {
        return null;
    }

    @Override
    public String getStringValue(String key, String defaultValue) {
        // defaultValue is not used: a null key gives an empty string, and otherwise the result is
        // whatever FileUtil reads from the file.
        if (key == null) {
            return "";
        }
        // Builds the same name that setStringValue builds, so a read finds the file written for
        // this key.
        String keyName = StringUtil.joinStr(cachePath, Md5Utils.getMD5(key), ".cache");
        String data = FileUtil.getContentFromFile(keyName);
        return data;
    }

    @Override
    public void setStringValue(String key, String value) {
        if (key == null) {
            return ;
        }
        String keyName = StringUtil.joinStr(cachePath, Md5Utils.getMD5(key), ".cache");
        FileUtil.putContentToFile(keyName, value);
    }

    @Override
    public boolean getBooleanValue(String key) {
        return false;
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public void setBooleanValue(String key, boolean boolValue) {

    }

    @Override
    public int getIntValue(String key) {
        return 0;
    }

    @Override
    public void setIntValue(String key, int intValue) {

    }

    @Override
    public long getLongValue(String key) {
        return 0;
    }

    @Override
    public void setLongValue(String key, long longValue) {

    }

    @Override
    public<T extends Serializable> void setObjectValue(String key, T t, Class classT) {
        if (key == null) {
            return ;
        }
        String json = GsonUtil.toJson(t);
        String keyName = StringUtil.joinStr(cachePath, Md5Utils.getMD5(key), ".cache");
        // The file name is computed first, but nothing is written when Gson yields null, so any
        // earlier file for the key stays in place.
        if (json == null) {
            return ;
        }
        FileUtil.putContentToFile(keyName, json);
    }

    @Override
    public<T extends Serializable> T getObjectValue(String key, Class classT) {
        if (key == null) {
            return null;
        }
        String keyName = StringUtil.joinStr(cachePath, Md5Utils.getMD5(key), ".cache");
        String json = FileUtil.getContentFromFile(keyName);
        Object ob = GsonUtil.fromJson(json, classT);
        // Returns null when decoding yields nothing or when the object's runtime class name
        // differs from classT's.
        if (ob == null || !ob.getClass().getName().equals(classT.getName())) {
            return null;
        }
        return (T)ob;
    }

    @Override
    public void deleteValue(String key) {

    }

    @Override
    public void clearCache() {

    }


}
