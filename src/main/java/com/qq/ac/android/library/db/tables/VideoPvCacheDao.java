/*
 * Stores video pv strings as rows in the videopv table and reads them back. addPv inserts one
 * string, getAll returns all stored strings, and removePvs deletes the strings given to it. Each
 * method is synchronized on the shared singleton and calls closeDatabase when it finishes.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * videopv 表的DAO, 缓存视频pv字符串
 */
public class VideoPvCacheDao extends BaseDao {

    public static class SingleTone {
        public static final VideoPvCacheDao instance = new VideoPvCacheDao();
    }

    public static VideoPvCacheDao getInstance() {
        return SingleTone.instance;
    }

    public String getTableName() {
        return "videopv";
    }

    public synchronized void addPv(String str) {
        // Null and empty strings are never stored.
        if (str == null || str.equals("")) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("str", str);
        try {
            SQLiteDatabase db = getDatabase();
            db.insert(getTableName(), null, cv);
        } catch (SQLiteException se) {
            se.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public synchronized void removePvs(List<String> strs) {
        try {
            SQLiteDatabase db = getDatabase();
            // An error stops the loop, so entries after the failing one stay in the table; a null
            // list is caught the same way.
            for (String str : strs) {
                if (str == null || str.equals("")) {
                    continue;
                }
                String sql = "DELETE FROM videopv WHERE (str = ?)";
                // Deletes every row whose str matches, so duplicate copies of one string all go
                // together.
                db.execSQL(sql, new String[]{str});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public synchronized List<String> getAll() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase();
        try {
            cursor = db.rawQuery("SELECT * FROM videopv", null);
            // An empty table or a failed query gives an empty list, not null.
            if (cursor.moveToFirst()) {
                do {
                    // Reads the second column by position, so str must stay at index 1 of the
                    // table.
                    list.add(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return list;
    }
}
