/*
 * Backs a comic detail screen. It fetches the comic's detail, the per-user info, the event module
 * and the recommendations through ComicDetailModel, keeps the latest results in fields, and
 * reports each outcome to the optional ComicDetailView. User info is merged into the detail
 * already loaded, so the chapter and volume fills only reach data that arrived earlier. The
 * reading position comes from the local history record, which the server's record may replace, and
 * it drives chapter paging and the volume window. A companion keeps process-wide caches keyed by
 * cid and pushes every put to registered observers, and the collection calls mirror their result
 * into local favourites.
 */
package com.qq.ac.android.presenter

import android.text.TextUtils
import com.qq.ac.android.bean.History
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.CardGameModule
import com.qq.ac.android.bean.httpresponse.ComicDetailBasicInf
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicDetailFree
import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommend
import com.qq.ac.android.bean.httpresponse.ComicDetailResponse
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfChapterList
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfData
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfReponse
import com.qq.ac.android.bean.httpresponse.ComicEventModuleResponse
import com.qq.ac.android.bean.httpresponse.ComicRewardPrizeResponse
import com.qq.ac.android.bean.httpresponse.CompetitionInfo
import com.qq.ac.android.bean.httpresponse.CreatorInfData
import com.qq.ac.android.bean.httpresponse.LordeRioEntry
import com.qq.ac.android.bean.httpresponse.FansMedalInfo
import com.qq.ac.android.bean.httpresponse.GDTData
import com.qq.ac.android.bean.httpresponse.NewUserCardInfo
import com.qq.ac.android.bean.httpresponse.VolumeInfo
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.BookshelfCollectModel
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.utils.ChapterListCache
import com.qq.ac.android.utils.CoverImageUtils
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import rx.functions.Action1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.storage.LocalCache as KeyValueService
import locator.ServiceLocator
import ui.view.ComicDetailView
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * view is nullable, so every view call goes through view?. and a presenter built without a view
 * still updates its fields and the shared caches.
 */
class ComicDetailPresenterNew(private val view: ComicDetailView? = null) : BasePresenter() {
    companion object {
        /**
         * Status codes that the collection add and delete handlers pass to onDetailTab and
         * onDetailScroll.
         */
        val STATE_OK = 0
        val STATE_ERROR = 1
        val STATE_NETWORK_ERROR = 2

        /**
         * Shared by all presenter instances. Keys may be null, and an entry stays until clearCache
         * or a later put for the same cid.
         */
        val detailCache = HashMap<String?, ComicDetailData?>()
        val userInfoCache = HashMap<String?, ComicDetailUserInfData?>()
        /**
         * Observers stay registered until removeObserver. Each put notifies them synchronously on
         * the calling thread, in the order they were added.
         */
        private val observers = ArrayList<Observer>()

        fun addObserver(observer: Observer) {
            observers.add(observer)
        }

        fun removeObserver(observer: Observer) {
            observers.remove(observer)
        }

        /**
         * Drops both cached entries for the cid without notifying observers.
         */
        fun clearCache(cid: String?) {
            detailCache.remove(cid)
            userInfoCache.remove(cid)
        }

        /**
         * Overwrites any previous entry, then calls onDetailUpdated on every observer with the
         * same cid and data.
         */
        fun putDetail(cid: String?, data: ComicDetailData?) {
            detailCache[cid] = data
            observers.forEach { it.onDetailUpdated(cid, data) }
        }

        fun putUserInfo(cid: String?, data: ComicDetailUserInfData?) {
            userInfoCache[cid] = data
            observers.forEach { it.onUserInfoUpdated(cid, data) }
        }

        interface Observer {
            fun onDetailUpdated(cid: String?, data: ComicDetailData?)
            fun onUserInfoUpdated(cid: String?, data: ComicDetailUserInfData?)
        }
    }

