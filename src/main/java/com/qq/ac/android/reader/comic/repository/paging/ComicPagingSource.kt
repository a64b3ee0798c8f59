/*
 * Feeds comic reader pages to the Paging library, keyed by chapter id strings. A refresh picks its
 * chapter from comicInitParams.loadType rather than from the paging key, and may post results to
 * the view model's LiveData. Append and prepend load the chapter named by the key. Each loaded
 * chapter first has its auto-read tips and unlock type saved, then becomes a page whose items and
 * neighbour keys depend on whether it needs payment. Failures become LoadResult.Error, and a
 * failed refresh also posts an error resource when the load type asks for a result.
 */
package com.qq.ac.android.reader.comic.repository.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.qq.ac.android.jectpack.util.Resource
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.reader.comic.data.ChapterPictureParams
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicInitParams
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.data.LoadType
import com.qq.ac.android.reader.comic.pay.PayUtil
import com.qq.ac.android.reader.comic.repository.ComicDataBaseLoader
import com.qq.ac.android.reader.comic.repository.ComicLoadResult
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import i.a.z0
import kotlinx.coroutines.withContext

class ComicPagingSource constructor(
    val comicInitParams: ComicInitParams,
    val viewModel: ComicReaderViewModel,
    val comicDataLoader: ComicDataBaseLoader) : PagingSource<String, ComicItem>() {

    /**
     * True lets Paging load the same chapter key more than once instead of treating a repeated key
     * as an error.
     */
    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Null means a refresh after invalidation starts with a null key, which loadChapterData
     * ignores in favour of comicInitParams.
     */
    override fun getRefreshKey(state: PagingState<String, ComicItem>): String? = null


    /**
     * Used only to label the load kind in log lines.
     */
    fun <T> paramsTypeName(loadParams: PagingSource.LoadParams<T>): String {
        return when (loadParams) {
            is LoadParams.Refresh -> "Refresh"
            is LoadParams.Append -> "Append"
            is LoadParams.Prepend -> "Prepend"
        }
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ComicItem> {
        LogUtil.info(TAG, "load: ${paramsTypeName(params)} initKey=${params.key} currentKey=${comicInitParams.initChapterId} type=${comicInitParams.loadType.name}")
        return try {
            val data = if (params is LoadParams.Refresh) {
                loadChapterData(params)
            } else { //加载预加载数据
                preloadChapterData(params)
            }
            // Runs before the page is built, so tips and unlock type are saved even for paid
            // chapters whose page comes back empty.
            recordReadState(data)

            buildLoadResult(params, data)

        } catch (e: Exception) {
            LogUtil.error(TAG, "load: error")
            e.printStackTrace()
            notifyError(params, e)
            LoadResult.Error(e)
        }
    }

    fun recordReadState(data: ComicChapterData) {
        // remember the auto-read tips and the unlock type of this chapter
        data.autoReadInfo?.let {
            var keyword = it.readTips
            if (!keyword.isNullOrEmpty()) {
                ComicChapterManager.getInstance()
                    .saveAutoReadTips(data.chapterInfo.comicId, data.chapterInfo.chapterId, data.autoReadInfo?.readTips)
            }
        }

        // Chapters without a report save unlock type 0, so a value is saved for every loaded
        // chapter.
        val unlockType = data.report?.let {
            it.unlock_type
        } ?: 0
        ComicChapterManager.getInstance().saveUnlockType(data.chapterInfo.chapterId, unlockType)
    }

    fun buildLoadResult(params: LoadParams<String>, data: ComicChapterData): LoadResult<String, ComicItem> {
        try {

            val isPay = PayUtil.needPay(data.payState)
            // A paid chapter reached by append or prepend returns no items. On refresh, its items
            // are still built.
            val pictures = if (isPay && params !is LoadParams.Refresh) {
                //如果是付费章节，prepend/append的请求不需要返回图片数据了
                emptyList()
            } else {
                data.getComicItems(comicInitParams)
            }
            // Null keys stop paging in both directions past a paid chapter. For example, if the
            // next chapter is paid, its append yields an empty page with nextKey null, and no
            // further append follows.
            val prevKey = if (isPay) null else data.prevKey
            val nextKey = if (isPay) null else data.nextKey

            return LoadResult.Page(pictures, prevKey, nextKey)
        } catch (e: Exception) {
            LogUtil.error(TAG, "getLoadResult: error")
            e.printStackTrace()
            notifyError(params, e)
            return LoadResult.Error(e)
        }
    }

    /**
     * Passes the paging key as the chapter id with 2 as the second params argument, while refresh
     * passes 1. Exceptions here are not caught locally and reach the catch in load.
     */
    suspend fun preloadChapterData(params: LoadParams<String>): ComicChapterData {
        return withContext(z0.b()) {
            val currentChapterParams = ChapterPictureParams(comicInitParams.comicId, 2)
            currentChapterParams.apply {
                chapterId = params.key
            }
            comicDataLoader.getChapterData(currentChapterParams)
        }
    }

    suspend fun loadChapterData(refresh: LoadParams.Refresh<String>): ComicChapterData {
        // Any exception inside is caught and turned into null. The trailing !! then throws a
        // NullPointerException, which load turns into LoadResult.Error; the original exception is
        // only printed.
        return (withContext(z0.b()) {
            try {
                when (comicInitParams.loadType) {
                    LoadType.INIT -> {
                        // INIT posts the whole load result before chapterData!! is checked. A
                        // missing chapter therefore posts success first, then an error resource
                        // through load if needResult is set for INIT.
                        val loadResult = comicDataLoader.loadComicData()
                        viewModel.comicLoadResult.postValue(Resource.success(loadResult))
                        loadResult.chapterData!!
                    }
                    LoadType.JUMP_CHAPTER, LoadType.REFRESH_CHAPTER, LoadType.LOAD_PAY, LoadType.REFRESH_PAY -> {
                        val currentChapterParams = ChapterPictureParams(comicInitParams.comicId, 1)
                        currentChapterParams.apply {
                            chapterId = comicInitParams.initChapterId
                            chapterSeqNo = comicInitParams.initChapterSeqNo
                            useMemoryCache = comicInitParams.loadType.useMemoryCache
                        }
                        val chapterData = comicDataLoader.getChapterData(currentChapterParams)
                        // 准备LiveData
                        if (comicInitParams.loadType.needResult) {
                            val loadResult = ComicLoadResult().apply {
                                comic = viewModel.comic.value
                                this.chapterData = chapterData
                                error = null
                            }
                            viewModel.comicLoadResult.postValue(Resource.success(loadResult))
                        }
                        // 付费章节单独处理
                        if (comicInitParams.loadType == LoadType.REFRESH_PAY) {
                            // A payState of 2 posts chapterLocked as true; any other value hands
                            // the fresh chapter data to unlockedChapter.
                            if (chapterData.payState == 2) {
                                viewModel.chapterLocked.postValue(true)
                            } else {
                                viewModel.unlockedChapter.postValue(chapterData)
                            }
                        }
                        chapterData
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        })!!
    }

    /**
     * Only refresh failures reach the LiveData. Append and prepend errors reach Paging only as
     * LoadResult.Error.
     */
    fun notifyError(params: LoadParams<String>, error: Exception) {
        if (params is LoadParams.Refresh) {
            if (comicInitParams.loadType.needResult) {
                viewModel.comicLoadResult.postValue(Resource.error())
            }
        }
    }

    companion object {
        private const val TAG = "ComicPagingSource"
    }
}
