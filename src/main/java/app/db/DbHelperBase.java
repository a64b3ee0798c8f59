/*
 * Gives DAOs paired access to the shared database: openDatabase raises the helper's reference
 * count and releaseDatabase lowers it, closing the connection at zero.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class DbHelperBase {

    /**
     * 打开cursor时调用此方法获取数据库实例
     */
    protected SQLiteDatabase openDatabase() {
        DatabaseOpenHelper databaseHelper = DatabaseOpenHelper.getInstance();
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        return database;
    }

    /**
     * 每次操作完数据库后都必须调用此方法<br>
     * 释放数据库实例前，保证Cursor已经关闭
     */
    protected void releaseDatabase() {
        DatabaseOpenHelper databaseHelper =
                DatabaseOpenHelper.getInstance();
        databaseHelper.release();
    }
}
