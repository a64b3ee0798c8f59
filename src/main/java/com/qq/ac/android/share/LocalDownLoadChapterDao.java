/*
 * Stores one row per chapter archive in the SQLite table local_download_chapter through one shared
 * instance, whose query and update methods are synchronized on that instance. Rows are keyed by
 * zip_name, the detail id's file name. add writes a whole row from a LocalDownloadChapter, and the
 * update methods each change one column as a transfer moves on. Readers select rows by status or
 * by name and rebuild chapters from column positions, so the create statement and
 * createLocalDownloadChapter must change together.
 */
package com.qq.ac.android.share;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.collect.Lists;
import com.qq.ac.android.library.db.tables.BaseDao;

import java.util.List;

public class LocalDownLoadChapterDao extends BaseDao {
    /**
     * Column order here fixes the cursor indices in createLocalDownloadChapter: 0 is _id, 1 is
     * zip_name and 10 is md5, with create_time at 7 never read. The two length columns are TEXT,
     * so lengths come back as strings and are parsed with Long.parseLong.
     */
    private static final String CMD_CREATE_TABLE = "CREATE TABLE local_download_chapter " +
            "(_id INTEGER," +
            "zip_name TEXT," +
            "zip_ip TEXT," +
            "zip_port INTEGER," +
            "total_length TEXT," +
            "downloaded_length TEXT," +
            "status INTEGER," +
            "create_time DATETIME," +
            "save_location INTEGER," +
            "download_zip_name TEXT," +
            "md5 TEXT" +
            ");";

    /**
     * Holder class: instance is built on the first getInstance call, and JVM class initialization
     * makes that happen once even with concurrent callers.
     */
    private static class LocalDownLoadChapterDaoContainer {
        private static LocalDownLoadChapterDao instance = new LocalDownLoadChapterDao();
    }

    public static LocalDownLoadChapterDao getInstance() {
        return LocalDownLoadChapterDaoContainer.instance;
    }

    /**
     * True when at least one row matches both file name and md5, whatever its status; the cursor
     * only has to reach a first row.
     */
    public synchronized boolean isChapterDownloaded(LocalDownDetailId detailId) {
        Cursor cursor = getDb().query(getTableName(), null, "zip_name=? AND md5=?",
                new String[]{detailId.getFileName(), detailId.getMd5()}, null, null, null);
        boolean isExist = cursor.moveToFirst();
        cursor.close();
        return isExist;
    }

