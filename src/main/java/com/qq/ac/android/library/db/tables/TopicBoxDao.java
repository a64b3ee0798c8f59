/*
 * Maps the topicbox table, whose rows are keyed by comic_id, into TopicBoxPO objects through one
 * shared instance. queryAll reads every row on the database from BaseDao. It closes the cursor and
 * then the database in all cases, so callers get a fresh list and hold no handle.
 * getCreateTableSql gives the schema whose column names queryAll must match.
 */
package com.qq.ac.android.library.db.tables;

import android.database.Cursor;

import com.qq.ac.android.library.db.objectbox.entity.TopicBoxPO;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TopicBoxDao extends BaseDao {

    /**
     * Holder class: the JVM creates the instance the first time SingleTone is touched, so
     * getInstance is initialised lazily and only once, without locking.
     */
    public static class SingleTone {
        public static final TopicBoxDao instance = new TopicBoxDao();
    }

    public static TopicBoxDao getInstance() {
        return SingleTone.instance;
    }

    public void clearTable() {
        deleteAll();
    }

    public List<TopicBoxPO> queryAll() {
        List<TopicBoxPO> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT * FROM topicbox", new String[]{});
            if (cursor.moveToFirst()) {
                do {
                    // Columns are looked up by name, so their order in the table does not matter;
                    // topic_title, target_type and super_tag_id are not read into the objects.
                    list.add(new TopicBoxPO(0L,cursor.getString(cursor.getColumnIndex("comic_id")), cursor.getString(cursor.getColumnIndex("topic_content")), cursor.getString(cursor.getColumnIndex("topic_imgpaths")),
                            cursor.getString(cursor.getColumnIndex("topic_imgids")),
                            cursor.getString(cursor.getColumnIndex("topic_video_path")),
                            cursor.getString(cursor.getColumnIndex("topic_video_id")),
                            cursor.getString(cursor.getColumnIndex("server_video_id")),
                            cursor.getString(cursor.getColumnIndex("tag_list")),
                            cursor.getInt(cursor.getColumnIndex("extra_type")),cursor.getInt(cursor.getColumnIndex("statue")),-1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any failure, including a missing column, is only printed and the rows added before
            // it are still returned, so an empty list can mean either no rows or an early error.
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
        return "topicbox";
    }

    public String getCreateTableSql() {
        // Java allows the trailing comma after the last element and adds no empty entry for it, so
        // the loop below still emits no stray comma.
        String[] sqls = new String[]{
                "comic_id INTEGER NOT NULL PRIMARY KEY",
                "topic_title VARCHAR(24)",
                "topic_content TEXT NOT NULL",
                "topic_imgpaths TEXT",
                "topic_imgids TEXT",
                "topic_video_path VARCHAR(128)",
                "topic_video_id VARCHAR(128)",
                "server_video_id VARCHAR(128)",
                "tag_list TEXT",
                "target_type INTEGER",
                "extra_type INTEGER",
                "statue INTEGER",
                "super_tag_id VARCHAR(24)",
        };
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE topicbox (");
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
