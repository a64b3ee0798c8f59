/*
 * Singleton access to the novel table, which holds one row of book details per novel_id. It builds
 * the 13-column CREATE statement, empties the table through BaseDao.deleteAll, and reads every row
 * into a NovelPO. getAll opens the database through the base class and closes the cursor and the
 * database in finally.
 */
package com.qq.ac.android.readengine.db.table;

import android.database.Cursor;

import com.qq.ac.database.entity.NovelPO;
import com.qq.ac.android.library.db.tables.BaseDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NovelDao extends BaseDao {

    public static final NovelDao INSTANCE = new NovelDao();

    private NovelDao() {
    }

    @Override
    public String getTableName() {
        return "novel";
    }

    public String getCreateTableSql() {
        String[] sqlArray = new String[]{
                "novel_id VARCHAR(64) PRIMARY KEY",
                "title VARCHAR(64)",
                "cover_url TEXT",
                "author_code TEXT",
                "author VARCHAR(64)",
                "tags VARCHAR(64)",
                "description TEXT",
                "finish_state INTEGER",
                "last_seqno INTEGER",
                "valid_state INTEGER",
                "charge_state INTEGER",
                "total_words INTEGER",
                "update_desc TEXT"
        };

        StringBuffer sb = new StringBuffer("CREATE TABLE " + getTableName() + " (");
        // size is the last index of the 13-entry array, so the loop runs from 0 to 12 and leaves
        // no comma after update_desc. Adding a column means raising size as well.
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
     * An empty table gives an empty list. Otherwise it returns the rows read before the first
     * exception, whose stack trace is printed.
     */
    public final List<NovelPO> getAll() {
        Cursor cursor = null;
        ArrayList<NovelPO> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + getTableName();
            String[] args = new String[0];
            cursor = getDatabase().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                do {
                    // novel_id has no null check here, unlike the readers in NovelCollectionDao
                    // and NovelHistoryDao.
                    String novelId = cursor.getString(cursor.getColumnIndex("novel_id"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String cover = cursor.getString(cursor.getColumnIndex("cover_url"));
                    String authorCode = cursor.getString(cursor.getColumnIndex("author_code"));
                    String author = cursor.getString(cursor.getColumnIndex("author"));
                    String tags = cursor.getString(cursor.getColumnIndex("tags"));
                    String desc = cursor.getString(cursor.getColumnIndex("description"));
                    Integer finishState = cursor.getInt(cursor.getColumnIndex("finish_state"));
                    Integer lastSeqno = cursor.getInt(cursor.getColumnIndex("last_seqno"));
                    Integer validState = cursor.getInt(cursor.getColumnIndex("valid_state"));
                    Integer chargeState = cursor.getInt(cursor.getColumnIndex("charge_state"));
                    Integer totalWords = cursor.getInt(cursor.getColumnIndex("total_words"));
                    String updateDesc = cursor.getString(cursor.getColumnIndex("update_desc"));

                    // After the fixed id 0L, the arguments follow the column order of the CREATE
                    // statement.
                    NovelPO novelPO = new NovelPO(0L, novelId, title, cover, authorCode, author, tags,
                            desc, finishState, lastSeqno, validState, chargeState, totalWords,
                            updateDesc);

                    list.add(novelPO);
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
