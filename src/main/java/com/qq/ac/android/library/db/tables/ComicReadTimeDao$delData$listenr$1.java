/*
 * Deletes the given read-time records by raw_id in one transaction under the ComicReadTimeDao
 * instance lock, and reports whether it committed. If any delete throws, FALSE is returned before
 * setTransactionSuccessful, so endTransaction rolls every delete back; otherwise TRUE is returned.
 */
package com.qq.ac.android.library.db.tables;

import com.qq.ac.android.bean.ComicReportItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ComicReadTimeDao$delData$listenr$1<V> implements Callable<Boolean> {
    /**
     * The loop casts each element to ComicReportItem, so another element type or a null item
     * throws inside the try and yields FALSE.
     */
    public ArrayList items;

    public final Boolean call() {
        ComicReadTimeDao dao = ComicReadTimeDao.INSTANCE;
        synchronized (dao) {
            try {
                dao.getDatabase().beginTransaction();
                for (ComicReportItem item : (ArrayList<ComicReportItem>) this.items) {
                    ComicReadTimeDao.INSTANCE.getDatabase().execSQL("DELETE FROM " + ComicReadTimeDao.INSTANCE.getTableName() + " WHERE " + "(raw_id=?)", new Long[]{item.getRawId()});
                }

                dao.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                return Boolean.FALSE;
            } finally {
                // Cleanup runs on both paths, and a failure here is ignored without changing the
                // returned value.
                try {
                    dao.getDatabase().endTransaction();
                    dao.releaseDatabase();
                } catch (Exception e) {
                }

            }

            return Boolean.TRUE;
        }
    }
}
