/*
 * Caches per-comic chapter lists as JSON in LocalCache and reads them back. Comic lists use the
 * key "CHAPTER_LIST_" + id and novel lists use "NOVEL_CHAPTER_LIST_" + id. Saving a comic list
 * also queues a background pass on the comic executor. That pass reconciles the downloaded-chapter
 * records in DownloadDbFacade with the new list. Reads return null rather than throw when the
 * entry is missing or cannot be parsed, so callers must handle null.
 */
package com.qq.ac.android.utils;

import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.ChapterListInfo;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.NovelChapterListInfo;

import locator.ServiceLocator;
import app.storage.LocalCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ChapterListCache {

    /**
     * Reconciles download records against the fresh chapter list. Records whose chapter id is no
     * longer in the list are deleted. Once a deletion has happened, every later kept record (in
     * ascending seq order) is passed its new seq_no through setChapterSize. Example: downloads
     * A(1), B(2), C(3) and a new list A(1), C(2). B is deleted and C is passed 2; A is untouched
     * because no deletion comes before it.
     */
    private static void reconcileDownloadChapters(String comicId, List<Chapter> chapters) {
        // Lookup from chapter id to seq_no; if the list repeats an id, the later entry's seq_no
        // wins.
        final Map<String, Integer> chaptersSeqNoMap = new HashMap<>();
        for (final Chapter chapter : chapters) {
            chaptersSeqNoMap.put(chapter.getId(), chapter.getSeq_no());
        }
        boolean hasDeleteChapters = false;
        final List<DownloadChapter> chaptersByComicId = DownloadDbFacade.getChaptersByComicId(comicId);
        // The sort is what makes "later" meaningful for the hasDeleteChapters flag; it reorders
        // the list returned by the facade in place.
        Collections.sort(chaptersByComicId, (item1, item2) -> compareBySeqNo(item1, item2));
        for (DownloadChapter chapter : chaptersByComicId) {
            String chapterId = chapter.getId().getChapterId();
            if (!chaptersSeqNoMap.containsKey(chapterId)) {
                hasDeleteChapters = true;
                DownloadDbFacade.deleteChapter(comicId, chapterId);
            } else if (hasDeleteChapters) {
                // 前面有章节删除
                DownloadDbFacade.setChapterSize(comicId, chapterId, chaptersSeqNoMap.get(chapterId));
            }
        }
    }

    /**
     * Orders ascending by seq number, returning -1, 0 or 1 from the sign of the difference.
     */
    private static int compareBySeqNo(final DownloadChapter item1, final DownloadChapter item2) {
        return Integer.compare(item1.getSeqNo() - item2.getSeqNo(), 0);
    }

    /**
     * Runs on the comic executor thread; the raw list is passed straight on, so its elements are
     * expected to be Chapter objects.
     */
    private static void syncDownloadChapters(final String comicId, final List chapters) {
        reconcileDownloadChapters(comicId, chapters);
    }

    /**
     * Returns the cached comic chapter list, or null when nothing is stored, the JSON holds no
     * list, or any step throws. When isKingTicket is true, each chapter's icon type is set to 0 on
     * the parsed objects only; the cached JSON is unchanged.
     */
    public static List<Chapter> readChapterList(String mComicId, boolean isKingTicket) {
        try {
            LocalCache localCache = ServiceLocator.INSTANCE.getService(LocalCache.class);
            String str = localCache.getValue("CHAPTER_LIST_" + mComicId);
            // The timing covers only the JSON parse, and the result is logged under the tag "TAG".
            long t = System.currentTimeMillis();
            ChapterListInfo chapteListInfo = JsonUtils.fromJson(str, ChapterListInfo.class);
            LogUtil.info("TAG", "readChapterList: " + (System.currentTimeMillis() - t));
            if (chapteListInfo != null && chapteListInfo.chapterList != null) {
                if (isKingTicket) {
                    for (Chapter chapter : chapteListInfo.chapterList) {
                        chapter.setIcon_type(0);
                    }
                }
                return chapteListInfo.chapterList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as readChapterList but under the novel key, with no icon rewrite and no timing.
     */
    public static ArrayList<NovelChapter> readNovelChapterList(String mComicId) {
        try {
            LocalCache localCache = ServiceLocator.INSTANCE.getService(LocalCache.class);
            String str = localCache.getValue("NOVEL_CHAPTER_LIST_" + mComicId);
            NovelChapterListInfo chapteListInfo = JsonUtils.fromJson(str, NovelChapterListInfo.class);
            if (chapteListInfo != null && chapteListInfo.chapterList != null) {
                return chapteListInfo.chapterList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the JSON synchronously on the caller's thread, then submits reconciliation. The task
     * holds this same list object, so the caller should not modify it after the call.
     */
    public static void saveChapterList(final String mComicId, final List<Chapter> chapterList) {
        ChapterListInfo info = new ChapterListInfo();
        info.chapterList = chapterList;
        String str = JsonUtils.toJson(info);
        LocalCache localCache = ServiceLocator.INSTANCE.getService(LocalCache.class);
        localCache.put("CHAPTER_LIST_" + mComicId, str);
        ThreadPoolManager.getComicExecutor().submit(() -> syncDownloadChapters(mComicId, chapterList));
    }

    /**
     * Only writes the cache; unlike saveChapterList, it triggers no download reconciliation.
     */
    public static void saveNovelChapterList(final String mComicId, final ArrayList<NovelChapter> chapterList) {
        NovelChapterListInfo info = new NovelChapterListInfo();
        info.chapterList = chapterList;
        String str = JsonUtils.toJson(info);
        LocalCache localCache = ServiceLocator.INSTANCE.getService(LocalCache.class);
        localCache.put("NOVEL_CHAPTER_LIST_" + mComicId, str);
    }

    /**
     * 更新章节更新的时间戳
     */
    public static void recordUpdateTime(int comicId) {
        // The key is the bare decimal comic id, e.g. comic 42 is stored under "42", with the
        // current epoch milliseconds as a string.
        ServiceLocator.INSTANCE.getService(LocalCache.class)
                .put(comicId + "", System.currentTimeMillis() + "");
    }
}
