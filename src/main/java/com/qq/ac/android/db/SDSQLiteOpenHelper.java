/*
 * Opens and versions the app's SQLite database at a path under the application's files directory
 * instead of the default database folder. getWritableDatabase gets the path from getDatabasePath,
 * which creates the folder. It then opens or creates the file and, when the stored version
 * differs, runs onCreate or onUpgrade in one transaction. The open handle is cached until close
 * releases it. One shared instance is reached through getInstance.
 */
package com.qq.ac.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qq.ac.android.ComicApplication;

import java.io.File;

public class SDSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = SDSQLiteOpenHelper.class.getSimpleName();
    private static final int DB_VERSION = 13;
    private static final String DB_NAME = "qqac.db";
    private static final String DB_PATH_OLD = "/data/data/com.qq.ac.android/databases/";
    /**
     * Computed when the class loads, so ComicApplication.getInstance() must already return the
     * application by then; the holder's instance below has the same precondition.
     */
    private static final String DB_PATH_NEW = ComicApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + ".qqcomic" + File.separator + "database" + File.separator;
    public static final File sysFile = new File(DB_PATH_OLD + DB_NAME);
    public static final File sdFile = new File(DB_PATH_NEW + DB_NAME);
    private final SQLiteDatabase.CursorFactory mFactory = null;
    private SQLiteDatabase mDatabase = null;
    private boolean mIsInitializing = false;

    public SDSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static SDSQLiteOpenHelper getInstance() {
        return SDSQLiteOpenHelperContainer.instance;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // The cached handle is reused only while it is still open and writable; otherwise a fresh
        // one is opened below.
        if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
            return mDatabase;
        }

        // The lock is reentrant, so a call back into this method from onCreate, onUpgrade or
        // onOpen on the same thread reaches this check and fails instead of recursing.
        if (mIsInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            String path = getDatabasePath(DB_NAME).getPath();
            db = SQLiteDatabase.openOrCreateDatabase(path, mFactory);
            int version = db.getVersion();
            // Stored version 0 means a new file and goes to onCreate, and any other mismatch goes
            // to onUpgrade. The version is set inside the same transaction, so if either step
            // throws, the old version stays and the step runs again on the next open.
            if (version != DB_VERSION) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, DB_VERSION);
                    }
                    db.setVersion(DB_VERSION);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            return db;
        } finally {
            mIsInitializing = false;
            // On success the new handle replaces the cached one, and errors from closing the old
            // one are ignored. On failure only the newly opened handle is closed and the cache is
            // left as it was.
            if (success) {
                if (mDatabase != null) {
                    try {
                        mDatabase.close();
                    } catch (Exception e) {
                    }
                }
                mDatabase = db;
            } else {
                if (db != null)
                    db.close();
            }
        }
    }

    @Override
    public synchronized void close() {
        if (mIsInitializing) {
            throw new IllegalStateException("Closed during initialization");
        }

        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 版本0走onCreate，之后的版本走onUpgrade
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 数据库文件放在应用自己的目录下
    public File getDatabasePath(String name) {
        File f = new File(DB_PATH_NEW);
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(DB_PATH_NEW + name);
    }

    private static class SDSQLiteOpenHelperContainer {
        /**
         * Created on the first getInstance call, when this holder class is loaded.
         */
        private static SDSQLiteOpenHelper instance = new SDSQLiteOpenHelper(ComicApplication.getInstance());
    }
}
