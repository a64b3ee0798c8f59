/*
 * In-memory store for the comic reader. It holds comics, picture data for each chapter, and the
 * current chapter list with linked ComicChapterWrapper objects for previous and next navigation.
 * Within this class only saveChapterList writes the chapter-list state; it rebuilds the list, the
 * wrapper list and the wrapper map together under lock, and the getters read under that same lock.
 * Comics and picture data are instead guarded by their own map's monitor. cacheType records where
 * the chapter list came from, which lets a network list win over a later local one.
 */
package com.qq.ac.android.reader.comic.repository;

import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.reader.comic.data.CacheType;
import com.qq.ac.android.reader.comic.data.ComicChapterData;
import com.qq.ac.android.reader.comic.data.ComicChapterListData;
import com.qq.ac.android.reader.comic.data.ComicChapterWrapper;
import com.qq.ac.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ComicReaderMemoryCache {
    /**
     * NONE until the first save; saveChapterList compares it with the incoming type to decide
     * whether the new list may replace the current one.
     */
    public CacheType cacheType = CacheType.NONE;
    /**
     * WeakHashMap holds its keys weakly, so an entry can vanish once its key string is no longer
     * strongly referenced elsewhere; reads synchronize on the map itself.
     */
    public final WeakHashMap<String, Comic> comicCache = new WeakHashMap<>();
    /**
     * Picture data keyed by chapter id, guarded by synchronizing on this map rather than on lock.
     */
    public final HashMap<String, ComicChapterData> chapterDataCache = new HashMap<>();
    public ComicChapterListData chapterListData;
    /**
     * Maps each chapter id to its wrapper; when a chapter id repeats, only the wrapper built last
     * is kept.
     */
    public final LinkedHashMap<String, ComicChapterWrapper> chapterWrapperMap = new LinkedHashMap<>();
    /**
     * Both lists are final and refilled in place, so references already handed out by the getters
     * see the contents of later saves.
     */
    public final List<Chapter> chapterList = new ArrayList();
    public final List<ComicChapterWrapper> chapterWrapperList = new ArrayList();
    /**
     * Monitor for cacheType, chapterListData, chapterList, chapterWrapperList and
     * chapterWrapperMap.
     */
    public final Object lock = new Object();

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final ComicChapterWrapper getChapterWrapper(String chapterId) {
        ComicChapterWrapper comicChapterWrapper;
        synchronized (this.lock) {
            comicChapterWrapper = this.chapterWrapperMap.get(chapterId);
        }
        return comicChapterWrapper;
    }

    /**
     * Returns the list object itself, not a copy; the lock covers only reading the field.
     */
    public final List<Chapter> getChapterList() {
        List<Chapter> list;
        synchronized (this.lock) {
            list = this.chapterList;
        }
        return list;
    }

    public final ComicChapterListData getChapterListData() {
        ComicChapterListData comicChapterListData;
        synchronized (this.lock) {
            comicChapterListData = this.chapterListData;
        }
        return comicChapterListData;
    }

    /**
     * Non-null only when the list came from the network. For example, after a save with LOCAL this
     * returns null even though chapterList is filled, and ComicDataBaseLoader then goes to the
     * repository.
     */
    public final List<Chapter> getNetworkChapterList() {
        List<Chapter> list;
        synchronized (this.lock) {
            list = this.cacheType == CacheType.NETWORK ? this.chapterList : null;
        }
        return list;
    }

    public final List<ComicChapterWrapper> getChapterWrapperList() {
        List<ComicChapterWrapper> list;
        synchronized (this.lock) {
            list = this.chapterWrapperList;
        }
        return list;
    }

    /**
     * Returns null on a miss, including after the weak entry has been dropped.
     */
    public final Comic getComic(String comicId) {
        Intrinsics.checkNotNullParameter(comicId, "comicId");
        synchronized (this.comicCache) {
            Comic comic = this.comicCache.get(comicId);
            if (comic != null) {
                return comic;
            }
            return null;
        }
    }

    /**
     * Null when nothing was saved for the chapter or after clearPictureCache.
     */
    public final ComicChapterData getChapterData(String chapterId) {
        ComicChapterData comicChapterData;
        synchronized (this.chapterDataCache) {
            comicChapterData = this.chapterDataCache.get(chapterId);
        }
        return comicChapterData;
    }

    /**
     * The replacement rule means NONE to LOCAL, LOCAL to NETWORK and NETWORK to NETWORK all
     * replace the list, and only NETWORK to LOCAL leaves it unchanged.
     */
    public final void saveChapterList(ComicChapterListData chapterListData, CacheType cacheType) {
        Intrinsics.checkNotNullParameter(chapterListData, "chapterListData");
        Intrinsics.checkNotNullParameter(cacheType, "cacheType");
        LogUtil.info("ComicReaderMemoryCache", "saveChapterList: cacheType=" + cacheType.name());
        synchronized (this.lock) {
            // A local list never replaces one loaded from the network
            if (this.cacheType != CacheType.NETWORK || cacheType != CacheType.LOCAL) {
                this.cacheType = cacheType;
                this.chapterListData = chapterListData;
                // All three views are emptied before refilling so they never mix chapters from two
                // saves, and getters, which take the same lock, cannot run during the rebuild.
                this.chapterWrapperList.clear();
                this.chapterList.clear();
                this.chapterList.addAll(chapterListData.getChapterList());
                // Wrappers follow the order of Q's result, while chapterList keeps the incoming
                // order.
                Iterable chapters = CollectionsKt___CollectionsKt.Q(chapterListData.getChapterList());
                Collection wrappers = new ArrayList();
                this.chapterWrapperMap.clear();
                ComicChapterWrapper previous = null;
                Iterator it = chapters.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    ComicChapterWrapper current = new ComicChapterWrapper((Chapter) next);
                    // Each new wrapper points back to the previous one and the previous one points
                    // forward to it, forming a doubly linked chain whose first wrapper has a null
                    // previous.
                    current.setPreChapter(previous);
                    if (previous != null) {
                        previous.setNextChapter(current);
                    }
                    wrappers.add(current);
                    LinkedHashMap<String, ComicChapterWrapper> wrapperMap = this.chapterWrapperMap;
                    String chapterId = ((Chapter) next).chapterId;
                    Intrinsics.checkNotNullExpressionValue(chapterId, "it.chapterId");
                    // A repeated chapter id overwrites the map entry, while chapterWrapperList
                    // keeps both wrappers.
                    wrapperMap.put(chapterId, current);
                    this.chapterWrapperList.add(current);
                    previous = current;
                }
                // Closes the chain by setting the last wrapper's next to null; with an empty list
                // no wrapper exists and nothing is linked.
                if (previous != null) {
                    previous.setNextChapter(null);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Pairs a bare list with an empty second list and applies the same replacement rule as
     * saveChapterList.
     */
    public final void saveChapters(List<? extends Chapter> chapterList, CacheType cacheType) {
        Intrinsics.checkNotNullParameter(chapterList, "chapterList");
        Intrinsics.checkNotNullParameter(cacheType, "cacheType");
        saveChapterList(new ComicChapterListData(chapterList, CollectionsKt.emptyList()), cacheType);
    }

    /**
     * Stores or replaces the picture data for a chapter id, so the last save for an id wins.
     */
    public final void savePictureWrapper(String chapterId, ComicChapterData chapterData) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(chapterData, "chapterData");
        LogUtil.info("ComicReaderMemoryCache", "savePictureWrapper: chapterId=" + chapterId + " oldChapterData=" + this.chapterDataCache.get(chapterId));
        synchronized (this.chapterDataCache) {
            this.chapterDataCache.put(chapterId, chapterData);
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Drops every chapter's picture data and leaves the chapter list and comic cache untouched.
     */
    public final void clearPictureCache() {
        synchronized (this.chapterDataCache) {
            this.chapterDataCache.clear();
        }
    }
}