    /**
     * Set by loadComicDetail or setDetailResponse, or restored from detailCache by initData. Most
     * getters below read through it and return null or false while it is null.
     */
    private var detailResponse: ComicDetailResponse? = null
    private var userInfo: ComicDetailUserInfData? = null
    private var comicTask: DySubViewActionBase? = null
    private var cardGameModule: CardGameModule? = null
    /**
     * Stays true until an event module response reports otherwise.
     */
    private var isTaskTop = true
    /**
     * 当用户信息返回的时候
     */
    private var isUserInfoReady = false
    /**
     * Assigned only for a successful recommendation response with a non-empty list, so an empty
     * answer keeps the previous one.
     */
    private var intelligenceResponse: ComicDetailIntelligenceResponse? = null
    var creatorInfo: CreatorInfData? = null
        private set
    /**
     * Snapshot of the local history read time taken by recordReadTime. handleDownloadTaskSwitch
     * compares it with the current history to decide whether the server record may be used.
     */
    private var lastReadTime: Long? = null

    private var lastReadSeqNo: Int? = null

    private var bookshelfCollectModel = BookshelfCollectModel()
    private var comicDetailModel: ComicDetailModel = ComicDetailModel()

    /**
     * 根据用户信息，补充完善本地章节信息
     */
    private fun fillUserInfoChapters() {
        // Indexes the user chapters by id once, so each detail chapter is matched by lookup
        // instead of by a nested scan.
        val userChapterCache = HashMap<String?, ComicDetailUserInfChapterList?>()
        userInfo?.chapterList?.forEach { userChapterCache[it.chapterId] = it }
        detailResponse?.data?.chapterList?.forEachIndexed { _, chapter ->
            val userChapter = userChapterCache[chapter?.chapterId]
            // When the id is missing from the map, userChapter is null and this check fails for
            // any chapter with a non-null id, so that chapter keeps its own fields.
            if (chapter?.chapterId == userChapter?.chapterId) {
                // A null icon type or buy state from the server falls back to 0.
                chapter?.iconType = userChapter?.iconType ?: 0
                chapter?.buyTips = userChapter?.buyTips
                chapter?.buyState = userChapter?.buyState ?: 0
            }
        }
    }

    /**
     * 根据用户信息，补充完善本地volume信息
     */
    private fun fillUserInfoVolumes() {
        val userVolumeCache = HashMap<String?, VolumeInfo?>()
        userInfo?.volumePayInfo?.forEach { userVolumeCache[it?.volumeId] = it }
        // Without any user volume pay info, the detail volumes are left exactly as loaded.
        if (userVolumeCache.size == 0) return

        detailResponse?.data?.volumeInfo?.forEach {
            val userVolume = userVolumeCache[it?.volumeId]
            if (userVolume?.volumeId == it?.volumeId) {
                it?.bought = userVolume?.bought
                it?.canBuy = userVolume?.canBuy
                it?.discountTips = userVolume?.discountTips
            }
        }
    }

    // 比较本地阅读历史和服务端记录，得出继续阅读的章节，序号不超过第一个章节的序号
    private fun handleDownloadTaskSwitch(history: History?,
                                         localChapterId: String?,
                                         localSeqNo: Int?,
                                         firstChapter: ComicDetailChapterList?): Pair<String?, Int?> {
        val localHistoryTime = history?.readTime
        var chapterId: String? = history?.chapterId
        var seqNo: Int? = history?.readNo
        // The server record replaces local history only when the local read time has not changed
        // since recordReadTime, the user is logged in and the server gives a chapter id. Otherwise
        // the local history wins.
        if (lastReadTime == localHistoryTime) {
            if (LoginManager.isLoggedIn() && userInfo?.chapterId != null) {
                chapterId = userInfo?.chapterId?.toString()
                seqNo = userInfo?.readNo
            }
        }
        // The continue chapter is capped at the first chapter in the list. For example, with the
        // first chapter at seq 40 and a record of seq 45, the result becomes seq 40 with the first
        // chapter's id.
        if (seqNo != null) {
            if (seqNo > firstChapter!!.seqNo) {
                seqNo = firstChapter.seqNo
                chapterId = firstChapter.chapterId
            }
        }
        return Pair(chapterId, seqNo)
    }

    // 任务挂件是否置顶
    fun isTaskTop(): Boolean {
        return isTaskTop
    }

    fun getComicTask(): DySubViewActionBase? {
        return comicTask
    }

    val comicEventTask: DySubViewActionBase?
        get() = detailResponse?.data?.event

