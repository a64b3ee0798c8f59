/*
 * Singleton access to the novel_history table, with one row per novel_id recording where reading
 * stopped: chapter, sequence number, position, chapter word count and read time. It builds the
 * 13-column CREATE statement, empties the table through BaseDao.deleteAll, and reads all rows into
 * NovelHistoryPO objects. It opens the database through the base class and closes the cursor and
 * the database in finally.
 */
package com.qq.ac.android.readengine.db.table;

import android.database.Cursor;

import com.qq.ac.database.entity.NovelHistoryPO;
import com.qq.ac.android.library.db.tables.BaseDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NovelHistoryDao extends BaseDao {

    public static final NovelHistoryDao INSTANCE = new NovelHistoryDao();

    private NovelHistoryDao() {
    }

    @Override
    public String getTableName() {
        return "novel_history";
    }

    public String getCreateTableSql() {
        String[] sqlArray = new String[]{
                "novel_id VARCHAR(64) PRIMARY KEY",
                "title VARCHAR(64)",
                "cover_url TEXT",
                "last_seqno INTEGER",
                "chapter_id VARCHAR(64)",
                "chapter_seqno INTEGER",
                "chapter_title VARCHAR(64)",
                "read_time LONG",
                "finish_state INTEGER",
                "valid_state INTEGER",
                "position INTEGER",
                "chapter_words INTEGER",
                "op_flag INTEGER"
        };

        StringBuffer sb = new StringBuffer("CREATE TABLE " + getTableName() + " (");
        // size is the last index (12) of the 13 column definitions. The comma is skipped only
        // after op_flag, so adding a column means raising size too.
        int size = 12;
        for (int i = 0; i <= size; i++) {
            if (i != size) {
                sb.append(sqlArray[i]);
                sb.append(",");
            } else {
                sb.append(sqlArray[i]);
            }
        }
        sb.append(");");

        Intrinsics.checkNotNullExpressionValue(sb.toString(), "sb.toString()");
        return sb.toString();
    }

    public final void reset() {
        deleteAll();
    }

    /**
     * An empty table gives an empty list. On an exception the stack trace is printed and the rows
     * read up to that point are returned.
     */
    public final List<NovelHistoryPO> getAll() {
        Cursor cursor = null;
        ArrayList<NovelHistoryPO> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + getTableName();
            String[] args = new String[0];
            cursor = getDatabase().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                do {
                    String novelId = cursor.getString(cursor.getColumnIndex("novel_id"));
                    // A null novel_id throws here and the catch ends the scan, so that row and all
                    // later rows are left out.
                    Intrinsics.checkNotNullExpressionValue(novelId, "cursor.getString(cursor.getColumnIndex(NOVEL_ID))");
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String cover = cursor.getString(cursor.getColumnIndex("cover_url"));
                    Integer lastSeqno = cursor.getInt(cursor.getColumnIndex("last_seqno"));
                    String chapterId = cursor.getString(cursor.getColumnIndex("chapter_id"));
                    Integer chapterSeqno = cursor.getInt(cursor.getColumnIndex("chapter_seqno"));
                    String chapterTitle = cursor.getString(cursor.getColumnIndex("chapter_title"));
                    // The read_time column feeds the lastReadTime argument of NovelHistoryPO.
                    Long lastReadTime = cursor.getLong(cursor.getColumnIndex("read_time"));
                    Integer finishState = cursor.getInt(cursor.getColumnIndex("finish_state"));
                    Integer validState = cursor.getInt(cursor.getColumnIndex("valid_state"));
                    Integer position = cursor.getInt(cursor.getColumnIndex("position"));
                    Integer chapterWords = cursor.getInt(cursor.getColumnIndex("chapter_words"));
                    Integer opFlag = cursor.getInt(cursor.getColumnIndex("op_flag"));

                    // Each object gets id 0L, and the remaining arguments follow the table's
                    // column order.
                    NovelHistoryPO novelHistoryPO = new NovelHistoryPO(0L, novelId, title, cover,
                            lastSeqno, chapterId, chapterSeqno, chapterTitle, lastReadTime,
                            finishState, validState, position, chapterWords, opFlag);
                    list.add(novelHistoryPO);
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }

        return list;
    }
}
