package com.qq.ac.android.library.db.tables;

import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.android.library.db.DatabaseOpenHelper;

/**
 * @title BaseDao
 * @package com.qq.ac.android.library.db.tables
 * @description
 * DAO基类
 */
public abstract class BaseDao {
    /**
     * 获取数据库, 打开
     * @return db
     */
    public SQLiteDatabase getDatabase() {
        DatabaseOpenHelper dbHelper = DatabaseOpenHelper.getInstance();
        return dbHelper.getWritableDatabase();
    }

    public abstract String getTableName();

    /**
     * The CREATE TABLE statement of this DAO's table; the DAOs that carry one override this.
     */
    public String getCreateTableSqlCommend() {
        return null;
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        DatabaseOpenHelper dbHelper = DatabaseOpenHelper.getInstance();
        dbHelper.release();
    }

    public SQLiteDatabase getDb() {
        return getDatabase();
    }

    public void closeDB() {
        closeDatabase();
    }

    public void releaseDatabase() {
        closeDatabase();
    }

    /**
     * Deletes every row of this DAO's table.
     */
    public void deleteAll() {
        try {
            getDatabase().delete(getTableName(), null, null);
        } finally {
            closeDatabase();
        }
    }
}
