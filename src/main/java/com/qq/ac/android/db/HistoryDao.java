/*
 * Keeps one reading-progress row per comic in a SQLite table. Each row holds the chapter id,
 * sequence number, image index, read time, an op_flag marker and a last reported sequence number.
 * Each method gets the database through BaseDao's getDb and calls closeDB in a finally block.
 * op_flag groups rows the same way in each method: -1 rows are excluded from the paged list,
 * returned by getDeletedHistoryList and removed by clearDeletedHistory; 1 rows are returned by
 * getAddedHistoryList and reset to 0 by clearAddedHistory. Writes are synchronized on the single
 * instance; reads are not.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryDao extends BaseDao {
    /**
     * Lazily created singleton, guarded by the class-level lock in getInstance.
     */
    private static HistoryDao mInstance;

    public static synchronized HistoryDao getInstance() {
        if (mInstance == null) {
            mInstance = new HistoryDao();
        }
        return mInstance;
    }

    @Override
    public String getTableName() {
        return "history";
    }

    @Override
    public String getCreateTableSqlCommend() {
        // The readers below copy SELECT * results by position 0 to 6, in exactly this order.
        String[] strs = new String[]{"comic_id INTEGER PRIMARY KEY", "read_chapter_id INTEGER",
                "read_seqno INTEGER", "read_image_index INTEGER", "read_time LONG",
                "op_flag INTEGER", "last_report_seqno INTEGER"};
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE history (");
        int k = strs.length - 1;
        for (int i = 0; i <= k; i++) {
            if (i != k) {
                sb.append(strs[i]).append(",");
            } else
                sb.append(strs[i]);
        }
        sb.append(");");
        return sb.toString();
    }

    /**
     * Input without a comic_id is ignored, since that key decides between update and insert.
     */
    public void addHistory(final ContentValues contentValues) {
        if (contentValues == null || contentValues.get("comic_id") == null) {
            return;
        }
        updateOrInsert(contentValues);
    }

    /**
     * Whether the row exists is decided by isExist, a separate query that calls getDb and closeDB
     * itself, before the update or insert runs. Every supplied column overwrites the stored one;
     * nothing is kept from the old row. SQLite errors are printed and swallowed, so the caller
     * gets no signal. A non-Integer comic_id throws ClassCastException, which is not caught here.
     */
    private synchronized void updateOrInsert(ContentValues contentValues) {
        try {
            int comicId = (Integer) contentValues.get("comic_id");
            SQLiteDatabase db = getDb();
            if (isExist(comicId)) {
                db.update(getTableName(), contentValues, "comic_id=?", new String[]{String.valueOf(comicId)});
            } else {
                db.insert(getTableName(), null, contentValues);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        } finally {
            closeDB();
        }

    }

    /**
     * Query errors are swallowed and reported as false. getDb is called outside the try, so an
     * exception from it reaches the caller.
     */
    public boolean isExist(int comicId) {
        Cursor cursor = null;
        boolean flag = false;
        SQLiteDatabase db = getDb();
        try {
            cursor = db.rawQuery("SELECT comic_id FROM history WHERE (comic_id=?)", new String[]{String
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
     * Changes only the supplied columns of an existing row; an unknown comic_id updates nothing
     * and inserts nothing.
     */
    public synchronized void updateHistoryInfo(final ContentValues contentValues) {
        if (contentValues == null || contentValues.get("comic_id") == null) {
            return;
        }
        int comicId = (Integer) contentValues.get("comic_id");
        SQLiteDatabase db = getDb();
        try {
            db.update(getTableName(), contentValues, "comic_id=?", new String[]{String.valueOf(comicId)});
        } finally {
            closeDB();
        }
    }

    /**
     * Deletes the row outright. Marking op_flag -1 instead only hides the row from getHistoryList
     * until clearDeletedHistory runs.
     */
    public synchronized void deleteHistory(int comicId) {
        SQLiteDatabase db = getDb();
        try {
            db.execSQL("DELETE FROM history WHERE (comic_id=?)", new String[]{String.valueOf(comicId)});
        } finally {
            closeDB();
        }
    }


    /**
     * Removes all rows regardless of op_flag.
     */
    public synchronized void clearHistory() {
        SQLiteDatabase db = getDb();
        try {
            db.execSQL("DELETE FROM history");
        } finally {
            closeDB();
        }
    }

    /**
     * Moves rows from 1 to 0, so they drop out of getAddedHistoryList but stay visible in
     * getHistoryList.
     */
    public synchronized void clearAddedHistory() {
        SQLiteDatabase db = getDb();
        try {
            db.execSQL("UPDATE history SET op_flag = 0 where op_flag = 1");
        } finally {
            closeDB();
        }
    }

    public synchronized void clearDeletedHistory() {
        SQLiteDatabase db = getDb();
        try {
            db.execSQL("DELETE FROM history where op_flag = -1");
        } finally {
            closeDB();
        }
    }

    /**
     * Returns null when the comic has no row or when the query fails, so callers must check for
     * null.
     */
    public ContentValues getHistory(int comicId) {
        ContentValues contentValues = null;
        Cursor cursor = null;
        SQLiteDatabase db = getDb();
        try {
            cursor = db.rawQuery("SELECT * FROM history WHERE (comic_id=?)", new String[]{String
                    .valueOf(comicId)});
            if (cursor.moveToFirst()) {
                int index = 0;
                contentValues = new ContentValues();
                contentValues.put("comic_id", cursor.getInt(index++));
                contentValues.put("read_chapter_id", cursor.getInt(index++));
                contentValues.put("read_seqno", cursor.getInt(index++));
                contentValues.put("read_image_index", cursor.getInt(index++));
                contentValues.put("read_time", cursor.getInt(index++));
                contentValues.put("op_flag", cursor.getInt(index++));
                contentValues.put("last_report_seqno", cursor.getInt(index++));
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return contentValues;
    }

    /**
     * pageIndex counts from 1, giving offset (pageIndex - 1) * pageSize. Example: pageIndex 2 with
     * pageSize 10 builds "limit 10,10", which is rows 11 to 20 by most recent read_time. The
     * result is null only if the query throws before the list is created.
     */
    public ArrayList<ContentValues> getHistoryList(int pageIndex, int pageSize) {
        int total = (pageIndex - 1) * pageSize;
        Cursor cursor = null;
        int index = 0;
        ArrayList<ContentValues> historyList = null;
        SQLiteDatabase db = getDb();
        try {
            cursor = db.rawQuery("SELECT * FROM history where op_flag != -1 ORDER BY read_time desc limit " +
                            total + "," + pageSize,
                    null);
            historyList = new ArrayList<ContentValues>();
            if (cursor.moveToFirst()) {
                do {
                    index = 0;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("comic_id", cursor.getInt(index++));
                    contentValues.put("read_chapter_id", cursor.getInt(index++));
                    contentValues.put("read_seqno", cursor.getInt(index++));
                    contentValues.put("read_image_index", cursor.getInt(index++));
                    contentValues.put("read_time", cursor.getInt(index++));
                    contentValues.put("op_flag", cursor.getInt(index++));
                    contentValues.put("last_report_seqno", cursor.getInt(index++));
                    historyList.add(contentValues);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return historyList;
    }

    /**
     * Looks up many comics in one query, with one bound placeholder per id: ids {"5","9"} give
     * "comic_id in (?,?)". A null array returns null. A query error returns the map built so far.
     */
    public HashMap<Integer, ContentValues> getHistoryList(String[] comicIdList) {
        if (comicIdList == null) {
            return null;
        }

        int len = comicIdList.length;
        StringBuffer sqlBuffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (i != len - 1) {
                sqlBuffer.append("?,");
            } else
                sqlBuffer.append("?");
        }

        String sql = "SELECT * FROM " + getTableName() + " WHERE comic_id in (" + sqlBuffer
                .toString() + ") ";

        Cursor cursor = null;
        int index = 0;
        HashMap<Integer, ContentValues> result = new HashMap<Integer, ContentValues>();
        try {
            SQLiteDatabase db = getDb();
            cursor = db.rawQuery(sql, comicIdList);

            if (cursor.moveToFirst()) {
                do {
                    index = 0;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("comic_id", cursor.getInt(index++));
                    contentValues.put("read_chapter_id", cursor.getInt(index++));
                    contentValues.put("read_seqno", cursor.getInt(index++));
                    contentValues.put("read_image_index", cursor.getInt(index++));
                    contentValues.put("read_time", cursor.getInt(index++));
                    contentValues.put("op_flag", cursor.getInt(index++));
                    contentValues.put("last_report_seqno", cursor.getInt(index++));

                    // The key is column 0, comic_id. Ids without a row are absent from the map.
                    // Repeated ids in the input still yield one entry, because comic_id is the
                    // primary key and IN matches each row once.
                    result.put(cursor.getInt(0), contentValues);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return result;
    }

    /**
     * Unlike getDeletedHistoryList, this returns full rows for entries marked 1, copied by
     * position in table order.
     */
    public ArrayList<ContentValues> getAddedHistoryList() {
        Cursor cursor = null;
        int index = 0;
        ArrayList<ContentValues> addedHistoryList = new ArrayList<ContentValues>();
        SQLiteDatabase db = getDb();
        try {
            cursor = db
                    .rawQuery("SELECT * FROM history where op_flag = 1", null);
            if (cursor.moveToFirst()) {
                do {
                    index = 0;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("comic_id", cursor.getInt(index++));
                    contentValues.put("read_chapter_id", cursor.getInt(index++));
                    contentValues.put("read_seqno", cursor.getInt(index++));
                    contentValues.put("read_image_index", cursor.getInt(index++));
                    contentValues.put("read_time", cursor.getInt(index++));
                    contentValues.put("op_flag", cursor.getInt(index++));
                    contentValues.put("last_report_seqno", cursor.getInt(index++));
                    addedHistoryList.add(contentValues);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return addedHistoryList;
    }


    /**
     * Returns only the comic_ids, as strings, of rows marked -1.
     */
    public ArrayList<String> getDeletedHistoryList() {
        Cursor cursor = null;
        int index = 0;
        ArrayList<String> deletedHistoryList = new ArrayList<String>();
        SQLiteDatabase db = getDb();
        try {
            cursor = db.rawQuery(
                    "SELECT * FROM history where op_flag = -1", null);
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
}
