/*
 * Stores one SQLite row per downloaded or queued comic chapter, keyed by comic id plus chapter id,
 * and hands out a single shared instance through getInstance. Callers write whole records with add
 * or addList, which replace any row with the same key. They then change single fields by key:
 * status, the isdownloading flag, progress and total, or local path. Readers filter rows by
 * status, where 0 and 1 are unfinished and 2 is finished, and turn each row into a DownloadChapter
 * by column position in createDownloadChapter. Most methods are synchronized on the instance, so
 * those calls run one at a time across threads.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadChapterDao extends BaseDao {

    // status column: 0 = downloading, 1 = paused, 2 = downloaded
    private static final String CMD_CREATE_TABLE = "CREATE TABLE download_chapter ("
            + "_id INTEGER,"
            + "comic_id TEXT,"
            + "chapter_id TEXT,"
            + "status INTEGER,"
            + "comic_name TEXT,"
            + "chapter_name TEXT,"
            + "progress INTEGER,"
            + "total INTEGER,"
            + "local_index INTEGER,"
            + "download_url TEXT,"
            + "size int,"
            + "local_path TEXT,"
            + "isdownloading INTEGER,"
            + "PRIMARY KEY (comic_id,chapter_id) "
            + ");";

    /**
     * Projection for getProgresses and getProgressByComicId; cursor index 0 is chapter_id, 1 is
     * progress and 2 is total.
     */
    private static final String[] COLUMNS_PROGRESSES = new String[] {
            "chapter_id", "progress", "total"
    };

    /**
     * Projection for getProgressStatus; index 0 is progress and 1 is total.
     */
    private static final String[] COLUMNS_PROGRESS_TOTAL = new String[] {
            "progress", "total"
    };

    private static DownloadChapterDao mInstance;

    /**
     * Lazily creates the instance on first call; synchronized so two threads calling at once
     * cannot each build one.
     */
    public static synchronized DownloadChapterDao getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadChapterDao();
        }
        return mInstance;
    }

    @Override
    public String getTableName() {
        return "download_chapter";
    }

    @Override
    public String getCreateTableSqlCommend() {
        return CMD_CREATE_TABLE;
    }

    /**
     * Reads by position rather than by name, so the cursor must carry every table column in
     * creation order, as a null projection or SELECT * does. Index 0, the _id column, is skipped.
     * The identity fields, names, index, url, size and path go into the constructor, while
     * progress, total, status and the isdownloading flag are set afterwards.
     */
    private DownloadChapter createDownloadChapter(Cursor cursor) {
        String comic_id = cursor.getString(1);
        String chapter_id = cursor.getString(2);
        int status = cursor.getInt(3);
        String comic_name = cursor.getString(4);
        String chapter_name = cursor.getString(5);
        int progress = cursor.getInt(6);
        int total = cursor.getInt(7);
        int local_index = cursor.getInt(8);
        String download_url = cursor.getString(9);
        int size = cursor.getInt(10);
        String local_path = cursor.getString(11);
        int isdownloading = cursor.getInt(12);
        DownloadChapter downloadChapter = new DownloadChapter(new DetailId(comic_id,
                chapter_id), comic_name, chapter_name, local_index, download_url, size, local_path);
        downloadChapter.setProgress(progress);
        downloadChapter.setTotal(total);
        downloadChapter.setStatus(status);
        downloadChapter.setIsDownloading(isdownloading);
        return downloadChapter;
    }

    /**
     * Returns every unfinished chapter across all comics, ordered by _id, or an empty list when
     * none match.
     */
    public synchronized List<DownloadChapter> getDownloadingChapters() {
        Cursor cursor = getDb().query(getTableName(), null, "status=? OR status=?",
                new String[] {
                        String.valueOf(0),
                        String.valueOf(1)
                }, null, null, "_id");
        List<DownloadChapter> downloadingChapters = new ArrayList<DownloadChapter>();
        if (cursor.moveToFirst()) {
            do {
                DownloadChapter downloadChapter = createDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Counts rows with status 0 or 1 together; three downloading rows and two paused rows give 5.
     * Returns 0 if the cursor has no row.
     */
    public synchronized int getDownloadingChapterCount() {
        Cursor cursor = getDb().rawQuery("SELECT count(*) FROM " + getTableName() + " WHERE (status=? OR status=?)",
                new String[] {
                        String.valueOf(0),
                        String.valueOf(1)
                });
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /**
     * Counts only status 0 rows, leaving out paused ones.
     */
    public synchronized int getOnlyDownloadingChapterCount() {
        Cursor cursor = getDb().rawQuery("SELECT count(*) FROM " + getTableName() + " WHERE status=?",
                new String[] {
                        String.valueOf(0)
                });
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /**
     * Counts only status 1 rows.
     */
    public synchronized int getOnlypauseChapterCount() {
        Cursor cursor = getDb().rawQuery("SELECT count(*) FROM " + getTableName() + " WHERE status=?",
                new String[] {
                        String.valueOf(1)
                });
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /**
     * Same count as the no-argument overload, restricted to one comic.
     */
    public synchronized int getDownloadingChapterCount(String comic_id) {
        Cursor cursor = getDb().rawQuery("SELECT count(*) FROM " + getTableName() + " WHERE comic_id=? AND (status=? OR status=?)",
                new String[] {
                        comic_id,
                        String.valueOf(0),
                        String.valueOf(1)
                });
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /**
     * Finished chapters of one comic, sorted by local_index, so they come back in that column's
     * numeric order.
     */
    public synchronized List<DownloadChapter> getDownloadedChapters(String comic_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND status=?",
                new String[] {
                        comic_id,
                        String.valueOf(2)
                }, null, null, "local_index");
        List<DownloadChapter> downloadingChapters = new ArrayList<DownloadChapter>();
        if (cursor.moveToFirst()) {
            do {
                DownloadChapter downloadChapter = createDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Unfinished chapters of one comic, sorted by local_index.
     */
    public synchronized List<DownloadChapter> getDownloadingChapters(String comic_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND (status=? OR status=?)",
                new String[] {
                        comic_id,
                        String.valueOf(0),
                        String.valueOf(1)
                }, null, null, "local_index");
        List<DownloadChapter> downloadingChapters = new ArrayList<DownloadChapter>();
        if (cursor.moveToFirst()) {
            do {
                DownloadChapter downloadChapter = createDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Every row of one comic whatever its status, sorted by local_index; deleteDownloadedComic
     * uses this list to pick the rows it removes.
     */
    public synchronized List<DownloadChapter> getDownloadChapters(String comic_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=?",
                new String[] {
                        comic_id,
                }, null, null, "local_index");
        List<DownloadChapter> downloadingChapters = new ArrayList<DownloadChapter>();
        if (cursor.moveToFirst()) {
            do {
                DownloadChapter downloadChapter = createDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Finished chapters of all comics, sorted by local_index across comics rather than grouped per
     * comic.
     */
    public synchronized List<DownloadChapter> getDownloadedChapters() {
        Cursor cursor = getDb().query(getTableName(), null, "status=?",
                new String[] {
                        String.valueOf(2)
                }, null, null, "local_index");
        List<DownloadChapter> downloadingChapters = new ArrayList<DownloadChapter>();
        if (cursor.moveToFirst()) {
            do {
                DownloadChapter downloadChapter = createDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Returns the chapter only when its status is 2, otherwise null. The loop keeps the last row,
     * but the primary key leaves at most one.
     */
    public synchronized DownloadChapter getDownloadedChapters(DetailId detailId) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND chapter_id=? AND status=?",
                new String[] {
                        detailId.getComicId(),
                        detailId.getChapterId(),
                        String.valueOf(2)
                }, null, null, "local_index");
        DownloadChapter downloadingChapter = null;
        if (cursor.moveToFirst()) {
            do {
                downloadingChapter = createDownloadChapter(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapter;
    }


    /**
     * Same filter as getDownloadedChapters(DetailId), but takes the first row directly; the cursor
     * is closed on both branches.
     */
    public synchronized DownloadChapter getChapters(DetailId detailId) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND chapter_id=? AND status=?",
                new String[] {
                        detailId.getComicId(),
                        detailId.getChapterId(),
                        String.valueOf(2)
                }, null, null, "local_index");
        DownloadChapter downloadingChapter = null;
        if (cursor.moveToFirst()) {
            downloadingChapter = createDownloadChapter(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return downloadingChapter;
    }

    /**
     * Maps every column except _id from the bean, so a write through these values replaces all
     * stored fields, including progress and status.
     */
    private final ContentValues createDownloadContentValues(DownloadChapter downloadChapter) {
        ContentValues cv = new ContentValues();
        cv.put("comic_id", downloadChapter.getId().getComicId());
        cv.put("chapter_id", downloadChapter.getId().getChapterId());
        cv.put("chapter_name", downloadChapter.getChapterName());
        cv.put("comic_name", downloadChapter.getComicName());
        cv.put("status", downloadChapter.getStatus());
        cv.put("progress", downloadChapter.getProgress());
        cv.put("total", downloadChapter.getTotal());
        cv.put("local_index", downloadChapter.getLocalIndex());
        cv.put("download_url", downloadChapter.getDownloadUrl());
        cv.put("size", downloadChapter.getSize());
        cv.put("local_path", downloadChapter.getLocalPath());
        cv.put("isdownloading", downloadChapter.getIsDownloading());
        return cv;
    }

    /**
     * replace deletes any existing row with the same comic and chapter ids and inserts this one.
     * Fields missing from the bean are therefore not kept from the old row. Returns the new row
     * id, or -1 if SQLite reports failure.
     */
    public synchronized long add(DownloadChapter downloadChapter) {
        return getDb().replace(getTableName(), null, createDownloadContentValues(downloadChapter));
    }

    /**
     * Null or empty input returns without opening a transaction.
     */
    public synchronized void addList(ArrayList<DownloadChapter> listMember) {
        if (listMember == null) {
            return;
        }
        if (listMember.size() == 0) {
            return;
        }
        // Wrapping all inserts in one transaction commits them together, and each row still
        // replaces any existing row with the same key.
        getDb().beginTransaction();
        for (int i = 0; i < listMember.size(); i++) {
            getDb().insertWithOnConflict(getTableName(), null, createDownloadContentValues(listMember.get(i)), SQLiteDatabase.CONFLICT_REPLACE);
        }
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    /**
     * Applies the same status to every listed chapter inside one transaction; rows not in the
     * table are skipped, because update matches nothing for them.
     */
    public synchronized void updateListStatus(ArrayList<DownloadChapter> listmember, int status) {
        if (listmember == null) {
            return;
        }
        if (listmember.size() == 0) {
            return;
        }
        getDb().beginTransaction();
        // One ContentValues is shared by all updates, since the written fields don't depend on the
        // chapter.
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        // Moving to status 1 also clears isdownloading to 0. Other statuses leave that flag as it
        // was.
        if (status == 1) {
            cv.put("isdownloading", 0);
        }
        for (int i = 0; i < listmember.size(); i++) {
            getDb().update(getTableName(), cv, "comic_id=? AND chapter_id=?",
                    new String[] {
                            listmember.get(i).getId().getComicId(),
                            listmember.get(i).getId().getChapterId()
                    });
        }
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    /**
     * Despite the list name it changes one chapter; a null chapter returns before the transaction
     * starts.
     */
    public synchronized void updateListLocalPath(DownloadChapter chapter, String local_path) {
        if (chapter == null) {
            return;
        }
        getDb().beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("local_path", local_path);
        getDb().update(getTableName(), cv, "comic_id=? AND chapter_id=?",
                new String[] {
                        chapter.getId().getComicId(),
                        chapter.getId().getChapterId()
                });
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    /**
     * Removes the row with this chapter's key; nothing happens if no row matches.
     */
    public synchronized void deleteChapter(DownloadChapter downloadChapter) {
        getDb().delete(getTableName(), "comic_id=? AND chapter_id=?",
                new String[] {
                        downloadChapter.getId().getComicId(),
                        downloadChapter.getId().getChapterId()
                });
    }

    /**
     * Deletes every listed chapter in one transaction; null or empty input is a no-op.
     */
    public synchronized void deleteChapterList(ArrayList<DownloadChapter> downloadChapterlist) {
        if (downloadChapterlist == null) {
            return;
        }
        if (downloadChapterlist.size() == 0) {
            return;
        }
        getDb().beginTransaction();
        for (int i = 0; i < downloadChapterlist.size(); i++) {
            getDb().delete(getTableName(), "comic_id=? AND chapter_id=?",
                    new String[] {
                            downloadChapterlist.get(i).getId().getComicId(), downloadChapterlist.get(i).getId().getChapterId()
                    });
        }
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    /**
     * Loads all rows of the comic through getDownloadChapters, so rows of any status are deleted,
     * not only finished ones. Returns null, not an empty list, when the comic has no rows;
     * otherwise it returns the rows as they were before deletion.
     */
    public synchronized List<DownloadChapter> deleteDownloadedComic(String comic_id) {
        SQLiteDatabase db = getDb();
        List<DownloadChapter> list = getDownloadChapters(comic_id);
        if (list.isEmpty()) {
            return null;
        }
        db.beginTransaction();
        try {
            // One argument array is reused, since each delete call binds the current values when
            // it runs.
            String[] arg = new String[2];
            // Keys come from a map's keySet, so chapters with the same DetailId lead to a single
            // delete.
            Set<DetailId> keySet = CollectionUtil.getIdMap(list).keySet();
            for (DetailId detailId : keySet) {
                arg[0] = detailId.getComicId();
                arg[1] = detailId.getChapterId();
                db.delete(getTableName(), "comic_id=? AND chapter_id=?", arg);
            }
            // Marked successful only after every delete; an exception skips this, and the finally
            // block then ends the transaction without committing.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }


    /**
     * Same steps as deleteDownloadedComic but limited to status 0 and 1 rows, so finished chapters
     * of the comic stay. Returns null when none are unfinished.
     */
    public synchronized List<DownloadChapter> deleteDownloadingComic(String comic_id) {
        SQLiteDatabase db = getDb();
        List<DownloadChapter> list = getDownloadingChapters(comic_id);
        if (list.isEmpty()) {
            return null;
        }
        db.beginTransaction();
        try {
            String[] arg = new String[2];
            Set<DetailId> keySet = CollectionUtil.getIdMap(list).keySet();
            for (DetailId detailId : keySet) {
                arg[0] = detailId.getComicId();
                arg[1] = detailId.getChapterId();
                db.delete(getTableName(), "comic_id=? AND chapter_id=?", arg);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }

    /**
     * Writes progress and total without touching status, and returns the number of rows changed: 1
     * if the chapter exists, 0 otherwise.
     */
    public synchronized int updateProgress(DetailId detailId, int progress, int total) {
        ContentValues cv = new ContentValues();
        cv.put("progress", progress);
        cv.put("total", total);
        return getDb().update(getTableName(), cv, "comic_id=? AND chapter_id=?",
                new String[] {
                        detailId.getComicId(),
                        detailId.getChapterId()
                });
    }

    /**
     * Like updateListStatus for one chapter, including clearing isdownloading when moving to
     * status 1.
     */
    public synchronized void updateStatus(DetailId detailId, int status) {
        getDb().beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        if (status == 1) {
            cv.put("isdownloading", 0);
        }
        getDb().update(getTableName(), cv, "comic_id=? AND chapter_id=?",
                new String[] {
                        detailId.getComicId(),
                        detailId.getChapterId()
                });
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
        // Called after the transaction ends, so the new status is already committed when
        // NotificationUtil runs with the application instance.
        NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance());
    }

    /**
     * Writes the given value into isdownloading rather than status, and leaves status unchanged.
     */
    public synchronized void updateStartStatus(DetailId detailId, int status) {
        getDb().beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("isdownloading", status);
        getDb().update(getTableName(), cv, "comic_id=? AND chapter_id=?",
                new String[] {
                        detailId.getComicId(),
                        detailId.getChapterId()
                });
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    /**
     * Builds a map from chapter id to whole percent for every row of the comic.
     */
    public Map<String, Integer> getProgresses(String comic_id) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        Cursor cursor = getDb().query(getTableName(), COLUMNS_PROGRESSES, "comic_id=?",
                new String[] {
                        comic_id,
                }, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is progress and column 2 is total, so the division is progress over
                // total; progress 30 and total 120 give 30f / 120 * 100 = 25.
                String chapter_id = cursor.getString(0);
                float total = cursor.getFloat(1);
                int progress = cursor.getInt(2);
                // The float division and the int cast truncate the result, so 1 of 3 gives 33.
                int progressPercent = (int) (total / progress * 100);
                map.put(chapter_id, progressPercent);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return map;
    }

    /**
     * Returns the progress column of the last row the cursor yields for the comic, or 0 when the
     * comic has no rows.
     */
    public int getProgressByComicId(String comic_id) {
        int progress = 0;
        Cursor cursor = getDb().query(getTableName(), COLUMNS_PROGRESSES, "comic_id=?",
                new String[] {
                        comic_id,
                }, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                cursor.getString(0);
                progress = cursor.getInt(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return progress;
    }

    /**
     * Formats the chapter's progress and total as "progress/total", for example 3 and 20 give
     * "3/20". The empty string is returned when no row matches.
     */
    public String getProgressStatus(String comic_id, String chapter_id) {
        String status = "";
        Cursor cursor = getDb().query(getTableName(), COLUMNS_PROGRESS_TOTAL,
                "comic_id=? AND chapter_id=?", new String[] { comic_id, chapter_id }, null,
                null, null);
        if (cursor.moveToFirst()) {
            do {
                int progress = cursor.getInt(0);
                int total = cursor.getInt(1);
                status = progress + "/" + total;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    }

    /**
     * True only when the chapter has a row with status 2; unfinished or missing chapters give
     * false.
     */
    public synchronized boolean isComicChapterDownloaded(String comic_id, String chapter_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND chapter_id=? AND status=?",
                new String[] {
                        comic_id,
                        chapter_id,
                        String.valueOf(2)
                }, null, null, null);
        boolean result = false;
        if (cursor.moveToFirst()) {
            result = true;
        }
        cursor.close();
        return result;
    }

    /**
     * Also requires status 2, and in addition requires a non-empty download_url, which is read
     * from index 9 by creation order.
     */
    public synchronized boolean isEpubChapterDownloaded(String comic_id, String chapter_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND chapter_id=? AND status=?",
                new String[] {
                        comic_id,
                        chapter_id,
                        String.valueOf(2)
                }, null, null, null);
        boolean result = false;
        if (cursor.moveToFirst()) {
            do {
                String download_url = cursor.getString(9);
                if (!StringUtil.isNullOrEmpty(download_url)) {
                    result = true;
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Every row in table order with no filter; the SELECT * column order matches what
     * createDownloadChapter expects.
     */
    public synchronized List<DownloadChapter> getAllDownloadChapters() {
        Cursor cursor = getDb().rawQuery("SELECT * FROM download_chapter", null);
        List<DownloadChapter> downloadingChapters = new ArrayList<DownloadChapter>();
        if (cursor.moveToFirst()) {
            do {
                DownloadChapter downloadChapter = createDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Picks rows whose local_path is either NULL or the empty string, since SQL equality with ""
     * doesn't match NULL.
     */
    public synchronized List<DownloadChapter> getAllDownloadChaptersWithoutLocalPath() {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM download_chapter where local_path is null or local_path=?",
                new String[] { "" });
        List<DownloadChapter> downloadingChapters = new ArrayList<DownloadChapter>();
        if (cursor.moveToFirst()) {
            do {
                DownloadChapter downloadChapter = createDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Despite the general name, it returns the chapter only if its status is 2, else null.
     */
    public synchronized DownloadChapter getDownloadChapter(String comic_id, String chapter_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND chapter_id=? AND status=?",
                new String[] {
                        comic_id,
                        chapter_id,
                        String.valueOf(2)
                }, null, null, null);
        DownloadChapter dc = null;
        if (cursor.moveToFirst()) {
            dc = createDownloadChapter(cursor);
        }
        cursor.close();
        return dc;
    }

    /**
     * Returns the chapter only while its status is 0 or 1, else null.
     */
    public synchronized DownloadChapter getDownloadingChapter(String comic_id, String chapter_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND chapter_id=? AND (status=? OR status=?)",
                new String[] {
                        comic_id,
                        chapter_id,
                        String.valueOf(0),
                        String.valueOf(1)
                }, null, null, null);
        DownloadChapter dc = null;
        if (cursor.moveToFirst()) {
            dc = createDownloadChapter(cursor);
        }
        cursor.close();
        return dc;
    }

    /**
     * DISTINCT gives each comic with unfinished chapters once. The list then holds whatever
     * BookDao returns for each id, in cursor order.
     */
    public synchronized List<ComicBook> getDownloadingComics() {
        Cursor cursor = getDb().rawQuery("SELECT DISTINCT comic_id FROM download_chapter where status=? OR status=? ORDER BY _id",
                new String[] { String.valueOf(0), String.valueOf(1) });
        List<ComicBook> downloadingComics = new ArrayList<ComicBook>();
        if (cursor.moveToFirst()) {
            do {
                ComicBook comicBook = BookDao.getInstance().getComicBook(cursor.getString(0));
                downloadingComics.add(comicBook);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingComics;
    }


    /**
     * Keeps the last row, by _id order, among the comic's status 0 chapters whose total is above
     * 0. Rows with total 0 are left out, and the result is null when none match.
     */
    public synchronized DownloadChapter getDownloadingChapter(String comic_id) {
        Cursor cursor = getDb().query(getTableName(), null, "comic_id=? AND status=? AND total > 0",
                new String[] {
                        comic_id,
                        String.valueOf(0)
                }, null, null, "_id");
        DownloadChapter downloadingChapter = null;
        if (cursor.moveToFirst()) {
            do {
                downloadingChapter = createDownloadChapter(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapter;
    }
}
