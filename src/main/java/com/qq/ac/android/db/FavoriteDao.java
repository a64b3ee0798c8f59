/*
 * Stores the user's favorite comics in a SQLite table keyed by comic_id, with a has-new-chapter
 * flag, an add time and an op_flag marker. Each method gets the database through BaseDao's getDb
 * and calls closeDB in a finally block, so no handle is kept between calls. op_flag splits rows
 * into groups. Rows marked -1 are left out of the normal lists, returned by getDeletedFavoriteList
 * and purged by clearDeletedFavorite. Rows marked 1 are returned by getAddedFavoriteList and reset
 * to 0 by clearAddedFavorite. Write methods synchronize on the single shared instance; the read
 * methods do not.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteDao extends BaseDao {
    /**
     * Lazily created singleton. getInstance is synchronized on the class, so concurrent first
     * calls still build only one instance.
     */
    private static FavoriteDao mInstance;

    public static synchronized FavoriteDao getInstance() {
        if (mInstance == null) {
            mInstance = new FavoriteDao();
        }
        return mInstance;
    }

    @Override
    public String getTableName() {
        return "favorite";
    }

    @Override
    public String getCreateTableSqlCommend() {
        // The index-based reads below depend on this column order: SELECT * yields comic_id at 0,
        // has_new_chapter at 1, create_time at 2 and op_flag at 3.
        String[] strs = new String[]{"comic_id INTEGER PRIMARY KEY", "has_new_chapter INTEGER",
                "create_time LONG", "op_flag INTEGER"};
        StringBuffer sbf = new StringBuffer();
        sbf.append("CREATE TABLE favorite (");
        int k = strs.length - 1;
        // Puts a comma after every definition except the last, which gives "CREATE TABLE favorite
        // (comic_id INTEGER PRIMARY KEY,has_new_chapter INTEGER,create_time LONG,op_flag
        // INTEGER);".
        for (int i = 0; i <= k; i++) {
            if (i != k) {
                sbf.append(strs[i]).append(",");
            } else
                sbf.append(strs[i]);
        }
        sbf.append(");");
        return sbf.toString();
    }

    public void addFavorite(final ContentValues contentValues) {
        // Input without a comic_id is ignored silently, because updateOrInsert needs it as the row
        // key.
        if (contentValues == null || contentValues.get("comic_id") == null) {
            return;
        }

        updateOrInsert(contentValues);
    }

    /**
     * Runs one separate upsert per element, each with its own getDb and closeDB, and with no
     * shared transaction, so rows written before a failing element stay written. Elements are not
     * checked here, so each one must be non-null and hold an Integer comic_id.
     */
    public synchronized void batchAddFavorite(ArrayList<ContentValues> contentValues) {
        int len = contentValues.size();
        for (int i = 0; i < len; i++) {
            ContentValues values = contentValues.get(i);
            updateOrInsert(values);
        }
    }

    /**
     * Upsert keyed on comic_id. A database error reaches the caller, after the database is closed.
     */
    private synchronized void updateOrInsert(ContentValues contentValues) {
        // comic_id must be stored as an Integer; any other type makes this cast throw before the
        // query runs.
        int comicId = (Integer) contentValues.get("comic_id");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDb();
            cursor = db.rawQuery("SELECT comic_id,create_time FROM favorite WHERE (comic_id=?)", new String[]{String
                    .valueOf(comicId)});
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Keeps the first add time. If the existing row already has a positive
                    // create_time, the incoming one is dropped and the update leaves it alone.
                    // Example: stored 1000, incoming 2000, the row keeps 1000 and its place in the
                    // create_time ordering. A stored 0 reads as 0 here, so the new time is
                    // written.
                    if (cursor.getLong(1) > 0 && contentValues.containsKey("create_time")) {
                        contentValues.remove("create_time");
                    }
                }
                // Only the columns present in contentValues change; other columns keep their
                // stored values.
                db.update(getTableName(), contentValues, "comic_id=?", new String[]{String.valueOf(comicId)});
            } else {
                db.insert(getTableName(), null, contentValues);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
    }

    /**
     * Any exception is swallowed and reported as false, so a failed query looks the same as a
     * missing row.
     */
    public boolean isExist(int comicId) {
        Cursor cursor = null;
        boolean flag = false;
        try {
            cursor = getDb().rawQuery("SELECT comic_id FROM favorite WHERE (comic_id=?)", new String[]{String
                    .valueOf(comicId)});
            if (cursor.getCount() > 0) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return flag;
    }

    /**
     * Update only: if no row has this comic_id, nothing is inserted and the call has no effect.
     */
    public synchronized void updateFavoriteInfo(final ContentValues contentValues) {
        if (contentValues == null || contentValues.get("comic_id") == null) {
            return;
        }
        int comicId = (Integer) contentValues.get("comic_id");
        try {
            SQLiteDatabase db = getDb();
            db.update(getTableName(), contentValues, "comic_id=?", new String[]{String.valueOf(comicId)});
        } finally {
            closeDB();
        }
    }

    /**
     * Removes every row whatever its op_flag, including rows still marked 1 or -1.
     */
    public synchronized void clearFavorite() {
        try {
            SQLiteDatabase db = getDb();
            db.execSQL("DELETE FROM favorite");
        } finally {
            closeDB();
        }
    }

    /**
     * Deletes the row outright. A row marked op_flag -1, by contrast, is only hidden from the
     * lists until clearDeletedFavorite runs.
     */
    public synchronized void deleteFavorite(String id) {
        try {
            SQLiteDatabase db = getDb();
            db.execSQL("DELETE FROM favorite WHERE (comic_id=?)", new String[]{id});
        } finally {
            closeDB();
        }
    }

    /**
     * Moves rows from 1 to 0. getAddedFavoriteList then stops returning them, while they stay in
     * the normal lists.
     */
    public synchronized void clearAddedFavorite() {
        SQLiteDatabase db = getDb();
        try {
            db.execSQL("UPDATE favorite SET op_flag = 0 where op_flag = 1");
        } finally {
            closeDB();
        }
    }

    public synchronized void clearDeletedFavorite() {
        try {
            SQLiteDatabase db = getDb();
            db.execSQL("DELETE FROM favorite where op_flag = -1");
        } finally {
            closeDB();
        }
    }


    /**
     * pageIndex counts from 1 and the offset is (pageIndex - 1) * pageSize. Example: pageIndex 3
     * with pageSize 20 gives "limit 40,20", which is rows 41 to 60 by newest create_time. If the
     * query throws before the list is created, the result is null; an empty page gives an empty
     * list.
     */
    public ArrayList<ContentValues> getFavoriteList(int pageIndex, int pageSize) {
        int total = (pageIndex - 1) * pageSize;
        Cursor cursor = null;
        int index = 0;
        ArrayList<ContentValues> favoriteList = null;
        try {
            SQLiteDatabase db = getDb();
            cursor = db.rawQuery("SELECT * FROM favorite where op_flag != -1 ORDER BY create_time desc limit " +
                            total + "," + pageSize,
                    null);
            favoriteList = new ArrayList<ContentValues>();
            if (cursor.moveToFirst()) {
                do {
                    index = 0;
                    ContentValues contentValues = new ContentValues();
                    // Only the first three columns are copied; op_flag is not put into the result.
                    contentValues.put("comic_id", cursor.getInt(index++));
                    contentValues.put("has_new_chapter", cursor.getInt(index++));
                    contentValues.put("create_time", cursor.getLong(index++));
                    favoriteList.add(contentValues);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return favoriteList;
    }

    /**
     * Returns, as strings, every comic_id whose row is not marked -1. Column 0 of SELECT * is
     * comic_id. An error leaves the list partly filled or empty.
     */
    public ArrayList<String> getFavoriteIdList() {
        Cursor cursor = null;
        int index = 0;
        ArrayList<String> favoriteIdList = new ArrayList<String>();
        try {
            SQLiteDatabase db = getDb();
            cursor = db.rawQuery("SELECT * FROM favorite where op_flag != -1", null);
            if (cursor.moveToFirst()) {
                do {
                    index = 0;
                    favoriteIdList.add(String.valueOf(cursor.getInt(index++)));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return favoriteIdList;
    }


    /**
     * Returns, as strings, the comic_ids of rows marked 1, the same rows that clearAddedFavorite
     * resets.
     */
    public ArrayList<String> getAddedFavoriteList() {
        Cursor cursor = null;
        int index = 0;
        ArrayList<String> addedFavoriteList = new ArrayList<String>();
        try {
            SQLiteDatabase db = getDb();
            cursor = db
                    .rawQuery("SELECT * FROM favorite where op_flag = 1", null);
            if (cursor.moveToFirst()) {
                do {
                    index = 0;
                    addedFavoriteList.add(String.valueOf(cursor.getInt(index++)));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return addedFavoriteList;
    }

    /**
     * Returns, as strings, the comic_ids of rows marked -1, the rows that clearDeletedFavorite
     * will remove.
     */
    public ArrayList<String> getDeletedFavoriteList() {
        Cursor cursor = null;
        int index = 0;
        ArrayList<String> deletedHistoryList = new ArrayList<String>();
        try {
            SQLiteDatabase db = getDb();
            cursor = db.rawQuery(
                    "SELECT * FROM favorite where op_flag = -1", null);
            if (cursor.moveToFirst()) {
                do {
                    index = 0;
                    deletedHistoryList.add(String.valueOf(cursor.getInt(index++)));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return deletedHistoryList;
    }


    /**
     * Returns 0 both when the comic has no row and when the query fails.
     */
    public long getAddToFavriteTime(int comicId) {
        Cursor cursor = null;
        long addTime = 0;
        try {
            SQLiteDatabase db = getDb();
            cursor = db.rawQuery("SELECT create_time FROM favorite WHERE (comic_id=?)", new String[]{String.valueOf
                    (comicId)});
            if (cursor.moveToFirst()) {
                addTime = cursor.getLong(0);
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return addTime;
    }


    public boolean getHasNewChapter(int comicId) {
        Cursor cursor = null;
        boolean newChapter = false;
        try {
            SQLiteDatabase db = this.getDb();
            cursor = db.rawQuery("SELECT has_new_chapter FROM favorite WHERE (comic_id=?)", new String[]{String
                    .valueOf(comicId)});
            if (cursor.moveToFirst()) {
                // Only a stored value of exactly 1 counts as true; 0 or any other number gives
                // false.
                newChapter = cursor.getInt(0) == 1;
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return newChapter;
    }

    /**
     * Builds one placeholder per id and binds the ids as arguments, so three ids give "comic_id in
     * (?,?,?)". Only comics whose has_new_chapter is 1 go into the map; ids with another value or
     * with no row are absent rather than mapped to false. A null array throws inside the try, the
     * exception is swallowed, and the result is an empty map.
     */
    public HashMap<Integer, Boolean> getHasNewChapterList(String[] comicIdList) {
        final HashMap<Integer, Boolean> hashMap = new HashMap<Integer, Boolean>();
        Cursor cursor = null;
        try {
            int len = comicIdList.length;
            StringBuffer sqlBuffer = new StringBuffer();
            for (int i = 0; i < len; i++) {
                if (i != len - 1) {
                    sqlBuffer.append("?,");
                } else
                    sqlBuffer.append("?");
            }
            String sql = "SELECT has_new_chapter,comic_id" + " FROM " + getTableName() + " WHERE comic_id in (" +
                    sqlBuffer.toString() + ") ";

            SQLiteDatabase db = getDb();
            cursor = db.rawQuery(sql, comicIdList);
            if (cursor.moveToFirst()) {
                do {
                    int isNewChapter = cursor.getInt(0);
                    if (isNewChapter == 1) {
                        int comicId = cursor.getInt(1);
                        hashMap.put(comicId, true);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return hashMap;
    }


}