    fun loadComicDetail(scope: CoroutineScope, cid: String?) {
        comicDetailModel.getComicDetail(scope, cid, object : ResponseCallback<ComicDetailData> {
            override fun onSuccess(data: Response<ComicDetailData>) {
                if (data.data == null) {
                    // With no data, the view gets onDetailCount only when nothing was loaded
                    // before or the error code is 403; otherwise an already shown page stays as it
                    // is.
                    if (detailResponse == null || data.errorCode == 403) {
                        view?.onDetailCount(data.errorCode)
                    }
                } else {
                    // The detail is stored first because creatorInfo and chapterList below read
                    // through detailResponse.
                    detailResponse = ComicDetailResponse(data.data, data.isCachedData)
                    creatorInfo = detailResponse?.data?.creator
                    // Observers and the cache receive the detail before the volume ranges below
                    // are clamped.
                    putDetail(cid, detailResponse?.data)
                    ComicHistoryFacade.setUpdateState(ParseHelper.parseLongOrZero(cid), false)
                    ComicHistoryFacade.saveComic(data.data?.comic)
                    ComicHistoryFacade.touchComic(ParseHelper.parseLongOrZero(cid))
                    CoverImageUtils.saveCoverImage(data.data?.comic?.coverUrl)
                    // Saves a copy of the chapter list under the cid.
                    chapterList?.let { ChapterListCache.saveChapterList(cid, it.toList()) }

                    // Bad volumes are collected first and removed after the loop, because removing
                    // from volumeInfo while iterating it would throw
                    // ConcurrentModificationException.
                    val invalidVolumes = ArrayList<VolumeInfo>()
                    detailResponse?.data?.volumeInfo?.forEach {
                        // Clamps each volume's end to the chapter count. With 30 chapters, a
                        // volume 25..40 becomes 25..30, and a volume 35..40 becomes 35..30 and is
                        // then dropped because its start exceeds its end.
                        if (it!!.chapterSeqEnd > detailResponse?.data?.chapterList?.size ?: 0) {
                            it.chapterSeqEnd = detailResponse?.data?.chapterList?.size ?: 0
                        }
                        if (it.chapterSeqStart > it.chapterSeqEnd) {
                            invalidVolumes.add(it)
                        }
                    }
                    invalidVolumes.forEach {
                        detailResponse?.data?.volumeInfo?.remove(it)
                    }
                    // The view is told last, after caches, history and volumes are updated, and
                    // learns whether the data came from cache.
                    view?.onDetailLoading(data.isCachedData)
                }
            }

            override fun onFailed(data: Response<ComicDetailData>?, error: Throwable?) {
                // A failure reaches the view only when no detail has been loaded yet, and it is
                // reported with a null code.
                if (detailResponse == null) view?.onDetailCount(null)
            }
        })
    }

    fun loadRewardPrize(scope: CoroutineScope, cid: String, prizeId: String, callback: ResponseCallback<ComicRewardPrizeResponse>) {
        comicDetailModel.receiveComicRewardPrize(scope, cid, prizeId, callback)
    }

    /**
     * 获取 指向章节，章节列表分页
     * @param cid
     * @return Pair(指向章节在列表中的index, 章节列表)
     */
    fun getChapterPage(cid: String?): Pair<Int, ArrayList<ComicDetailChapterList>>? {
        // Only the seq number of the continue-reading position is used here.
        val pair = getReadChapterPosition(cid)
        val currentSeqNo = pair.second
        // Returns null when no chapter list is loaded. Comics with volumes page by the current
        // volume, others by a window around the read chapter.
        return if (chapterList == null) null else if (hasVolumes()) {
            this.getVolumeChapters(currentSeqNo)
        } else {
            this.getChapterWindow(currentSeqNo)
        }
    }

    fun getDetailResponse(): ComicDetailResponse? {
        return detailResponse
    }

    fun setDetailResponse(detailResponse: ComicDetailResponse?) {
        this.detailResponse = detailResponse
    }

