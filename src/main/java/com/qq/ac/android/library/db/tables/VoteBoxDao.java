/*
 * Reads the votebox table into VoteBoxPO objects through one shared instance; each row holds vote
 * content, items, type and time limit for a comic_id. queryAll opens the database via BaseDao and
 * closes the cursor and the database in its finally block. It returns whatever rows it managed to
 * read.
 */
package com.qq.ac.android.library.db.tables;

import android.database.Cursor;

import com.qq.ac.database.entity.VoteBoxPO;
import com.qq.ac.android.utils.DataTypeCastUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VoteBoxDao extends BaseDao {

    public static class SingleTone {
        public static final VoteBoxDao instance = new VoteBoxDao();
    }

    public static VoteBoxDao getInstance() {
        return SingleTone.instance;
    }

    public void clearTable() {
        deleteAll();
    }

    public List<VoteBoxPO> queryAll() {
        List<VoteBoxPO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT * FROM votebox", new String[]{});
            // Columns are read by position, so this depends on the column order in
            // getCreateTableSql. Index 0, comic_id, is skipped, and the type and time limit are
            // read as strings and converted by DataTypeCastUtil.
            if (cursor.moveToFirst()) {
                do {
                    // columns: 1 vote_content, 2 vote_items, 3 vote_type, 4 vote_time_limit
                    list.add(new VoteBoxPO(0L,cursor.getString(1), cursor.getString(2),
                            DataTypeCastUtil.Companion.getIntRes(cursor.getString(3)),
                            DataTypeCastUtil.Companion.getIntRes(cursor.getString(4))));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so callers cannot tell a failed read from an empty
            // table.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return list;
    }

    @Override
    public String getTableName() {
        return "votebox";
    }

    public String getCreateTableSql() {
        String[] sqls = new String[]{
                "comic_id INTEGER NOT NULL PRIMARY KEY",
                "vote_content TEXT",
                "vote_items TEXT",
                "vote_type INTEGER",
                "vote_time_limit INTEGER"
        };
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE votebox (");
        // Worked result: CREATE TABLE votebox (comic_id INTEGER NOT NULL PRIMARY KEY,vote_content
        // TEXT,vote_items TEXT,vote_type INTEGER,vote_time_limit INTEGER);
        for (int i = 0; i <= sqls.length - 1; i++) {
            if (i != sqls.length - 1) {
                sb.append(sqls[i]);
                sb.append(",");
            } else {
                sb.append(sqls[i]);
            }
        }
        sb.append(");");
        return sb.toString();
    }

}
