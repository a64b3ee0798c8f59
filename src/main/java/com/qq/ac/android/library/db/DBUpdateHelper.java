/*
 * Drops the app's legacy SQLite tables during a schema upgrade. One entry point passes failures on
 * to the caller, and the other logs and swallows them.
 */
package com.qq.ac.android.library.db;

import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.android.utils.LogUtil;

public class DBUpdateHelper {

    /**
     * onUpgrade calls this, so a failed drop is only logged and the surrounding upgrade
     * transaction continues.
     */
    public static void dropTablesSafely(SQLiteDatabase db) {
        try {
            dropTables(db);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public static void dropTables(SQLiteDatabase db) throws Exception {
        try {
            // IF EXISTS makes each drop harmless when the table was never created.
            db.execSQL("DROP TABLE IF EXISTS book");
            db.execSQL("DROP TABLE IF EXISTS download_chapter");
            db.execSQL("DROP TABLE IF EXISTS rent");
            db.execSQL("DROP TABLE IF EXISTS comic_show");
            db.execSQL("DROP TABLE IF EXISTS local_download_chapter");
            db.execSQL("DROP TABLE IF EXISTS user_behavior");
        } catch (Exception e) {
            LogUtil.logException(e);
            // The exception is logged and rethrown so callers decide whether a failure aborts.
            // Statements before the failing one have already run.
            throw e;
        }
    }


    public static void migrateTables(SQLiteDatabase db) throws Exception {

    }
}