    fun loadUserInfo(cid: String?) {
        // The request runs on the io thread, both outcomes are handled on the main looper, and the
        // subscription is held through addSubscribes.
        addSubscribes(comicDetailModel.getUserInfo(cid)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ onUserInfoResponse(cid, it) }) { onUserInfoError(it) })
    }

    private fun onUserInfoResponse(cid: String?, response: ComicDetailUserInfReponse?) {
        // Marked ready on any response, even an unsuccessful one, and also on error. So
        // isUserInfoReady means the request finished, not that userInfo is set.
        isUserInfoReady = true
        if (response?.isSuccess() != true) {
            return
        }
        userInfo = response.data
        // Copies the follow flag onto the creator info taken from the detail.
        creatorInfo?.creatorInfo?.hasFollow = userInfo?.hasFollow
        // Both fills work on the detail loaded so far; if the detail has not arrived yet, nothing
        // is merged.
        fillUserInfoChapters()
        fillUserInfoVolumes()
        // Replaces the detail's free info with the user's, even with null.
        detailResponse?.data?.free = userInfo?.free
        putUserInfo(cid, userInfo)
        view?.onDetailRefresh()
        // A collection state of 2 adds the comic to local favourites; any other value removes it.
        if (userInfo?.collState == 2) {
            addCollectedLocal()
        } else {
            delCollectedLocal()
        }
        // The event module is requested here only after a successful user info response.
        loadComicEvent(cid)
    }

    private fun onUserInfoError(throwable: Throwable) {
        isUserInfoReady = true
    }

    val fansMedalInfo: FansMedalInfo?
        get() = comicBasicInfo?.fansMedalInfo

    /**
     * 当前是否需要展示创作者跟随
     */
    fun hasCreatorFollow(): Boolean {
        return creatorInfo?.checkAndShow() == true
    }

    /**
     * 当前是否需要展示卡牌游戏
     */
    fun hasCardGame(): Boolean {
        return cardGameModule != null
    }

    /**
     * 当前是否需要展示任务挂件
     */
    fun hasComicTask(): Boolean {
        // The task widget is hidden whenever the user info carries a new user card.
        return comicTask != null && !hasNewUserCard()
    }

    fun getCardGameModule(): CardGameModule? {
        return cardGameModule
    }

    /**
     * 当前是否需要展示粉丝团
     */
    fun hasLordeRio(): Boolean {
        return detailResponse?.data?.lordeRioEntry != null
    }

    val lordeRioEntry: LordeRioEntry?
        get() = detailResponse?.data?.lordeRioEntry

    val gdtAd: GDTData?
        get() = detailResponse?.data?.gdtAd

    val goodTopicList: ArrayList<Topic>?
        get() = detailResponse?.data?.goodTopicList

    val sameTitle: ArrayList<DySubViewActionBase>?
        get() = detailResponse?.data?.sameTitle

    val classify: DySubViewActionBase?
        get() = detailResponse?.data?.classify

    /**
     * 当前是否需要展示分类栏
     */
    fun hasClassify(): Boolean {
        return classify != null
    }

    /**
     * 当前是否需要展示竞赛
     */
    fun hasCompetition(): Boolean {
        return competitionInfo != null
    }

    val competitionInfo: CompetitionInfo?
        get() = detailResponse?.data?.competitionInfo

    /**
     * 阅读记录
     *
     * @param cid
     */
    fun recordReadTime(cid: String?) {
        val history = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(cid))
        lastReadTime = history?.readTime
    }

    /**
     * 当前是否含有卷轴信息
     */
    fun hasVolumes(): Boolean {
        // A null detail or null volumeInfo counts as having no volumes.
        return (detailResponse?.data?.volumeInfo?.size ?: 0) > 0
    }

    /**
     * 获取前一卷
     */
    val previousVolumeSeq: Int
        get() {
            // Steps one before the first volume in the window, never below 1. A window starting at
            // seq 3 gives 2, and one starting at seq 1 gives 1.
            val window = volumeWindow
            val preSeq = if (window!!.size == 0) 1 else (window[0]?.volumeSeq ?: 0) - 1
            return if (preSeq < 1) 1 else preSeq
        }

    /**
     * 获取后一卷
     */
    val nextVolumeSeq: Int
        get() {
            val window = volumeWindow
            // Returns -1 for an empty window. Otherwise it returns one past the last volume in the
            // window, capped at the volume count: with 8 volumes, a window ending at seq 7 gives
            // 8, and one ending at seq 8 also gives 8.
            return if (window!!.size == 0) -1 else {
                val nextSeq = (window[window.size - 1]?.volumeSeq ?: 0) + 1
                if (nextSeq > detailResponse?.data?.volumeInfo?.size!!) {
                    detailResponse?.data?.volumeInfo?.size!!
                } else nextSeq
            }
        }

    /**
     * 根据卷序号获取卷id
     */
    fun getVolumeId(volumeSeq: Int): String? {
        // Returns the first volume with the given seq, or null when none matches.
        return detailResponse?.data?.volumeInfo?.find { it?.volumeSeq == volumeSeq }?.volumeId
    }

    /**
     * 获取卷轴窗口
     */
    val volumeWindow: ArrayList<VolumeInfo>?
        get() {
            val currentVolumeSeq = currentVolume?.volumeSeq
            val volumes = detailResponse?.data?.volumeInfo ?: return null
            // Returns null when the read chapter falls in no volume or when there are no volumes.
            if (currentVolumeSeq == null || volumes.size == 0) {
                return null
            }
            var windowVolumes: ArrayList<VolumeInfo> ?= null
            // The window holds at most five volumes and assumes volume seq n sits at index n - 1.
            // With 8 volumes and current seq 3, it takes indexes 2..6. With current seq 6 there
            // are not four volumes after it, so preNum = 5 - (8 - 5) = 2 and it takes indexes
            // 3..7.
            if (volumes.size <= 5) {
                // With five or fewer volumes, the stored list itself is returned, not a copy.
                windowVolumes = volumes
            } else if (currentVolumeSeq + 4 <= volumes.size) {
                windowVolumes = ArrayList(volumes.subList(currentVolumeSeq - 1, currentVolumeSeq + 4))
            } else {
                windowVolumes = ArrayList()
                val preNum = 5 - (volumes.size - (currentVolumeSeq - 1))
                windowVolumes.addAll(volumes.subList(currentVolumeSeq - preNum - 1, currentVolumeSeq - 1))
                windowVolumes.addAll(volumes.subList(currentVolumeSeq - 1, volumes.size))
            }
            return windowVolumes
        }

    /**
     * 获取当前阅读章节所在的卷
     */
    val currentVolume: VolumeInfo?
        get() {
            // A null volumeInfo passes this check and falls through to the loop, which then
            // returns null.
            if (detailResponse?.data?.volumeInfo?.isEmpty() == true) {
                return null
            }
            // A missing or non-positive read seq is treated as seq 1, so the first volume covering
            // seq 1 is picked.
            val readSeqNo = getReadChapterPosition(comicBasicInfo?.comicId).second ?: 1
            val targetSeqNo = if (readSeqNo >= 1) readSeqNo else 1
            detailResponse?.data?.volumeInfo?.forEach {
                // Returns the first volume whose inclusive range holds the seq.
                if (it!!.chapterSeqStart <= targetSeqNo && it.chapterSeqEnd >= targetSeqNo) {
                    return it
                }
            }
            return null
        }

    /**
     * 处理指向章节的分页：取指向章节前后各10章
     * @param seqNo 该章节序号
     * @return pair.first: 所需章节的index; pair.second：结果数据集
     */
    private fun getChapterWindow(seqNo: Int?): Pair<Int, ArrayList<ComicDetailChapterList>> {
        // A missing or non-positive seq means there is no reading position. The last ten entries
        // of the list, or fewer if it is shorter, are returned reversed with index -1.
        if (seqNo ?: -1 <= 0) {
            var subIndex = chapterList!!.size - 10
            if (subIndex < 0) {
                subIndex = 0
            }
            val chapters = ArrayList(chapterList?.subList(subIndex, chapterList!!.size)!!)
            chapters.reverse()
            return Pair(-1, chapters)
        }
        // A seq not found in the list falls back to index 0.
        val targetChapter = chapterList?.find { it?.seqNo == seqNo }
        var targetIndex = if (targetChapter == null) 0 else {
            chapterList?.indexOf(targetChapter) ?: -1
        }
        if (targetIndex == -1) {
            targetIndex = 0
        }

        // Takes up to ten chapters on each side, clamped to the list bounds. With 50 chapters and
        // target index 5, the slice is indexes 0..15, which is 16 chapters.
        var fromIndex: Int = targetIndex - 10
        if (fromIndex < 0) {
            fromIndex = 0
        }
        var endIndex  = targetIndex + 10
        if (endIndex > chapterList!!.size - 1) {
            endIndex = chapterList!!.size - 1
        }

        val chapters = ArrayList(chapterList?.subList(fromIndex, endIndex + 1)!!)
        // The slice is reversed, so the target is looked up again in the reversed copy; the index
        // is -1 if the seq was not found.
        chapters.reverse()
        val fromIndex2 = chapters.find { it?.seqNo == seqNo }
        val needIndex = chapters.indexOf(fromIndex2)
        return Pair(needIndex, chapters)
    }

    /**
     * 获取当前卷内的章节
     * @param seqNo 该章节序号
     * @return pair.first: 所需章节的index; pair.second：结果数据集
     */
    private fun getVolumeChapters(seqNo: Int?): Pair<Int, ArrayList<ComicDetailChapterList>>? {
        var volume = currentVolume ?: return null
        var chapters = this.chapterList
        // Works on a reversed copy so the stored list keeps its order. Slicing from
        // chapterSeqStart - 1 to chapterSeqEnd relies on position i of the reversed list holding
        // seq i + 1; for a volume 11..20 that is indexes 10..19.
        val clones = ArrayList(chapters!!)
        clones.reverse()
        val volumeChapters = ArrayList(clones.subList(volume.chapterSeqStart - 1, volume.chapterSeqEnd))
        val targetChapter = volumeChapters.find { it?.seqNo == seqNo }
        // The index is -1 when the seq lies outside the current volume.
        val index = if (targetChapter == null) -1 else {
            volumeChapters.indexOf(targetChapter)
        }
        return Pair(index, volumeChapters)
    }

    /**
     * 获取继续阅读的章节
     * @return pair.first:章节id, pair.second：章节序号
     */
    fun getReadChapterPosition(cid: String?): Pair<String?, Int?> {
        var localChapterId: String?= null
        var localSeqNo: Int?= null
        // 如果本地没有漫画的信息
        if ((chapterList?.size ?: 0) <= 0) {
            return Pair(localChapterId, localSeqNo)
        }

        val localHistory = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(cid))
        val firstChapter = chapterList?.get(0)

        // The first chapter of the list is the cap applied in handleDownloadTaskSwitch.
        val pair = handleDownloadTaskSwitch(localHistory, null, null, firstChapter)
        localChapterId = pair.first
        localSeqNo = pair.second
        return Pair(localChapterId, localSeqNo)
    }

    /**
     * 根据章节id获取章节序号
     * @param chapterId 指向章节id
     * @return 章节序号
     */
    fun getChapterSeqNo(chapterId: String): Int? {
        // Linear scan of the detail's chapters. Returns the first matching seq, or null when
        // nothing matches or no detail is loaded.
        val chapterList = detailResponse?.data?.chapterList
        chapterList?.let {
            for (chapter in chapterList) {
                if (chapter?.chapterId == chapterId) {
                    return chapter.seqNo
                }
            }
        }
        return null
    }

    /**
     * 推荐数据回调
     */
    private fun getHistoryPairCallback(): Action1<ComicDetailIntelligenceResponse> {
        return Action1 { response ->
            if (response.isSuccess() && response.data?.list?.isNotEmpty() == true) {
                intelligenceResponse = response
                view?.showDetailIntelligence(response)
            }
        }
    }

    fun loadRecommend(cid: String?) {
        // Errors go to recommendErrorCallback, which discards them.
        addSubscribes(comicDetailModel.getRecommend(cid)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe(getHistoryPairCallback(), recommendErrorCallback()))
    }

    fun getRecommend(): ComicDetailRecommend? {
        return intelligenceResponse?.data
    }

    fun getNewUserCard(): NewUserCardInfo? {
        return userInfo?.newUserCard
    }

    fun hasNewUserCard(): Boolean {
        return userInfo?.newUserCard != null
    }

    private fun onEventModule(response: ComicEventModuleResponse?) {
        // A null or unsuccessful response leaves the task, card game and top flag unchanged and
        // does not notify the view.
        if (response?.isSuccess() == true) {
            isTaskTop = response.isTaskTop()
            comicTask = response.getComicTask()
            cardGameModule = response.getCradGameInfo()
            view?.onDetailEmpty()
        }
    }

    private fun onEventModuleError(throwable: Throwable) {
    }

    private fun recommendErrorCallback(): Action1<Throwable> {
        return Action1 { throwable -> ignoreError(throwable) }
    }

    private fun ignoreError(throwable: Throwable) {}

    fun loadComicEvent(cid: String?) {
        addSubscribes(comicDetailModel.getOperationModule(cid)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ onEventModule(it) }) { onEventModuleError(it) })
    }

    private fun onAddCollectionResponse(response: BaseResponse) {
        // Error code 3 is handled like success. Error code -115 maps to STATE_NETWORK_ERROR, and
        // other failures map to STATE_ERROR.
        if (!response.isSuccess && response.errorCode != 3) {
            if (response.errorCode == -115) {
                view?.onDetailTab(STATE_NETWORK_ERROR)
            } else {
                view?.onDetailTab(STATE_ERROR)
            }
        } else {
            view?.onDetailTab(STATE_OK)
            // The local favourite is added only on the success path.
            addCollectedLocal()
        }
    }

    private fun onAddCollectionError(throwable: Throwable) {
        view?.onDetailTab(STATE_ERROR)
    }

    /**
     * 添加收藏
     */
    fun loadHistoryCount(comicId: String?) {
        // The collection request carries the local history's last read chapter and read number,
        // each 0 when there is no history.
        val localHistory = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicId))
        val currentChapterIndex = localHistory?.lastReadChapter
                ?: 0
        val lastReadSeqno = localHistory?.readNo ?: 0
        val cm = bookshelfCollectModel.addCollection(comicId, 1, currentChapterIndex, lastReadSeqno, 0, 0, 0L)
        val subscription = cm.subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ onAddCollectionResponse(it) }) { onAddCollectionError(it) }
        addSubscribes(subscription)
    }

    private fun onDelCollectionResponse(response: BaseResponse?) {
        // A null or unsuccessful response reports STATE_ERROR and leaves local favourites
        // untouched.
        if (response?.isSuccess != true) {
            view?.onDetailScroll(STATE_ERROR)
            return
        }
        view?.onDetailScroll(STATE_OK)
        delCollectedLocal()
    }

    private fun onDelCollectionError(throwable: Throwable) {
        view?.onDetailScroll(STATE_ERROR)
    }

    /**
     * 取消收藏
     */
    fun cancelCollection(comicId: String?) {
        addSubscribes(bookshelfCollectModel.deleteCollection(comicId, 1)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ onDelCollectionResponse(it) }) { onDelCollectionError(it) })
    }

    fun isUserInfoReady(): Boolean {
        return isUserInfoReady
    }

    fun addCollectedLocal() {
        // Runs on Dispatchers.IO in GlobalScope, so the write is not cancelled with the presenter,
        // and comicBasicInfo is read when the coroutine runs. Nothing happens when the user is
        // logged out.
        GlobalScope.launch(Dispatchers.IO) {
            if (LoginManager.isLoggedIn()) {
                ComicHistoryFacade.addFavorite(comicBasicInfo, 0)
            }
        }
    }


    fun delCollectedLocal() {
        // Same pattern as addCollectedLocal; a missing comic id goes through parseLongOrZero.
        GlobalScope.launch(Dispatchers.IO) {
            if (LoginManager.isLoggedIn()) {
                ComicHistoryFacade.removeFavorite(ParseHelper.parseLongOrZero(comicBasicInfo?.comicId))
            }
        }
    }

    val comicBasicInfo: ComicDetailBasicInf?
        get() = detailResponse?.data?.comic

    fun getUserInfo(): ComicDetailUserInfData? {
        return userInfo
    }

    fun setUserGrade(grade: Int) {
        userInfo?.userGrade = grade
    }

    fun getUserGrade(): Int {
        return userInfo?.userGrade ?: 0
    }

    fun hasComicReward(): Boolean {
        return comicBasicInfo?.hasComicReward() == true
    }

    fun hasIronFans(): Boolean {
        return comicBasicInfo?.hasIronFans() == true
    }

    /**
     * 是否有月票且没有打赏
     */
    fun isMonthTicketOnly(): Boolean {
        // hasComicReward() must return false, so missing basic info gives false rather than true.
        return ((comicBasicInfo?.hasMonthTicket() == true) && (comicBasicInfo?.hasComicReward() == false))
    }

    /**
     * 是否同时有月票和打赏
     */
    fun isMonthTicketAndReward(): Boolean {
        return ((comicBasicInfo?.hasMonthTicket() == true) && (comicBasicInfo?.hasComicReward() == true))
    }

    /**
     * 是否漫画首次阅读
     */
    fun isFirstRead(cid: String?): Boolean {
        // No record counts as seq 0. A comic with no history, or with last read seq 0 or 1, is a
        // first read; seq 2 is not.
        return (getLastReadSeqNo(cid) ?: 0) <= 1
    }

    /**
     * 是否漫画已经阅读过
     */
    fun isHistoryRead(comicId: String?): Boolean {
        return ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicId)) != null
    }

    fun getLastReadSeqNo(comicId: String?): Int? {
        val localHistory = ComicHistoryFacade.getHistory(ParseHelper.parseLongOrZero(comicId))
        // Also keeps the value in lastReadSeqNo as a side effect.
        lastReadSeqNo = localHistory?.lastReadSeqno
        return localHistory?.lastReadSeqno
    }

    fun getTaskItemId(): String {
        // Returns an empty string when the task or its item id is missing.
        return if (comicTask?.view?.itemId == null) "" else comicTask?.view?.itemId!!
    }

    fun findChapter(chapterId: String): ComicDetailChapterList? {
        chapterList?.forEach {
            if (it?.chapterId == chapterId) {
                return it
            }
        }
        return null
    }

    fun canDownload(): Boolean {
        val canDownload = detailResponse?.data?.canDownload
        // Only the value 1 allows downloads; null or any other value does not.
        return canDownload != null && canDownload == 1
    }

    val chapterList: ArrayList<ComicDetailChapterList>?
        get() = detailResponse?.data?.chapterList

    fun getFirstChapter(): ComicDetailChapterList? {
        // Null when no detail is loaded or the list is empty.
        return chapterList?.firstOrNull()
    }

    fun getFree(): ComicDetailFree? {
        return detailResponse?.data?.free
    }

    /**
     * 获取本地记录的章节id列表
     * @param comicId
     */
    fun getAlreadyChapterIds(comicId: String?): ArrayList<String> {
        return try {
            // Reads a comma-separated string stored under the key prefix plus the comic id. "a,b,"
            // yields [a, b] because trailing empty pieces are dropped.
            val ids = ServiceLocator.get(KeyValueService::class.java)!!.getValue("COMIC_ALREADY_CHAPTER_" + comicId)
            if (!TextUtils.isEmpty(ids)) {
                val list = ids!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                ArrayList(ArrayList<String>(Arrays.asList(*list)))
            } else {
                ArrayList<String>()
            }
        } catch (e: Exception) {
            // Any exception, including a missing KeyValueService, yields an empty list.
            ArrayList<String>()
        }
    }

    /** The detail page's extra loads besides detail and user info: the event module and the recommendations. */
    fun loadExtraData(cid: String?) {
        loadComicEvent(cid)
        loadRecommend(cid)
    }

    /** Whether the comic is in the local favourites (the collection addCollectedLocal keeps). */
    fun isCollected(comicId: String?): Boolean {
        return ComicHistoryFacade.hasFavorite(ParseHelper.parseLongOrZero(comicId))
    }

    /** Takes this comic's detail and user info from the shared caches when this presenter holds none yet. */
    fun initData(cid: String?) {
        // The cached detail is wrapped with isCachedData set to true, and fields that are already
        // set are not overwritten.
        if (detailResponse == null) detailCache[cid]?.let { detailResponse = ComicDetailResponse(it, true) }
        if (userInfo == null) userInfo = userInfoCache[cid]
    }

    /** The start button's label from the local reading record: "续看N话" once a chapter was read, else "开始阅读" (as the bar's other version and the teen detail page word it). */
    fun getStartReadText(cid: String?): String {
        // A read seq of 12 gives "续看12话". With no chapter list or no record, the seq is 0 and the
        // default text is used.
        val seqNo = getReadChapterPosition(cid).second ?: 0
        return if (seqNo > 0) "续看${seqNo}话" else "开始阅读"
    }

    /**
     * Subscribing sends the same request as loadHistoryCount.
     */
    fun subscribeComic(comicId: String?) = loadHistoryCount(comicId)
}
