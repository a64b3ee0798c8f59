/*
 * Owns the single SQLite helper for the app database, handed out through getInstance.
 * getWritableDatabase and release form a reference count: the call that raises the count from 0
 * opens the connection, and the release that brings it back to 0 closes it, so every open must be
 * matched by exactly one release. Creation and upgrades hand schema work to DbUpdateHelper and add
 * the cache table.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * 数据库版本(更新数据库需更改DB_VERSION值，并在升级方法中添加相应执行语句)
     */
    public static final int DB_VERSION = 44;

    private SQLiteDatabase database;

    /**
     * Number of callers currently holding the database; it is changed only inside synchronized
     * methods.
     */
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * 调试帮助
     */
    @SuppressWarnings("unused")
    private int openCount = 0;

    private static DatabaseOpenHelper instance;

    /**
     * Lazily builds the instance from the application context; synchronized so concurrent first
     * calls create only one.
     */
    public synchronized static DatabaseOpenHelper getInstance() {
        if(instance == null) {
            instance = new DatabaseOpenHelper(FrameworkApplication.getInstance());
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public DatabaseOpenHelper(Context context) {
        super(context, "qqac.db", null, DB_VERSION);
    }

    /**
     * 使用完后要调用该方法释放资源
     */
    public synchronized void release() {
        // Example: two nested opens raise the count to 2; the first release drops it to 1 and
        // keeps the connection, the second drops it to 0 and closes it.
        if (0 == refCount.decrementAndGet() && database != null) {
            database.close();
        }
        openCount--;
    }

    /**
     * 获取SQLiteDatabase
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Only the caller that moves the count from 0 to 1 opens the connection; later callers
        // share the stored one. If both open attempts fail, the count still rises, so the caller's
        // release stays balanced.
        if (1 == refCount.incrementAndGet()) {
            try {
                database = super.getWritableDatabase();

            } catch (Exception e) {
                try {
                    // getWritableDatabase失败时改用getReadableDatabase
                    database = super.getReadableDatabase();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        openCount++;

        return database;
    }

    /**
     * 数据库创建完毕时，初始化表，索引，视图等对象
     * @see SQLiteOpenHelper#onCreate(SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            LogUtil.debug("DatabaseOpenHelper", "onCreate");
            DbUpdateHelper.migrateSchema(db);
            db.execSQL(CacheDao.getInstance().getCreateTableSql());
        } catch (Exception e) {
            LogUtil.error("DatabaseOpenHelper", e);
        }
    }

    /**
     * 数据库版本升级
     * @see SQLiteOpenHelper#onUpgrade(SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            LogUtil.debug("DatabaseOpenHelper", "onUpgrade oldVersion = " + oldVersion + " newVersion = "
                    + newVersion);
            // All upgrade steps run in one transaction: an exception skips
            // setTransactionSuccessful, so endTransaction rolls every step back.
            db.beginTransaction();
            // Databases at version 17 or older drop the legacy tables first.
            if (oldVersion <= 17) {
                DbUpdateHelper.update(db);
            }
            DbUpdateHelper.migrateSchema(db);
            // The create statement uses "if not exists", so running it both for versions below 23
            // and below 27 creates the table at most once.
            if (oldVersion < 23) {
                db.execSQL(CacheDao.getInstance().getCreateTableSql());
            }
            if(oldVersion < 27) {
                db.execSQL(CacheDao.getInstance().getCreateTableSql());
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("DatabaseOpenHelper", e);
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
