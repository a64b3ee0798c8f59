/*
 * Keeps a queue of text records in SQLite, with one database file and one helper per md5 value,
 * cached in a static map. insertRecord adds rows in state "add", and queryRecords reads a batch of
 * them. deleteRecords first marks the given keys "remove" and then deletes them. If rows are still
 * left in "remove" and no "add" rows exist, it drops and recreates the table. clearOverCount
 * empties the table once the row count passes a limit. A change in schema version rebuilds the
 * table and discards every stored record.
 */
package com.tencent.highway.hlaccsdk.common.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HLAccActionDB extends SQLiteOpenHelper {

    private static final String TAG = "HLAccActionDB";

    private static final String TBL_NAME = "hlacc_action_tbl";
    private static final String CREATE_TBL = "CREATE TABLE IF NOT EXISTS " + TBL_NAME
            + " ("
            + "event_key INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "data TEXT,"
            + "state TEXT);";

    private static final String C_KEY = "event_key";
    private static final String C_DATA = "data";
    private static final String C_STATE = "state";

    private static final String State_Add = "add";
    private static final String State_Remove = "remove";

    /**
     * Maps each md5 to its one helper, so every caller with the same md5 shares one connection to
     * one file. The check-then-put in getInstance is done under lock, so two threads cannot create
     * two helpers for the same md5.
     */
    private static Map<String, HLAccActionDB> map = new ConcurrentHashMap<>();
    private static final Object lock = new Object();
    /**
     * Any stored version other than this one leads to onUpgrade or onDowngrade, and both of them
     * drop all stored records.
     */
    private static final int DBVersion = 2;  // 数据库版本号 

    public static final class QueryRecord {
        public long key;
        public String data;
        /**
         * The two-argument constructor leaves every record in the "add" state.
         */
        public String state = State_Add;

        public QueryRecord(long key, String data) {
            this.key = key;
            this.data = data;
        }
        
        public QueryRecord(long key, String data, String state) {
            this(key, data);
            this.state = state;
        }
    }

    private HLAccActionDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void dropTable(SQLiteDatabase db) {
        HLAccLog.i(TAG, "dropTable");
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TBL_NAME);
        } catch (SQLException e) {
            /*do nothing*/
        }
    }

    private void createTable(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TBL);
            HLAccLog.i(TAG, "db created.");
        } catch (SQLException e) {
            // Rethrown so that onCreate fails and the database does not open without its table.
            throw e;
        }
    }

    /**
     * Builds the file name from the app id, a mode part and the md5. For example, app id 123 and
     * md5 ab give "HLAccAction_123__ab.db", or "HLAccAction_123_test__ab.db" in test mode.
     */
    public static HLAccActionDB getInstance(String md5) {
        synchronized (lock) {
            HLAccActionDB instance = map.get(md5);
            if (instance == null) {
                String profix = "";
                if (SDKBaseInfo.isTestMode()) {
                    profix = "_test_";
                } else {
                    profix = "_";
                }
                String dbName = "HLAccAction_" + SDKBaseInfo.getAppId() + profix + "_" + md5 + ".db";
                instance = new HLAccActionDB(SDKBaseInfo.getAppContext(), dbName, null, DBVersion);
                map.put(md5, instance);
            }
            return instance;
        }
    }

    public long insertRecord(String record) {
        print("insertRecord start");
        // Empty or null input returns -1, the same value that db.insert gives on failure, so
        // callers treat both as "not stored".
        if (TextUtils.isEmpty(record)) {
            return -1;
        }
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(C_DATA, record);
            values.put(C_STATE, State_Add);
            return db.insert(TBL_NAME, null, values);
        } catch (Exception e) {
            HLAccLog.w(TAG, "insertRecord failed.", e);
            return -1;
        } finally {
            print("insertRecord end");
        }
    }

    /**
     * Returns at most maxNum rows that are in state "add", in whatever order the unsorted query
     * yields. For example, with 7 such rows and maxNum 5 it returns 5 records, and with a maxNum
     * of 0 or less it returns an empty list. Rows marked "remove" are never returned. On an error
     * it returns whatever it had collected before the failure.
     */
    public List<QueryRecord> queryRecords(int maxNum) {
        List<QueryRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(TBL_NAME, null, C_STATE + "=?", new String[]{State_Add}, null, null, null);
            if (cursor != null) {
                int currentRowCount = cursor.getCount();
                HLAccLog.v(TAG, "current new record num in db:" + currentRowCount + ",maxNum:" + maxNum);
                int queryNum = Math.min(currentRowCount, maxNum);
                if (queryNum > 0 && cursor.moveToFirst()) {
                    int i = 0;
                    do {
                        long key = cursor.getLong(cursor.getColumnIndex(C_KEY));
                        String value = cursor.getString(cursor.getColumnIndex(C_DATA));
                        String state = cursor.getString(cursor.getColumnIndex(C_STATE));
                        records.add(new QueryRecord(key, value, state));
                        // The counter stops the loop at queryNum even though the cursor holds
                        // every matching row.
                        i ++;
                    } while (i < queryNum && cursor.moveToNext());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * Only the key column is fetched, since only the row count is used. If both flags are false,
     * the final else branch counts "remove" rows. Any error gives 0.
     */
    public int queryRecordCount(boolean includeAdd, boolean includeRemove) {
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (includeAdd && includeRemove) {
                cursor = db.query(TBL_NAME, new String[]{C_KEY}, null, null, null, null, null);
            } else if (includeAdd) {
                cursor = db.query(TBL_NAME, new String[]{C_KEY}, C_STATE + "=?", new String[]{State_Add}, null, null, null);
            } else {
                cursor = db.query(TBL_NAME, new String[]{C_KEY}, C_STATE + "=?", new String[]{State_Remove}, null, null, null);
            }
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * A null or empty list does nothing. The keys are deleted in two passes: all of them are first
     * marked "remove", then each one is deleted. A key that gets marked but not deleted stays in
     * the file, yet queryRecords never returns it again.
     */
    public void deleteRecords(List<Long> keyList) {
        if (keyList != null && keyList.size() > 0) {
            try {
                SQLiteDatabase db = getWritableDatabase();

                //先将记录状态更新成待删除状态
                ContentValues values = new ContentValues();
                values.put(C_STATE, State_Remove);
                print("deleteRecords update start");
                for (long key : keyList) {
                    db.update(TBL_NAME, values, C_KEY + "=?", new String[]{key + ""});
                    HLAccLog.v(TAG, "update record key:" + key + " state to remove");
                }
                print("deleteRecords update end");

                for (long key : keyList) {
                    db.delete(TBL_NAME, C_KEY + "=?", new String[]{key + ""});
                }
                print("deleteRecords delete end");

                // The count queries run through the same helper, so they see the updates and
                // deletes made just above.
                int removeNum = queryRecordCount(false, true);
                if (removeNum > 0) {
                    HLAccLog.d(TAG, "remove fail, removeNum:" + removeNum);
                    int addNum = queryRecordCount(true, false);
                    //当db中没有新纪录存在，则可放心删除整个表
                    if (addNum <= 0) {
                        dropTable(db);
                        createTable(db);
                    }
                }
            } catch (Exception e) {
                HLAccLog.w(TAG, "deleteRecords failed.", e);
            }
        }
    }

    /**
     * Once the total count of both states is above maxCount, every row is deleted, not just the
     * excess. For example, with maxCount 100 and 101 rows, all 101 go and true is returned. The
     * method returns false when the count is within the limit or the delete failed.
     */
    public boolean clearOverCount(int maxCount) {
        if (queryRecordCount(true, true) > maxCount) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                db.delete(TBL_NAME, null, null);
                return true;
            } catch (Exception e) {
                HLAccLog.w(TAG, "clearOverCount failed.", e);
                // If the plain delete threw and the table is still over the limit, the table is
                // dropped and recreated, and any error in that step is ignored.
                if (queryRecordCount(true, true) > maxCount) {
                    try {
                        SQLiteDatabase db = getWritableDatabase();
                        dropTable(db);
                        createTable(db);
                    } catch (Throwable tt) {}
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        /** 如果数据库不存在，则创建一张新表 */
		createTable(db);

    }

    // 数据库版本号变化时被调用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /** 如果旧表存在，则先删除旧表，再创建新表 */
        try {
            // Any error is swallowed so that opening goes on. The old rows are discarded either
            // way.
            dropTable(db);
            createTable(db);
        } catch (Exception ex) {
            /*do nothing*/
        }
    }

    // 数据库版本号回退时被调用
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrade时，也重建数据库
        try {
            dropTable(db);
            createTable(db);
        } catch (Exception ex) {
            /*do nothing*/
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        try {
            // Reads the version stored in the file. 0 is skipped, and any other value that differs
            // from DBVersion rebuilds the table through the same paths as a version change.
            int oldVersion = db.getVersion();
            HLAccLog.i(TAG, "onOpen, old version:" + oldVersion + ", cur version:" + DBVersion);
            if (oldVersion != 0) {
                if (oldVersion < DBVersion) {
                    onUpgrade(db, oldVersion, DBVersion);
                } else if (oldVersion > DBVersion) {
                    onDowngrade(db, oldVersion, DBVersion);
                }
            }
        } catch (Exception ex) {
        /*do nothing*/
        }
    }

    void print(String s) {
    }
}
