/*
 * Loads comic reader data (comic info, chapter lists, chapter pictures, danmu counts and pay-panel
 * info) from memory cache, local storage, the download directory or the network, using a
 * ComicReaderMemoryCache shared with callers. getPictureWrapper tries the memory cache first, then
 * downloaded pictures through loadLocalPictures, then requestPictures, which picks a teen or
 * normal endpoint and response type and hands the response to the matching builder. The builders
 * turn responses into ComicChapterData and store it in the memory cache when the request is for a
 * visible chapter. getChapters loads the chapter list once per instance under a lock, and later
 * calls read only the memory cache.
 */
package com.qq.ac.android.reader.comic.repository

import androidx.annotation.WorkerThread
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.httpresponse.ChapterListResponse
import com.qq.ac.android.bean.httpresponse.ComicInfoResponse
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo
import com.qq.ac.android.bean.httpresponse.EvroVikResponse
import com.qq.ac.android.bean.httpresponse.ReadingDanmuCountResponse
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.db.facade.DownloadDbFacade
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitorUtil
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.reader.comic.data.ChapterPictureParams
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicChapterList
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.data.ComicOperationVideoItem
import com.qq.ac.android.reader.comic.data.ComicReaderException
import com.qq.ac.android.reader.comic.data.ComicWrapper
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse
import com.qq.ac.android.reader.comic.data.bean.PictureTeenResponse
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.pay.data.PayType
import com.qq.ac.android.reader.comic.util.ComicLocalHDHelper
import com.qq.ac.android.reader.comic.util.ComicReaderHDType
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.ChapterListCache
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.TraceUtil
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import app.log.LogsManager
import app.dialog2.ApiClient

