/*
 * Converts between DownloadChapter beans and the ContentValues rows of DownloadDao, so callers
 * work with DetailId and DownloadChapter while the DAO singleton handles storage. Reads go from
 * the DAO to ContentValues to createDownloadChapter. Writes go from a DownloadChapter or DetailId
 * to ContentValues to the DAO. Full rows are built by getDownloadChapterContentValues, while
 * single-field updates build a map holding only the two ids and the changed column. Many methods
 * forward straight to DownloadDao.getInstance(). String ids are parsed with Integer.parseInt
 * wherever the DAO call takes ints, so a non-numeric id throws NumberFormatException at that
 * point.
 */
package com.qq.ac.android.library.db.facade;

import android.content.ContentValues;

import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.library.db.tables.DownloadDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFacade {

    /**
     * Parses both ids to int before the lookup. A null row from the DAO gives null through
     * createDownloadChapter.
     */
    public static DownloadChapter getDownloadChapter(DetailId detailId) {
        ContentValues values = DownloadDao.getInstance().getDownloadChapter(Integer.parseInt(detailId.getComicId()), Integer.parseInt(detailId.getChapterId()));
        return createDownloadChapter(values);
    }

    /**
     * Null or empty input returns without touching the DAO. Ids are parsed while the list is
     * built, outside the try, so a non-numeric id throws to the caller. Any exception from the DAO
     * insert is only printed, and the caller gets no failure signal.
     */
    public static void batchAddDownloadInfo(ArrayList<DownloadChapter> readerChapters) {
        if (null == readerChapters || readerChapters.size() == 0) {
            return;
        }

        ArrayList<ContentValues> valuesList = new ArrayList<>();
        for (int i = 0, count = readerChapters.size(); i < count; i++) {
            ContentValues values = getDownloadChapterContentValues(readerChapters.get(i));
            valuesList.add(values);
        }

        try {
            DownloadDao.getInstance().batchAddDownloadInfo(valuesList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps every bean field to its column name. These are the same keys createDownloadChapter
     * reads back, so a column added here must also be read there to survive a round trip.
     */
    private static ContentValues getDownloadChapterContentValues(DownloadChapter readerChapter) {
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(readerChapter.getId().getComicId()));
        values.put("chapter_id", Integer.parseInt(readerChapter.getId().getChapterId()));
        values.put("seq_no", readerChapter.getSeq_no());
        values.put("status", readerChapter.getStatus());
        values.put("progress", readerChapter.getProgress());
        values.put("total", readerChapter.getTotal());
        values.put("local_index", readerChapter.getLocalIndex());
        values.put("size", readerChapter.getSize());
        values.put("download_url", readerChapter.getDownloadUrl());
        values.put("local_path", readerChapter.getLocalPath());
        values.put("download_time", readerChapter.getDownloadTime());
        values.put("valid_time", readerChapter.getValidTime());
        return values;
    }

    public static int getExpiredChapterCount(String comicId) {
        return DownloadDao.getInstance().getExpiredChapterCount(comicId);
    }

    public static int getDownloadChapterCount(String comicId) {
        return DownloadDao.getInstance().getDownloadChapterCount(comicId);
    }

    /**
     * Returns null when the DAO has no next row for the comic.
     */
    public static DownloadChapter getNextDownloadChapter(String comicId) {
        DownloadChapter readerChapter = null;
        ContentValues values = DownloadDao.getInstance().getNextDownloadChapter(comicId);
        if (values != null) {
            readerChapter = createDownloadChapter(values);
        }
        return readerChapter;
    }

    public static String getNextDownloadComicId() {
        return DownloadDao.getInstance().getNextDownloadComicId();
    }

    public static int getDownloadingChapterCount(String comicId) {
        return DownloadDao.getInstance().getDownloadingChapterCount(comicId);
    }

    public static int getWaitingChapterCount(String comicId) {
        return DownloadDao.getInstance().getWaitingChapterCount(comicId);
    }

    public static int getPausedChapterCount(String comicId) {
        return DownloadDao.getInstance().getPausedChapterCount(comicId);
    }

    public static int getDownloadedChapterCount(String comicId) {
        return DownloadDao.getInstance().getDownloadedChapterCount(comicId);
    }

    public static int getUnDownloadChapterCount() {
        return DownloadDao.getInstance().getUnDownloadChapterCount();
    }

    /**
     * Short-circuits, so a null or empty comic id or chapter id returns false without any query.
     */
    public static boolean isComicChapterDownloaded(String comicId, String chapterId) {
        return !(comicId == null || comicId.equals("")) && !(chapterId == null || chapterId.equals("")) && DownloadDao.getInstance().isComicChapterDownloaded(comicId, chapterId);
    }

    public static boolean isComicChapterDownloadedAndFileExists(String comicId, String chapterId) {
        boolean isComicChapterDownloadedAndFileExists = false;

        if (isComicChapterDownloaded(comicId, chapterId)) {
            DownloadChapter readerChapter = getDownloadedChapter(Integer.parseInt(comicId), Integer.parseInt(chapterId));

            // Checks the record first, then the folder. For localPath "/sdcard", comic "123" and
            // chapter "45", the path is "/sdcard/.qqcomic/comics/123/45/" on Android, where
            // File.separator is "/". The result is true only if that path exists.
            String chapter_path = readerChapter.getLocalPath() + File.separator + ".qqcomic/comics/" + readerChapter.getId().getComicId() + File.separator + readerChapter.getId().getChapterId() + File.separator;
            File chapter_file = new File(chapter_path);
            if (chapter_file.exists()) {
                isComicChapterDownloadedAndFileExists = true;
            }
        }


        return isComicChapterDownloadedAndFileExists;
    }

    /**
     * Passes the string ids unchanged, unlike getDownloadChapter, which parses them to int.
     */
    public static int getDownloadStatus(DetailId detailId) {
        return DownloadDao.getInstance().getDownloadStatus(detailId.getComicId(), detailId.getChapterId());
    }

    public static boolean isComicTaskCompleted(String comicId) {
        return DownloadDao.getInstance().isComicTaskCompleted(comicId);
    }

    /**
     * Builds one bean per DAO row and keeps the DAO's order.
     */
    public static List<DownloadChapter> getDownloadChapters(int comicId) {
        List<DownloadChapter> readerChapterList = new ArrayList<>();
        ArrayList<ContentValues> valuesList = DownloadDao.getInstance().getDownloadChapters(comicId);
        int count = valuesList.size();
        for (int i = 0; i < count; i++) {
            ContentValues values = valuesList.get(i);
            DownloadChapter readerChapter = createDownloadChapter(values);
            readerChapterList.add(readerChapter);
        }
        return readerChapterList;
    }

    public static DownloadChapter getDownloadedFirstChapter(String comicId) {
        ContentValues values = DownloadDao.getInstance().getDownloadedFirstChapter(comicId);
        return createDownloadChapter(values);
    }

    public static List<DownloadChapter> getDownloadedChapters(int comicId) {
        List<DownloadChapter> readerChapterList = new ArrayList<>();
        ArrayList<ContentValues> valuesList = DownloadDao.getInstance().getDownloadedChapters(comicId);
        int count = valuesList.size();
        for (int i = 0; i < count; i++) {
            ContentValues values = valuesList.get(i);
            DownloadChapter readerChapter = createDownloadChapter(values);
            readerChapterList.add(readerChapter);
        }
        return readerChapterList;
    }

    /**
     * Looks up by ids with the literal status argument 2, the same one getDownloadedChapterBySeqNo
     * passes. Returns null when no row matches.
     */
    public static DownloadChapter getDownloadedChapter(int comicId, int chapterId) {
        DownloadChapter readerChapter = null;
        ContentValues values = DownloadDao.getInstance().getDownloadChapter(comicId, chapterId, 2);
        if (values != null) {
            readerChapter = createDownloadChapter(values);
        }
        return readerChapter;
    }
    /**
     * Works like getDownloadedChapter but is keyed by seq_no instead of chapter id.
     */
    public static DownloadChapter getDownloadedChapterBySeqNo(int comicId, int seqNo) {
        DownloadChapter readerChapter = null;
        ContentValues values = DownloadDao.getInstance().getDownloadChapterBySeqNo(comicId, seqNo, 2);
        if (values != null) {
            readerChapter = createDownloadChapter(values);
        }
        return readerChapter;
    }
    public static DownloadChapter getDownloadedChapter(DetailId detailId) {
        int comicId = Integer.parseInt(detailId.getComicId());
        int chapterId = Integer.parseInt(detailId.getChapterId());
        return getDownloadedChapter(comicId, chapterId);
    }

    /**
     * Keeps only each row's chapter_id as text, for example 45 becomes "45". A null list from the
     * DAO gives an empty result.
     */
    public static List<String> getDownloadedChapterIdList(int comicId) {
        List<String> idList = new ArrayList<>();
        ArrayList<ContentValues> valuesList = DownloadDao.getInstance().getDownloadedChapters(comicId);
        if (valuesList != null) {
            for (int i = 0, count = valuesList.size(); i < count; i++) {
                idList.add(String.valueOf(valuesList.get(i).getAsInteger("chapter_id")));
            }
        }
        return idList;
    }

    public static List<String> getUnDownloadChapterIdList(int comicId) {
        List<String> idList = new ArrayList<>();
        ArrayList<ContentValues> valuesList = DownloadDao.getInstance().getUnDownloadChapters(comicId);
        for (int i = 0, count = valuesList.size(); i < count; i++) {
            idList.add(String.valueOf(valuesList.get(i).getAsInteger("chapter_id")));
        }
        return idList;
    }

    public static List<String> getExpiredChapterIdList(int comicId) {
        List<String> idList = new ArrayList<>();
        ArrayList<ContentValues> valuesList = DownloadDao.getInstance().getExpiredChapters(comicId);
        for (int i = 0, count = valuesList.size(); i < count; i++) {
            idList.add(String.valueOf(valuesList.get(i).getAsInteger("chapter_id")));
        }
        return idList;
    }

    /**
     * Inverse of getDownloadChapterContentValues. Ids come back through String.valueOf, so an
     * Integer 123 becomes "123". A null map yields null.
     */
    private static DownloadChapter createDownloadChapter(ContentValues values) {
        DownloadChapter readerChapter = null;
        if (values != null) {
            readerChapter = new DownloadChapter(new DetailId(String.valueOf(values.get("comic_id")), String.valueOf(values.get("chapter_id"))));
            readerChapter.setSeq_no(values.getAsInteger("seq_no"));
            readerChapter.setStatus(values.getAsInteger("status"));
            readerChapter.setProgress(values.getAsInteger("progress"));
            readerChapter.setTotal(values.getAsInteger("total"));
            readerChapter.setLocalIndex(values.getAsInteger("local_index"));
            readerChapter.setSize(values.getAsInteger("size"));
            readerChapter.setDownloadUrl(values.getAsString("download_url"));
            readerChapter.setLocalPath(values.getAsString("local_path"));
            // A missing download_time or valid_time defaults to 0 instead of null.
            readerChapter.setDownloadTime(values.getAsLong("download_time") == null ? 0 : values.getAsLong("download_time"));
            readerChapter.setValidTime(values.getAsLong("valid_time") == null ? 0 : values.getAsLong("valid_time"));
        }

        return readerChapter;
    }

    public static void deleteDownloadComic(int comicId) {
        DownloadDao.getInstance().deleteDownloadComic(comicId);
    }

    /**
     * Sends only the DetailId of each chapter to the DAO. Null or empty input returns early.
     */
    public static void deleteDownloadChapters(ArrayList<DownloadChapter> readerChapters) {
        if (null == readerChapters || readerChapters.size() == 0) {
            return;
        }

        ArrayList<DetailId> detailIds = new ArrayList<>();
        for (int i = 0, count = readerChapters.size(); i < count; i++) {
            detailIds.add(readerChapters.get(i).getId());
        }

        DownloadDao.getInstance().deleteDownloadChapters(detailIds);
    }

    public static void updateProgress(DetailId detailId) {
        DownloadDao.getInstance().updateProgress(detailId.getComicId(), detailId.getChapterId());
    }

    public static void updateCompleteState(DetailId detailId) {
        DownloadDao.getInstance().updateCompleteState(detailId.getComicId(), detailId.getChapterId());
    }

    /**
     * The map holds only comic_id, chapter_id and total, so updateDownloadInfo receives no other
     * columns.
     */
    public static void setTotal(DetailId detailId, int total) {
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(detailId.getComicId()));
        values.put("chapter_id", Integer.parseInt(detailId.getChapterId()));
        values.put("total", total);
        DownloadDao.getInstance().updateDownloadInfo(values);
    }

    /**
     * Uses the same single-column pattern as setTotal, writing only status.
     */
    public static void updateStatus(DetailId detailId, int status) {
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(detailId.getComicId()));
        values.put("chapter_id", Integer.parseInt(detailId.getChapterId()));
        values.put("status", status);
        DownloadDao.getInstance().updateDownloadInfo(values);
    }

    /**
     * Comic-wide overload that parses comicId to int for updateDownloadStatus. batchUpdateStatus,
     * by contrast, passes the unparsed string.
     */
    public static void updateStatus(String comicId, int status) {
        DownloadDao.getInstance().updateDownloadStatus(Integer.parseInt(comicId), status);
    }

    public static void pauseAll() {
        DownloadDao.getInstance().pauseAll();
    }

    public static void batchUpdateStatus(String comicId, int status) {
        DownloadDao.getInstance().batchUpdateStatus(comicId, status);
    }

    /**
     * Uses the same single-column pattern, writing only local_path.
     */
    public static void updateLocalPath(DownloadChapter readerChapter, String local_path) {
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(readerChapter.getId().getComicId()));
        values.put("chapter_id", Integer.parseInt(readerChapter.getId().getChapterId()));
        values.put("local_path", local_path);
        DownloadDao.getInstance().updateDownloadInfo(values);
    }

    /**
     * Treats a record count of zero or below as empty.
     */
    public static boolean isDownloadEmpty() {
        return DownloadDao.getInstance().getRecordCount() <= 0;
    }
}
