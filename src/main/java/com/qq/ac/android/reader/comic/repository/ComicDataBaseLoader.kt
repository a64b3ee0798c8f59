/*
 * Loads comic data for the reader, trying the memory cache before the data source, under locks
 * that getLock returns for string keys built from the request. getChapterList and getComicInfo
 * check the cache before fetching. getPictureList always fetches the picture wrapper, and for
 * auto-play requests handleEvroVik attaches pay state to it. When a cached request fails with
 * error -101, handleChapterUnavailable picks an earlier chapter from the fetched chapter list and
 * calls getPictureList again. Subclasses start a load with loadInitData and collect it with
 * awaitResult, sharing the result field.
 */
package com.qq.ac.android.reader.comic.repository

import androidx.annotation.WorkerThread
import app.log.LogsManager
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.reader.comic.data.ChapterPictureParams
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicChapterList
import com.qq.ac.android.reader.comic.data.ComicLoadParams
import com.qq.ac.android.reader.comic.data.ComicReaderException
import com.qq.ac.android.reader.comic.data.ComicWrapper
import com.qq.ac.android.reader.comic.data.KeyedLockPool
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.reader.comic.pay.ComicEvroVikWrapper
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.TraceUtil
import kotlinx.coroutines.CoroutineScope
import kotlin.concurrent.withLock

abstract class ComicDataBaseLoader(val viewModel: ComicReaderViewModel) : KeyedLockPool() {

    /**
     * 数据源
     */
    protected val dataSource: ComicReaderRepository = viewModel.comicDataSource

    /**
     * 数据缓存
     */
    protected val cache: ComicReaderMemoryCache = viewModel.comicRepository

    /**
     * 章节支付数据源
     */
    private val payRepository: ComicReaderPayRepository = viewModel.comicLocalSource
    /**
     * Result of the current load, set and cleared by subclasses and returned by awaitResult; it is
     * null until a load starts.
     */
    protected var result: ComicRepositoryResult? = null

    /*
     * 获取章节列表
     * @param comicId 动漫id
     */
    @WorkerThread
    fun getChapterList(comicId: String): ComicChapterList {
        // With comicId "100" the key is "chapter_100"; the lock for it is held across both the
        // cache check and the fetch, so callers given that lock do not fetch in parallel.
        val key = "chapter_${comicId}"
        val lock = getLock(key)
        TraceUtil.beginTrace("getChapterListLocked")
        try {
            lock.lock()
            // A chapter list in the memory cache wins and comes back with an empty second list;
            // only on a miss is the list fetched from dataSource.
            val chapters = cache.getNetworkChapters()
            return if (chapters != null) {
                ComicChapterList(chapters, emptyList())
            } else {
                dataSource.fetchChapterList(comicId)
            }
        } finally {
            lock.unlock()
            TraceUtil.endTrace()
        }
    }

    /**
     * Returns the cached comic wrapped and tagged MEMORY, under the lock for "comic_<comicId>"; on
     * a miss the data source's wrapper is returned as it is.
     */
    @WorkerThread
    fun getComicInfo(comicId: String): ComicWrapper {
        val key = "comic_${comicId}"
        val lock = getLock(key)
        lock.withLock {
            val comic = cache.getComic(comicId)
            if (comic != null) {
                val comicWrapper = ComicWrapper(comic)
                comicWrapper.cacheType = CacheType.MEMORY
                return comicWrapper
            } else {
                return dataSource.getComicInfo(comicId)
            }
        }
    }

    abstract suspend fun awaitResult(): ComicRepositoryResult

    abstract fun loadInitData(coroutineScope: CoroutineScope, comicLoadParams: ComicLoadParams)

    /*
     * 获取图片列表
     */
    @WorkerThread
    open fun getPictureList(pictureParams: ChapterPictureParams): ComicChapterData {
        // Both ids form the key: sourceUrl "123" and backupUrl "7" give the lock key
        // "picture_list_123_7", so requests for different chapters use different keys.
        val listKey = "${pictureParams.sourceUrl}_${pictureParams.backupUrl}"
        val listLock = getLock("picture_list_${listKey}")
        try {
            TraceUtil.beginTrace("getPictureListLocked")
            listLock.lock()
            // delegate to dataSource #getPictureWrapper method
            val chapterData = dataSource.getPictureWrapper(pictureParams)
            // Pay handling runs only for auto-play requests, and handleEvroVik stores its outcome
            // on chapterData.payState before the data is returned.
            if (pictureParams.autoPlay) {
                handleEvroVik(chapterData, pictureParams.preloadState)
            }
            return chapterData
        } catch (e: Exception) {
            // Only a cached request failing with ComicReaderException code -101 falls back to an
            // earlier chapter; any other error, or -101 on an uncached request, goes to the
            // caller.
            if (!pictureParams.cached || e !is ComicReaderException || e.errorCode != -101) {
                throw e
            }
            // 特殊处理不可用章节
            return handleChapterUnavailable(pictureParams)
        } finally {
            // The fallback runs while this key's lock is still held; its nested getPictureList
            // builds a new key because the ids were rewritten.
            listLock.unlock()
            TraceUtil.endTrace()
        }
    }

