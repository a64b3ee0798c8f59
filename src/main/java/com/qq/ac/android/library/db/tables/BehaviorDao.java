/*
 * Defines the SQLite behavior table and reads or empties it through one shared instance.
 * createTableSql builds the CREATE statement, getAllBehaviors turns each row into a BehaviorPO by
 * column position, and clearTable deletes every row. Both data methods get the database with
 * getDatabase and call closeDatabase in a finally block.
 */
package com.qq.ac.android.library.db.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.android.library.db.objectbox.entity.BehaviorPO;
import com.qq.ac.android.utils.DataTypeCastUtil;

import java.util.ArrayList;
import java.util.List;

public class BehaviorDao extends BaseDao {
    public synchronized void clearTable() {
        SQLiteDatabase db = getDatabase();
        try {
            // A failed delete is caught and not reported to the caller, and closeDatabase still
            // runs.
            db.execSQL("DELETE FROM behavior");
        } catch (Exception ex) {
        } finally {
            closeDatabase();
        }
    }


    public List<BehaviorPO> getAllBehaviors() {
        List<BehaviorPO> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = getDatabase().rawQuery("SELECT * FROM behavior", new String[] {});
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position in createTableSql order: 0 uid, 1 union_id, 2
                    // type, 3 extend, 4 update_time. type is read as a string and turned into an
                    // int by stringToInt, and the leading 0L does not come from the table.
                    BehaviorPO BehaviorPO = new BehaviorPO(0L, cursor.getString(0), cursor.getString(1), DataTypeCastUtil.INSTANCE.stringToInt(cursor.getString(2)),
                            cursor.getString(3),cursor.getLong(4));
                    result.add(BehaviorPO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return result;
    }

    @Override
    public String getTableName() {
        return "behavior";
    }

    public String createTableSql() {
        String[] columns = {"uid VARCHAR(64)", "union_id VARCHAR(64)", "type INTEGER",
                            "extend VARCHAR(64)", "update_time LONG"};
        // IF NOT EXISTS makes repeated runs harmless, for example "CREATE TABLE if not exists
        // behavior (uid VARCHAR(64),...,update_time LONG);".
        StringBuffer sb = new StringBuffer("CREATE TABLE if not exists behavior (");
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

    public static BehaviorDao getInstance() {
        return SingleTone.instance;
    }

    /**
     * The holder's static field is created when SingleTone is first initialized, which the first
     * getInstance call triggers.
     */
    public static class SingleTone {
        public static final BehaviorDao instance = new BehaviorDao();
    }

    public interface BehaviorType {
    }
}
