/*
 * Static, deprecated wrappers over CacheDao's key/value cache rows. putCache writes a row with the
 * key, value and an update time in seconds, and getCacheString reads a value back by key.
 * getCacheTime2 reads the cached "CACHE_TIME_CONF" JSON entry and looks up the cache time for a
 * given action.
 */
package com.qq.ac.android.library.db.facade;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.database.CacheDao;

import com.qq.ac.android.bean.CacheConfResponse;
import com.qq.ac.android.utils.JsonUtils;

import java.util.ArrayList;

@Deprecated
public class CacheConfFacade {
    public static void clearCache() {
        // A SQLiteException from clearing is printed and swallowed; removeCache has no such guard.
        try {
            CacheDao.getInstance().clear();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    public static void removeCache(String key) {
        CacheDao.getInstance().remove(key);
    }

    /**
     * The first entry whose action matches wins; for example, a list holding {action "a",
     * cacheTime 60} gives 60 for "a". The method returns 0 when the entry is missing or empty,
     * parses to null, or has no matching action.
     */
    public static long getCacheTime2(String action) {
        String cacheTime = getCacheString("CACHE_TIME_CONF");
        if (!TextUtils.isEmpty(cacheTime)) {
            CacheConfResponse conf = JsonUtils.getGson().fromJson(cacheTime, CacheConfResponse.class);
            if (conf != null) {
                ArrayList<CacheConfResponse.CacheConf> cacheConfList = conf.getList();
                for (int i = 0; i < cacheConfList.size(); i++) {
                    if (action.equals(cacheConfList.get(i).getAction())) {
                        return cacheConfList.get(i).getCacheTime();
                    }
                }
            }
        }
        return 0;
    }

    public static ContentValues getCacheValues(String url) {
        return CacheDao.getInstance().getRow(url);
    }

    /**
     * 获取指定URL字符串型缓存
     */
    public static String getCacheString(String url) {
        return CacheDao.getInstance().getValue(url);
    }

    /**
     * 保存缓存
     */
    public static void putCache(String url, String content) {
        ContentValues values = new ContentValues();
        values.put("key", url);
        values.put("value", content);
        // Stored in seconds, not milliseconds; for example, 12,345 ms is stored as 12.
        values.put("update_time", System.currentTimeMillis() / 1000);
        CacheDao.getInstance().save(values);
    }
}