    /**
     * Clears both ids, then picks a replacement by seq number when one is positive, otherwise by
     * chapter id, and reloads with the new key. Scanning from the last index, it keeps each
     * smaller value and stops at the first that is not smaller: with seq numbers 1, 2, 3, 4, 5 met
     * in that order and target 5, backupUrl becomes "4". If the first value met is not smaller, or
     * none stops the scan, the id stays empty, and with both ids empty no reload is made.
     */
    private fun handleChapterUnavailable(params: ChapterPictureParams): ComicChapterData {
        // Any failure in here, whether in the fetch, the empty-id case or the nested load, is
        // logged and rethrown as ComicReaderException(10005).
        try {
            val chapterList = dataSource.fetchChapterList(params.comicId)
            val backUpSegNo = ParseHelper.parseIntOrZero(params.backupUrl)
            val sourceChapterId = ParseHelper.parseIntOrZero(params.sourceUrl)
            // Both ids are cleared first, so the reload carries only the ids the loop sets.
            params.backupUrl = ""
            params.sourceUrl = ""
            var lastChapterId = ""
            var lastSegNo = ""
            // walk back from the newest chapter to the nearest one before the unavailable one
            for (index in chapterList.chapterList.size - 1 downTo 0) {
                val chapter = chapterList.chapterList[index]
                if (backUpSegNo > 0) {
                    if (chapter.seqNo < backUpSegNo) {
                        lastSegNo = chapter.seqNo.toString()
                    } else {
                        params.backupUrl = lastSegNo
                        break
                    }
                } else if (sourceChapterId > 0) {
                    val currentChapterId = ParseHelper.parseIntOrZero(chapter.chapterId)
                    if (currentChapterId < sourceChapterId) {
                        lastChapterId = chapter.chapterId
                    } else {
                        params.sourceUrl = lastChapterId
                        break
                    }
                }
            }
            // With no earlier chapter both ids stay empty, and a request needs one of them.
            if (params.backupUrl == "" && params.sourceUrl == "") {
                throw ComicReaderException(10005)
            }
            LogsManager.info(TAG, "handleChapterUnavailable: $params ${params.sourceUrl} $backUpSegNo $sourceChapterId")
            // The reload still has cached set, so if the replacement chapter also fails with -101,
            // the walk repeats from that smaller id.
            return getPictureList(params)
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            throw ComicReaderException(10005)
        }
    }

    /**
     * 阅读付费信息整合
     */
    private fun handleEvroVik(comicChapterData: ComicChapterData, preloadState: Int): ComicEvroVikWrapper? {
        TraceUtil.beginTrace("handleEvroVik")
        try {
            // Only preloadState 1 triggers pay handling; any other value leaves payState
            // untouched.
            if (preloadState == 1) {
                // An error code that maps to a pay type sends a pay request with that type's
                // payCode and the chapter's ids; the wrapper keeps response.data, which is null
                // when the response is null.
                if (ComicReaderPayUtil.hasPayType(comicChapterData.errCode)) {
                    val payType = ComicReaderPayUtil.getPayType(comicChapterData.errCode)
                    if (payType != null) {
                        val response = payRepository.payForComicChapter(
                            payType.payCode,
                            comicChapterData.detailId.comicId,
                            comicChapterData.detailId.chapterId
                        )
                        comicChapterData.payState = (
                            ComicEvroVikWrapper(
                                comicChapterData.detailId,
                                payType,
                                response?.data
                            )
                        )
                    }
                } else if (ComicReaderPayUtil.isSpecialPayCode(comicChapterData.errCode)) {
                    // A special pay code needs no request: the wrapper carries an EvroVikInfo
                    // holding the ids and a new mutable copy of the picture list.
                    val evroVikInfo = EvroVikInfo().apply {
                        comicId = comicChapterData.detailId.comicId
                        chapterId = comicChapterData.detailId.chapterId
                        pictureList = comicChapterData.pictureList.toMutableList()
                    }
                    comicChapterData.payState = ComicEvroVikWrapper(comicChapterData.detailId, evroVikInfo = evroVikInfo)
                }
            }
            return null
        } finally {
            TraceUtil.endTrace()
        }
    }

    companion object {
        private const val TAG = "ComicDataBaseLoader"
    }
}