class ComicReaderRepository(
    private val comicReaderMemoryCache: ComicReaderMemoryCache
) {
    /**
     * Guards chaptersLoaded so that only one thread runs loadChapters when several call
     * getChapters at the same time.
     */
    private val lock = ReentrantLock()
    /**
     * Set to true before the first load finishes; after that, getChapters never reloads, even when
     * the first load found nothing.
     */
    private var chaptersLoaded: Boolean = false

    /**
     * Builds teen-mode chapter data only from the picture list; titles and neighbouring chapter
     * ids come from the chapter wrapper already in memory, so these fields stay null if the
     * chapter list has not been loaded yet.
     */
    private fun buildTeenPictureWrapper(
        pictureParams: ChapterPictureParams,
        hdType: String,
        response: PictureTeenResponse?,
    ): ComicChapterData {
        if (response == null) {
            throw ComicReaderException(10001)
        }
        // A successful response returns from inside this block; every other case falls through to
        // the throw below.
        if (response.isSuccess && response.data != null) {
            val comicId = pictureParams.comicId
            val chapterId = pictureParams.sourceUrl
            val data = response.data
            val detailId = DetailId(comicId, chapterId)
            val pictures = data!!.pictureList
            // Numbers pictures from 0 and tags each one with this chapter's DetailId, so later
            // code can map a picture back to its position and chapter.
            for (i in pictures.indices) {
                pictures[i].localIndex = i
                pictures[i].detailId = detailId
            }
            val comicWrapper = comicReaderMemoryCache.getChapterWrapper(chapterId)
            return ComicChapterData(
                response.errorCode,
                detailId,
                hdType,
                false,
                data.pictureList
            ).apply {
                this.sourceName = comicWrapper?.chapter?.chapterTitle
                this.extraCode = comicWrapper?.chapter?.seqNo
                this.nextChapterId = comicWrapper?.nextChapter?.chapterId
                this.chapterName = comicWrapper?.preChapter?.chapterId
                this.offset = data.pictureCount
                this.cacheType = CacheType.NETWORK
                // Keeps the request's preloadState in currentIndex, which getPictureWrapper later
                // compares before it reuses cached data.
                this.currentIndex = pictureParams.preloadState
            }.also {
                // Only visible chapters are cached, so preload-only requests leave the memory
                // cache unchanged.
                if (pictureParams.visible) {
                    comicReaderMemoryCache.saveChapterPictureData(chapterId!!, it)
                }
            }
        }
        // Throws the server error code when it is non-zero; a zero code with missing data becomes
        // error 10002.
        throw if (response.errorCode != 0) {
            ComicReaderException(response.errorCode)
        } else {
            ComicReaderException(10002)
        }
    }

    /**
     * Turns the normal picture-list response into ComicChapterData, copying chapter metadata,
     * event items, ad data and report data; it throws unless both picDetail and currentChapter are
     * present.
     */
    private fun buildPictureWrapper(
        pictureParams: ChapterPictureParams,
        hdType: String,
        response: PicListDetailResponse?,
    ): ComicChapterData {
        // 对于正常的数据，response不会为空
        if (response == null) {
            // 这里认为后台有错，服务器都没返回数据
            throw ComicReaderException(10001)
        }
        val picDetail = response.picDetail
        if (picDetail != null && picDetail.currentChapter != null) {
            val chapterId = picDetail.currentChapter?.chapterId?.toString() ?: ""
            // The chapter counts as the last one when the response has no next chapter; this flag
            // also goes to the GDT ad item.
            val lastChapter = picDetail.nextChapter == null
            val comicId = pictureParams.comicId
            val detailId = DetailId(comicId, chapterId)
            PicDetail.composePictureUrl(picDetail)
            val pictureList = picDetail.transformPictureList
            val comicChapterData =
                ComicChapterData(response.errorCode, detailId, hdType, lastChapter, pictureList)
            LogsManager.debug(
                "ComicReaderRepository",
                "generateComicPictureWrapper: pictureParams=$pictureParams currentChapter=${picDetail.currentChapter}experienceCard=${picDetail.experienceCard}"
            )
            comicChapterData.sourceName = picDetail.currentChapter?.chapterTitle
            comicChapterData.extraCode = picDetail.currentChapter?.chapterSeqNo
            comicChapterData.chapterName = picDetail.prevChapter?.chapterId?.toString()
            comicChapterData.nextChapterId = picDetail.nextChapter?.chapterId?.toString()
            comicChapterData.footerText = picDetail.nextChapter?.chapterTitle
            comicChapterData.offset = picDetail.pictureCount
            comicChapterData.ignoredString = picDetail.currentChapter?.animationVid
            comicChapterData.ignoredInteger = picDetail.currentChapter?.animationSeqNo
            // Overwrites the hdType passed to the constructor with the HD type the server reports
            // as supported for this chapter.
            comicChapterData.hdType = picDetail.supportHDType
            comicChapterData.cyreVik = picDetail.cyreVik
            comicChapterData.clubExperienceCard = picDetail.experienceCard
            comicChapterData.tips = picDetail.aiContentTips
            // Pictures are numbered 0..size-1 here, and event items below continue after that
            // range.
            for (i in pictureList.indices) {
                pictureList[i].localIndex = i
                pictureList[i].detailId = detailId
            }

            // Each event child becomes either the chapter's operation video item or an extra
            // picture item appended after the normal pictures.
            picDetail.event?.let { dyEventBean ->
                if (!dyEventBean.children.isNullOrEmpty()) {
                    picDetail.event.children?.forEachIndexed { index, actionbase ->
                        val actionbase2 = actionbase.action
                        val view = actionbase.view
                        // 动画类事件生成视频item，其余事件生成图片
                        if (view?.endAdState == "2" && (actionbase2?.name == "animation/view/pgc" || actionbase2?.name == "animation/view/agc")) {
                            // Each matching animation child overwrites operationVideoItem, so only
                            // the last one in the list is kept.
                            val operationVideoInfo = ComicOperationVideoItem(
                                view.pic,
                                view.title
                            )
                            operationVideoInfo.detailId = detailId
                            // A missing animationId falls back to "0", which parseLongOrZero turns
                            // into 0.
                            val animationId = actionbase2?.params?.animationId ?: "0"
                            operationVideoInfo.videoInfo =
                                PictureVideoInfo(
                                    StringUtils.parseLongOrZero(
                                        animationId
                                    ),
                                    actionbase2?.params?.vid,
                                    "#101010",
                                    2
                                )
                            operationVideoInfo.action = actionbase2
                            comicChapterData.operationVideoItem = operationVideoInfo
                        } else {
                            // An extra picture is sized to the full screen width, and its height
                            // is derived from that width.
                            val picture = Picture().apply {
                                imageUrl = actionbase.view?.pic
                                readEvent = actionbase
                                // index counts every event child, including animation children, so
                                // with 20 pictures and children [video, image] the image gets
                                // localIndex 21 and 20 stays unused.
                                localIndex = index + pictureList.size
                                this.detailId = detailId
                                width = ScreenUtils.getScreenWidth()
                                // For example, a 1080-pixel screen width gives (1080 ×
                                // 1.504).toInt() = 1624.
                                height =
                                    (width.toDouble() * 1.504).toInt()
                            }
                            comicChapterData.extraItems.add(picture)
                        }
                    }
                }
            }

            // Video info is attached only while reader monitoring is enabled; otherwise
            // pictureVideoInfo keeps its default.
            if (ReaderMonitorUtil.isMonitorEnabled()) {
                comicChapterData.pictureVideoInfo = picDetail.video
            }
            comicChapterData.adsConf = picDetail.adsConf
            // A GDT ad item is created only when the response has one, and it shares the chapter's
            // DetailId and last-chapter flag.
            picDetail.gdtAd?.let {
                val picGdtAdItem = ComicGDTADItem(it)
                picGdtAdItem.isShowUpgradeVip = true
                picGdtAdItem.detailId = detailId
                comicChapterData.gdtAdItem = picGdtAdItem
                picGdtAdItem.isLastChapter = lastChapter
            }
            comicChapterData.autoReadInfo = picDetail.autoReadInfo
            comicChapterData.report = picDetail.report
            comicChapterData.currentIndex = pictureParams.preloadState
            comicChapterData.cacheType = CacheType.NETWORK
            // As in the teen builder, only visible chapters are stored in the memory cache, keyed
            // by the chapter id from the response.
            if (pictureParams.visible) {
                comicReaderMemoryCache.saveChapterPictureData(comicChapterData.detailId.chapterId, comicChapterData)
            }
            comicChapterData.cardGameInfo = picDetail.cardGameInfo
            return comicChapterData
        } else {
            throw if (response.errorCode != 0) {
                ComicReaderException(response.errorCode)
            } else {
                ComicReaderException(10002)
            }
        }
    }

    /**
     * 按优先级从内存缓存、本地缓存和下载目录加载章节列表数据
     */
    @WorkerThread
    private fun loadChapters(comicId: String, chapterId: String?): List<Chapter>? {
        // 1. 有内存缓存则直接返回
        comicReaderMemoryCache.getNetworkChapters()?.let {
            // A non-null network chapter list in memory takes priority over every local source.
            return it
        }
        // 2. 本地缓存
        var chapters = ChapterListCache.readChapterList(comicId, false)
        if (!chapters.isNullOrEmpty()) {
            comicReaderMemoryCache.saveChapters(chapters, CacheType.LOCAL)
            return chapters
        }

        // 3. 下载目录缓存
        if (DownloadDbFacade.hasFinishedChapter(comicId, chapterId)) {
            // Downloaded chapters are read only when the download database has a finished record
            // for this comic and chapter.
            chapters = ComicChapterManager.getDownloadedChapters(comicId)
        }
        // An empty or null result is returned without being cached.
        if (chapters?.isNotEmpty() == true) {
            comicReaderMemoryCache.saveChapters(chapters, CacheType.LOCAL)
        }
        return chapters
    }

    /**
     * Builds chapter data from downloaded pictures; it returns null when nothing is downloaded or
     * when no chapter metadata exists in memory for this chapter.
     */
    private fun loadLocalPictures(comicId: String, chapterId: String): ComicChapterData? {
        ComicChapterManager.getInstance().getPictures(comicId, chapterId)?.let { pictureUrlList ->
            if (pictureUrlList.isNotEmpty()) {
                // The result is ignored; the call makes sure the chapter list is loaded into
                // memory so getChapterWrapper below can find this chapter's metadata.
                getChapters(comicId, chapterId) // 触发数据加载
                // If no wrapper exists, the also block does not run and the method falls through
                // to return null, which sends getPictureWrapper on to the network.
                comicReaderMemoryCache.getChapterWrapper(chapterId)?.also { metaData ->
                    ComicChapterData(
                        2,
                        DetailId(comicId, chapterId),
                        ComicReaderHDType.LD.type,
                        false,
                        pictureUrlList
                    ).apply {
                        this.offset = pictureUrlList.size
                        this.cacheType = CacheType.LOCAL
                        // 附加数据，例如章节名字等
                        this.extraCode = metaData.chapter.seqNo
                        this.sourceName = metaData.chapter.chapterTitle
                        this.nextChapterId = metaData.nextChapter?.chapterId
                        this.footerText = metaData.nextChapter?.chapterTitle
                        this.chapterName = metaData.preChapter?.chapterId
                    }.apply {
                        // 缓存
                        comicReaderMemoryCache.saveChapterPictureData(chapterId, this)

                        // The return inside the lambda exits loadLocalPictures itself, after the
                        // data has been stored in the memory cache.
                        return this
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the chapter list, loading it at most once per repository instance; calls after the
     * first read only the memory cache.
     */
    @WorkerThread
    fun getChapters(comicId: String, chapterId: String?): List<Chapter>? {
        lock.withLock {
            if (chaptersLoaded) {
                return comicReaderMemoryCache.getChapters()
            } else {
                // Setting the flag before loadChapters returns makes callers that wait on the lock
                // skip a second load.
                chaptersLoaded = true
                return loadChapters(comicId, chapterId)
            }
        }
    }

    /**
     * Requests the chapter list from the network; it caches the result and throws error 10003 on
     * any failure, including exceptions that parseResponse throws.
     */
    @WorkerThread
    fun fetchChapterList(comicId: String): ComicChapterList {
        val params = HashMap<String, String>()
        params["comic_id"] = comicId
        val uri = ApiClient.buildUrl(chapterListPath(), params)
        val response = try {
            TraceUtil.beginTrace("chapterListRequest")
            // Exceptions are caught and turned into null, and endTrace in finally still closes the
            // trace begun above.
            ApiClient.parseResponse(uri, ChapterListResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            TraceUtil.endTrace()
        }

        if (response != null && response.isSuccess() && response.data?.list != null) {
            // In teen mode the list goes only into the memory cache, not into ChapterListCache, so
            // loadChapters cannot read it back from local storage later.
            response.data?.let { data ->
                if (!TeenManager.isTeenMode()) {
                    ChapterListCache.saveChapterList(comicId, data.list)
                }
                return ComicChapterList(
                    data.list,
                    data.volumeInfoList ?: emptyList(),
                    data.bindingAnimation
                ).also {
                    comicReaderMemoryCache.saveChapterListData(it, CacheType.NETWORK)
                }
            }
        }
        // Reached for a null response, an unsuccessful one, or one with no chapter list.
        throw ComicReaderException(10003)
    }

    /**
     * Returns comic info from the history database when a complete record exists; otherwise it
     * requests the info from the network and saves a successful result to the database.
     */
    @WorkerThread
    fun getComicInfo(comicId: String): ComicWrapper {
        val response: ComicInfoResponse? = try {
            val id = ParseHelper.parseComicId(comicId)
            val dbComic = ComicHistoryFacade.getComic(id)
            // A stored comic whose message is not complete is fetched again from the network
            // instead of being returned.
            if (dbComic == null || !dbComic.isMsgComplete) {
                requestComicInfo(comicId)
            } else {
                return ComicWrapper(dbComic).apply {
                    this.cacheType = CacheType.LOCAL
                }
            }
        } catch (e: Exception) {
            // An exception from id parsing, the database or the request leaves response null,
            // which leads to error 10004 below.
            e.printStackTrace()
            null
        }

        val comic = response?.data?.comic
        return if (response != null && response.data != null && comic != null && response.isSuccess) {
            ComicHistoryFacade.saveComic(comic)
            ComicWrapper(comic).apply {
                this.cacheType = CacheType.NETWORK
            }
        } else {
            // 特殊处理
            if (response != null && (response.errorCode == -100 || response.errorCode == -101)) {
                // Error codes -100 and -101 keep their code but carry a fixed message instead of
                // the default one.
                throw ComicReaderException(response.errorCode, "\u6f2b\u753b\u6d88\u5931\u4e86")
            }
            throw if (response != null) {
                ComicReaderException(response.errorCode)
            } else {
                ComicReaderException(10004)
            }
        }
    }

    /**
     * Returns null instead of throwing when the request or parsing fails.
     */
    @WorkerThread
    fun requestComicInfo(comicId: String): ComicInfoResponse? {
        val api = comicInfoPath()
        val params = HashMap<String, String>()
        params["comic_id"] = comicId
        val uri = ApiClient.buildUrl(api, params)
        return try {
            ApiClient.parseResponse(uri, ComicInfoResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Resolves chapter pictures in order: memory cache (when loadEnabled), downloaded pictures,
     * then the network.
     */
    @WorkerThread
    fun getPictureWrapper(params: ChapterPictureParams): ComicChapterData {
        // comicId不能为空
        val comicId = params.comicId
        // chapterId/chapterSeqNo 不都为空
        val nextChapter = params.sourceUrl
        // 先读取内存缓存
        if (params.loadEnabled) {
            // Cached data is reused only when its preloadState matches and its errCode is 2, the
            // value loadLocalPictures passes as the first constructor argument.
            comicReaderMemoryCache.getChapterPictureData(nextChapter)?.let { cacheData ->
                if (params.preloadState == cacheData.currentIndex &&
                    cacheData.errCode == 2) {
                    cacheData.cacheType = CacheType.MEMORY
                    return cacheData
                }
            }
        }
        // 尝试读取下载目录的数据
        if (nextChapter != null) {
            // Downloaded pictures are tried only when a chapter id is given, because the lookup
            // needs one.
            loadLocalPictures(comicId, nextChapter)?.let { localPicture ->
                return localPicture
            }
        }
        // 从远端加载数据
        val picturePayload = requestPictures(params, 1)
        return picturePayload
    }

    /**
     * Builds the picture-list request from the chapter id and/or seqno, the HD type and the
     * preload state; exceptions from parseResponse are not caught here and reach the caller.
     */
    @WorkerThread
    fun requestPictures(pictureParams: ChapterPictureParams, sourceType: Int): ComicChapterData {
        /*
                hd_type	画质类型
                comic_id	漫画ID
                chapter_id	章节ID
                chapter_seqno	章节序号
        */
        val comicId = pictureParams.comicId
        val params = HashMap<String, String>()

        params["comic_id"] = comicId
        // Either chapter_id or chapter_seqno can identify the chapter, and empty values are left
        // out of the request.
        if (!pictureParams.sourceUrl.isNullOrEmpty()) {
            params["chapter_id"] = pictureParams.sourceUrl!!
        }
        if (!pictureParams.backupUrl.isNullOrEmpty()) {
            params["chapter_seqno"] = pictureParams.backupUrl!!
        }
        // A saved HD choice wins; the preferred type is used only when the saved value is NONE.
        val savedHdType = ComicLocalHDHelper.getSavedHdType()
        val hdType = if (savedHdType == ComicReaderHDType.NONE) {
            ComicLocalHDHelper.getPreferredHdType()
        } else {
            savedHdType.type
        }
        params["hd_type"] = hdType
        params["preload_state"] = pictureParams.preloadState.toString()
        val url = ApiClient.buildUrl(pictureListPath(sourceType), params)
        // Teen mode selects both the response type and the builder; pictureListPath reads the same
        // mode to choose the endpoint.
        return if (TeenManager.isTeenMode()) {
            val response = ApiClient.parseResponse(url, PictureTeenResponse::class.java)
            buildTeenPictureWrapper(pictureParams, hdType, response)
        } else {
            val response = ApiClient.parseResponse(url, PicListDetailResponse::class.java)
            buildPictureWrapper(pictureParams, hdType, response)
        }
    }

    /**
     * Returns the danmu count for a chapter, or null when the request fails or the response
     * reports failure.
     */
    @WorkerThread
    fun getDanmuCount(comicId: String, chapterId: String): DanmuCountInfo? {
        val params = HashMap<String, String>()
        params["target_id"] = comicId
        params["chapter_id"] = chapterId
        val url = ApiClient.buildUrl("Danmu/getDanmuCount", params)
        try {
            val response = ApiClient.parseResponse(url, ReadingDanmuCountResponse::class.java)
            if (response != null && response.isSuccess) {
                return response.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /** The pay panel's info from the pay type's intercept path; null when the request fails. */
    @WorkerThread
    fun fetchEvroVik(payType: PayType, params: HashMap<String, String>): EvroVikResponse? {
        val url = ApiClient.buildUrl(payType.url, params)
        try {
            return ApiClient.parseResponse(url, EvroVikResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Each path helper switches to a Teen/ endpoint while teen mode is on, so the mode at call
     * time decides which server API is used.
     */
    companion object {
        private fun pictureListPath(sourceType: Int): String {
            return if (TeenManager.isTeenMode()) {
                "Teen/pictureList"
            } else {
                // sourceType 2 selects the download picture-list endpoint; every other value
                // selects the normal one.
                if (sourceType == 2) {
                    "Chapter/chapterPictureListForDownload"
                } else {
                    "Chapter/chapterPictureList"
                }
            }
        }

        private fun chapterListPath(): String {
            return if (TeenManager.isTeenMode()) {
                "Teen/chapterList"
            } else {
                "Comic/chapterList"
            }
        }

        /**
         * Outside teen mode, the brief comic info endpoint is used.
         */
        private fun comicInfoPath(): String {
            return if (TeenManager.isTeenMode()) {
                "Teen/comicInfo"
            } else {
                "Comic/briefComicInfo"
            }
        }
    }
}
