/*
 * Holds the state, events and loading logic of a comic reader screen for a single comic.
 * initialize must run first: it creates the lateinit comicLoadParams once. refreshChapter,
 * jumpToChapter and retry then rewrite those params and fire an event so the screen reloads, and
 * loadInitDataFlow builds paging sources that read the same params. Network and database calls run
 * on Dispatchers.IO in the view model's scope and return results by postValue or by switching to
 * Main. The companion keeps one factory per ComicIdentity until onCleared removes it, so lookups
 * for the same comic share a factory.
 */
package com.qq.ac.android.reader.comic.viewmodel

import androidx.core.os.TraceCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.CombinedLoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.DiscountApi
import app.api.UserComicInfoApi
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.ContinuousPayGearDataList
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.bean.GearConfigInfo
import com.qq.ac.android.bean.History
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.bean.httpresponse.ComicBroadcastListResponse
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.library.db.facade.ComicBroadcastFacade
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.adapter.PayloadType
import com.qq.ac.android.reader.comic.autoscroll.AutoScrollManager
import com.qq.ac.android.reader.comic.autoscroll.AutoScrollState
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitor
import com.qq.ac.android.reader.comic.data.ChapterDramaLink
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicChapterWrapper
import com.qq.ac.android.reader.comic.data.ComicDramaBindInfo
import com.qq.ac.android.reader.comic.data.ComicIdentity
import com.qq.ac.android.reader.comic.data.ComicInitParams
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.data.ComicLoadParams
import com.qq.ac.android.reader.comic.data.DanmuCountWrapper
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.data.DramaAction
import com.qq.ac.android.reader.comic.data.DramaActionParams
import com.qq.ac.android.reader.comic.data.DramaFloatState
import com.qq.ac.android.reader.comic.data.DramaPlayProgress
import com.qq.ac.android.reader.comic.data.LoadType
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ScrollState
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import com.qq.ac.android.reader.comic.data.bean.PictureOperationAd
import com.qq.ac.android.reader.comic.paging.ComicPagingSource
import com.qq.ac.android.reader.comic.repository.ComicDataBaseLoader
import com.qq.ac.android.reader.comic.repository.ComicDataLoader
import com.qq.ac.android.reader.comic.repository.ComicReaderMemoryCache
import com.qq.ac.android.reader.comic.repository.ComicReaderPayRepository
import com.qq.ac.android.reader.comic.repository.ComicReaderRepository
import com.qq.ac.android.reader.comic.repository.ComicTeenDataLoader
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.reader.comic.util.FirstImageCache
import com.qq.ac.android.reader.comic.util.OperationAdStore
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.utils.ParseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogsManager
import app.dialog2.ApiClient as RequestHelper
import app.resource3.Resource
import locator.ServiceLocator as ServiceManager
import app.storage.LocalCache
import toast.ToastHelper
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Built for one ComicIdentity; comicId is read from it once at construction and used as the key
 * for every request and saved setting below.
 */
class ComicReaderViewModel(private val comicIdentity: ComicIdentity) : ShareViewModel() {

    val comicId: String = comicIdentity.comicId

    init {
        comicIdentity.uuid
    }

    /**
     * The memory cache is passed into comicDataSource, so chapter data that comicDataSource
     * fetches can be read back from comicRepository, as loadChapterList and getChapterWrapper do.
     */
    val comicRepository = ComicReaderMemoryCache()
    val comicDataSource = ComicReaderRepository(comicRepository)
    val comicLocalSource = ComicReaderPayRepository()
    /**
     * Chosen once, when the view model is constructed. A later change of teen mode does not switch
     * the loader of an existing instance.
     */
    private val dataLoader: ComicDataBaseLoader =
        if (TeenManager.isTeenMode()) ComicTeenDataLoader(this) else ComicDataLoader(this)

    /**
     * Only updateComicInfo sets this, and only on a successful response. getCurrentComic falls
     * back to its value when comic is null.
     */
    var comicLiveData: MutableLiveData<Comic> = SingleLiveEvent()
        private set
    val chapterListLiveData = MutableLiveData<List<ComicChapterWrapper>>()
    /**
     * Starts as loading. retry does nothing while the status is LOADING, and loadInitData, retry
     * and jumpToChapter each set it back to loading before they start.
     */
    val loadState = MutableLiveData<Resource<Any>>(Resource.loading(null))
    /**
     * Consumed by showLoadingOnce, which lowers it to false when it turns it into
     * showLoadingOnceEvent.
     */
    val loadingEvent = SingleLiveEvent<Boolean>()
    // Raised by showLoadingOnce, once for each time loadingEvent is raised to true.
    val showLoadingOnceEvent = SingleLiveEvent<Boolean>()
    val loadStates = SingleLiveEvent<CombinedLoadStates>()
    /**
     * Filled by loadAlreadyReadChapter from the local cache. addReadChapter adds to this set in
     * place without setting a new value, so observers are not notified of those additions.
     */
    val alreadyReadChapterIds = MutableLiveData<HashSet<String>>()
    // The first-chapter toast shows once; the reader clears this after showing it.
    val showFirstChapterTips = MutableLiveData(true)
    val lastRecommendShowing = MutableLiveData<Boolean>()
    val hasScrolledLiveData = MutableLiveData<Boolean>()
    var hasUserScrolled = false
    var isNewIntentLoad = false

