/*
 * Singleton access to the novel_collection table, with one row per novel keyed by novel_id. It
 * builds the 14-column CREATE statement, empties the table through BaseDao.deleteAll, looks up a
 * novel's last_seqno, and reads all rows into NovelCollectionPO objects. Each query opens the
 * database through the base class and closes the cursor and the database in finally.
 */
package com.qq.ac.android.readengine.db.table;

import android.database.Cursor;

import com.qq.ac.database.entity.NovelCollectionPO;
import com.qq.ac.android.library.db.tables.BaseDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NovelCollectionDao extends BaseDao {

    public static final NovelCollectionDao INSTANCE = new NovelCollectionDao();

    private NovelCollectionDao() {
    }

    @Override
    public String getTableName() {
        return "novel_collection";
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
                "collection_time LONG",
                "finish_state INTEGER",
                "valid_state INTEGER",
                "op_flag INTEGER",
                "has_new INTEGER",
                "favourite_state INTEGER",
                "last_read_time LONG"
        };

        StringBuffer sb = new StringBuffer("CREATE TABLE " + getTableName() + " (");
        // size is the last index of the 14-entry array, so 13. Every column but the last gets a
        // trailing comma, giving CREATE TABLE novel_collection (novel_id VARCHAR(64) PRIMARY
        // KEY,title VARCHAR(64),...,last_read_time LONG);.
        int size = 13;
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
     * Returns last_seqno from the first matching row. It returns 0 when the novel has no row or
     * when anything in the try throws, including opening the database, and such errors are
     * swallowed. For example, a row with last_seqno 35 returns 35, while an unknown id returns 0.
     */
    public final int getLastSeqno(String novelId) {
        Intrinsics.checkNotNullParameter(novelId, "novelId");
        // The id is bound as a ? argument instead of being concatenated into the SQL.
        String selection = "(novel_id=?)";
        String sql = "SELECT last_seqno FROM " + getTableName() + " WHERE " + selection;
        String[] args = new String[1];
        args[0] = novelId;
        Cursor cursor = null;
        int ret = 0;
        try {
            cursor = getDatabase().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                ret = cursor.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }

        return ret;
    }

    /**
     * An empty table gives an empty list. Each row gets id 0L and its numeric columns are boxed.
     * On any exception the stack trace is printed and the rows read before it are returned.
     */
    public final List<NovelCollectionPO> getAll() {
        Cursor cursor = null;
        ArrayList<NovelCollectionPO> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + getTableName();
            String[] args = new String[0];
            cursor = getDatabase().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                do {
                    String novelId = cursor.getString(cursor.getColumnIndex("novel_id"));
                    // A null novel_id throws here. The catch below then ends the loop, so this row
                    // and all later rows are dropped.
                    Intrinsics.checkNotNullExpressionValue(novelId, "cursor.getString(cursor.getColumnIndex(NOVEL_ID))");
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String cover = cursor.getString(cursor.getColumnIndex("cover_url"));
                    Integer lastSeqno = cursor.getInt(cursor.getColumnIndex("last_seqno"));
                    String chapterId = cursor.getString(cursor.getColumnIndex("chapter_id"));
                    Integer chapterSeqno = cursor.getInt(cursor.getColumnIndex("chapter_seqno"));
                    String chapterTitle = cursor.getString(cursor.getColumnIndex("chapter_title"));
                    Long collectionTime = cursor.getLong(cursor.getColumnIndex("collection_time"));
                    Integer finishState = cursor.getInt(cursor.getColumnIndex("finish_state"));
                    Integer validState =  cursor.getInt(cursor.getColumnIndex("valid_state"));
                    Integer opFlag =  cursor.getInt(cursor.getColumnIndex("op_flag"));
                    Integer hasNew =  cursor.getInt(cursor.getColumnIndex("has_new"));
                    Integer favStatus =  cursor.getInt(cursor.getColumnIndex("favourite_state"));
                    Long lastReadTime = cursor.getLong(cursor.getColumnIndex("last_read_time"));

                    NovelCollectionPO novelCollectionPO = new NovelCollectionPO(0L, novelId,
                            title, cover, lastSeqno, chapterId, chapterSeqno, chapterTitle,
                            collectionTime, finishState, validState, opFlag, hasNew,
                            favStatus, lastReadTime);

                    list.add(novelCollectionPO);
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
