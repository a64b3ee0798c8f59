/*
 * Stores and reads rows of the SQLite comic table, keyed by comic_id, through the instance
 * getInstance returns. Writes go through upsert, which checks exists and then updates the matching
 * row or inserts a new one. saveIfValid, addComic and batchAddComics all lead into it. Reads come
 * back either as ComicPO objects built by position in getAllComics, or as ContentValues maps from
 * getComicList, on which getComic, getLatedSeqno and getComicNameById build.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.qq.ac.database.entity.ComicPO;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已整合到ObjectBox中
 */
@Deprecated
public class ComicDao extends BaseDao {

    public static ComicDao getInstance() {
        return ComicDao.SingleTone.instance;
    }

    public void saveIfValid(ContentValues values) {
        // This skips null values and rows without comic_id; upsert repeats the comic_id check
        // itself, so what this adds is the null guard on values.
        if (values == null || values.get("comic_id") == null) {
            return;
        }
        upsert(values);
    }

    public void clearTable() {
        try {
            SQLiteDatabase db = getDatabase();
            // There is no catch, so a failing DELETE reaches the caller after closeDatabase.
            db.execSQL("DELETE FROM comic");
        } finally {
            closeDatabase();
        }
    }

    public List<ComicPO> getAllComics() {
        List<ComicPO> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = getDatabase().rawQuery("SELECT * FROM comic", new String[]{});
            // An empty table leaves moveToFirst false and yields an empty list. On an exception
            // the rows read so far are kept.
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position, 0 to 18 in createTableSql order. is_japan is
                    // declared VARCHAR(64) but read with getInt and turned back into a String; for
                    // example, a stored 1 becomes "1". The last five constructor arguments are
                    // fixed at 0, 0, "", 0 and false and do not come from the table.
                    ComicPO apiComicsPO = new ComicPO(0L, cursor.getInt(0), cursor.getString(1)  // comic_id,title
                        , cursor.getString(2), cursor.getInt(3), DataTypeCastUtil.INSTANCE.intToLong(cursor.getInt(4))   // author,grade,popularity
                        , cursor.getInt(5), cursor.getInt(6), cursor.getInt(7)    // lated_seqno,finish_state,vip_state
                        , cursor.getInt(8), cursor.getString(9), cursor.getString(10)   // nation_state,update_date,book_cover
                        , cursor.getString(11), cursor.getInt(12), "" + cursor.getInt(13)    // introduction,is_strip,is_japan
                        , cursor.getInt(14), cursor.getString(15), cursor.getInt(16) // valid_state,extra_cover_url,show_danmu
                        , cursor.getInt(17), cursor.getString(18), 0, 0, "", 0L, false);
                    result.add(apiComicsPO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }

    @Override
    public String getTableName() {
        return "comic";
    }

    public String createTableSql() {
        // This order fixes the positions getAllComics reads, so adding or reordering columns
        // shifts those indices. show_danmu and target_type take 1 when an insert leaves them out.
        String[] columns = {"comic_id INTEGER PRIMARY KEY", "title VARCHAR(64)", "author VARCHAR(64)", "grade INTEGER", "popularity INTEGER"
            , "lated_seqno INTEGER", "finish_state INTEGER", "vip_state INTEGER", "nation_state INTEGER", "update_date VARCHAR(32)"
            , "book_cover VARCHAR(64)", "introduction VARCHAR(256)", "is_strip INTEGER", "is_japan VARCHAR(64)"
            , "valid_state INTEGER", "extra_cover_url VARCHAR(64)", "show_danmu INTEGER DEFAULT 1", "target_type INTEGER DEFAULT 1", "comic_detail_url VARCHAR(64)"};
        StringBuffer sb = new StringBuffer("CREATE TABLE comic (");
        for (int i = 0; i < columns.length; i++) {
            if (i != columns.length - 1) {
                sb.append(columns[i]);
                sb.append(",");
            } else {
                sb.append(columns[i]);
            }
        }
        sb.append(");");
        return sb.toString();
    }

    public boolean exists(int comicId) {
        boolean exists = false;
        Cursor cursor = null;
        SQLiteDatabase db = getDatabase();
        try {
            // Only the count of matching rows is used, and the result stays false when the query
            // throws.
            cursor = db.rawQuery("SELECT comic_id FROM comic WHERE (comic_id=?)",
                new String[]{String.valueOf(comicId)});
            if (cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception ex) {
            LogUtil.printException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return exists;
    }

    /**
     * Synchronized on the instance, so two upserts cannot interleave their exists check and write.
     * Only SQLiteException is caught; other exceptions reach the caller.
     */
    public final synchronized void upsert(ContentValues values) {
        // comic_id must be held as an Integer, because a value of another type, such as Long,
        // makes this cast throw ClassCastException.
        Integer comicId = (Integer) values.get("comic_id");
        if (comicId == null) {
            return;
        }
        int comicIdValue = comicId;
        try {
            SQLiteDatabase db = getDatabase();
            // For example, if comic_id 7 is already stored, that row is updated with these values;
            // otherwise a new row is inserted.
            if (exists(comicIdValue)) {
                db.update(getTableName(), values, "comic_id=?", new String[]{String.valueOf(comicIdValue)});
            } else {
                db.insert(getTableName(), null, values);
            }
        } catch (SQLiteException e) {
            LogUtil.printException(e);
        } finally {
            closeDatabase();
        }
    }

    /** Adds or updates the comic row (upsert). */
    public void addComic(ContentValues values) {
        upsert(values);
    }

    public void batchAddComics(List<ContentValues> valuesList) {
        // Each entry is a separate upsert with its own getDatabase and closeDatabase calls and no
        // shared transaction. Entries without comic_id are skipped.
        for (ContentValues values : valuesList) {
            upsert(values);
        }
    }

    public boolean isExist(int comicId) {
        return exists(comicId);
    }

    /** The comic's row, or null when the table has none. */
    public ContentValues getComic(int comicId) {
        // This passes a one-id list, and since the map is keyed by Integer, the int comicId is
        // boxed for the lookup.
        HashMap<Integer, ContentValues> rows = getComicList(new String[]{String.valueOf(comicId)});
        return rows.get(comicId);
    }

    /** The rows of the given comic ids, keyed by comic_id; ids without a row are left out. */
    public HashMap<Integer, ContentValues> getComicList(String[] comicIds) {
        HashMap<Integer, ContentValues> result = new HashMap<>();
        if (comicIds == null || comicIds.length == 0) {
            return result;
        }
        // One placeholder is built per id, so three ids give "?,?,?", and the ids are bound as
        // arguments rather than placed into the SQL text.
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < comicIds.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT * FROM comic WHERE comic_id IN (" + marks + ")", comicIds);
            // A repeated id in comicIds still matches one row, so it yields one map entry.
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // Every column of the current row is copied into values, keyed by column name.
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                result.put(cursor.getInt(cursor.getColumnIndexOrThrow("comic_id")), values);
            }
        } catch (Exception ex) {
            // On failure the rows gathered so far are returned.
            LogUtil.printException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }

    /** The comic's latest chapter seqno, 0 when the comic is not stored. */
    public int getLatedSeqno(int comicId) {
        ContentValues values = getComic(comicId);
        // getAsInteger gives null when the column is absent or cannot be converted, and that case
        // also falls back to 0.
        Integer seqno = values == null ? null : values.getAsInteger("lated_seqno");
        return seqno == null ? 0 : seqno;
    }

    /** The comic's title, null when the comic is not stored. */
    public String getComicNameById(int comicId) {
        ContentValues values = getComic(comicId);
        return values == null ? null : values.getAsString("title");
    }

    public static class SingleTone {
        public static final ComicDao instance = new ComicDao();
    }
}