    // 已阅读的章节
    private val readChapterIds = HashSet<String>()
    /**
     * Chapter counts at which the collect float has already shown, so each count listed in
     * floatLayerConf triggers it at most once.
     */
    private val shownFloatCounts = HashSet<Int>()
    /**
     * Image ids seen in this session. shouldShowCollectFloat needs at least three of them, and
     * clearReadPictures empties the set.
     */
    private val readPictureIds = HashSet<Int>()
    var firstLoad: Boolean = true
    val showMenuEvent = SingleLiveEvent<Void>()
    val hideMenuEvent = SingleLiveEvent<Void>()
    val menuVisibleLiveData = MutableLiveData<Boolean>()
    val scrollStateEvent = SingleLiveEvent<ScrollState>()
    val jumpEvent = SingleLiveEvent<Int>()
    // Page turns asked by taps and volume keys: the next page, the previous page.
    val downloadLockEvent = SingleLiveEvent<Void>()
    val downloadFailEvent = SingleLiveEvent<Void>()
    // The back area of the chapter-end topic view.
    val downloadLockEvent2 = SingleLiveEvent<Void>()
    val pageEvent = SingleLiveEvent<Int>()
    val loadingDialogEvent = SingleLiveEvent<Boolean>()
    val chapterLiveData = MutableLiveData<ChapterComicItem>()
    val jumpPositionEvent = SingleLiveEvent<ChapterComicItem>()
    val danmuSwitchEvent = SingleLiveEvent<Boolean>()
    // The settings dialog's chapter-topic switch, and its link to the danmu settings.
    val autoScrollFlagEvent = SingleLiveEvent<Boolean>()
    val visibleEvent = SingleLiveEvent<Void>()
    // The toolbar's comic detail entry was clicked.
    val detailClickEvent = SingleLiveEvent<Void>()
    val readerModeEvent = SingleLiveEvent<ComicReaderMode>()
    val nightModeEvent = SingleLiveEvent<Boolean>()

    init {
        SingleLiveEvent<Boolean>()
    }

    val fullScreenEvent = SingleLiveEvent<Boolean>()
    val readerModeLiveData = MutableLiveData<Int>(AppPreferences.getStrBrightAlpha())
    var isToolbarShowing = false
    private val toolbarVisibleEvent = SingleLiveEvent<Boolean>()
    val toolbarVisible: LiveData<Boolean> = toolbarVisibleEvent
    // The load-state flag a reader fragment hands on after restoring the reading position.
    val loginEvent = SingleLiveEvent<Boolean>()
    // True closes the current chapter's reading interval, false opens a new one.
    val toastEvent = SingleLiveEvent<Boolean>()
    val payEvent = SingleLiveEvent<Void>()
    val shareEvent = SingleLiveEvent<Void>()
    val collectEvent = SingleLiveEvent<Void>()
    /**
     * isLoading reports true while this counter is above zero.
     */
    val loadingCount = AtomicInteger()
    private val autoScrollStateData = MutableLiveData<AutoScrollState>()
    val autoScrollStateLive: LiveData<AutoScrollState> = autoScrollStateData
    val jumpChapterEvent = SingleLiveEvent<Void>()
    val refreshEvent = SingleLiveEvent<Void>()
    private val payloadTypeData = MutableLiveData<PayloadType>()
    val payloadTypeLive: LiveData<PayloadType> = payloadTypeData
    val payloadData = MutableLiveData<DanmuCountWrapper>()
    val danmuInfoEvent = SingleLiveEvent<DanmuInfo>()
    /**
     * Written only through setComicChapterData and exposed read-only as comicChapterDataLiveData.
     */
    private val comicChapterDataLive = MutableLiveData<ComicChapterData?>(null)
    val comicChapterDataLiveData: LiveData<ComicChapterData?> = comicChapterDataLive
    val comicViewConfLiveDataFlag = MutableLiveData(true)
    val loadPayResultEvent = SingleLiveEvent<Resource<ComicChapterData>>()
    val teenFlagEvent = SingleLiveEvent<Boolean>()
    var likeEnabled = false
    var subViewAction: DySubViewActionBase? = null
    val comicViewConfLiveData = MutableLiveData<ComicViewConfResponse.ComicViewConfData>()
    val userComicInfoEvent = SingleLiveEvent<UserComicInfoResponse.UserComicInfo>()
    var userComicInfoLoaded = false
        private set
    /**
     * getShowOperationAds scans this list and filters it by chapter and picture index and by
     * closedAdItemIds.
     */
    internal val pictureAds = ArrayList<PictureOperationAd>()
    /**
     * Keyed by list position, written by putPictureOperationAd and read by getPictureOperationAd.
     */
    private val pictureAdsById = HashMap<Int, PictureOperationAd>()
    /**
     * Positions closed by closeOperationAd. isOperationAdClosed checks this set.
     */
    private val closedAdPositions = HashSet<Int>()
    /**
     * Item ids closed by closeOperationAd, where a null id is stored as an empty string.
     * getShowOperationAds leaves out ads whose id is here.
     */
    internal val closedAdItemIds = HashSet<String>()
    var comicViewConfigLoaded = false
    val broadcastListLiveData = MutableLiveData<List<BroadcastInfo>>()
    /**
     * Broadcast box ids marked read in this session. loadBroadcastList drops them from the list it
     * fetches.
     */
    private val treasureBoxIds: MutableList<String> = ArrayList()
    /**
     * Posted from the IO thread by addComicChapterGood, and only for successful like responses.
     */
    private val chapterLikeEvent = SingleLiveEvent<BaseResponse>()
    // The orientation the settings dialog switched to, true for portrait.
    val likeResultEvent = SingleLiveEvent<Boolean>()
    // A chapter's pay state changed (true); the reader reacts while likes are enabled.
    val payStateEvent = SingleLiveEvent<Boolean>()
    val collectDialogEvent = SingleLiveEvent<Void>()
    // The next chapter asked at a chapter's end (collectDialogEvent asks the previous one).
    val floatEvent = SingleLiveEvent<Void>()
    // The share dialog's bookmark entry.
    val showEvent = SingleLiveEvent<Void>()
    var gdtAdFlag = false
    var interceptAdFlag = false
    var limitFreeShown = false
    var monitorEnabled = false
    lateinit var readerMonitor: ReaderMonitor
    val limitFreeEvent = SingleLiveEvent<Boolean>()
    val collectStateEvent = SingleLiveEvent<Boolean>()
    var chapterLoadFlag = false
    val gearConfigLiveData = MutableLiveData<GearConfigInfo>()
    var readerModeFlag = true
    // Set while the pay tips animation plays; other tips wait for it.
    var isPaymentEnabled = false
    // Each tip shows at most once per view model.
    var isLimitCardTipsShown = false
    var isFreeCardInterceptTipsShown = false
    var isRefreshFlag = false

