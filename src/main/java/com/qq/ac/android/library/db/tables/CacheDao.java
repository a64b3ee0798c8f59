/*
 * Reads and writes rows of the cache table, which holds a key, a text value and an update time per
 * row. Every method gets the shared database from getDatabase and calls closeDatabase in a finally
 * block, so each call opens and releases the database on its own. Most failures are printed and
 * swallowed, so callers see null, false or no change instead of an exception. Writes go through
 * save, which checks for a key and then calls upsert, which uses hasKey to choose between update
 * and insert.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @title CacheDao
 * @package com.qq.ac.android.library.db.tables
 * @description
 * cache 表(key / value / update_time)的读写
 */
@Deprecated
public class CacheDao extends BaseDao {

    /**
     * The JVM creates the holder's instance on the first call to getInstance and creates it only
     * once.
     */
    public static class SingleTone {
        public static final CacheDao instance = new CacheDao();
    }

    public static CacheDao getInstance() {
        return SingleTone.instance;
    }

    /**
     * 物理删除所有缓存
     */
    public synchronized void deleteAll() {
        // Unlike the base deleteAll, any SQL error here is printed and not passed to the caller.
        SQLiteDatabase db = getDatabase();
        try {
            db.execSQL("DELETE FROM cache");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * 删除某缓存值
     * @param key 要删除缓存值的key
     */
    public synchronized void removeByKey(String key) {
        SQLiteDatabase db = getDatabase();
        try {
            // A null database skips the delete, but the finally block still calls closeDatabase.
            if (db != null) {
                try {
                    String sql = "DELETE FROM cache WHERE (key=?)";
                    db.execSQL(sql, new String[]{key});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            closeDatabase();
        }
    }

    /**
     * For example, the three columns give "CREATE TABLE if not exists cache (key VARCHAR(64)
     * PRIMARY KEY,value TEXT,update_time LONG);".
     */
    public String getCreateTableSql() {
        String[] cacheColumns = new String[] {
                "key VARCHAR(64) PRIMARY KEY",
                "value TEXT",
                "update_time LONG"
        };

        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE if not exists cache (");
        for (int i = 0; i <= cacheColumns.length - 1; i++) {
            // Commas go after every column but the last, so the list has no trailing comma.
            if (i != cacheColumns.length - 1) {
                sb.append(cacheColumns[i]).append(",");
            } else {
                sb.append(cacheColumns[i]);
            }
        }
        sb.append(");");

        return sb.toString();
    }

    /**
     * 根据key查询value
     * @param key
     * @return ContentValues
     */
    public ContentValues queryByKey(String key) {
        // Returns null both when no row has the key and when the query fails.
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        ContentValues cv = null;
        try {
            String sql = "SELECT * FROM cache WHERE (key=?)";

            cursor = db.rawQuery(sql, new String[]{key});
            if (cursor.moveToFirst()) {
                cv = new ContentValues();
                // Columns are read by position, so the table must keep the order key, value,
                // update_time used in getCreateTableSql.
                cv.put("key", cursor.getString(0));
                cv.put("value", cursor.getString(1));
                cv.put("update_time", cursor.getLong(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return cv;
    }

    public String getValue(String key) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        String value = null;
        try {
            String sql = "SELECT value FROM cache WHERE (key=?)";

            cursor = db.rawQuery(sql, new String[]{key});
            // Returns null when the key is absent, when the query fails, or when the stored value
            // is NULL.
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return value;
    }

    /**
     * 查看是否存在该key的缓存
     * @param key
     * @return
     */
    public boolean hasKey(String key) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        boolean flag = false;
        try {
            String sql = "SELECT value FROM cache WHERE (key=?)";

            cursor = db.rawQuery(sql, new String[]{key});

            // Since key is the primary key, the count is 0 or 1, and any error leaves the result
            // false.
            if (cursor.getCount() >0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return flag;
    }

    /**
     * 保存数据 ,数据存在更新，不存在插入
     * @param cv
     */
    public void save(ContentValues cv) {
        // 必须有key
        if (cv != null && cv.get("key") != null) {
            // Calls with a null map or with no key entry are dropped silently.
            upsert(cv);
        }
    }

    public final synchronized void upsert(ContentValues cv) {
        // The key must be a String; this cast runs before the try, so any other type throws to the
        // caller.
        String key = (String) cv.get("key");
        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            // When the key exists, the whole map overwrites that row; otherwise the map becomes a
            // new row.
            if (hasKey(key)) {// 如果有这个key ,更新
                db.update(getTableName(), cv, "key=?", new String[] {key});
            } else {
                db.insert(getTableName(), null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public String getTableName() {
        return "cache";
    }

}
