/*
 * Exposes a static key/value cache backed by CacheDao, where each saved value is stamped with an
 * update time in seconds. getCacheTime2 reads a JSON configuration stored under the key
 * "CACHE_TIME_CONF" from this same cache, parses it with Gson and returns the cache time of the
 * first entry whose action matches. Several methods are plain aliases for each other.
 */
package com.qq.ac.android.library.db.facade;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.qq.ac.android.bean.CacheConfResponse;
import com.qq.ac.android.utils.JsonUtils;

import app.db.CacheDao;

import java.util.ArrayList;

@Deprecated
public class CacheFacade {

	public static void clearCache() {
		try {
			// Only SQLiteException is caught and logged here; deleteCache and the other DAO calls
			// let exceptions propagate.
			CacheDao.getInstance().clear();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	public static void deleteCache(String key) {
		CacheDao.getInstance().delete(key);
	}

	public static long getCacheTime(String action) {
		return getCacheTime2(action);
	}

	/**
	 * 从缓存时间配置中查找action对应的缓存时间，找不到时返回0
	 */
	public static long getCacheTime2(String action) {
		long time = 0;
		String jsonCacheTimeConf = getCacheValue("CACHE_TIME_CONF");
		// A missing or empty configuration falls through with time still 0.
		if (!TextUtils.isEmpty(jsonCacheTimeConf)) {
			CacheConfResponse cacheTimeConf = JsonUtils.getGson()
					.fromJson(jsonCacheTimeConf, CacheConfResponse.class);
			if (cacheTimeConf != null) {
				ArrayList<CacheConfResponse.CacheConf> cacheConfs = cacheTimeConf.getList();
				// The loop stops at the first matching entry, so if the config lists an action
				// twice, only the first time counts.
				for (int i = 0; i < cacheConfs.size(); i++) {
					// Calling equals on action means action must be non-null whenever the
					// configuration has entries.
					if (action.equals(cacheConfs.get(i).getAction())) {
						time = cacheConfs.get(i).getCacheTime();
						break;
					}
				}
			}
		}
		return time;
	}

	/**
	 * 获取cache整行数据
	 */
	public static ContentValues getCacheValues(String key) {
		return CacheDao.getInstance().getRow(key);
	}

	/**
	 * 获取key对应的value
	 */
	public static String getCacheValue(String key) {
		return CacheDao.getInstance().getValue(key);
	}

	/**
	 * 保存key对应的value，同时记录更新时间（秒）
	 */
	public static void putCacheValue(String key, String value) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("key", key);
		contentValues.put("value", value);
		// Integer division truncates to whole seconds, so 5,999 ms is stored as 5.
		contentValues.put("update_time",
				System.currentTimeMillis() / 1000);
		CacheDao.getInstance().save(contentValues);
	}

	/**
	 * getValue, setValue and deleteValue are aliases for getCacheValue, putCacheValue and
	 * deleteCache.
	 */
	public static String getValue(String key) {
		return getCacheValue(key);
	}

	public static void setValue(String key, String value) {
		putCacheValue(key, value);
	}

	public static void deleteValue(String key) {
		deleteCache(key);
	}
}
