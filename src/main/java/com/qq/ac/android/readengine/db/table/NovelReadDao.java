/*
 * Singleton access to the novel_read table, which stores one read_text string per novel_id. It
 * builds the two-column CREATE statement, empties the table through BaseDao.deleteAll, and reads
 * every row into a NovelReadPO. The cursor and the database are closed in finally.
 */
package com.qq.ac.android.readengine.db.table;

import android.database.Cursor;

import com.qq.ac.database.entity.NovelReadPO;
import com.qq.ac.android.library.db.tables.BaseDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NovelReadDao extends BaseDao {

    public static final NovelReadDao INSTANCE = new NovelReadDao();

    private NovelReadDao() {
    }

    @Override
    public String getTableName() {
        return "novel_read";
    }

    public String getCreateTableSql() {
        String[] sqlArray = new String[]{
                "novel_id VARCHAR(64) PRIMARY KEY",
                "read_text TEXT"
        };

        StringBuffer sb = new StringBuffer("CREATE TABLE " + getTableName() + " (");
        // With two columns size is 1, producing CREATE TABLE novel_read (novel_id VARCHAR(64)
        // PRIMARY KEY,read_text TEXT);.
        int size = 1;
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
     * An empty table gives an empty list. An exception prints its stack trace, and the rows read
     * so far are returned.
     */
    public final List<NovelReadPO> getAll() {
        Cursor cursor = null;
        ArrayList<NovelReadPO> list = new ArrayList<>();
        try {
            String sql = "SELECT * FROM " + getTableName();
            String[] args = new String[0];
            cursor = getDatabase().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                do {
                    String novelId = cursor.getString(cursor.getColumnIndex("novel_id"));
                    // A null novel_id throws, and because the exception is caught below, the scan
                    // stops at that row.
                    Intrinsics.checkNotNullExpressionValue(novelId, "cursor.getString(cursor.getColumnIndex(NOVEL_ID))");
                    String readText = cursor.getString(cursor.getColumnIndex("read_text"));

                    // read_text is passed on without a null check, and the id is always 0L.
                    NovelReadPO novelReadPO = new NovelReadPO(0L, novelId, readText);
                    list.add(novelReadPO);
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
