/*
 * Opens and closes one shared SQLite database by reference count and creates or upgrades its
 * schema. getInstance builds the single helper from the application context. getWritableDatabase
 * opens the database for the first outstanding reference and release closes it when the last one
 * is returned, so callers must pair the two calls. Creation and upgrade both run the migration
 * table setup and the cache table DDL.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static DatabaseOpenHelper instance;

    private AtomicInteger refCount = new AtomicInteger();
    private SQLiteDatabase database;

    private static final int DB_VERSION = 44;
    private int useCount = 0;

    public static synchronized DatabaseOpenHelper getInstance() {
        if (null == instance) {
            Context context = FrameworkApplication.getInstance();
            instance = new DatabaseOpenHelper(context);
        }
        return instance;
    }

    public DatabaseOpenHelper(Context context) {
        super(context, "qqac.db", null, DB_VERSION);
    }

    public synchronized void release() {
        if (refCount.decrementAndGet() == 0) {
            if (null != database) {
                database.close();
            }
        }
        useCount--;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Only the call that raises the count from 0 to 1 opens the database; later callers share
        // the same object. If a writable open fails a readable one is tried, and if both fail the
        // exception is only printed.
        if (refCount.incrementAndGet() == 1) {
            try {
                database = super.getWritableDatabase();
            } catch (Exception e) {
                try {
                    database = super.getReadableDatabase();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        useCount++;
        return database;
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            LogUtil.info("DatabaseOpenHelper", "onCreate");
            DbMigrations.createTables(database);
            database.execSQL(CacheDao.getInstance().getCreateTableSql());
        } catch (Exception e) {
            LogUtil.error("DatabaseOpenHelper", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            LogUtil.info("DatabaseOpenHelper", "onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);
            // All upgrade steps run in one transaction; an exception skips
            // setTransactionSuccessful, so endTransaction rolls the steps back.
            database.beginTransaction();
            if (oldVersion <= 17) {
                DbMigrations.update(database);
            }
            DbMigrations.createTables(database);
            // A database older than 23 runs both blocks; the if not exists clause in the cache DDL
            // makes the second one do nothing.
            if (oldVersion < 23) {
                database.execSQL(CacheDao.getInstance().getCreateTableSql());
            }
            if (oldVersion < 27) {
                database.execSQL(CacheDao.getInstance().getCreateTableSql());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("DatabaseOpenHelper", e);
        } finally {
            try {
                database.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
