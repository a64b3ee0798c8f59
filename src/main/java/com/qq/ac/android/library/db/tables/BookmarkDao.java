/*
 * Reads and empties the SQLite bookmark table through the single instance that getInstance returns
 * from the nested SingleTone class. getAllBookmarks maps each row to a ComicBookMarkPO, clearTable
 * deletes all rows, and createTableSql supplies the schema. Both data methods pair getDatabase
 * with closeDatabase in a finally block.
 */
package com.qq.ac.android.library.db.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qq.ac.database.entity.ComicBookMarkPO;

import java.util.ArrayList;
import java.util.List;

/**
 * 已整合到ObjectBox中
 */
@Deprecated
public class BookmarkDao extends BaseDao {

    public static BookmarkDao getInstance() {
        return BookmarkDao.SingleTone.instance;
    }

    public void clearTable() {
        try {
            SQLiteDatabase db = getDatabase();
            // There is no catch here, so a failing DELETE reaches the caller after closeDatabase
            // has run.
            db.execSQL("DELETE FROM " + getTableName());
        } finally {
            closeDatabase();
        }
    }

    public List<ComicBookMarkPO> getAllBookmarks() {
        List<ComicBookMarkPO> bookmarks = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM bookmark", new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                // Indices are looked up by name once, before the loop. The table's column order,
                // with add_time second, differs from the constructor order book_id, chapter_id,
                // chapter_name, image_id, add_time. _id and book_name are not read.
                int bookIdIndex = cursor.getColumnIndex("book_id");
                int chapterIdIndex = cursor.getColumnIndex("chapter_id");
                int chapterNameIndex = cursor.getColumnIndex("chapter_name");
                int imageIdIndex = cursor.getColumnIndex("image_id");
                int addTimeIndex = cursor.getColumnIndex("add_time");
                do {
                    ComicBookMarkPO bookmark =
                            new ComicBookMarkPO(0L, cursor.getString(bookIdIndex), cursor.getString(chapterIdIndex), cursor.getString(chapterNameIndex),
                                    cursor.getString(imageIdIndex), cursor.getLong(addTimeIndex));
                    bookmarks.add(bookmark);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // The exception's message is logged when it has one, otherwise this fixed text, and
            // the bookmarks read before the failure are still returned.
            String errMsg = "getAllBookmark Error";
            if (ex.getMessage() != null) {
                errMsg = ex.getMessage();
            }
            Log.e("BookmarkDao", errMsg);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return bookmarks;
    }

    @Override
    public String getTableName() {
        return "bookmark";
    }

    public String createTableSql() {
        String[] columns = {"_id INTEGER PRIMARY KEY", "add_time INTEGER", "chapter_name TEXT", "chapter_id TEXT",
                            "image_id TEXT", "book_id TEXT", "book_name TEXT"};
        // Because this lacks IF NOT EXISTS, SQLite rejects it when the bookmark table is already
        // present.
        StringBuffer sb = new StringBuffer("CREATE TABLE bookmark (");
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

    public static class SingleTone {
        public static final BookmarkDao instance = new BookmarkDao();
    }
}
