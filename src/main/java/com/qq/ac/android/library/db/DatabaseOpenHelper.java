/*
 * Opens the app's SQLite database "qqac.db" at schema version 44 through one shared helper, and
 * counts callers so the connection stays open while any caller holds it. getWritableDatabase and
 * release must be called in pairs: each get increments openCount and opens the connection on the
 * first, and each release decrements it and closes the connection at zero. onCreate builds the
 * cache table for a fresh install. onUpgrade drops legacy tables and recreates the cache table
 * inside one transaction, depending on the stored version.
 */
package com.qq.ac.android.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.db.tables.CacheDao;
import com.qq.ac.android.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public static DatabaseOpenHelper instance;

    public SQLiteDatabase database;
    /**
     * Counts getWritableDatabase calls that have no matching release yet. Example: two gets give
     * 2; the first release leaves the connection open, and the second reaches 0 and closes it.
     */
    public AtomicInteger openCount = new AtomicInteger();

    public int accessCount = 0;

    public DatabaseOpenHelper(Context context) {
        super(context, "qqac.db", null, 44);
    }

    public static synchronized DatabaseOpenHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseOpenHelper(FrameworkApplication.getInstance());
        }
        return instance;
    }

    public synchronized void release() {

        if (openCount.decrementAndGet() == 0) {
            // Closing database
            if (null != database) {
                database.close();
            }
        }
        accessCount--;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {

        if (openCount.incrementAndGet() == 1) {
            // Opening new database
            try {
                database = super.getWritableDatabase();
            } catch (Exception e) {
                // If opening for writing fails, a read-only connection is tried. If that also
                // fails, the field keeps its earlier value, which is null on first use.
                try {
                    database = super.getReadableDatabase();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        accessCount++;
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            LogUtil.log("DatabaseOpenHelper", "onCreate");
            DBUpdateHelper.migrateTables(db);
            db.execSQL(CacheDao.getInstance().getCreateTableSql());

        } catch (Exception e) {
            LogUtil.logException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            LogUtil.log("DatabaseOpenHelper", "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);
            db.beginTransaction();
            if (oldVersion <= 17) {
                DBUpdateHelper.dropTablesSafely(db);
            }
            DBUpdateHelper.migrateTables(db);
            if (oldVersion < 23) {
                db.execSQL(CacheDao.getInstance().getCreateTableSql());
            }
            // Example: oldVersion 25 skips the drop and the first create and runs only this one;
            // oldVersion 10 runs all three steps.
            if (oldVersion < 27) {
                db.execSQL(CacheDao.getInstance().getCreateTableSql());
            }
            // This is reached only if no step threw. Otherwise endTransaction rolls back every
            // change made in the upgrade.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logException(e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
