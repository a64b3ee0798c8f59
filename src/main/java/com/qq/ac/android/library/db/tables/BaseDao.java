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

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        DatabaseOpenHelper dbHelper = DatabaseOpenHelper.getInstance();
        dbHelper.release();
    }
}
