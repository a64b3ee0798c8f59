/*
 * Loads comic chapters as Paging pages keyed by chapter id strings. A refresh takes the chapter
 * named by comicLoadParams, while append and prepend fetch the chapter whose id is the page key.
 * Every loaded chapter first goes through processChapterData, which stores read tips, discounts,
 * download state, circles and stickers in ComicChapterManager and may post a purchase event. It
 * then goes through buildLoadResult, which turns it into a page. Refresh outcomes reach the view
 * model through loadState or loadPayResultEvent depending on the load type, and any refresh of
 * type CHANGE_RESOLUTION then refetches image urls in the background.
 */
package com.qq.ac.android.reader.comic.paging

import androidx.paging.PagingState
import com.qq.ac.android.library.db.facade.DownloadDbFacade
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.reader.comic.data.ChapterPictureParams
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.data.ComicLoadParams
import com.qq.ac.android.reader.comic.data.LoadType
import com.qq.ac.android.reader.comic.data.bean.ReadTipsStyle
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.repository.ComicDataBaseLoader
import com.qq.ac.android.reader.comic.repository.ComicRepositoryResult
import com.qq.ac.android.reader.comic.util.ComicLocalHDHelper
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import app.event3.ChapterPurchaseSuccess
import app.log.LogsManager
import app.resource3.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class ComicPagingSource(
    private val comicLoadParams: ComicLoadParams,
    private val viewModel: ComicReaderViewModel,
    private val comicDataLoader: ComicDataBaseLoader
) : ComicBasePagingSource<String, ComicItem>() {

    companion object {
        private const val TAG = "ComicPagingSource"
    }

    /**
     * In Paging, this lets consecutive loads return the same key without the library rejecting it.
     */
    override val keyReuseSupported: Boolean
        get() = true

    /**
     * Returning null is harmless for this source: the refresh path reads its chapter from
     * comicLoadParams and never from params.key.
     */
    override fun getRefreshKey(state: PagingState<String, ComicItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, ComicItem> {
        LogUtil.info(
            TAG, "load: ${describeLoadParams(params)} initKey=${params.key} " +
                    "currentKey=${comicLoadParams.loadChapterId} type=${comicLoadParams.loadType.name}"
        )
        return try {
            // Only a refresh calls startRefreshLoad and follows comicLoadParams.loadType; append
            // and prepend always go through preloadChapterData with the page key.
            val chapterData = if (params is LoadParams.Refresh) {
                startRefreshLoad()
                loadChapterData(params)
            } else {
                preloadChapterData(params)
            }

            processChapterData(chapterData)
            buildLoadResult(params, chapterData)
        } catch (e: Exception) {
            // A failed refresh still calls onRefreshLoaded, with false, so a refresh is closed out
            // on both the success and failure paths.
            if (params is LoadParams.Refresh) {
                onRefreshLoaded(false)
            }
            val extra = hashMapOf("comicLoadParams" to comicLoadParams.toString())
            LogsManager.reportException(TAG, e, extra)
            e.printStackTrace()
            postLoadError(params, e)
            LoadResult.Error(e)
        }
    }

    /**
     * INIT waits for the loader's awaitResult and publishes the whole result to loadState before
     * returning its chapter. If that result has no chapterData, the !! throws, and load turns this
     * into LoadResult.Error. Every other load type goes through fetchChapterData.
     */
    private suspend fun loadChapterData(
        refresh: LoadParams.Refresh<String>
    ): ComicChapterData {
        return withContext(Dispatchers.IO) {
            when (comicLoadParams.loadType) {
                LoadType.INIT -> {
                    val result = comicDataLoader.awaitResult()
                    viewModel.loadState.postValue(Resource.success(result))
                    result.chapterData!!
                }
                else -> {
                    fetchChapterData()
                }
            }
        }
    }

    /**
     * resetPreload runs before the fetch. The request passes 2 as its second argument, where the
     * refresh and resolution fetches pass 1, and uses the page key as sourceUrl with autoPlay off.
     */
    private suspend fun preloadChapterData(params: LoadParams<String>): ComicChapterData {
        return withContext(Dispatchers.IO) {
            viewModel.resetPreload()
            val param = ChapterPictureParams(comicLoadParams.comicId, 2).apply {
                autoPlay = false
                sourceUrl = params.key
            }
            comicDataLoader.getPictureList(param)
        }
    }

    private fun processChapterData(comicChapterData: ComicChapterData) {
        LogsManager.debug(
            TAG, "processChapterData: ${comicChapterData.detailId} ${comicChapterData.autoReadInfo} " +
                    "unlockType=${comicChapterData.report?.unlockType}，errCode = ${comicChapterData.errCode}"

        )
        val payState = comicChapterData.payState
        val evroVikInfo = payState?.evroVikInfo
        val hasPayType = ComicReaderPayUtil.hasPayType(comicChapterData.errCode)
        // The tip is stored under LIMIT_V_CLUB style only when all four checks hold. A chapter
        // with no pay code, no evroVikInfo or empty tips leaves stored tips alone.
        if (hasPayType && evroVikInfo != null && evroVikInfo.isLimitWelroTor() && evroVikInfo.tips.isNotEmpty()) {
            ComicChapterManager.getInstance().putReadTips(
                comicChapterData.detailId.comicId,
                comicChapterData.detailId.chapterId,
                evroVikInfo.tips,
                ReadTipsStyle.LIMIT_V_CLUB.style
            )
        }

        val autoReadInfo = comicChapterData.autoReadInfo
        // The auto-read tip replaces a stored tip only when none exists or the stored one
        // isVipAdFreeReminder. Either way readTips is cleared afterwards, so processing the same
        // data again stores nothing new.
        if (autoReadInfo?.readTips?.isNotEmpty() == true) {
            val readTips = ComicChapterManager.getInstance()
                .getReadTips(comicChapterData.detailId.comicId, comicChapterData.detailId.chapterId)
            if (readTips == null || readTips.isVipAdFreeReminder()) {
                ComicChapterManager.getInstance().putReadTips(
                    comicChapterData.detailId.comicId,
                    comicChapterData.detailId.chapterId,
                    comicChapterData.autoReadInfo?.readTips,
                    comicChapterData.autoReadInfo?.readTipsStyle ?: ReadTipsStyle.NORMAL.style
                )
            }
            comicChapterData.autoReadInfo?.readTips = null
        }
        // A missing report counts as unlockType 0. A chapter at currentIndex 1 goes through
        // putDiscount and any other index through setDiscount.
        val unlockType = comicChapterData.report?.unlockType ?: 0
        if (comicChapterData.currentIndex == 1) {
            ComicChapterManager.getInstance().putDiscount(comicChapterData.detailId.chapterId, unlockType)
        } else {
            ComicChapterManager.getInstance().setDiscount(comicChapterData.detailId.chapterId, unlockType)
        }

        val find = DownloadDbFacade
            .isChapterDownloaded(comicChapterData.detailId.comicId, comicChapterData.detailId.chapterId)

        ComicChapterManager.getInstance().putChapterState(comicChapterData.detailId, find)
        // A null or empty circle list leaves previously stored circles untouched.
        val circle = comicChapterData.adsConf?.circle
        if (circle != null && circle.isNotEmpty()) {
            ComicChapterManager.getInstance().putCircles(circle)
        }
        //更新当前sticker的漫画信息
        comicChapterData.adsConf?.sticker?.let {
            it.comic = viewModel.getCurrentComic()
            it.chapterId = comicChapterData.detailId.chapterId
            ComicChapterManager.getInstance().putSticker(it.imgId, it)
        }
        // Only network-sourced, auto-bought chapters post the event. unlockType 14 gives buyAll 1
        // and any other value gives 2, so unlockType 3 posts 2.
        if (comicChapterData.cacheType == CacheType.NETWORK && comicChapterData.isAutoBuy) {
            val buyAll = if (comicChapterData.unlockType == 14) 1 else 2
            EventBus.getDefault().post(ChapterPurchaseSuccess(comicChapterData.detailId.comicId, buyAll))
        }
    }

    private fun buildLoadResult(
        params: LoadParams<String>,
        chapterData: ComicChapterData
    ): LoadResult<String, ComicItem> {
        val hasPayType = ComicReaderPayUtil.hasPayType(chapterData.errCode)
        val isSpecialPayCode = ComicReaderPayUtil.isSpecialPayCode(chapterData.errCode)
        //需要付费时，只有刷新加载才返回章节数据
        val comicItems =
            if ((hasPayType || isSpecialPayCode) && params !is LoadParams.Refresh) {
                emptyList<ComicItem>()
            } else {
                chapterData.buildComicItems(comicLoadParams)
            }
        // Both keys become null under a pay code, so no further loads are requested past that
        // chapter in either direction. An append that hits a paid chapter yields Page(empty, null,
        // null).
        val next =
            if (!hasPayType && !isSpecialPayCode) {
                chapterData.nextChapterId
            } else {
                null
            }
        // chapterName is the value placed in the previous-key slot of the page.
        val before =
            if (!hasPayType && !isSpecialPayCode) {
                chapterData.chapterName
            } else {
                null
            }
        LogUtil.info(
            TAG,
            "getLoadResult: ${describeLoadParams(params)} size=${comicItems.size}"
        )
        //判断刷新数据已加载
        if (params is LoadParams.Refresh) {
            // onRefreshLoaded(true) runs only after the items and keys are built, so it is reached
            // only when building the page did not throw.
            onRefreshLoaded(true)
        }
        return LoadResult.Page(comicItems, before, next)
    }

    private fun fetchChapterData(): ComicChapterData {
        // sourceUrl carries the chapter id and backupUrl the sequence number. loadEnabled follows
        // the load type's useMemoryCache flag.
        val param = ChapterPictureParams(comicLoadParams.comicId, 1)
        param.sourceUrl = comicLoadParams.loadChapterId
        param.backupUrl = comicLoadParams.loadChapterSeqNo
        param.loadEnabled = comicLoadParams.loadType.useMemoryCache
        param.autoPlay = true
        val data = comicDataLoader.getPictureList(param)
        // These two checks are independent. A load type that has needResult and is also
        // REFRESH_PAY publishes to both loadState and loadPayResultEvent.
        if (comicLoadParams.loadType.needResult) {
            val result = ComicRepositoryResult()
            result.comic = viewModel.comicLiveData.value
            result.chapterData = data
            result.error = null
            viewModel.loadState.postValue(Resource.Factory.success(result))
        }
        if (comicLoadParams.loadType == LoadType.REFRESH_PAY) {
            viewModel.loadPayResultEvent.postValue(Resource.Factory.success(data))
        }
        return data
    }

    private fun <T : Any> describeLoadParams(params: LoadParams<T>): String {
        // The when is exhaustive over the three LoadParams subclasses, so no else branch is
        // needed.
        return when (params) {
            is LoadParams.Refresh<T> -> "Refresh"
            is LoadParams.Append<T> -> "Append"
            is LoadParams.Prepend<T> -> "Prepend"
        }
    }

    private suspend fun changeResolution() {
        // This fetch has loadEnabled and visible both false. Its exceptions are swallowed, so a
        // failed refetch leaves the cached urls as they were.
        val param = ChapterPictureParams(comicLoadParams.comicId, 1).apply {
            sourceUrl = comicLoadParams.loadChapterId
            loadEnabled = false
            visible = false
        }
        val comicChapterData = try {
            comicDataLoader.getPictureList(param)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (comicChapterData != null) {
            // The urls are copied on the main dispatcher, where the live data values read by
            // syncPictureUrls are read.
            withContext(Dispatchers.Main) {
                syncPictureUrls(comicChapterData)
            }
        }
    }

    override fun onRefreshLoaded(hasData: Boolean) {
        super.onRefreshLoaded(hasData)
        //存在切换画质时，重新获取当前章节的图片地址
        if (comicLoadParams.loadType == LoadType.CHANGE_RESOLUTION) {
            // This runs in viewModel.scope, so the refetch outlives this load call. It is
            // triggered after failed refreshes too, since load also calls onRefreshLoaded(false).
            viewModel.scope.launch(Dispatchers.IO) {
                changeResolution()
            }
        }
    }

    private fun syncPictureUrls(chapterData: ComicChapterData) {
        //画质和当前章节id都一致时，对数据进行刷新
        if (ComicLocalHDHelper.getPreferredHdType() == chapterData.requestHDType &&
            viewModel.chapterLiveData.value?.chapterId == chapterData.detailId.chapterId
        ) {
            val comicChapterData = viewModel.getChapterData(chapterData.detailId.chapterId)
            LogUtil.info(TAG, "onRefreshLoaded: refresh hd type")
            comicChapterData?.let {
                // Pictures are matched by position; cached pictures beyond the new list keep their
                // current urls.
                it.pictureList?.forEachIndexed { index, picture ->
                    chapterData.pictureList.getOrNull(index)?.let { newPicture ->
                        picture.imageUrl = newPicture.imageUrl
                    }
                }
            }
        }
    }

    private fun postLoadError(params: LoadParams<String>, e: Exception) {
        // Append and prepend failures post nothing here and surface only as LoadResult.Error.
        // needResult is checked first, so a type that also equals REFRESH_PAY reports its error
        // only to loadState.
        val isRefresh = params is LoadParams.Refresh
        if (isRefresh && comicLoadParams.loadType.needResult) {
            viewModel.loadState.postValue(Resource.Factory.error<ComicRepositoryResult>(e))
        } else if (isRefresh && comicLoadParams.loadType == LoadType.REFRESH_PAY) {
            viewModel.loadPayResultEvent.postValue(Resource.Factory.error<ComicChapterData>(e))
        }
    }
}
