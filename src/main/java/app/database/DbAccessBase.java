/*
 * Gives data access classes the shared helper's reference-counted open and release; each
 * getDatabase call needs one later release.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作的基类。<br>
 * 通过引用计数打开和释放数据库。
 * 此类中的方法仅在内部被调用。
 */
public abstract class DbAccessBase {

	/**
	 * 释放数据库
	 */
	protected void release() {
		DatabaseOpenHelper.getInstance().release();
	}

	/**
	 * 打开数据库
	 * 
	 * @return 数据库
	 */
	protected SQLiteDatabase getDatabase() {
		return DatabaseOpenHelper.getInstance().getWritableDatabase();
	}
}
