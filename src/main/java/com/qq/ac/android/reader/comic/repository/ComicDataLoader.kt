/*
 * Runs the reader's initial load. loadInitData starts an IO coroutine for comic info and an async
 * IO job for the chapter's pictures, keeping the job as pendingLoad and a fresh
 * ComicRepositoryResult in result. awaitResult waits for that job, puts its chapter data on the
 * result and then releases both fields, so loadInitData must be called first. Access to result and
 * pendingLoad is guarded by synchronized(this). A failure while loading comic info also releases
 * them, which cancels the chapter job.
 */
package com.qq.ac.android.reader.comic.repository

import android.os.SystemClock
import androidx.core.os.TraceCompat
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.reader.comic.data.ChapterPictureParams
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicLoadParams
import com.qq.ac.android.reader.comic.data.LoadType
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.TraceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class ComicDataLoader(viewModel: ComicReaderViewModel) : ComicDataBaseLoader(viewModel) {

    /**
     * Chapter job of the latest loadInitData call; releaseDeferred cancels and clears it.
     */
    private var pendingLoad: Deferred<ComicChapterData>? = null

    override suspend fun awaitResult(): ComicRepositoryResult {
        LogsManager.info(TAG, "awaitResult: $result")
        // Take the result before awaiting, because releaseDeferred clears it; release runs even if
        // the await throws or is cancelled, unless a newer load has replaced this one, so each
        // load is consumed once.
        val currentResult = result
        val currentLoad = pendingLoad
        try {
            currentResult?.chapterData = currentLoad?.await()
        } finally {
            synchronized(this) {
                if (pendingLoad === currentLoad) {
                    releaseDeferred()
                }
            }
        }
        // If no load was started, or a release has already cleared result, currentResult is null
        // and the !! throws.
        return currentResult!!
    }

    override fun loadInitData(coroutineScope: CoroutineScope, comicLoadParams: ComicLoadParams) {
        synchronized(this) {
            // A second call while a job is pending cancels that job, and the result object is
            // replaced.
            pendingLoad?.apply {
                cancel()
                LogUtil.error(TAG, "loadInitData: has repeat request: ${comicLoadParams.comicId} ${comicLoadParams.loadChapterId} ${comicLoadParams.loadChapterSeqNo}")
            }
            result = ComicRepositoryResult()
            // Comic info runs as a separate coroutine; only the chapter job is kept and awaited.
            coroutineScope.launch(Dispatchers.IO) {
                loadComicInfo(comicLoadParams)
            }
            pendingLoad = coroutineScope.async(Dispatchers.IO) {
                loadChapterData(comicLoadParams)
            }
        }
    }

    /**
     * 拿到 comicId 和 chapterId，结合本地阅读历史，拿到图片 list 和 基础payInfo
     */
    private fun loadChapterData(params: ComicLoadParams): ComicChapterData {
        TraceUtil.beginTrace("loadChapterData")
        val timeStart = SystemClock.elapsedRealtime()
        //for time monitor
        val event = result?.chapterTimeEvent
        try {
            val comicId = params.comicId
            var chapterId = params.loadChapterId

            LogsManager.debug(TAG, "loadChapterData: $params loadType=${params.loadType}")
            // Only an INIT load reads the history, and its chapter id is used only when no chapter
            // id was requested; the id is also written back into params.
            if (params.loadType == LoadType.INIT) {
                val history = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicId))
                LogsManager.debug(TAG, "loadChapterData: getHistory=${history?.chapterId}")
                if (params.loadChapterId.isNullOrEmpty()) {
                    chapterId = history?.chapterId
                    params.loadChapterId = chapterId
                }
            }
            // cached enables the -101 fallback in getPictureList and autoPlay enables pay
            // handling; the chapter id goes in sourceUrl and the seq number in backupUrl.
            val cachedParams = ChapterPictureParams(comicId, 1).apply {
                sourceUrl = chapterId
                backupUrl = params.loadChapterSeqNo
                autoPlay = true
                cached = true
            }
            val result = getPictureList(cachedParams)
            LogUtil.info(TAG, "loadInitChapterData: $chapterId")
            preloadFirstImage(result)
            // Type 2 marks network data and 1 any cache; result 2 is success and 1 failure.
            // Duration is set in finally on both paths, and nothing is recorded when event is
            // null.
            event?.type = if (result.cacheType == CacheType.NETWORK) 2 else 1
            event?.result = 2
            return result
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            event?.result = 1
            throw e
        } finally {
            event?.duration = SystemClock.elapsedRealtime() - timeStart
            TraceUtil.endTrace()
        }
    }

    private fun preloadFirstImage(result: ComicChapterData) {
        var timeStart: Long = 0
        if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("preloadFirstImage")
            timeStart = System.currentTimeMillis()
        }
        // The picture at the result's currentIndex, or at index 0 when there is no result, is
        // handed to the view model; timing is logged only while tracing is enabled.
        val currentIndex = this.result?.currentIndex ?: 0
        val pictureInfo = result.pictureList[currentIndex]
        viewModel.setPreloadPicture(pictureInfo)
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.debug(
                "TraceUtil",
                "preloadFirstImage time " + (System.currentTimeMillis() - timeStart) + " ms"
            )
            TraceCompat.endSection()
        }
    }

    private fun loadComicInfo(params: ComicLoadParams) {
        TraceUtil.beginTrace("loadComicInfo")
        val timeStart = SystemClock.elapsedRealtime()
        //for time monitor
        val event = result?.comicTimeEvent
        try {
            val wrapper = getComicInfo(params.comicId)
            // History is loaded for the view model along with the comic info, and the comic is
            // posted whether it came from a cache or the network.
            viewModel.history = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(params.comicId))
            result?.comic = wrapper.comic
            viewModel.comicLiveData.postValue(wrapper.comic)
            // the comic info is refreshed only when it came from a cache
            event?.type = if (wrapper.cacheType == CacheType.NETWORK) {
                2
            } else {
                viewModel.updateComicInfo(params.comicId)
                1
            }
            event?.result = 2
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            // A failure here releases the pending chapter job and clears result, then posts an
            // error state for the reader.
            releaseDeferred()
            viewModel.loadState.postValue(Resource.error(e))
            event?.result = 1
        } finally {
            event?.duration = SystemClock.elapsedRealtime() - timeStart
            TraceUtil.endTrace()
        }
    }

    private fun releaseDeferred() {
        LogsManager.info(TAG, "releaseDeferred: $pendingLoad")
        synchronized(this) {
            // Once result is cleared, a later awaitResult throws unless loadInitData runs again.
            result = null
            pendingLoad?.cancel()
            pendingLoad = null
        }
    }

    companion object {
        private const val TAG = "ComicDataLoader"
    }
}