    // 章间动漫联动
    val dramaBindLiveData = MutableLiveData<ComicDramaBindInfo?>(null)
    /**
     * Maps chapter id to its linked animation. bindDramaInfo rebuilds it, and the lookups by vid
     * scan its values.
     */
    private val chapterDramaMap = HashMap<String, ChapterDramaLink>()
    val dramaFloatStateLiveData = MutableLiveData(DramaFloatState.HIDDEN)
    val dramaPlayProgressLiveData = MutableLiveData<DramaPlayProgress?>(null)
    var collectDialogFlag = false

    /**
     * Controlled by notifyStartAutoScroll and notifyStopAutoScroll. Pause and resume events are
     * emitted only while this is true.
     */
    var isAutoScrolling = false
        private set
    /**
     * Turns the status from getAutoScrollStatus from 2 into 3 while scrolling.
     */
    private var isContinuousAutoScroll = false
    var autoScrollStarted = false
        private set
    var teenFlag = false
    var downloadFlag = false
    var isInitialized = false
        private set
    /**
     * Guarded by synchronized(this) together with pendingPicture. Once true, no further picture is
     * taken for preloading.
     */
    private var picturePreloaded = false
    /**
     * The latest picture handed to setPreloadPicture that has not been preloaded yet.
     */
    private var pendingPicture: Picture? = null
    lateinit var comicInitParams: ComicInitParams
        private set
    lateinit var comicLoadParams: ComicLoadParams
        private set
    /**
     * Lazily filled from AutoScrollManager's saved level and kept in step by
     * setAutoScrollSpeedIndex.
     */
    private var speedIndexCache: Int? = null
    /**
     * Set by updateComicInfo and possibly by the data loaders, which receive this view model.
     */
    internal var comic: Comic? = null
    var history: History? = null
    /**
     * Makes loadInitData skip a second load after preload. resetPreload and onCleared clear it.
     */
    private var preloaded = false

    fun getChapterIdByVid(vid: String): String? {
        // Linear scan of the links. It returns null when no chapter has this vid, and the first
        // match in HashMap order when several chapters share one.
        return chapterDramaMap.values.firstOrNull { it.animationVid == vid }?.chapterId
    }

    fun notifyStopAutoScroll() {
        // Guarded so that stopping twice does not emit STOP again or reset the flags twice.
        if (isAutoScrolling) {
            isAutoScrolling = false
            isContinuousAutoScroll = false
            autoScrollStateData.value = AutoScrollState.STOP
            autoScrollStarted = false
        }
    }

    /**
     * Calls showBlock when the number of read chapters is a value in floatLayerConf that has not
     * yet shown and at least three pictures were read. Example: conf [3, 5], 3 chapters and 4
     * pictures read, so it shows and records 3. A later call with still 3 chapters shows nothing,
     * and reaching 5 shows again.
     */
    fun shouldShowCollectFloat(showBlock: () -> Unit) {
        val floatLayerConf = comicViewConfLiveData.value?.floatLayerConf
        val readChapterCount = readChapterIds.size
        val readPictureCount = readPictureIds.size
        LogsManager.d(
            "ComicReaderViewModel",
            "shouldShowCollectFloat: readChapterCount=$readChapterCount floatLayerConf=$floatLayerConf readPictureCount=$readPictureCount"
        )
        // A config that is not loaded yet, or an empty one, never shows the float.
        if (floatLayerConf.isNullOrEmpty()) {
            return
        }
        if (!shownFloatCounts.contains(readChapterCount) && floatLayerConf.contains(readChapterCount) && readPictureCount >= 3) {
            showBlock()
            shownFloatCounts.add(readChapterCount)
        }
    }

    /**
     * Runs loadInitData only the first time. Because preloaded becomes true after that call, a
     * later plain loadInitData only logs until resetPreload or onCleared.
     */
    fun preload() {
        LogsManager.d("ComicReaderViewModel", "preload: $preloaded")
        if (!preloaded) {
            loadInitData()
            preloaded = true
        }
    }

    fun shouldShowLimitFreeUnlock(): Boolean {
        val wrapper = getChapterWrapper(chapterLiveData.value?.chapterId)
        // Only chapters with vipState 1 qualify, and the comic view config must also allow the
        // limited free unlock state. A config that has not loaded yet gives false.
        if (wrapper?.chapter?.vipState == 1) {
            if (getComicViewConf()?.isShowLimitFreeUnlockState() == true) {
                return true
            }
        }
        return false
    }

