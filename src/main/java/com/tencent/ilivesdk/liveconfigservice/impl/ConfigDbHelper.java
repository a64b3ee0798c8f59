/*
 * Stores config key/value pairs in SQLite, with one table per uid named uid_ followed by the uid.
 * The database file is chosen once from the test-environment flag. insertOrUpdate writes every
 * entry of a model's map into that model's uid table inside one transaction. queryConfig and
 * queryConfigModel read the table of the current uid from Utils.getCurUid, not of any model. Each
 * method opens the database itself and closes it before returning.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "ConfigDbHelper";

    private static final String DATABASE_TEST_ENV = "live_sdk_config_test.db";
    private static final String DATABASE_ONLINE = "live_sdk_config.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * A uid of 42 maps to table uid_42, and a model with uid 0 maps to uid_0.
     */
    private static final String TABLE_NAME_PREFIX = "uid_";
    private static final String COLUMN_COMMON_ID = "_id";
    private static final String COLUMN_COMMON_KEY = "key";
    private static final String COLUMN_COMMON_VALUE = "value";

    private final static String SQL_CREATE_TABLE_IF_NOT_EXIST = "create table if not exists %s (_id integer primary key autoincrement, key text not null, value text not null);";

    /**
     * The subquery looks up the existing _id for the key. A key already present is replaced under
     * its old _id. A new key gets a null _id, so autoincrement assigns one. Parameters: 1 is the
     * key for the subquery, 2 is the key, 3 is the value.
     */
    private final static String SQL_INSERT_OR_UPDATE = "insert or replace into %s (_id,key,value) values ((select _id from %s where key = ?), ?, ?)";

    private final static String SQL_INSERT = "insert into %s (key,value) values(?,?)";
    private final static String SQL_QUERY_VALUE_BY_KEY = "select * from ? where key=?";
    private static final String DATABASE_NAME;
    private final static String SQL_CLEAR_CONFIG_TABLE = "delete from %s ";

    static {
        // Evaluated once when the class loads, so a later change in the environment flag does not
        // switch files.
        DATABASE_NAME = Utils.isTestEnv() ? DATABASE_TEST_ENV : DATABASE_ONLINE;
    }

    /**
     * Deletes both database files whichever environment is active, and does nothing when
     * Constant.context is null.
     */
    public static void deleteDatabase() {
        if (Constant.context == null) {
            return;
        }
        Constant.context.deleteDatabase(DATABASE_TEST_ENV);
        Utils.logI(TAG, "deleteDatabase-> " + DATABASE_TEST_ENV);
        Constant.context.deleteDatabase(DATABASE_ONLINE);
        Utils.logI(TAG, "deleteDatabase-> " + DATABASE_ONLINE);
    }

    public ConfigDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private boolean isTableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        // Matches on tbl_name in sqlite_master. Any row found means the table exists.
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'";
        cursor = db.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    public void insertOrUpdate(ConfigModel configBean) {
        if (configBean == null) {
            return;
        }
        Utils.logI(TAG, "insertOrUpdate start " + configBean);

        SQLiteStatement stat = null;
        SQLiteDatabase db = null;


        try {
            db = this.getWritableDatabase();
            if (db != null && db.isOpen() && !db.isReadOnly()) {
                Map<String, String> map = configBean.getCommonConfigMap();
                // The table follows the model's uid, not the current uid, so common data lands in
                // its own uid table.
                String tableName = TABLE_NAME_PREFIX + configBean.getUid();
                db.beginTransaction();
                // Creating the table inside the same transaction lets the first save for a uid
                // succeed without a prior onCreate.
                db.execSQL(String.format(SQL_CREATE_TABLE_IF_NOT_EXIST, tableName));
                stat = db.compileStatement(String.format(SQL_INSERT_OR_UPDATE, tableName, tableName));

                if (null != map) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        stat.bindString(1, key);
                        stat.bindString(2, key);
                        stat.bindString(3, value);
                        // executeInsert returns -1 when the row could not be written. The loop
                        // only logs that case and moves on to the next entry.
                        long recourdId = stat.executeInsert();
                        if (recourdId < 0) {
                            Utils.logI(TAG, "insert key : " + key + " value : " + value);
                        }
                    }
                }

                // Marked successful only after every entry is written. If an exception skips this
                // line, endTransaction in finally rolls the whole batch back.
                db.setTransactionSuccessful();

                Utils.logI(TAG, "insertOrUpdate success " + configBean);
            }
        } catch (Exception e) {
            Utils.logI(TAG, "insertOrUpdate fail " + e);
            e.printStackTrace();
        } finally {
            // The inner try keeps a failure while ending the transaction or closing the database
            // from escaping the method.
            try {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the current user's table is created here, and only when the uid is above zero.
        // Other uid tables are created when first written or queried.
        long uid = Utils.getCurUid();
        if (uid > 0) {
            String sql = String.format(SQL_CREATE_TABLE_IF_NOT_EXIST, TABLE_NAME_PREFIX + uid);
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Utils.logI(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
    }

    /**
     * Synchronized with queryConfigModel. Returns the first stored value for key in the current
     * uid's table, or null when there is no row, no cursor, or an exception.
     */
    public synchronized String queryConfig(String key) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            int keyColumn = -1;
            int valueColumn = -1;
            String key1 = null;
            String value = null;
            long uid = Utils.getCurUid();
            if (db != null && db.isOpen()) {
                // table names cannot be bound as parameters, so the table name goes into the statement
                cursor = db.rawQuery("select * from " + TABLE_NAME_PREFIX + uid + " where key=?", new String[]{key});
            }
            if (cursor == null) {
                return null;
            }
            keyColumn = cursor.getColumnIndex(COLUMN_COMMON_KEY);
            valueColumn = cursor.getColumnIndex(COLUMN_COMMON_VALUE);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                    .moveToNext()) {
                key1 = cursor.getString(keyColumn);
                value = cursor.getString(valueColumn);
                // The SQL already filters on key; this check returns the first matching row's
                // value.
                if (key.equals(key1)) {
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (db != null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the current uid's table did not exist yet (it is created here), when no
     * cursor is obtained, or on an exception. An existing but empty table yields a model with an
     * empty map.
     */
    public synchronized ConfigModel queryConfigModel() {
        Utils.logI(TAG, "queryConfigModel start");
        long currentUid = Utils.getCurUid();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ConfigModel configModel = null;
        try {
            db = this.getReadableDatabase();
            int keyColumn = -1;
            int valueColumn = -1;
            if (db != null && db.isOpen()) {
                String tableName = TABLE_NAME_PREFIX + currentUid;
                if (!isTableExists(db, tableName)) {//可能空table
                    Utils.logI(TAG, "table not exist and created " + tableName);
                    String sql = String.format(SQL_CREATE_TABLE_IF_NOT_EXIST, tableName);
                    db.execSQL(sql);
                    return null;
                }
                configModel = new ConfigModel(currentUid);
                cursor = db.query(tableName, new String[]{COLUMN_COMMON_KEY, COLUMN_COMMON_VALUE}, null, null, null, null, null);
            }
            if (cursor == null) {
                return null;
            }
            // Every row of the current uid's table is copied in. Duplicate keys are not expected
            // because inserts replace by key.
            ConcurrentHashMap<String, String> configs = new ConcurrentHashMap<>(50);
            keyColumn = cursor.getColumnIndex(COLUMN_COMMON_KEY);
            valueColumn = cursor.getColumnIndex(COLUMN_COMMON_VALUE);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String key = cursor.getString(keyColumn);
                String value = cursor.getString(valueColumn);
                configs.put(key, value);
            }
            configModel.setCommonConfigMap(configs);
            Utils.logI(TAG, "queryConfigModel success " + configModel);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning null here still runs the finally block, so the cursor and database are
            // closed.
            return null;
        } finally {
            try {
                if (db != null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configModel;
    }
}
