/*
 * Reads and writes the download table, keyed by the comic_id and chapter_id pair, through one
 * shared instance. Each database method gets the database from the base class and closes it in
 * finally. Writes go through save, which checks the keys, then upsert, which uses exists to choose
 * between update and insert. The read methods return 0, false or an empty list when a query fails
 * instead of throwing.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.database.entity.DownloadPO;
import com.qq.ac.android.utils.DataTypeCastUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DownloadDao extends BaseDao {

    public static DownloadDao getInstance() {
        return DownloadDao.SingleTone.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "download";
    }

    public String createTable() {
        // The table-level PRIMARY KEY makes each comic_id and chapter_id pair unique, so a second
        // insert of the same pair fails; upsert checks first to avoid this.
        String downloadColumns[] = new String[] {"comic_id INTEGER", "chapter_id INTEGER", "seq_no INTEGER", "status INTEGER", "progress INTEGER", "total INTEGER", "local_index INTEGER", "size INTEGER", "download_url VARCHAR(64)", "local_path VARCHAR(64)", "download_time LONG", "valid_time LONG", "v_club_state INTEGER", "PRIMARY KEY (comic_id,chapter_id)"};

        StringBuffer sbDownloadTable = new StringBuffer();
        sbDownloadTable.append("CREATE TABLE " + getTableName() + " (");
        // Joins the entries with commas and no comma after the last, so the PRIMARY KEY clause
        // ends the list before ");".
        for (int i = 0; i < downloadColumns.length; i++) {
            if (i == downloadColumns.length - 1) {
                sbDownloadTable.append(downloadColumns[i]);
            } else {
                sbDownloadTable.append(downloadColumns[i]);
                sbDownloadTable.append(",");
            }
        }
        sbDownloadTable.append(");");

        return sbDownloadTable.toString();
    }

    public boolean exists(int comicId, int chapterId) {
        boolean exist = false;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT comic_id,chapter_id FROM download WHERE (comic_id=? AND chapter_id=?)", new String[] {String.valueOf(comicId), String.valueOf(chapterId)});
            // getCount only tells whether any row matched, and a failed query leaves exist false.
            exist = cursor.getCount() > 0;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // exists closes the database itself, including when upsert calls it.
            closeDatabase();
        }
        return exist;
    }

    /**
     * Synchronized on this instance, so two upserts cannot both see a pair as missing and both
     * insert it. The keys must be Integer objects, because the casts throw ClassCastException for
     * other types, and a missing key returns without writing.
     */
    public final synchronized void upsert(ContentValues values) {
        Integer comicId = (Integer) values.get("comic_id");
        Integer chapterId = (Integer) values.get("chapter_id");

        if (comicId == null || chapterId == null) {
            return;
        }
        try {
            SQLiteDatabase db = getDatabase();
            // For an existing pair, only the columns present in values are updated, and the other
            // columns keep their stored values.
            if (exists(comicId, chapterId)) {
                db.update(getTableName(), values, "comic_id=? AND chapter_id=?", new String[] {String.valueOf(comicId), String.valueOf(chapterId)});
            } else {
                db.insert(getTableName(), null, values);
            }
        } finally {
            closeDatabase();
        }

        return;
    }

    public void save(ContentValues values) {
        // Returns silently on null values or a missing key, so callers get no error for an
        // incomplete record.
        if (values == null || values.get("comic_id") == null || values.get("chapter_id") == null) {
            return;
        }
        upsert(values);
    }

    public void clearAll() {
        try {
            // An exception here propagates to the caller, but finally still closes the database.
            getDatabase().execSQL("DELETE FROM download");
        } finally {
            closeDatabase();
        }
    }

    public static class SingleTone {
        public static final DownloadDao INSTANCE = new DownloadDao();
    }


    /**
     * On any failure the stack trace is printed and the rows mapped so far are returned.
     */
    public List<DownloadPO> getAllDownloads() {
        List<DownloadPO> comics = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The first and last DownloadPO arguments are always 0. comic_id and chapter_id are
            // read as strings and parsed with stringToLong, while download_time and valid_time are
            // read as int and widened. The table has no chapter title, so it is null.
            cursor = getDatabase().rawQuery("SELECT * FROM download", new String[0]);
            if (cursor.moveToFirst()) {
                do {
                    DownloadPO download =
                            new DownloadPO(0, DataTypeCastUtil.Companion.stringToLong(cursor.getString(cursor.getColumnIndex("comic_id"))),
                                    DataTypeCastUtil.Companion.stringToLong(cursor.getString(cursor.getColumnIndex("chapter_id"))), null, cursor.getInt(cursor.getColumnIndex("seq_no")),
                                    cursor.getInt(cursor.getColumnIndex("status")), cursor.getInt(cursor.getColumnIndex("progress")),
                                    cursor.getInt(cursor.getColumnIndex("total")), cursor.getInt(cursor.getColumnIndex("size")),
                                    cursor.getString(cursor.getColumnIndex("local_path")), DataTypeCastUtil.Companion.intToLong(cursor.getInt(cursor.getColumnIndex("download_time"))), DataTypeCastUtil.Companion.intToLong(cursor.getInt(cursor.getColumnIndex("valid_time"))), 0);
                    comics.add(download);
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
        return comics;
    }

    public List<String> getDownloadComicIds() {
        List<String> ids = new ArrayList<>();
        Cursor cursor = null;
        try {
            // DISTINCT gives each comic once, even when several of its chapters are stored.
            cursor = getDatabase().rawQuery("SELECT DISTINCT(comic_id) FROM download", new String[0]);
            // A new cursor starts before the first row, so moveToNext visits every row, and an
            // empty result adds nothing.
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return ids;
    }

    public long getLastDownloadTime(String comicId) {
        // Latest download_time among the chapters of comicId, or 0 if the query fails.
        return queryLong("SELECT max(download_time) FROM download WHERE comic_id=?", new String[] {comicId});
    }

    public long getAllDownloadedSize() {
        // Total of the size column over every row, or 0 if the query fails.
        return queryLong("SELECT sum(size) FROM download", new String[0]);
    }

    /**
     * A chapter bought for good no longer expires: valid_time 0, as the expiry queries read it.
     */
    public void updateExpiredTime(String comicId, String chapterId) {
        updateExpiredTime(comicId, chapterId, "0");
    }

    /**
     * Parses validTime with stringToLong and writes it to valid_time of the matching chapter row.
     * No row is inserted when none matches, and errors are ignored.
     */
    public synchronized void updateExpiredTime(String comicId, String chapterId, String validTime) {
        ContentValues values = new ContentValues();
        values.put("valid_time", DataTypeCastUtil.Companion.stringToLong(validTime));
        try {
            getDatabase().update(getTableName(), values, "comic_id=? AND chapter_id=?", new String[] {comicId, chapterId});
        } catch (Exception e) {
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns the first column of the first row, or 0 when there is no row or the query throws;
     * the cursor and the database are closed either way.
     */
    private long queryLong(String sql, String[] args) {
        long result = 0;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }
}
