/*
 * Schema maintenance called from DatabaseOpenHelper: update drops legacy tables and logs any
 * failure instead of throwing it, while migrateSchema has an empty body.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.android.utils.LogUtil;

/**
 *
 * 数据库更新工具
 */
public class DbUpdateHelper {
    /**
     * Each DROP uses IF EXISTS, so a database without these tables is left unchanged; errors are
     * rethrown to update.
     */
    private static void dropOldTables(SQLiteDatabase database) throws Exception {
        try {
            database.execSQL("DROP TABLE IF EXISTS book");
            database.execSQL("DROP TABLE IF EXISTS download_chapter");
            database.execSQL("DROP TABLE IF EXISTS rent");
            database.execSQL("DROP TABLE IF EXISTS comic_show");
            database.execSQL("DROP TABLE IF EXISTS local_download_chapter");
            database.execSQL("DROP TABLE IF EXISTS user_behavior");
        } catch (Exception e) {
            throw e;
        }
    }

    public static void update(SQLiteDatabase database) {
        try {
            dropOldTables(database);
        } catch (Exception e) {
            LogUtil.error("DBUpdateHelper", e);
        }
    }

    public static void migrateSchema(SQLiteDatabase db) throws Exception {
    }
}
