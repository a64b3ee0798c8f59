/*
 * Singleton access to the novel_bookmark table. It builds the table's CREATE statement, deletes
 * every row, and reads all rows back as NovelBookMarkPO objects. Queries open the database through
 * the base class and close it in finally. The public methods are synchronized on the single
 * instance, so they do not overlap. A bookmark is keyed by novel, chapter and word offset
 * together.
 */
package com.qq.ac.android.readengine.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.database.entity.NovelBookMarkPO;
import com.qq.ac.android.library.db.tables.BaseDao;
import com.qq.ac.android.utils.LogUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NovelBookMarkDao extends BaseDao {

    public static final NovelBookMarkDao INSTANCE = new NovelBookMarkDao();

    private NovelBookMarkDao() {
    }

    @Override
    public String getTableName() {
        return "novel_bookmark";
    }

    public String getCreateTableSql() {
        String[] sqlArray = new String[]{
                "novel_id VARCHAR(64)",
                "chapter_title VARCHAR(64)",
                "bookmark_txt TEXT",
                "chapter_seqno INTEGER",
                "chapter_id VARCHAR(64)",
                "words_offset VARCHAR(32)",
                "add_time LONG"
        };

        StringBuffer sb = new StringBuffer("CREATE TABLE " + getTableName() + " (");
        // size must be sqlArray.length - 1. Every entry but the last gets a trailing comma, and
        // the last also carries the composite key, ending in add_time LONG, PRIMARY KEY(novel_id,
        // chapter_id, words_offset));.
        int size = 6;
        for(int i = 0; i <= size; i++) {
            if(i != size) {
                sb.append(sqlArray[i]);
                sb.append(",");
            } else {
                sb.append(sqlArray[i]);
                sb.append(", PRIMARY KEY(novel_id, chapter_id, words_offset)");
            }
        }
        sb.append(");");

        Intrinsics.checkNotNullExpressionValue(sb.toString(), "sb.toString()");
        return sb.toString();
    }

    /**
     * Deletes all bookmarks. The database is closed even if the delete throws, and that exception
     * still propagates.
     */
    public final synchronized void clear() {
        SQLiteDatabase db = getDatabase();
        try {
            String sql = "DELETE FROM " + getTableName();
            db.execSQL(sql);
        } finally {
            closeDatabase();
        }
    }

    /**
     * An empty table gives an empty list. If reading a row throws, the error is logged and the
     * rows read so far are returned. If rawQuery throws, null is returned, because the list is not
     * yet created. A failure in getDatabase is outside the try and propagates.
     */
    public final synchronized ArrayList<NovelBookMarkPO> getAll() {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        ArrayList<NovelBookMarkPO> resultLoggerList = null;
        try {
            String sql = "SELECT * FROM " + getTableName();
            String[] args = new String[0];
            cursor = db.rawQuery(sql, args);

            resultLoggerList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    NovelBookMarkPO novelBookMarkPO = readRow(cursor);
                    resultLoggerList.add(novelBookMarkPO);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.error(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return resultLoggerList;
    }

    /**
     * Maps the cursor's current row, always with id 0L. A null novel_id, chapter_title,
     * bookmark_txt or chapter_id makes its null check throw.
     */
    public final synchronized NovelBookMarkPO readRow(Cursor cursor){
        String novelId = cursor.getString(cursor.getColumnIndex("novel_id"));
        Intrinsics.checkNotNullExpressionValue(novelId, "cursor.getString(cursor.getColumnIndex(NOVEL_ID))");
        String chapterTitle = cursor.getString(cursor.getColumnIndex("chapter_title"));
        Intrinsics.checkNotNullExpressionValue(chapterTitle, "cursor.getString(cursor.\u2026lumnIndex(CHAPTER_TITLE))");
        String bookMarkTxt = cursor.getString(cursor.getColumnIndex("bookmark_txt"));
        Intrinsics.checkNotNullExpressionValue(bookMarkTxt, "cursor.getString(cursor.\u2026olumnIndex(BOOKMARK_TXT))");
        int chapterSeqno = cursor.getInt(cursor.getColumnIndex("chapter_seqno"));
        String chapterId = cursor.getString(cursor.getColumnIndex("chapter_id"));
        Intrinsics.checkNotNullExpressionValue(chapterId, "cursor.getString(cursor.\u2026tColumnIndex(CHAPTER_ID))");
        long addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
        // words_offset is read as an int and turned back into decimal text. For example, a stored
        // 120 comes back as the string 120.
        String wordsOffset = String.valueOf(cursor.getInt(cursor.getColumnIndex("words_offset")));

        return new NovelBookMarkPO(0L, novelId, chapterTitle, bookMarkTxt,
                chapterSeqno, chapterId, addTime, wordsOffset);
    }
}
