/*
 * Keeps reader data in memory: comics in a weak map, per-chapter picture data in a map locked on
 * itself, and the chapter list with its linked wrappers under one shared lock. saveChapterListData
 * rebuilds the list, the id map and the prev/next links together, so readers under the lock see
 * them matching. Data stored from the network is not replaced by later local data. Getters hand
 * out the live lists, so later saves change what callers already hold.
 */
package com.qq.ac.android.reader.comic.repository

import com.qq.ac.android.bean.Comic
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicChapterList
import com.qq.ac.android.reader.comic.data.ComicChapterWrapper
import com.qq.ac.android.utils.LogUtil
import java.util.WeakHashMap

/**
 * @description 阅读器页面内存缓存
 *
 */
class ComicReaderMemoryCache {
    /**
     * Weak keys let the garbage collector drop an entry once its id string is no longer strongly
     * held elsewhere, so a lookup can return null for a comic that was stored.
     */
    private val comicCache = WeakHashMap<String, Comic>()
    private val chapterPictureDataMap = HashMap<String, ComicChapterData>()
    /**
     * Insertion order follows chapter order, because entries are added in the save loop.
     */
    private val chapterWrappersById = linkedMapOf<String, ComicChapterWrapper>()
    private val chapters = mutableListOf<com.qq.ac.android.bean.Chapter>()
    private val chapterWrappers = mutableListOf<ComicChapterWrapper>()

    private var currentChapterListData: ComicChapterList? = null

    /**
     * Records where the current chapter list came from, so saveChapterListData can refuse local
     * data over network data.
     */
    private var cacheType: CacheType = CacheType.NONE // 当前缓存数据类型
    /**
     * Guards the chapter list, wrappers, id map, list data and cacheType; the comic cache and
     * picture map lock on themselves instead.
     */
    private val lock= Any()

    fun clearChapterPictureData() {
        synchronized(chapterPictureDataMap) {
            chapterPictureDataMap.clear()
        }
    }

    // 根据章节ID获取章节包装对象
    fun getChapterWrapper(chapterId: String?): ComicChapterWrapper? {
        return synchronized(lock) {
            chapterWrappersById[chapterId]
        }
    }

    fun getChapterCount(): Int {
        return synchronized(lock) { chapters.size }
    }

    fun getChapters(): List<com.qq.ac.android.bean.Chapter>? {
        return synchronized(lock) { chapters }
    }

    fun getChapterListData(): ComicChapterList?{
        return synchronized(lock) { currentChapterListData }
    }

    fun getNetworkChapters(): List<com.qq.ac.android.bean.Chapter>? {
        // Returns null when the stored list came from any other source, even if chapters are
        // present.
        return synchronized(lock) { if (cacheType == CacheType.NETWORK) chapters else null }
    }

    fun getChapterWrappers(): List<ComicChapterWrapper> {
        return synchronized(lock) { chapterWrappers }
    }

    fun getComic(comicId: String): Comic? {
        synchronized(comicCache) {
            return comicCache[comicId]
        }
    }

    fun getChapterPictureData(chapterId: String?): ComicChapterData? {
        synchronized(chapterPictureDataMap) {
            return chapterPictureDataMap[chapterId]
        }
    }

    fun saveChapterListData(chapterListData: ComicChapterList, newCacheType: CacheType) {
        LogUtil.info(TAG, "saveChapterList: cacheType=${newCacheType.name}")
        synchronized(lock) {
            // Only one case is skipped: stored NETWORK and incoming LOCAL. LOCAL then NETWORK
            // replaces the data, and NETWORK then NETWORK also replaces it.
            if (this.cacheType != CacheType.NETWORK || newCacheType != CacheType.LOCAL) {
                this.cacheType = newCacheType
                currentChapterListData = chapterListData

                chapterWrappers.clear()
                chapters.clear()
                chapters.addAll(chapterListData.chapterList)
                val chapterWrappers2 = chapterListData.chapterList.map { chapter ->
                    ComicChapterWrapper(chapter)
                }.toMutableList()
                var chapterWrapper: ComicChapterWrapper? = null
                var newChapterWrapper: ComicChapterWrapper? = null
                chapterWrappersById.clear()
                // Links neighbours in order. For chapters A, B, C: A.pre=null, A.next=B, B.pre=A,
                // B.next=C, C.next=null. An empty list leaves every collection empty. A repeated
                // chapterId keeps both wrappers in the list, but the id map points to the later
                // one.
                for (i in chapterWrappers2.indices) {
                    newChapterWrapper = chapterWrappers2[i]
                    newChapterWrapper.preChapter = chapterWrapper
                    chapterWrapper?.nextChapter = newChapterWrapper
                    chapterWrapper = newChapterWrapper
                    chapterWrappersById[chapterListData.chapterList[i].chapterId] = newChapterWrapper
                    // Sets the last wrapper's next link to null explicitly, whatever the
                    // constructor set.
                    if (i == chapterWrappers2.size - 1) {
                        chapterWrapper.nextChapter = null
                    }

                    chapterWrappers.add(newChapterWrapper)
                }
            }
        }
    }

    fun saveChapters(chapters: List<com.qq.ac.android.bean.Chapter>, cacheType: CacheType) {
        // Builds a list value with an empty second list, then applies the same NETWORK-over-LOCAL
        // rule.
        saveChapterListData(ComicChapterList(chapters, emptyList()), cacheType)
    }

    // 保存单话漫画数据
    fun saveChapterPictureData(chapterId: String, chapterData: ComicChapterData) {
        LogUtil.info(TAG, "savePictureWrapper: chapterId=$chapterId oldChapterData=${chapterPictureDataMap[chapterId]}")
        synchronized(chapterPictureDataMap) {
            // A save for the same chapterId overwrites the earlier data.
            chapterPictureDataMap[chapterId] = chapterData
        }
    }

    companion object{
        private const val TAG = "ComicReaderMemoryCache"
    }
}
