/*
 * Stores comic and novel chapter lists as JSON in the cache store, keyed by a type prefix plus the
 * comic id, and records update times per type. Writes wrap the list in its info bean before
 * serialising, and reads parse the bean back and unwrap its list. A read returns null when the
 * entry is missing, cannot be parsed or has no list.
 */
package com.qq.ac.android.utils;

import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.ChapterListInfo;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.NovelChapterListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *  该类用于处理缓存
 */
@Deprecated
public class CacheUtil {

    /**
     * 得到章节列表缓存
     * resetIconType 是否需要重置下载icon的状态
     */
    public static List<Chapter> readChapterList(String comicId, boolean resetIconType) {
        List<Chapter> list = null;
        try {
            // The key must match the CHAPTER_LIST_ prefix used by writeChapterList. Novel lists
            // use a different prefix, so the two kinds never share a key for the same id.
            String json = CacheFacade.getCacheValue("CHAPTER_LIST_" + comicId);
            long value=System.currentTimeMillis();
            ChapterListInfo entity = GsonUtil.fromJson(json, ChapterListInfo.class);
            LogUtil.log("TAG", "readChapterList: "+(System.currentTimeMillis()-value));
            if (entity != null && entity.chapterList != null) {
                list = entity.chapterList;
                // Resetting sets each chapter's icon type to 0 on the freshly parsed objects only,
                // so the cached JSON is unchanged.
                if (resetIconType) {
                    for (Chapter chapter : list) {
                        chapter.setIcon_type(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList<NovelChapter> readNovelChapterList(String comicId) {
        ArrayList<NovelChapter> list = null;
        try {
            String json = CacheFacade.getCacheValue("NOVEL_CHAPTER_LIST_" + comicId);
            NovelChapterListInfo entity = GsonUtil.fromJson(json, NovelChapterListInfo.class);
            if (entity != null && entity.chapterList != null) {
                list = entity.chapterList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 存储章节列表到缓存中
     */
    public static void writeChapterList(String comicId, List<Chapter> list) {
        ChapterListInfo entity = new ChapterListInfo();
        entity.chapterList = list;
        String json = GsonUtil.toJson(entity);
        CacheFacade.putCacheValue("CHAPTER_LIST_" + comicId, json);
    }

    public static void writeNovelChapterList(String comicId, ArrayList<NovelChapter> list) {
        NovelChapterListInfo entity = new NovelChapterListInfo();
        entity.chapterList = list;
        String json = GsonUtil.toJson(entity);
        CacheFacade.putCacheValue("NOVEL_CHAPTER_LIST_" + comicId, json);
    }

    /**
     * 保存更新时间
     */
    public static void saveUpdateTime(int type) {
        // The key is the type number alone, so type 3 is stored under "3", and the value is the
        // current epoch time in milliseconds as text.
        CacheFacade.putCacheValue(type + "", System.currentTimeMillis() + "");
    }
}
