/*
 * Loads up to 50 read-time records, oldest start_time first, into ComicReportItem objects while
 * holding the ComicReadTimeDao instance lock shared with the save and delete tasks. The result is
 * never null. It is empty when the table is empty, and holds only the rows mapped so far if the
 * query or a column read throws.
 */
package com.qq.ac.android.library.db.tables;

import android.database.Cursor;

import com.qq.ac.android.bean.ComicReportItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ComicReadTimeDao$readData$lisenter$1<V> implements Callable<ArrayList<ComicReportItem>> {
    static {
        new ComicReadTimeDao$readData$lisenter$1<>();
    }

    public final ArrayList<ComicReportItem> call() {
        ComicReadTimeDao dao = ComicReadTimeDao.INSTANCE;
        ArrayList<ComicReportItem> datas;
        synchronized(dao) {
            Cursor cursor = null;
            datas = new ArrayList<>();

            try {
                // Oldest records first, at most 50 per read
                cursor = dao.getDatabase().rawQuery("SELECT * FROM " + dao.getTableName() + " ORDER BY start_time ASC LIMIT 0,50", null);
                // moveToFirst is false for an empty result, which skips the loop.
                if (cursor.moveToFirst()) {
                    do {
                        ComicReportItem item = new ComicReportItem();
                        item.setComicId(cursor.getString(cursor.getColumnIndex("comic_id")));
                        item.setChapterId(cursor.getString(cursor.getColumnIndex("chapter_id")));
                        item.setDu(cursor.getLong(cursor.getColumnIndex("du")));
                        item.setStartTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                        item.setEndTime(cursor.getLong(cursor.getColumnIndex("end_time")));
                        // raw_id is kept so the delete task, which matches on raw_id, can remove
                        // exactly these rows.
                        item.setRawId(cursor.getLong(cursor.getColumnIndex("raw_id")));
                        datas.add(item);
                    } while(cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                // Runs after the cursor is closed, whether or not the read failed.
                dao.releaseDatabase();
            }
        }
        return datas;
    }
}
