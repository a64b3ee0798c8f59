/*
 * Holds schema migration steps for the shared database; update drops a fixed set of old tables and
 * is run by onUpgrade for databases at version 17 or lower.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.android.utils.LogUtil;

public class DbMigrations {

    public static void createTables(SQLiteDatabase db) throws Exception {

    }

    private static void dropOldTables(SQLiteDatabase db) throws Exception {
        try {
            db.execSQL("DROP TABLE IF EXISTS book");
            db.execSQL("DROP TABLE IF EXISTS download_chapter");
            db.execSQL("DROP TABLE IF EXISTS rent");
            db.execSQL("DROP TABLE IF EXISTS comic_show");
            db.execSQL("DROP TABLE IF EXISTS local_download_chapter");
            db.execSQL("DROP TABLE IF EXISTS user_behavior");
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Failures are logged and swallowed here, so the caller's upgrade continues after a failed
     * drop.
     */
    public static void update(SQLiteDatabase db) {
        try {
            dropOldTables(db);
        } catch (Exception e) {
            LogUtil.error("DBUpdateHelper", e);
        }
    }
}