    /**
     * Returns whether a picture has been preloaded. If no picture is pending yet, it returns
     * false, and a later call can still take the picture that setPreloadPicture stores.
     */
    fun preloadPicture(): Boolean {
        val startTime = if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("preloadPicture")
            System.currentTimeMillis()
        } else {
            0L
        }
        var picture: Picture? = null
        // The check and the hand-over run under the same lock as setPreloadPicture, so a pending
        // picture is taken at most once even with concurrent callers.
        val done = synchronized(this) {
            if (!picturePreloaded) {
                val pending = pendingPicture
                if (pending != null) {
                    pendingPicture = null
                    picturePreloaded = true
                    picture = pending
                }
            }
            picturePreloaded
        }
        // The actual preload runs outside the lock, so setPreloadPicture is not blocked while it
        // works.
        picture?.let { ComicReaderUtil.preloadPicture(it) }
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.trace("TraceUtil", "preloadPicture time ${System.currentTimeMillis() - startTime} ms")
            TraceCompat.endSection()
        }
        return done
    }

    fun setComicChapterData(data: ComicChapterData?) {
        // Uses LiveData.setValue, which must be called on the main thread.
        comicChapterDataLive.value = data
    }

    fun getCurrentComic(): Comic? {
        return comic ?: comicLiveData.value
    }

    /**
     * Points the next load at chapterId. Clearing the sequence number and the history flag makes
     * the chapter id decide the target, and a pictureIndex of -1 is passed through when no picture
     * is given. Observers of refreshEvent perform the reload.
     */
    fun refreshChapter(chapterId: String, pictureIndex: Int = -1, loadType: LoadType = LoadType.REFRESH_CHAPTER) {
        LogsManager.d("ComicReaderViewModel", "refreshChapter: $chapterId ${loadType.name}")
        comicLoadParams.loadChapterId = chapterId
        comicLoadParams.loadChapterSeqNo = null
        comicLoadParams.loadType = loadType
        comicLoadParams.loadHistory = false
        comicLoadParams.pictureIndex = pictureIndex
        refreshEvent.call()
    }

    fun updateComicInfo(comicId: String) {
        scope.launch(Dispatchers.IO) {
            val response = comicDataSource.requestComicInfo(comicId)
            withContext(Dispatchers.Main) {
                // A failed response or a missing comic leaves both comic and comicLiveData
                // unchanged.
                val data = if (response?.isSuccess == true) response.data?.comic else null
                if (data != null) {
                    comic = data
                    comicLiveData.value = data
                }
            }
        }
    }

    /**
     * A null chapter id returns null without touching the cache.
     */
    fun getChapterData(chapterId: String?): ComicChapterData? {
        if (chapterId == null) {
            return null
        }
        return comicRepository.getChapterPictureData(chapterId)
    }

    fun getShowOperationAds(chapterIndex: Int, pictureIndex: Int): List<PictureOperationAd> {
        val list = ArrayList<PictureOperationAd>()
        for (ad in pictureAds) {
            // An ad is kept when its own rule matches this chapter and picture index and its item
            // id has not been closed.
            if (ad.shouldShow(chapterIndex, pictureIndex) && !closedAdItemIds.contains(ad.itemId)) {
                list.add(ad)
            }
        }
        return list
    }

    fun refreshPayChapter(chapterId: String) {
        // Same as refreshChapter, but it starts at picture 0 with load type REFRESH_PAY.
        refreshChapter(chapterId, 0, LoadType.REFRESH_PAY)
    }

    fun isOperationAdClosed(position: Int): Boolean {
        return closedAdPositions.contains(position)
    }

    fun clearReadPictures() {
        readPictureIds.clear()
    }

    fun resetPreload() {
        preloaded = false
    }

    /**
     * Only the first call takes effect. Later calls keep the earlier params even if the new ones
     * differ, so comicLoadParams reflects the first caller.
     */
    fun initialize(comicInitParams: ComicInitParams) {
        if (!isInitialized) {
            LogsManager.d("ComicReaderViewModel", "init: $this $comicInitParams")
            this.comicInitParams = comicInitParams
            comicLoadParams = ComicLoadParams(
                comicInitParams.comicId,
                comicInitParams.initChapterId,
                comicInitParams.initChapterSeqNo
            )
            isInitialized = true
        }
    }

    /**
     * Restarts the INIT load and fires refreshEvent. Unlike loadInitData, it ignores the preloaded
     * flag and does not start FirstImageCache.
     */
    fun retry() {
        if (loadState.value?.status == Status.LOADING) {
            LogsManager.d("ComicReaderViewModel", "retry: has loading")
            return
        }
        loadState.value = Resource.loading(null)
        comicLoadParams.loadType = LoadType.INIT
        dataLoader.loadInitData(scope, comicLoadParams)
        refreshEvent.call()
    }

    /**
     * Marks the box read for this session and saves it through ComicBroadcastFacade.
     */
    fun onBroadcastRead(info: BroadcastInfo) {
        treasureBoxIds.add(info.treasureBoxId)
        ComicBroadcastFacade.saveBroadcast(comicId, info.treasureBoxId)
    }

    /**
     * Adds to the observed set only when it is loaded and lacks the id. readChapterIds always gets
     * the id, and because it is a set, repeats do not raise the count.
     */
    fun addReadChapter(chapterId: String) {
        val value = alreadyReadChapterIds.value
        if (value != null && !value.contains(chapterId)) {
            value.add(chapterId)
        }
        readChapterIds.add(chapterId)
    }

    private var scrollSpeedDialogShowing = false

    /**
     * canAutoScrollWithDialog reports this flag.
     */
    fun setScrollSpeedDialogShowing(showing: Boolean) {
        scrollSpeedDialogShowing = showing
    }

    /**
     * Auto-scroll goes on while the speed dialog is the dialog showing.
     */
    fun canAutoScrollWithDialog(): Boolean {
        return scrollSpeedDialogShowing
    }

    val showRecommendComicEvent = SingleLiveEvent<Boolean>()
    private var recommendComicShown = false

    fun hasShowRecommendComic(): Boolean {
        return recommendComicShown
    }

    fun setRecommendComicShown(shown: Boolean) {
        recommendComicShown = shown
    }

    /**
     * Updates the cache first, so getAutoScrollSpeedIndex sees the new level without reading
     * AutoScrollManager again, and saves the level for this comic.
     */
    fun setAutoScrollSpeedIndex(index: Int) {
        speedIndexCache = index
        AutoScrollManager.saveLevel(comicId, index)
    }

    fun addReadPicture(picture: Picture) {
        readPictureIds.add(picture.imgId)
    }

    /**
     * Pass post = true from background threads, since setValue is only allowed on the main thread.
     */
    fun setJumpPosition(position: ChapterComicItem?, post: Boolean) {
        if (post) {
            jumpPositionEvent.postValue(position)
        } else {
            jumpPositionEvent.value = position
        }
    }

    /**
     * Sends a like for a chapter on the IO dispatcher. Only successful responses reach
     * chapterLikeEvent. An IOException is printed and dropped, and any other exception is not
     * caught here.
     */
    fun addComicChapterGood(chapterId: String) {
        scope.launch(Dispatchers.IO) {
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            params["chapter_id"] = chapterId
            val url = RequestHelper.getRequestUrl("Chapter/addChapterLike")
            try {
                val response = RequestHelper.post(url, params, BaseResponse::class.java)
                if (response != null && response.isSuccess()) {
                    chapterLikeEvent.postValue(response)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun bindDramaInfo(info: ComicAnimationInfo?, chapters: List<Chapter>) {
        // A missing action falls back to the info's animationId with vid 0. A missing action name
        // falls back to "animation/view/pgc", and a missing name or cover becomes an empty string.
        val bindInfo = if (info != null) {
            val params = info.action?.params
            val actionParams = if (params != null) {
                DramaActionParams(params.animationId, params.vid)
            } else {
                DramaActionParams(info.animationId, 0)
            }
            val action = DramaAction(info.action?.name ?: "animation/view/pgc", actionParams)
            ComicDramaBindInfo(
                info.animationId,
                info.cartoonName ?: "",
                info.coverVUrl ?: "",
                info.totalCount,
                action
            )
        } else {
            null
        }
        // Uses postValue because loadChapterList calls this on an IO thread.
        dramaBindLiveData.postValue(bindInfo)
        // Cleared even when info is null, so links from an earlier chapter list do not survive an
        // unbind.
        chapterDramaMap.clear()
        if (bindInfo != null) {
            for (chapter in chapters) {
                // Chapters without an animation vid get no link. A sequence number of zero or less
                // is stored as null, so getAnimationSeqNoByVid returns null for it.
                val animationVid = chapter.animationVid ?: continue
                chapterDramaMap[chapter.chapterId] = ChapterDramaLink(
                    chapter.chapterId,
                    animationVid,
                    chapter.animationSeqNo.takeIf { it > 0 }
                )
            }
        }
        // Re-posts the current float state, or HIDDEN when none is set, so observers get a fresh
        // notification after binding.
        dramaFloatStateLiveData.postValue(dramaFloatStateLiveData.value ?: DramaFloatState.HIDDEN)
    }

    fun notifyLimitFree() {
        // Once the event holds true, later calls emit nothing.
        if (limitFreeEvent.value != true) {
            limitFreeEvent.value = true
        }
    }

    /**
     * Changes only comicLoadParams, so it affects loads that read the params afterwards.
     */
    fun closeGDTAD() {
        comicLoadParams.isShowGDTAD = false
        comicLoadParams.isShowInterceptGDTAD = false
    }

    fun getComicViewConf(): ComicViewConfResponse.ComicViewConfData? {
        return comicViewConfLiveData.value
    }

    /**
     * Fetches continuous-pay gears for this comic. An errorCode of 2 with a non-empty gear list
     * posts the first gear config. Any other success shows the response message, or the network
     * error text, and a failed request shows the network error text.
     */
    fun getContinuousPayGear(refer: String, modId: String) {
        val api = RetrofitManager.getClient().createApi(DiscountApi::class.java)
        RetrofitExecutor.execute(
            { api.getContinuousPayGear(comicId, refer, modId) },
            object : ResponseCallback<ContinuousPayGearDataList> {
                override fun onFailed(response: Response<ContinuousPayGearDataList>?, e: Throwable?) {
                    ToastHelper.showToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                }

                override fun onSuccess(response: Response<ContinuousPayGearDataList>) {
                    if (response.errorCode == 2) {
                        val gearConfigList = response.data?.gearConfigList
                        if (!gearConfigList.isNullOrEmpty()) {
                            gearConfigLiveData.postValue(gearConfigList.first())
                            return
                        }
                    }
                    ToastHelper.showToast(
                        response.msg ?: FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
                    )
                }
            }
        )
    }

    /**
     * Shows loading once for a raised loadingEvent: the flag is taken down and showLoadingOnceEvent
     * raised; while the flag is down, nothing happens.
     */
    fun showLoadingOnce() {
        // A null or false flag means there is nothing pending, so no event is raised.
        if (loadingEvent.value == true) {
            loadingEvent.value = false
            showLoadingOnceEvent.value = true
        }
    }

    fun isLoading(): Boolean {
        return loadingCount.get() > 0
    }

    fun closeOperationAd(position: Int, pictureOperationAd: PictureOperationAd) {
        // A null item id is stored as an empty string.
        closedAdPositions.add(position)
        closedAdItemIds.add(pictureOperationAd.itemId ?: "")
    }

    fun isUnCanDownload(): Boolean {
        // False until the comic view config has loaded.
        return getComicViewConf()?.isUnCanDownload() == true
    }

    /**
     * Like refreshChapter, it targets a chapter by id, but it also sets loadState to loading and
     * fires jumpChapterEvent instead of refreshEvent.
     */
    fun jumpToChapter(chapterId: String, pictureIndex: Int = -1) {
        LogsManager.d("ComicReaderViewModel", "jumpToChapter: $chapterId")
        comicLoadParams.loadChapterId = chapterId
        comicLoadParams.loadChapterSeqNo = null
        comicLoadParams.loadType = LoadType.JUMP_CHAPTER
        comicLoadParams.loadHistory = false
        comicLoadParams.pictureIndex = pictureIndex
        loadState.value = Resource.loading()
        jumpChapterEvent.call()
    }

    fun getReadChapterCount(): Int {
        // Counts distinct chapter ids passed to addReadChapter since this view model was created.
        return readChapterIds.size
    }

    fun getAnimationSeqNoByVid(vid: String): Int? {
        // Returns null when no chapter matches or when the matched chapter's sequence number was
        // not positive.
        return chapterDramaMap.values.firstOrNull { it.animationVid == vid }?.animationSeqNo
    }

    // 阅读模式对应的类型值
    fun getReaderModeType(readerMode: ComicReaderMode): Int {
        // ROLL maps to 3, right-to-left paging to 2 and left-to-right paging to 1.
        return when (readerMode) {
            ComicReaderMode.ROLL -> 3
            ComicReaderMode.PAGE_RTL -> 2
            ComicReaderMode.PAGE_LTR -> 1
        }
    }

    fun loadAlreadyReadChapter() {
        scope.launch(Dispatchers.IO) {
            // Throws if no LocalCache service is registered. The coroutine does not catch this.
            val cache = ServiceManager.getService(LocalCache::class.java)!!
            // The stored value is a comma-separated list of chapter ids under a key per comic. A
            // missing value gives an empty set.
            val value = cache.getValue("COMIC_ALREADY_CHAPTER_" + comicLoadParams.comicId)
            val set = HashSet<String>()
            value?.split(",")?.forEach { set.add(it) }
            alreadyReadChapterIds.postValue(set)
        }
    }

    fun getAnimationVid(chapterId: String): String? {
        // Null when the chapter has no linked animation or bindDramaInfo has not run.
        return chapterDramaMap[chapterId]?.animationVid
    }

    // 1：未自动滚动，2：自动滚动中，3：连续自动滚动中
    fun getAutoScrollStatus(): Int {
        // Not scrolling gives 1, and a continuous scroll gives 3 rather than 2.
        return if (!isAutoScrolling) 1 else if (isContinuousAutoScroll) 3 else 2
    }

    fun loadBroadcastList(enable: Boolean) {
        // No request is made when the feature is off or when the stored broadcast count for this
        // comic is zero.
        if (!enable) {
            return
        }
        val (treasureBoxId, count) = ComicBroadcastFacade.getBroadcastInfo(comicId)
        if (count == 0) {
            return
        }
        scope.launch(Dispatchers.IO) {
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            params["treasure_box_id"] = treasureBoxId
            params["count"] = count.toString()
            val url = RequestHelper.getRequestUrlWithParams("ComicReward/getBroadcastList", params)
            try {
                val response = RequestHelper.get(url, ComicBroadcastListResponse::class.java)
                // Only boxes not marked read in this session are posted. The posted list may be
                // empty, and any exception is printed and dropped.
                if (response.isSuccess() && response.data != null) {
                    val list = ArrayList<BroadcastInfo>()
                    response.data?.list?.forEach { info ->
                        if (!treasureBoxIds.contains(info.treasureBoxId)) {
                            list.add(info)
                        }
                    }
                    broadcastListLiveData.postValue(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getAutoScrollSpeedFactor(): Float {
        // Returns -1 while not scrolling. It reads the saved level directly rather than
        // speedIndexCache.
        return if (!isAutoScrolling) {
            -1.0f
        } else {
            AutoScrollManager.getSpeedLevel(AutoScrollManager.getSavedLevel(comicId)).speedFactor
        }
    }

    fun loadChapterList() {
        // Posts chapter wrappers twice: first from the local chapters if there are any, then again
        // after the network list. Both posts read comicRepository, so each shows what the data
        // source has put into the cache so far.
        scope.launch(Dispatchers.IO) {
            try {
                val localList = comicDataSource.getChapters(comicId, comicLoadParams.loadChapterId)
                if (localList != null) {
                    chapterListLiveData.postValue(comicRepository.getChapterWrappers())
                }
                LogsManager.d("ComicReaderViewModel", "loadChapterList: local=${localList?.size}")
                val chapterList = comicDataSource.fetchChapterList(comicId)
                LogsManager.d("ComicReaderViewModel", "loadChapterList: network=${chapterList.chapterList.size}")
                chapterListLiveData.postValue(comicRepository.getChapterWrappers())
                val animationInfo = chapterList.animationInfo
                LogsManager.d(
                    "ComicReaderViewModel",
                    "loadChapterList: binding_animation=${animationInfo?.animationId}"
                )
                // Skipped when fetching the network list throws. The local post made earlier still
                // stands.
                bindDramaInfo(animationInfo, chapterList.chapterList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 每帧滚动距离，帧间隔限制在 33.33ms 以内
    fun getAutoScrollDistance(frameTime: Float): Int {
        // Negative frame times count as 16.666666 and longer ones are capped at 33.333332, then
        // the result is rounded with +0.5 and kept at least 1. Example: frame time 50 with a speed
        // of 0.3 gives 33.333332 × 0.3 + 0.5 ≈ 10.5, which truncates to 10. A speed of 0.01 gives
        // 0.83, which truncates to 0 and is raised to 1.
        var time = frameTime
        if (time < 0.0f) {
            time = 16.666666f
        } else if (time > 33.333332f) {
            time = 33.333332f
        }
        val speedIndex = getAutoScrollSpeedIndex()
        return Math.max((time * AutoScrollManager.getScrollSpeed(speedIndex) + 0.5f).toInt(), 1)
    }

    fun getCurrentChapterData(): ComicChapterData? {
        // Null when no current chapter is set or its data is not cached.
        return getChapterData(chapterLiveData.value?.chapterId)
    }

    fun loadComicViewConfig() {
        scope.launch(Dispatchers.IO) {
            val params = HashMap<String, String>()
            params["comic_id"] = comicId
            val url = RequestHelper.getRequestUrlWithParams("Chapter/getComicViewConf", params)
            try {
                val response = RequestHelper.get(url, ComicViewConfResponse::class.java)
                val data = response.data
                if (response.isSuccess() && data != null) {
                    // Expired closed ads are removed before the rest are read. The read runs on
                    // the IO dispatcher, and only then does it switch to Main and pass the list
                    // with the config to applyComicViewConfig.
                    OperationAdStore.removeExpiredClosedAds()
                    val closeAdList = OperationAdStore.queryAllOperationAds()
                    withContext(Dispatchers.Main) {
                        applyComicViewConfig(closeAdList, data)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getAutoScrollSpeedName(): String {
        val speedIndex = getAutoScrollSpeedIndex()
        return AutoScrollManager.getLevelLabel(speedIndex)
    }

    fun loadDanmuCount(chapterId: String) {
        scope.launch(Dispatchers.IO) {
            // A null count leaves the danmu display unchanged. Otherwise publishDanmuCount runs on
            // the main thread.
            val info = comicDataSource.getDanmuCount(comicId, chapterId)
            if (info != null) {
                withContext(Dispatchers.Main) {
                    publishDanmuCount(info, chapterId)
                }
            }
        }
    }

    fun getAutoScrollSpeedIndex(): Int {
        // After the first read, a level saved to AutoScrollManager outside setAutoScrollSpeedIndex
        // is not seen by this instance.
        val cached = speedIndexCache
        return if (cached != null) {
            cached
        } else {
            val speedIndex = AutoScrollManager.getSavedLevel(comicId)
            speedIndexCache = speedIndex
            speedIndex
        }
    }

    fun loadInitData(retry: Boolean = false) {
        // After preload, a call without retry only logs. With retry, or before any preload, it
        // resets loadState, marks the load as INIT, starts the loader and preloads the first
        // image.
        if (preloaded && !retry) {
            LogsManager.d("ComicReaderViewModel", "loadInitData: has preload")
        } else {
            LogsManager.d("ComicReaderViewModel", "loadInitData: $comicLoadParams retry=$retry")
            loadState.value = Resource.loading(null)
            comicLoadParams.loadType = LoadType.INIT
            dataLoader.loadInitData(scope, comicLoadParams)
            FirstImageCache.preloadPicture(comicLoadParams)
        }
    }

    fun getCurrentChapterSeqNo(): Int {
        // Uses the current chapter's extraCode, or 0 when no chapter data is available.
        return getCurrentChapterData()?.extraCode ?: 0
    }

    fun loadInitDataFlow(): Flow<PagingData<ComicItem>> {
        // Pages of 10 items, starting from the chapter id held in comicLoadParams when the flow is
        // built.
        val config = PagingConfig(pageSize = 10)
        return Pager(config, comicLoadParams.loadChapterId) {
            // Each new paging source receives the comicLoadParams held at that moment, so changes
            // made by refreshChapter or jumpToChapter apply to sources created after them.
            // cachedIn lets collectors share the loaded pages within the scope.
            ComicPagingSource(comicLoadParams, this, dataLoader)
        }.flow.cachedIn(scope)
    }

    fun loadUserComicInfo() {
        scope.launch {
            val api = RetrofitManager.getClient().createApi(UserComicInfoApi::class.java)
            RetrofitExecutor.execute(
                { api.getUserComicInfo(comicId) },
                object : ResponseCallback<UserComicInfoResponse.UserComicInfo> {
                    // A failed request is ignored, so userComicInfoLoaded stays false.
                    override fun onFailed(response: Response<UserComicInfoResponse.UserComicInfo>?, e: Throwable?) {
                    }

                    override fun onSuccess(response: Response<UserComicInfoResponse.UserComicInfo>) {
                        userComicInfoLoaded = true
                        userComicInfoEvent.value = response.data
                    }
                }
            )
        }
    }

    fun setPreloadPicture(picture: Picture) {
        // Uses the same lock as preloadPicture. After a picture has been taken, new ones are
        // ignored, and before that, a newer picture replaces an older pending one.
        synchronized(this) {
            if (!picturePreloaded) {
                pendingPicture = picture
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        LogsManager.d("ComicReaderViewModel", "onCleared: $this")
        // Removing the factory makes the next getInstance for this identity build a fresh factory.
        factories.remove(comicIdentity)
        preloaded = false
    }

    fun notifyPayload(payloadType: PayloadType = PayloadType.NONE) {
        // With no argument it emits NONE.
        payloadTypeData.value = payloadType
    }

    fun getPictureOperationAd(position: Int): PictureOperationAd? {
        return pictureAdsById[position]
    }

    fun hideToolbar() {
        // Emits only when isToolbarShowing says the toolbar is shown. Neither this method nor
        // showToolbar updates that flag.
        if (isToolbarShowing) {
            toolbarVisibleEvent.value = false
        }
    }

    fun putPictureOperationAd(position: Int, pictureOperationAd: PictureOperationAd) {
        pictureAdsById[position] = pictureOperationAd
    }

    override fun finish() {
        // Calls the ShareViewModel finish logic and then logs.
        super.finish()
        LogsManager.d("ComicReaderViewModel", "onShareCleared: $this")
    }

    fun notifyPauseAutoScroll() {
        // Emits PAUSE only while auto-scrolling.
        if (isAutoScrolling) {
            autoScrollStateData.value = AutoScrollState.PAUSE
        }
    }

    fun getChapterWrapper(chapterId: String?): ComicChapterWrapper? {
        // A null chapter id returns null without querying the cache.
        if (chapterId == null) {
            return null
        }
        return comicRepository.getChapterWrapper(chapterId)
    }

    fun notifyResumeAutoScroll() {
        // Emits RESUME only while auto-scrolling.
        if (isAutoScrolling) {
            autoScrollStateData.value = AutoScrollState.RESUME
        }
    }

    fun showToolbar() {
        // Emits only when isToolbarShowing says the toolbar is hidden.
        if (!isToolbarShowing) {
            toolbarVisibleEvent.value = true
        }
    }

    fun getChapterCount(): Int {
        return comicRepository.getChapterCount()
    }

    /**
     * Has no guard, so calling it while already scrolling emits START again and may switch between
     * continuous and plain scrolling.
     */
    fun notifyStartAutoScroll(continuous: Boolean = false) {
        isAutoScrolling = true
        isContinuousAutoScroll = continuous
        autoScrollStateData.value = AutoScrollState.START
        autoScrollStarted = true
        LogsManager.d(
            "ComicReaderViewModel",
            "notifyStartAutoScroll: defaultSpeed=${AutoScrollManager.getBaseSpeed()}"
        )
    }

    fun shouldShowCollectDialog(): Boolean {
        val popupChapterNum = comicViewConfLiveData.value?.popupChapterNum
        LogsManager.d(
            "ComicReaderViewModel",
            "shouldShowCollectDialog: popupChapterNum=$popupChapterNum alreadyReadChapterSet=${readChapterIds.size}"
        )
        // A missing popupChapterNum means a threshold of 2 and 0 means never. Otherwise the dialog
        // shows once that many distinct chapters were read. Example: a value of 3 with 2 chapters
        // read gives false, and with 3 it gives true.
        if (popupChapterNum == null || popupChapterNum != 0) {
            return readChapterIds.size >= (popupChapterNum ?: 2)
        }
        return false
    }

    fun getSwitchState(enabled: Boolean): Int {
        // Maps true to 1 and false to 2.
        return if (enabled) 1 else 2
    }

    companion object {
        /**
         * Shared by all instances and keyed by ComicIdentity. An entry lives until that comic's
         * view model is cleared.
         */
        private val factories = HashMap<ComicIdentity, ComicViewModelFactory>()

        /**
         * Reuses or creates the comic's factory. With an owner, the view model is stored under
         * comicIdentity.toString(), so several comics in one owner get separate instances. Without
         * an owner, the factory's shared view model is used.
         */
        fun getInstance(comicIdentity: ComicIdentity, viewModelStoreOwner: ViewModelStoreOwner?): ComicReaderViewModel {
            val factory = factories[comicIdentity]
                ?: ComicViewModelFactory(comicIdentity).also { factories[comicIdentity] = it }

            return if (viewModelStoreOwner != null) {
                ViewModelProvider(viewModelStoreOwner, factory)
                    .get(comicIdentity.toString(), ComicReaderViewModel::class.java)
            } else {
                factory.createShareViewModel(ComicReaderViewModel::class.java)
            }
        }
    }

    /** Raised when a tap during auto-scroll is to hide the reader's setting view. */
    val hideReaderSettingViewEvent = SingleLiveEvent<Void>()

    /**
     * Fires the event once for the current observers.
     */
    fun setHideReaderSettingViewEvent() {
        hideReaderSettingViewEvent.call()
    }

    /** Re-reads the chapter list, whose chapters carry their unlocked states. */
    fun refreshBorrowState() {
        // Runs the full loadChapterList, including the local post, the network post and the drama
        // binding.
        loadChapterList()
    }

    /** Set by the reader screen on start and resume. */
    var isPageVisible = false
        /**
         * Only onPageVisible sets it, and nothing here sets it back to false.
         */
        private set

    fun onPageVisible() {
        isPageVisible = true
    }

    /** Set once the first (INIT) load has been handled. */
    var isInitLoaded = false
        /**
         * Changed only through onInitLoaded.
         */
        private set

    fun onInitLoaded() {
        isInitLoaded = true
    }

    fun onPortraitChanged(isPortrait: Boolean) {
        // Stored in comicLoadParams, so only loads that start after this call see the new
        // orientation.
        comicLoadParams.isPortrait = isPortrait
    }

    /** Reads the comic's read history when the comic info load has not yet given it. */
    fun checkReadHistory() {
        // An existing history stops the query. The comic id is parsed to a long, or zero when it
        // cannot be parsed, and the result is assigned from an IO thread as a plain field, not
        // LiveData.
        if (history != null) return
        scope.launch(Dispatchers.IO) {
            history = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicLoadParams.comicId))
        }
    }

    /** Set once an auto-scroll frame has moved the list. */
    var hasAutoScrolled = false
        /**
         * Changed only through onAutoScrolled. Nothing here resets it.
         */
        private set

    fun onAutoScrolled() {
        hasAutoScrolled = true
    }

    /** Whether hideMenu may close the tool bar by itself; nothing turns it off. */
    var isAutoHideMenu = true
}