    /**
     * Collects rows with status 0, 1, 3, 4 or 5. Status 4, which the runner writes once the last
     * byte arrives, lands in this list and not in the status-2 lists. An empty result skips the
     * do-while because moveToFirst fails, giving an empty list.
     */
    public synchronized List<LocalDownloadChapter> getDownloadingChapters() {
        String where = "status=? OR status=? OR status=? OR status=? OR status=?";
        Cursor cursor = getDb().query(getTableName(), null, where,
                new String[]{String.valueOf(0),
                        String.valueOf(1),
                        String.valueOf(4),
                        String.valueOf(5),
                        String.valueOf(3)}, null, null, "_id");
        List<LocalDownloadChapter> downloadingChapters = Lists.newArrayList();
        if (cursor.moveToFirst()) {
            do {
                LocalDownloadChapter downloadChapter = createLocalDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Rows with status 2 across all files, walked the same way, so no matches gives an empty list.
     */
    public synchronized List<LocalDownloadChapter> getDownloadedChapters() {
        Cursor cursor = getDb().query(getTableName(), null, "status=?",
                new String[]{String.valueOf(2)}, null, null, "_id");
        List<LocalDownloadChapter> downloadingChapters = Lists.newArrayList();
        if (cursor.moveToFirst()) {
            do {
                LocalDownloadChapter downloadChapter = createLocalDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Same as the no-argument version but limited to one file name; md5 is not part of the filter.
     */
    public synchronized List<LocalDownloadChapter> getDownloadedChapters(LocalDownDetailId detailId) {
        Cursor cursor = getDb().query(getTableName(), null, "zip_name=? AND status=?",
                new String[]{detailId.getFileName(), String.valueOf(2)}, null, null, "_id");
        List<LocalDownloadChapter> downloadingChapters = Lists.newArrayList();
        if (cursor.moveToFirst()) {
            do {
                LocalDownloadChapter downloadChapter = createLocalDownloadChapter(cursor);
                downloadingChapters.add(downloadChapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return downloadingChapters;
    }

    /**
     * Fills every column except _id and create_time; the two lengths go into TEXT columns.
     */
    private final ContentValues createDownloadContentValues(LocalDownloadChapter downloadChapter) {
        ContentValues values = new ContentValues();
        values.put("zip_ip", downloadChapter.getDetailId().getIp());
        values.put("zip_name", downloadChapter.getDetailId().getFileName());
        values.put("zip_port", downloadChapter.getDetailId().getPort());
        values.put("total_length", downloadChapter.getTotalLength());
        values.put("downloaded_length", downloadChapter.getDownloadedLength());
        values.put("status", downloadChapter.getStatus());
        values.put("save_location", downloadChapter.getSaveLocation());
        values.put("download_zip_name", downloadChapter.getDetailId().getDownloadFileName());
        values.put("md5", downloadChapter.getDetailId().getMd5());

        return values;
    }

    /**
     * Writes a full row with SQLiteDatabase.replace and returns its row id, or -1 when the write
     * fails.
     */
    public synchronized long add(LocalDownloadChapter downloadChapter) {
        return getDb().replace(getTableName(), null, createDownloadContentValues(downloadChapter));
    }

    /**
     * Matches on zip_name alone, ignoring md5, and returns the number of rows changed, 0 when no
     * row has that name. updateSaveLocation, deleteChapter, updateProgress and updateFileLength
     * use the same name-only filter.
     */
    public synchronized int updateStatus(LocalDownDetailId detailId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return getDb().update(getTableName(), values, "zip_name=?", new String[]{detailId.getFileName()});
    }

    public synchronized int updateSaveLocation(LocalDownDetailId detailId, int saveLocation) {
        ContentValues values = new ContentValues();
        values.put("save_location", saveLocation);
        return getDb().update(getTableName(), values, "zip_name=?", new String[]{detailId.getFileName()});
    }

    public synchronized int deleteChapter(LocalDownDetailId chapter_id) {
        return getDb().delete(getTableName(), "zip_name=?", new String[]{chapter_id.getFileName()});
    }

    /**
     * Receives the absolute offset, meaning resume offset plus bytes read in this run. For
     * example, 2048 + 307200 is stored as the text 309248.
     */
    public synchronized int updateProgress(LocalDownDetailId detailId, long progress) {
        ContentValues cv = new ContentValues();
        cv.put("downloaded_length", progress);
        return getDb().update(getTableName(), cv, "zip_name=?", new String[]{detailId.getFileName()});
    }

    /**
     * Reads by position because the queries pass a null projection, which returns columns in table
     * order. Long.parseLong throws NumberFormatException if a length column is null or not
     * numeric.
     */
    private LocalDownloadChapter createLocalDownloadChapter(Cursor cursor) {
        String zip_name = cursor.getString(1);
        String zip_ip = cursor.getString(2);
        int zip_port = cursor.getInt(3);
        String total_length = cursor.getString(4);
        String downloaded_length = cursor.getString(5);
        int status = cursor.getInt(6);
        int save_location = cursor.getInt(8);
        String download_zip_name = cursor.getString(9);
        String md5 = cursor.getString(10);
        // Constructor order is ip, port, download file name, file name and md5, so
        // download_zip_name comes before zip_name.
        LocalDownDetailId detailId = new LocalDownDetailId(zip_ip, zip_port, download_zip_name, zip_name, md5);
        return new LocalDownloadChapter(detailId,
                Long.parseLong(total_length),
                Long.parseLong(downloaded_length),
                status,
                save_location);
    }

    /**
     * Stores the size that createLocalDownloadChapter later parses into the chapter's total
     * length.
     */
    public synchronized int updateFileLength(LocalDownDetailId detailId, long fileLength) {
        ContentValues cv = new ContentValues();
        cv.put("total_length", fileLength);
        return getDb().update(getTableName(), cv, "zip_name=?", new String[]{detailId.getFileName()});
    }

    @Override
    public String getTableName() {
        return "local_download_chapter";
    }

    @Override
    public String getCreateTableSqlCommend() {
        return CMD_CREATE_TABLE;
    }
}
