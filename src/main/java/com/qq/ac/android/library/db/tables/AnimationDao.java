/*
 * Stores per-comic animation viewing state in the SQLite table "animation", with rows keyed by
 * comic_id, through a lazily created singleton built on BaseDao. getCreateTableSqlCommend builds
 * the schema from a field list. addAnimation writes through updateOrInsert, which calls isExist to
 * choose between update and insert. getAnimation reads a row back into ContentValues. Each of
 * these database methods calls closeDB in a finally block.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AnimationDao extends BaseDao {
    private static AnimationDao mInstance;

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized AnimationDao getInstance() {
        if (mInstance == null) {
            mInstance = new AnimationDao();
        }
        return mInstance;
    }

    @Override
    public String getTableName() {
        return "animation";
    }

    @Override
    public String getCreateTableSqlCommend() {
        String[] fields = {
                "_id INTEGER PRIMARY KEY",  // 主键
                "comic_id INTEGER",  // 用于存取cid
                "animation_id VARCHAR(24)",  // 用于存取所属动画id
                "animation_name VARCHAR(64)",  // 用于存取所属动画名
                "last_vid VARCHAR(64)",  // 用于存取最后一次观看的视频id
                "last_seq_no INTEGER",  // 用于存取最后一次观看的视频集数
                "last_position INTEGER",  // 用于存取最后一次观看到的视频的进度
                "season INTEGER"  // 用于存取该动画所对应至所属季数
        };
        // Joins the fields with commas and no trailing comma, giving "CREATE TABLE animation (_id
        // INTEGER PRIMARY KEY,comic_id INTEGER,...,season INTEGER);".
        StringBuffer sb = new StringBuffer("CREATE TABLE");
        sb.append(" ");
        sb.append(getTableName());
        sb.append(" (");
        int last = fields.length - 1;
        for (int i = 0; i <= last; i++) {
            if (i != last) {
                sb.append(fields[i]).append(",");
            } else {
                sb.append(fields[i]);
            }
        }
        sb.append(");");
        return sb.toString();
    }

    /**
     * A null map, or one without comic_id, is ignored silently, because comic_id is the key
     * updateOrInsert matches on.
     */
    public void addAnimation(ContentValues values) {
        if (values == null) {
            return;
        }
        if (values.get("comic_id") == null) {
            return;
        }

        updateOrInsert(values);
    }

    public ContentValues getAnimation(String comic_id) {
        ContentValues values = null;
        Cursor cursor = null;
        SQLiteDatabase db = getDb();
        try {
            cursor = db.rawQuery("SELECT * FROM animation WHERE (comic_id=?)", new String[]{comic_id});
            // Reads only the first matching row. Column indexes follow the create order with _id
            // at 0, so index 1 is comic_id and 7 is season. Changing the field list means changing
            // these indexes too.
            if (cursor.moveToFirst()) {
                values = new ContentValues();
                values.put("comic_id", cursor.getInt(1));
                values.put("animation_id", cursor.getString(2));
                values.put("animation_name", cursor.getString(3));
                values.put("last_vid", cursor.getString(4));
                values.put("last_seq_no", cursor.getInt(5));
                values.put("last_position", cursor.getInt(6));
                values.put("season", cursor.getInt(7));
            }
        } catch (Exception e) {
            return values;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }

        return values;
    }

    /**
     * Synchronized so the existence check and the write from this instance do not interleave with
     * another call. comic_id is turned into text by concatenation, for example Integer 7 becomes
     * "7", to serve as the query argument.
     */
    private synchronized void updateOrInsert(ContentValues values) {
        String comic_id = "" + values.get("comic_id");
        try {
            SQLiteDatabase db = getDb();
            if (isExist(comic_id)) {
                db.update(getTableName(), values, "comic_id=?", new String[]{comic_id});
            } else {
                db.insert(getTableName(), null, values);
            }
        } finally {
            closeDB();
        }
    }

    public boolean isExist(String comic_id) {
        boolean exist = false;
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery("SELECT comic_id FROM animation WHERE (comic_id=?)", new String[]{comic_id});
            if (cursor.getCount() > 0) {
                exist = true;
            } else {
                exist = false;
            }
        } catch (Exception e) {
            // exist is still false here, because it is only assigned after rawQuery and getCount
            // succeed.
            return exist;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return exist;
    }
}
