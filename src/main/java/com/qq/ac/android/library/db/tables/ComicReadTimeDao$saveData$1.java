/*
 * Inserts one read-time row from values under the ComicReadTimeDao instance lock and logs the
 * result of insert, which is the new raw_id or -1 if the insert failed.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.util.Log;

public final class ComicReadTimeDao$saveData$1 implements Runnable {
    public ContentValues values;

    @Override
    public final void run() {
        ComicReadTimeDao dao = ComicReadTimeDao.INSTANCE;
        synchronized(dao) {
            String msg = "插入成功=" + dao.getDatabase().insert(dao.getTableName(), null, this.values);
            Log.d("ComicReadReport", msg);
            dao.releaseDatabase();
        }
    }
}
