/*
 * Static helpers that sit between callers and the download tables. Each public method either turns
 * DownloadChapter or DetailId data into a ContentValues row with integer comic_id and chapter_id
 * and passes it to the DownloadDao singleton, or reads rows back and rebuilds DownloadChapter
 * objects through createDownloadChapter. String ids are parsed with Integer.parseInt before use,
 * so a non-numeric id throws NumberFormatException. The class has no fields and keeps no state
 * between calls. The downloaded-comic list joins ids from DownloadDao with comic details from
 * ComicDao, ordered by download time.
 */
package com.qq.ac.android.facade;

import android.content.ContentValues;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.library.db.tables.ComicDao;
import com.qq.ac.android.db.DownloadDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadFacade {

    /**
     * 获取下载的章节信息
     * @param id  章节的id信息
     * @return 下载章节信息
     */
    public static DownloadChapter getDownloadChapter(DetailId id) {
        // Both ids are parsed as ints for the lookup. If the DAO returns null,
        // createDownloadChapter returns null as well, so the caller gets null rather than an
        // exception.
        ContentValues cValues = DownloadDao.getInstance().getDownloadChapter(Integer.parseInt(id.getComicId()),
                Integer.parseInt(id.getChapterId()));
        return createDownloadChapter(cValues);
    }

    /**
     * 加入下载列表信息
     * @param list 待加入的下载章节
     */
    public static void batchAddDownloadInfo(ArrayList<DownloadChapter> list) {
        // Null or empty input returns before any conversion or DAO access.
        if (list == null || list.size() == 0) {
            return;
        }

        ArrayList<ContentValues> chapters = new ArrayList<ContentValues>();
        // Every chapter is converted before the DAO call. If any chapter has a non-numeric id,
        // parseInt throws here, outside the try, and no row of the batch reaches the DAO.
        for (int i = 0, j = list.size(); i < j; i++) {
            ContentValues cValues = getDownloadChapterContentValues(list.get(i));
            chapters.add(cValues);
        }

        try {
            // Any exception from the batch write is caught and only printed, so the caller cannot
            // tell whether the rows were stored.
            DownloadDao.getInstance().batchAddDownloadInfo(chapters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将下载章节转换为数据库contentvalues
     * @param chapter 下载章节
     * @return 对应的contentvalues
     */
    private static ContentValues getDownloadChapterContentValues(DownloadChapter chapter) {
        // These column names must match the ones read in createDownloadChapter. The ids go in as
        // Integer and come back as decimal strings through String.valueOf.
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(chapter.getId().getComicId()));
        values.put("chapter_id", Integer.parseInt(chapter.getId().getChapterId()));
        values.put("seq_no", chapter.getSeqNo());
        values.put("status", chapter.getStatus());
        values.put("progress", chapter.getProgress());
        values.put("total", chapter.getTotal());
        values.put("local_index", chapter.getLocalIndex());
        values.put("size", chapter.getSize());
        values.put("download_url", chapter.getDownloadUrl());
        values.put("local_path", chapter.getLocalPath());
        values.put("local_path", chapter.getLocalPath());
        values.put("download_time", chapter.getDownloadTime());
        return values;
    }

    /**
     * Returns null when DownloadDao gives a null id list. Otherwise it returns comics in
     * oldest-download-first order, leaving out ids that have no matching comic row.
     */
    public static List<Comic> getDownloadComics() {

        List<Comic> comicList = new ArrayList<Comic>();
        // Sorting happens before the comic lookup, so the loop below, which walks comicIdList in
        // order, yields comics in download-time order.
        List<Integer> comicIdList = sortByDownloadTime(DownloadDao.getInstance().getDownloadComicIds());

        if (comicIdList == null) {
            comicList = null;
        } else {
            int size = comicIdList.size();
            String ids[] = new String[size];
            for (int i = 0; i < size; i++) {
                // ComicDao takes the ids as strings, but the returned map is keyed by Integer, so
                // the lookup below uses the Integer values from comicIdList.
                ids[i] = "" + comicIdList.get(i);
            }
            HashMap<Integer, ContentValues> values = ComicDao.getInstance().getComicList(ids);
            Comic comic = null;
            for (int i = 0, j = comicIdList.size(); i < j; i++) {
                // A comic with no row in the comic table gives null here and is skipped, so the
                // result can be shorter than comicIdList.
                ContentValues contentValues = values.get(comicIdList.get(i));
                if (contentValues != null) {
                    comic = new Comic();
                    comic.setId(contentValues.get("comic_id") + "");
                    comic.setTitle(contentValues.getAsString("title"));
                    comic.setCoverUrl(contentValues.getAsString("book_cover"));
                    comic.setExtraCoverUrl(contentValues.getAsString("extra_cover_url"));
                    comic.isJapan = contentValues.getAsString("is_japan");
                    comic.isStrip = contentValues.getAsInteger("is_strip");
                    comicList.add(comic);
                }
            }

        }
        return comicList;
    }

    /**
     * Sorts the given list in place and returns the same list. A null list is returned as null.
     */
    public static List<Integer> sortByDownloadTime(List<Integer> comicIdList) {

        if (comicIdList == null) {
            comicIdList = null;
        } else {
            List<Long> downloadTimeList = new ArrayList<Long>();

            // 提取出对应漫画的下载时间，插入到downloadTimeList。
            for (int i = 0, j = comicIdList.size(); i < j; i++) {
                int comicId = comicIdList.get(i);
                // One DAO query is made per comic id, so the number of queries equals the size of
                // the list.
                long downloadTime = DownloadDao.getInstance().getDownloadTime(comicId);
                downloadTimeList.add(downloadTime);
            }

            // 按下载时间从早到晚对comicIdList进行排序
            for (int i = 0, size = comicIdList.size(); i < size - 1; ++i) {
                for (int j = i + 1; j < size; ++j) {
                    if (downloadTimeList.get(i) > downloadTimeList.get(j)) {
                        long tmpTime = downloadTimeList.get(i);
                        downloadTimeList.set(i, downloadTimeList.get(j));
                        downloadTimeList.set(j, tmpTime);

                        int tmpId = comicIdList.get(i);
                        comicIdList.set(i, comicIdList.get(j));
                        comicIdList.set(j, tmpId);
                    }
                }
            }
        }
        return comicIdList;
    }

    public static int getDownloadChapterCount(int comic_id) {
        return DownloadDao.getInstance().getDownloadChapterCount(comic_id);
    }

    /**
     * Returns null when the DAO finds no next chapter for this comic.
     */
    public static DownloadChapter getNextDownloadChapter(String comic_id) {
        DownloadChapter downloadChapter = null;
        ContentValues cValues = DownloadDao.getInstance().getNextDownloadChapter(comic_id);
        if (cValues != null) {
            downloadChapter = createDownloadChapter(cValues);
        }
        return downloadChapter;
    }

    public static String getNextDownloadComicId() {
        return DownloadDao.getInstance().getNextDownloadComicId();
    }

    public static int getDownloadingChapterCount(int comic_id) {
        return DownloadDao.getInstance().getDownloadingChapterCount(comic_id);
    }

    public static int getWaitingChapterCount(int comic_id) {
        return DownloadDao.getInstance().getWaitingChapterCount(comic_id);
    }

    public static int getPausedChapterCount(int comic_id) {
        return DownloadDao.getInstance().getPausedChapterCount(comic_id);
    }

    public static int getDownloadedChapterCount(int comic_id) {
        return DownloadDao.getInstance().getDownloadedChapterCount(comic_id);
    }

    public static int getUnDownloadChapterCount() {
        return DownloadDao.getInstance().getUnDownloadChapterCount();
    }

    // 判断漫画章节是否已下载
    public static boolean isComicChapterDownloaded(String comic_id, String chapter_id) {

        boolean isDownloaded = false;
        // If either id is null or empty, the method returns false without querying the database.
        if (comic_id != null && !comic_id.equals("") && chapter_id != null && !chapter_id.equals("")) {
            isDownloaded = DownloadDao.getInstance().isComicChapterDownloaded(comic_id, chapter_id);
        }

        return isDownloaded;
    }

    /**
     * 章节是否已下载且本地文件存在
     * */
    public static boolean isComicChapterDownloadedAndFileExists(String comic_id, String chapter_id) {
        boolean isDownloadAndExist = false;
        // A database record alone is not enough. The chapter directory must also exist on disk.
        if (isComicChapterDownloaded(comic_id, chapter_id)) {
            DownloadChapter downloadChapter = getDownloadedChapter(Integer.parseInt(comic_id),Integer.parseInt(chapter_id));
            // The directory is local_path followed by .qqcomic/comics/<comicId>/<chapterId>/. For
            // example, local_path /sdcard, comic 12 and chapter 34 give
            // /sdcard/.qqcomic/comics/12/34/.
            String chapter_path = downloadChapter.getLocalPath()+File.separator+".qqcomic/comics/"+downloadChapter.getId().getComicId()+File.separator+ downloadChapter.getId().getChapterId()+File.separator;
            File chapter_file = new File(chapter_path);
            if (chapter_file.exists()) {
                isDownloadAndExist = true;
            }
        }
        return isDownloadAndExist;
    }

    // 获取下载状态
    public static int getDownloadStatus(DetailId id) {
        return DownloadDao.getInstance().getDownloadStatus(id.getComicId(), id.getChapterId());
    }

    // 判断一部动漫下载任务是否完成
    public static boolean isComicTaskCompleted(String comic_id) {
        return DownloadDao.getInstance().isComicTaskCompleted(comic_id);
    }

    // 获取下载章节集合
    public static List<DownloadChapter> getDownloadChapters(int comic_id) {
        // Each row is converted through createDownloadChapter, so the list keeps the DAO's row
        // order.
        List<DownloadChapter> downloadChapterList = new ArrayList<DownloadChapter>();
        ArrayList<ContentValues> chapters = DownloadDao.getInstance().getDownloadChapters(comic_id);
        // 转化成对象
        for (int i = 0, j = chapters.size(); i < j; i++) {
            ContentValues cValues = chapters.get(i);
            DownloadChapter downloadChapter = createDownloadChapter(cValues);
            downloadChapterList.add(downloadChapter);
        }
        return downloadChapterList;
    }

    /**
     * Gives null when the DAO returns no row, because createDownloadChapter maps null to null.
     */
    public static DownloadChapter getFirstDownloadedChapter(String comic_id) {
        ContentValues cValues = DownloadDao.getInstance().getFirstDownloadedChapter(comic_id);
        return createDownloadChapter(cValues);
    }
    
    // 获取已下载章节集合
    public static List<DownloadChapter> getDownloadedChapters(int comic_id) {
        List<DownloadChapter> downloadChapterList = new ArrayList<DownloadChapter>();
        ArrayList<ContentValues> chapters = DownloadDao.getInstance().getDownloadedChapters(comic_id);
        // 转化成对象
        for (int i = 0, j = chapters.size(); i < j; i++) {
            ContentValues cValues = chapters.get(i);
            DownloadChapter downloadChapter = createDownloadChapter(cValues);
            downloadChapterList.add(downloadChapter);
        }
        return downloadChapterList;
    }

    /**
     * 获取已下载章节信息
     *
     * @param comic_id
     * @param chapter_id
     * @return 下载章节对象
     */
    public static DownloadChapter getDownloadedChapter(int comic_id, int chapter_id) {
        // 状态2表示已下载完成
        ContentValues cValues = DownloadDao.getInstance().getDownloadChapter(comic_id, chapter_id, 2);
        // Stays null unless the DAO finds a row for this comic and chapter with the given status.
        DownloadChapter downloadChapter = null;
        if (cValues != null) {
            downloadChapter = createDownloadChapter(cValues);
        }
        return downloadChapter;
    }

    public static DownloadChapter getDownloadedChapterBySeqNo(int comic_id, int seqNo) {
        // Works like getDownloadedChapter, but the row is found by sequence number with status 2,
        // and the result is null when no row matches.
        ContentValues cValues = DownloadDao.getInstance().getDownloadChapterBySeqNo(comic_id, seqNo, 2);
        DownloadChapter downloadChapter = null;
        if (cValues != null) {
        	downloadChapter = createDownloadChapter(cValues);
        }
        return downloadChapter;
    }
    
    /**
     * 获取已下载章节信息
     *
     * @param id
     * @return 下载章节对象
     */
    public static DownloadChapter getDownloadedChapter(DetailId id) {
        // Both ids must be numeric strings, or parseInt throws before the query runs.
        int comic_id = Integer.parseInt(id.getComicId());
        int chapter_id = Integer.parseInt(id.getChapterId());
        return getDownloadedChapter(comic_id, chapter_id);
    }

    // 获取已下载章节集合
    public static List<String> getDownloadedChapterIdList(int comic_id) {
        List<String> downloadedChapterIdList = new ArrayList<String>();
        ArrayList<ContentValues> chapters = DownloadDao.getInstance().getDownloadedChapters(comic_id);
        if (chapters != null) {
            // 获取真实章节ID
            for (int i = 0, j = chapters.size(); i < j; i++) {
                // chapter_id is read as an Integer and turned into its decimal string, so 34
                // becomes "34".
                downloadedChapterIdList.add(String.valueOf(chapters.get(i).getAsInteger("chapter_id")));
            }
        }
        return downloadedChapterIdList;
    }

    // 获取未下载章节集合
    public static List<String> getUnDownloadChapterIdList(int comic_id) {
        // 未下载章节ID集合
        List<String> unDownloadChapterIdList = new ArrayList<String>();
        ArrayList<ContentValues> chapters = DownloadDao.getInstance().getUnDownloadChapters(comic_id);
        // Unlike getDownloadedChapterIdList, there is no null check here, so this loop expects the
        // DAO to return a list.
        for (int i = 0, j = chapters.size(); i < j; i++) {
            unDownloadChapterIdList.add(String.valueOf(chapters.get(i).getAsInteger("chapter_id")));
        }
        return unDownloadChapterIdList;
    }

    /**
     * 由数据库记录生成下载章节对象
     *
     * @param cValues 本地数据库contentvalues 对象
     * @return 下载对象
     */
    private static DownloadChapter createDownloadChapter(ContentValues cValues) {
        // Rebuilds a chapter from a row, reversing getDownloadChapterContentValues. The ids become
        // strings inside a DetailId, the numeric columns are read with getAsInteger, and a null
        // row gives a null result.
        DownloadChapter downloadChapter = null;
        if (cValues == null) {
            downloadChapter = null;
        } else {
            DetailId id = new DetailId(String.valueOf(cValues.get("comic_id")),
                    String.valueOf(cValues.get("chapter_id")));
            downloadChapter = new DownloadChapter(id);
            downloadChapter.setSeqNo(cValues.getAsInteger("seq_no"));
            downloadChapter.setStatus(cValues.getAsInteger("status"));
            downloadChapter.setProgress(cValues.getAsInteger("progress"));
            downloadChapter.setTotal(cValues.getAsInteger("total"));
            downloadChapter.setLocalIndex(cValues.getAsInteger("local_index"));
            downloadChapter.setSize(cValues.getAsInteger("size"));
            downloadChapter.setDownloadUrl(cValues.getAsString("download_url"));
            downloadChapter.setLocalPath(cValues.getAsString("local_path"));
            // A missing or null download_time is stored as 0 instead of null.
            downloadChapter.setDownloadTime(cValues.getAsLong("download_time") == null ? 0 : cValues.getAsLong("download_time"));
        }
        return downloadChapter;
    }

    // 删除下载的漫画记录
    public static void deleteDownloadComic(int comic_id) {
        DownloadDao.getInstance().deleteDownloadComic(comic_id);
    }

    // 删除下载的章节记录。章节可以跨漫画删除，不以漫画查询
    public static void deleteDownloadChapters(ArrayList<DownloadChapter> chapters) {
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        // Only each chapter's DetailId is passed on, so chapters from different comics can be
        // deleted in one call.
        ArrayList<DetailId> deleteChapters = new ArrayList<DetailId>();
        for (int i = 0, j = chapters.size(); i < j; i++) {
            deleteChapters.add(chapters.get(i).getId());
        }

        DownloadDao.getInstance().deleteDownloadChapters(deleteChapters);
    }

    // 更新记录下载进度
    public static void updateProgress(DetailId id) {
        DownloadDao.getInstance().updateProgress(id.getComicId(), id.getChapterId());
    }

    // 更新下载完成状态
    public static void updateCompleteState(DetailId id) {
        DownloadDao.getInstance().updateCompleteState(id.getComicId(), id.getChapterId());
    }

    // 更新相应的Total
    public static void setTotal(DetailId id, int total) {
        // Only the two key columns and total are put in the values. How the row is matched and
        // updated is left to updateDownloadInfo.
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(id.getComicId()));
        values.put("chapter_id", Integer.parseInt(id.getChapterId()));
        values.put("total", total);
        DownloadDao.getInstance().updateDownloadInfo(values);
    }

    /**
     * Same pattern as setTotal: the keys plus the single status column go to updateDownloadInfo.
     */
    public static void updateStatus(DetailId id, int status) {
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(id.getComicId()));
        values.put("chapter_id", Integer.parseInt(id.getChapterId()));
        values.put("status", status);
        DownloadDao.getInstance().updateDownloadInfo(values);
    }

    /**
     * This overload takes one numeric id string, parses it as an int, and calls
     * updateDownloadStatus instead of updateDownloadInfo.
     */
    public static void updateStatus(String id, int status) {
        DownloadDao.getInstance().updateDownloadStatus(Integer.parseInt(id), status);
    }

    // 暂停所有下载
    public static void pauseAll() {
        DownloadDao.getInstance().pauseAll();
    }

    // 批量更新下载状态
    public static void batchUpdateStatus(String id, int status) {
        DownloadDao.getInstance().batchUpdateStatus(id, status);
    }

    // 更新本地卷存地址
    public static void updateLocalPath(DownloadChapter chapter, String local_path) {
        // Same pattern as setTotal. The new local_path is also the base that
        // isComicChapterDownloadedAndFileExists uses to find files on disk.
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(chapter.getId().getComicId()));
        values.put("chapter_id", Integer.parseInt(chapter.getId().getChapterId()));
        values.put("local_path", local_path);
        DownloadDao.getInstance().updateDownloadInfo(values);
    }

    // 判断是否下载列表中为空
    public static boolean isDownloadEmpty() {
        boolean isEmpty = false;
        // A record count of zero or below counts as empty.
        if (DownloadDao.getInstance().getRecordCount() <= 0) {
            isEmpty = true;
        }
        return isEmpty;
    }
}
