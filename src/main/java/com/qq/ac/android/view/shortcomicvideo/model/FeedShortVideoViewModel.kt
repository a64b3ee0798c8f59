/*
 * Keeps the state behind a vertical feed of short animation videos and talks to AnimationApi for
 * it. Feed pages come from getFeedShortVideoData through FeedVideoCallback into
 * handleAnimationResult. That step merges each page into videoListData by animation id and keeps
 * the newest page in feedInfo, whose next-ids and end flag drive loadMoreVideoData and
 * isLastVideo. Other requests (refresh, play URL, intercept code, subscribe, like) change the
 * ShortVideoInfo objects already in that list in place, and only merges and follow changes are
 * posted to observers. Call initParams before the first load so the guest-page branch and the
 * paging tagId are in place.
 */
package com.qq.ac.android.view.shortcomicvideo.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import animation2.AnimationApi
import app.log.LogsManager
import app.resource2.StringIds
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.AnimationPlayUrlInfo
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaCollectStateChange
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.utils.ClipboardReportUtils
import com.qq.ac.android.utils.CryptUtils
import com.qq.ac.android.view.shortcomicvideo.bean.DramaDetailInfo
import com.qq.ac.android.view.shortcomicvideo.bean.FeedVideoInfo
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.bean.VideoInfoData
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper
import java.util.Random

/**
 * A single instance holds the loaded list, the paging cursor and the player flags, and every
 * network call is tied to viewModelScope, so requests end when the ViewModel is cleared.
 */
class FeedShortVideoViewModel: ViewModel() {
    private val logTag = "FeedShortVideoViewModel"
    // 漫剧ID
    var cartoonId: String? = null
        private set
    var videoId: String? = null
        private set
    /**
     * Only stored and read back through setFirstLoad and isFirstLoad, never set by the loading
     * code here.
     */
    private var firstLoad: Boolean = false
    /**
     * Private MutableLiveData behind the read-only videoList, so only this class and its nested
     * callback can post a new list.
     */
    private val videoListData = MutableLiveData<List<VideoInfoData>?>()
    val videoList: LiveData<List<VideoInfoData>?> = videoListData
    /**
     * The most recent feed page that had items, which gives loadMoreVideoData its next ids and
     * isLastVideo its end flag; it stays null until the first non-empty page arrives.
     */
    private var feedInfo: FeedVideoInfo? = null
    var sourceTag: String? = null
        private set
    /**
     * Set only by initParams; when it is non-empty, every feed request goes to the guest page
     * endpoint instead of the normal one.
     */
    private var jumpHostQQ: String? = null
    // TagId（用于翻页携带参数）
    private var tagId: String? = null
    // 播放器是否播放中
    var isPlaying:Boolean=false
        private set
    /**
     * Only stored and exposed here through setStartTime.
     */
    var startTime: Long = 0
        private set
    /**
     * Set by initParams, but the feed requests made here pass literal modes instead: 1 for
     * load-more and 2 for refreshes.
     */
    var playMode: Int = 1
        private set
    /**
     * Kept as a plain strong reference until clearLifecycleOwner drops it.
     */
    var lifecycleOwner: LifecycleOwner? = null
        private set
    // 关注状态变化
    private val followChangeData = MutableLiveData<ShortVideoInfo.VideoFollowChangeData?>()
    val followChangeLiveData: LiveData<ShortVideoInfo.VideoFollowChangeData?> = followChangeData
    val collectStateData = MutableLiveData<Boolean>()

    /**
     * 获取指定 animationId 的关注人数
     */
    fun getSubscribedCount(animationId: String): Int {
        // Returns the count of the first item with this animationId, and 0 when no item matches or
        // its count is null.
        return videoListData.value?.find { it?.animationId == animationId }?.subscribedCount ?: 0
    }

    /**
     * 根据 vid 获取对应的播放地址
     */
    fun getPlayUrlByVid(vid: String?): String? {
        // The return inside the inline forEach exits the whole method, so the first episode whose
        // vid matches decides the result even when its playUrl is empty and a later item has one.
        videoListData.value?.forEach { videoInfoData ->
            videoInfoData?.videoSetListInfo?.find { it.vid == vid }?.let { shortVideoInfo ->
                return if (shortVideoInfo.playUrl.isNullOrEmpty()) {
                    null
                } else {
                    shortVideoInfo.playUrl
                }
            }
        }
        return null
    }
    /**
     * 生成指定范围内的随机整数
     */
    private fun getRandomInRange(min: Int, max: Int): Int {
        // nextInt(max) gives 0..max-1 and the modulo folds it into 0..max-min, so for (1000,
        // 10000) it gives 0..9999, then % 9001 gives 0..9000, then +1000 gives 1000..10000.
        return Random().nextInt(max) % (max - min + 1) + min
    }

    /**
     * 设置生命周期拥有者
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        // Stores the owner so other code can read it through lifecycleOwner until
        // clearLifecycleOwner is called.
        this.lifecycleOwner = owner
    }

    /**
     * 清除生命周期拥有者引用
     */
    fun clearLifecycleOwner() {
        lifecycleOwner = null
    }

    /**
     * 处理动画视频数据结果
     */
    private fun handleAnimationResult(
        extraVid: String?,
        feedVideoInfo: FeedVideoInfo?,
        completeListener: ((List<VideoInfoData?>?) -> Unit)?
    ) {
        // A null body ends here and reports null to completeListener.
        if (feedVideoInfo == null) {
            completeListener?.invoke(null)
            return
        }
        // 设置最后一个动画标志
        if (feedVideoInfo.isEndOfList()) {
            feedVideoInfo.feedVideoInfoList?.let {
                if (it.isNotEmpty()) {
                    // The flag is set before items with no episodes are filtered out, so it can
                    // land on an item that is then dropped.
                    it.last()?.isLastAnimation = true
                }
            }
        }

        // An empty page leaves feedInfo and the list as they were and only copies the end flag, so
        // the next loadMoreVideoData sees end-of-list and stops asking.
        if (feedVideoInfo.feedVideoInfoList.isNullOrEmpty()) {
            LogsManager.debug(logTag, "getAnimationSuccess: feedVideoInfoList is empty, no more data")
            feedInfo?.endOfList = feedVideoInfo.endOfList
            completeListener?.invoke(null)
            return
        }

        // Replaced only after the empty check, so the paging cursor always comes from a page that
        // had items.
        feedInfo = feedVideoInfo
        // The requested vid is attached to the first item of the page as returned, before
        // filtering, so an item without episodes can take it and then be dropped.
        feedVideoInfo.feedVideoInfoList?.first()?.extraVid = extraVid

        // Works on a copy so the value posted at the end is a new list instance and observers see
        // a change.
        val currentList = videoListData.value?.toMutableList() ?: mutableListOf<VideoInfoData>()

        feedVideoInfo.feedVideoInfoList
            ?.filter { !it?.videoSetListInfo.isNullOrEmpty() }
            ?.forEach { videoInfoData ->
                if (videoInfoData == null) {
                    return@forEach
                }

                // Only items flagged as animation videos are matched, so a page that brings back
                // an already shown animation replaces it in its slot. For example, [A, B] plus a
                // page [B', C] becomes [A, B', C].
                val existingIndex = currentList.indexOfFirst {
                    it?.isAnimationVideo == true && it.animationId == videoInfoData.animationId
                }
                if (existingIndex != -1) {
                    currentList[existingIndex] = videoInfoData
                    LogsManager.debug(logTag, "getAnimationSuccess: replace existing item at index=$existingIndex, animationId=${videoInfoData.animationId}")
                } else {
                    currentList.add(videoInfoData)
                    LogsManager.debug(logTag, "getAnimationSuccess: add new item, animationId=${videoInfoData.animationId}")
                }
            }

        // LiveData.setValue must run on the main thread, so this path depends on the response
        // callback arriving there.
        videoListData.value = currentList
        completeListener?.invoke(currentList)
    }

    // 获取信息流短视频数据
    fun getFeedShortVideoData(
        cartoonId: String,
        videoId: String?,
        type: Int,
        playMode: Int,
        tagId: String?,
        onlyVideoInfo: Boolean = false,
        completeListener: ((List<VideoInfoData?>?) -> Unit)? = null
    ) {
        RetrofitExecutor.doRequest(viewModelScope, AnimationApi::class.java, {
            // The guest endpoint receives neither playMode nor tagId, so those two parameters only
            // matter on the normal page.
            if (jumpHostQQ.isNullOrEmpty()) {
                LogsManager.debug(logTag, "getFeedShortVideoData: jumpHostQQ is null or empty, using getFeedShortVideoData")
                return@doRequest it.getVideoPlayerPage(cartoonId, videoId, type, playMode, tagId)
            } else {
                LogsManager.debug(logTag, "getFeedShortVideoData: jumpHostQQ is not null, using getGuestVideoPlayerPage")
                return@doRequest it.getGuestVideoPlayerPage(jumpHostQQ, cartoonId, videoId, type)
            }
        }, FeedVideoCallback(onlyVideoInfo,completeListener,this,videoId))
    }
    // 为选集视频填充扩展数据
    fun fillVideoSetInfo(videoInfoData: VideoInfoData?) {
        // Copies the parent's animation fields onto each episode. A comicId of "0" or empty
        // becomes null, and so does a chapter id of 0.
        if (videoInfoData == null) return
        videoInfoData.videoSetListInfo?.forEach { shortVideoInfo ->
            shortVideoInfo.extraAnimationId = videoInfoData.animationId
            shortVideoInfo.extraAnimationType = videoInfoData.animationType
            shortVideoInfo.extraAnimationTitle = videoInfoData.animationTitle
            shortVideoInfo.isAlbum = videoInfoData.isAlbum
            // Every episode gets the full episode count. For 5 episodes each gets setSize 5, the
            // first gets isFirstSet and the last isLastSet, and a single episode gets both flags.
            shortVideoInfo.setSize = videoInfoData.videoSetListInfo?.size ?: 0
            shortVideoInfo.comicId = videoInfoData.bindingComic?.comicId.takeIf { it != "0" && !it.isNullOrEmpty() }
            shortVideoInfo.chapterId = shortVideoInfo.bindingComicChapterId.takeIf { it != 0 }?.toString()
            shortVideoInfo.latedSeqno = videoInfoData.bindingComic?.latedSeqno
            shortVideoInfo.bindingComicCoverUrl = videoInfoData.bindingComic?.coverUrl
            shortVideoInfo.bindingComicFinishState = videoInfoData.bindingComic?.finishState
        }
        videoInfoData.videoSetListInfo?.firstOrNull()?.isFirstSet = true
        videoInfoData.videoSetListInfo?.lastOrNull()?.isLastSet = true
    }
    /**
     * 加载更多数据
     */
    fun loadMoreVideoData(completeListener: ((List<VideoInfoData?>?) -> Unit)? = null) {
        // With no page loaded yet, feedInfo is null, so the request still goes out with cartoonId
        // "0" and no vid.
        if ((feedInfo != null && feedInfo!!.isEndOfList())) {
            LogsManager.debug(logTag, "getFeedShortVideoMoreData: isEndOfList, no more data")
            return
        }
        LogsManager.debug(
            logTag,
            "getFeedShortVideoMoreData: nextAnimationId=${feedInfo?.nextAnimationId}, nextVid=${feedInfo?.nextVid}, type=${feedInfo?.nextType}"
        )
        // onlyVideoInfo is false, so the result goes through handleAnimationResult and is merged
        // into videoList.
        getFeedShortVideoData(
            cartoonId = feedInfo?.nextAnimationId ?: "0",
            videoId = feedInfo?.nextVid,
            feedInfo?.nextType ?: 0,
            1,
            tagId,
            onlyVideoInfo = false,
            completeListener
        )
    }

    /**
     * 刷新所有视频数据
     */
    fun refreshAllVideoData(callback: (() -> Unit)?) {
        // Captures the list once, so totalCount stays fixed even if a merge posts a new list while
        // refreshes are running.
        val currentList = videoListData.value
        if (currentList.isNullOrEmpty()) {
            LogsManager.debug(logTag, "refreshAllVideoData: currentList is empty, skip refresh")
            callback?.invoke()
            return
        }

        LogsManager.debug(logTag, "refreshAllVideoData: start refresh ${currentList.size} animations")

        // Skipped items and finished refreshes both add to this counter, and the callback fires
        // once when it reaches totalCount. With 3 items, one without an id, it goes to 1 at once
        // and to 3 after both requests answer.
        var refreshCount = 0
        val totalCount = currentList.size

        // All refreshes start together, and their answers can arrive in any order.
        currentList.forEach { videoInfoData ->
            val animationId = videoInfoData?.animationId
            if (animationId.isNullOrEmpty()) {
                refreshCount++
                LogsManager.warn(logTag, "refreshAllVideoData: animationId is null, skip ($refreshCount/$totalCount)")
                if (refreshCount == totalCount) {
                    callback?.invoke()
                }
                return@forEach
            }

            refreshVideoData(animationId, videoInfoData) { success ->
                refreshCount++
                if (success) {
                    LogsManager.debug(logTag, "refreshAllVideoData: success refresh animationId=$animationId ($refreshCount/$totalCount)")
                } else {
                    LogsManager.warn(logTag, "refreshAllVideoData: failed to refresh animationId=$animationId ($refreshCount/$totalCount)")
                }

                if (refreshCount == totalCount) {
                    LogsManager.debug(logTag, "refreshAllVideoData: all data refreshed")
                    callback?.invoke()
                }
            }
        }
    }

    /**
     * 局部刷新指定动画的视频数据
     */
    fun refreshVideoData(
        animationId: String,
        videoInfo: VideoInfoData?,
        callback: ((Boolean) -> Unit)?
    ) {
        // A null item still reports false, so refreshAllVideoData still counts it.
        if (videoInfo == null) {
            LogsManager.warn(logTag, "refreshVideoData: videoInfo is null")
            callback?.invoke(false)
            return
        }

        // onlyVideoInfo=true sends the raw page straight back here and leaves videoList, feedInfo
        // and the end flag unchanged; a failed request arrives here as null.
        getFeedShortVideoData(animationId, null, videoInfo.animationType, 2, null, onlyVideoInfo = true) { newVideoList ->
            if (newVideoList.isNullOrEmpty()) {
                LogsManager.warn(logTag, "refreshVideoData: failed to refresh animationId=$animationId")
                callback?.invoke(false)
                return@getFeedShortVideoData
            }

            // Looks up the requested animation in the returned page, because the page may hold
            // other items too.
            val newVideoSetList = newVideoList.find { it?.animationId == animationId }?.videoSetListInfo
            if (newVideoSetList == null) {
                LogsManager.warn(logTag, "refreshVideoData: newVideoSetList is null for animationId=$animationId")
                callback?.invoke(false)
                return@getFeedShortVideoData
            }

            val videoSetList = videoInfo.videoSetListInfo
            if (videoSetList != null) {
                // Keyed by vid; if two new episodes share a vid, the later one wins.
                val newVideoMap = newVideoSetList.associateBy { it.vid }

                videoSetList.forEach { shortVideo ->
                    val newShortVideo = newVideoMap[shortVideo.vid]
                    // Only the pay and unlock fields are copied into the existing episode objects,
                    // and episodes missing from the new page keep their old values. Because
                    // nothing is posted, observers are not notified of these changes.
                    if (newShortVideo != null) {
                        shortVideo.playUrlType = newShortVideo.playUrlType
                        shortVideo.playType = newShortVideo.playType
                        shortVideo.unlockType = newShortVideo.unlockType
                        shortVideo.price = newShortVideo.price
                        shortVideo.discount = newShortVideo.discount
                    }
                }
            }

            LogsManager.debug(logTag, "refreshVideoData: update videoSetListInfo success for animationId=$animationId")
            callback?.invoke(true)
        }
    }

    /**
     * 更新指定 vid 的拦截码
     */
    fun updateInterceptCode(vid: String, interceptCode: Int) {
        // Sets the code on every episode with this vid across all items, in place and without
        // posting to videoList.
        videoListData.value?.forEach { videoListInfo ->
            videoListInfo?.videoSetListInfo?.forEach { shortVideoInfo ->
                if (shortVideoInfo.vid == vid) {
                    shortVideoInfo.interceptCode = interceptCode
                }
            }
        }
    }
    /**
     * 更新指定 vid 的播放地址信息
     */
    fun updatePlayUrl(vid: String, info: AnimationPlayUrlInfo) {
        // Like updateInterceptCode, this changes every matching episode in place, and other code
        // sees the new URL only when it reads the list again, for example through getPlayUrlByVid.
        videoListData.value?.forEach { videoListInfo ->
            videoListInfo?.videoSetListInfo?.forEach { shortVideoInfo ->
                if (shortVideoInfo.vid == vid) {
                    shortVideoInfo.playUrl = info.url
                    shortVideoInfo.playUrlType = info.type
                    shortVideoInfo.unlockType = info.unlockType
                }
            }
        }
    }
    // Getters and Setters
    val isFirstLoad: Boolean get() = firstLoad

    /**
     * Plain setter; nothing in this class reads firstLoad except isFirstLoad.
     */
    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }
    fun setPlaying(playing: Boolean) {
        this.isPlaying = playing
    }
    fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }
    /**
     * 初始化参数
     */
    fun initParams(cartoonId: String?, videoId: String?, sourceTag: String?,jumpHostQQ: String?,playMode: Int,tagId: String?) {
        // Only stores values and sends no request. jumpHostQQ and tagId take effect on the next
        // getFeedShortVideoData or loadMoreVideoData.
        this.cartoonId = cartoonId
        this.videoId = videoId
        this.sourceTag = sourceTag
        this.jumpHostQQ = jumpHostQQ
        this.playMode = playMode
        this.tagId = tagId
    }
    /**
     * 是否是最后一个短视频
     */
    fun isLastVideo(vid: String): Boolean {
        // Compares only with the last episode of the last item on the newest page, and is true
        // only once that page reports end-of-list.
        feedInfo?.let {
            val lastVideo = it.feedVideoInfoList?.lastOrNull()?.videoSetListInfo?.lastOrNull()?.vid
            return lastVideo == vid && it.isEndOfList()==true
        } ?: return false
    }
    /**
     * 订阅一个短视频动画
     * @param animationId 动画ID
     * @param vid 视频ID
     * @param type 类型
     * @param complete 完成回调，true 表示订阅成功 false 表示订阅失败
     */
    fun subscribe(animationId: String, vid: String?, type: Int, complete: ((Boolean) -> Unit)?) {
        // Like the other action requests here, the count change and notifications happen only in
        // onSuccess; on failure, complete(false) is the only effect.
        RetrofitExecutor.doRequest(viewModelScope,AnimationApi::class.java, { it.subscribe(animationId, vid, type) },object : ResponseCallback<Void?> {
            override fun onSuccess(response: Response<Void?>) {
                videoListData.value?.find { it?.animationId == animationId }?.let {
                    // A null count is treated as 0, so it becomes 1 and the item starts holding a
                    // real number.
                    it.subscribedCount = ((it.subscribedCount ?: 0) + 1)
                }
                // Posted before complete is called, which is the reverse of unsubscribe, where
                // complete runs first.
                followChangeData.value = ShortVideoInfo.VideoFollowChangeData(true, vid)
                complete?.invoke(true)
                // The ComicDramaCollectStateChange event is posted after the local update, so
                // subscribers reading this list get the new count.
                EventBus.getDefault()
                    .post(
                        ComicDramaCollectStateChange()
                    )
            }
            override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                complete?.invoke(false)
            }
        })
    }
    /**
     * 取消订阅一个短视频动画
     */
    fun unsubscribe(animationId: String, videoId: String?, type: Int, complete: ((Boolean) -> Unit)?) {
        RetrofitExecutor.doRequest(viewModelScope,AnimationApi::class.java, { it.unsubscribe(animationId, videoId, type)}, object : ResponseCallback<Void?> {
            override fun onSuccess(response: Response<Void?>) {
                videoListData.value?.find { it?.animationId == animationId }?.let {
                    // A null count is treated as 0, so unsubscribing from an unknown count leaves
                    // -1.
                    it.subscribedCount = ((it.subscribedCount ?: 0) - 1)
                }
                complete?.invoke(true)
                // The follow-change value carries false and the videoId, so observers can tell it
                // from a subscribe.
                followChangeData.value = ShortVideoInfo.VideoFollowChangeData(false, videoId)
                EventBus.getDefault()
                    .post(
                        ComicDramaCollectStateChange()
                    )
            }
            override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                complete?.invoke(false)
            }
        })
    }
    /**
     * 点赞动画
     */
    fun addGood(animationId: String, videoId: String?, type: Int, complete: ((Boolean) -> Unit)?) {
        // Only the episode in the first item with this animationId is updated, and the list is not
        // posted to observers.
        RetrofitExecutor.doRequest(viewModelScope,AnimationApi::class.java, { it.addGood(animationId, videoId, type)}, object : ResponseCallback<Void?> {
            override fun onSuccess(response: Response<Void?>) {
                // 对应的 shortVideoInfo.goodCount + 1
                val videoInfoData = videoListData.value?.find { it?.animationId == animationId }
                videoInfoData?.videoSetListInfo?.find { it.vid == videoId }?.let {
                    // A null count stays null rather than becoming 1, unlike subscribedCount.
                    it.goodCount = if (it.goodCount != null) it.goodCount!! + 1 else null
                }
                complete?.invoke(true)
            }
            override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                complete?.invoke(false)
            }
        })
    }
    /**
     * 取消点赞动画
     */
    fun delGood(animationId: String, videoId: String?, type: Int, complete: ((Boolean) -> Unit)?) {
        RetrofitExecutor.doRequest(viewModelScope,AnimationApi::class.java, { it.deleteGood(animationId, videoId, type)}, object : ResponseCallback<Void?> {
            override fun onSuccess(response: Response<Void?>) {
                val videoInfoData = videoListData.value?.find { it?.animationId == animationId }
                videoInfoData?.videoSetListInfo?.find { it.vid == videoId }?.let {
                    // Mirror of addGood: a null count stays null, and a known count can go below
                    // zero.
                    it.goodCount = if (it.goodCount != null) it.goodCount!! - 1 else null
                }
                complete?.invoke(true)
            }
            override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                complete?.invoke(false)
            }
        })
    }
    /**
     * 上报播放时间
     */
    fun reportVideoPlayTime(animationId: String, vid: String, duration: Int) {
        LogsManager.debug(logTag, "reportVideoPlayTime: animationId=$animationId, vid=$vid, duration=$duration")
        // Nothing is given back to the caller; success and failure are only logged.
        RetrofitExecutor.doRequest(viewModelScope,AnimationApi::class.java, { it.reportVideoPlayTime(animationId, vid, duration)}, object : ResponseCallback<Void?> {
            override fun onSuccess(response: Response<Void?>) {
                LogsManager.debug(logTag, "reportVideoPlayTime: success")
            }
            override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                LogsManager.warn(logTag, "reportVideoPlayTime: failed")
            }
        })
    }
    /**
     * 广告观看广告后解锁动画视频
     */
    fun buyAnimationByAd(animationId: String, vid: String?, complete: ((Boolean) -> Unit)?) {
        // 生成随机数
        val random = getRandomInRange(1000, 10000).toString()
        // 获取服务器时间
        val serverTimestamp = (ClipboardReportUtils.getServerTimeMillis() / 1000).toString()
        // 计算验签
        val utoken = LoginManager.getOpenKey() + animationId + vid + random + serverTimestamp
        // The input string joins the open key, animationId, vid, random and seconds timestamp in
        // that order; a null vid is joined as the text null. The same random and timestamp go out
        // with the request next to the signature.
        val signature = CryptUtils.xKo7RJ1C12wfeqkl(utoken)
        RetrofitExecutor.doRequest(viewModelScope,AnimationApi::class.java, { it.unlockVideoByAd(animationId, vid, random, serverTimestamp, signature)}, object : ResponseCallback<Void?> {
            override fun onSuccess(response: Response<Void?>) {
                LogsManager.debug(logTag, "buyAnimationByAd: success")
                complete?.invoke(true)
            }
            override fun onFailed(response: Response<Void?>?, throwable: Throwable?) {
                // Only the server message is logged, and the caller learns just true or false.
                LogsManager.warn(logTag, "buyAnimationByAd: failed, msg=${response?.msg}")
                complete?.invoke(false)
            }
        })
    }
    /**
     * 获取短剧详情
     */
    fun getDetails(
        animationId: String,
        vid: String?,
        type: Int,
        onSuccess: ((DramaDetailInfo?) -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        // Both branches of a reply without data, and the failure callback, show an error toast
        // before calling onFailure, so callers need not show their own.
        RetrofitExecutor.doRequest(viewModelScope,AnimationApi::class.java, { it.getPopDetail(animationId, vid, type)}, object : ResponseCallback<DramaDetailInfo> {
            override fun onSuccess(response: Response<DramaDetailInfo>) {
                val dramaInfo = response.data
                if (dramaInfo != null) {
                    val videoList = dramaInfo.videoList
                    // When the server leaves out the episode list, it is rebuilt from the local
                    // episodes of the matching item. A vid or seqNo that is not numeric becomes 0,
                    // and with no local item the list stays null.
                    if (videoList.isNullOrEmpty()) {
                        // 详情未返回剧集列表时，用本地选集数据补全
                        val enpisodeList =
                            videoListData.value?.find { it?.animationId == animationId }?.videoSetListInfo?.map {
                                DramaDetailInfo.Episode(
                                    vid = it.vid?.toIntOrNull() ?: 0,
                                    seqNo = it.seqNo?.toIntOrNull() ?: 0,
                                    seqNoDesc = it.seqNoDesc,
                                    coverUrl = it.coverUrl,
                                    payType = it.playType,
                                    unlockType = it.unlockType,
                                    playUrlType = it.playUrlType
                                )
                            }
                        // copy gives a new DramaDetailInfo with only videoList replaced, so the
                        // server's other detail fields pass through.
                        val newDetailInfo = dramaInfo.copy(videoList = enpisodeList)
                        onSuccess?.invoke(newDetailInfo)
                    } else {
                        onSuccess?.invoke(dramaInfo)
                    }
                } else {
                    ToastHelper.showErrorToast("获取详情失败，重新尝试一下吧！")
                    onFailure?.invoke()
                }
            }
            override fun onFailed(response: Response<DramaDetailInfo>?, throwable: Throwable?) {
                // Falls back to the app's network-error string when the reply has no message.
                ToastHelper.showErrorToast(response?.msg ?: FrameworkApplication.getInstance().getString(
                    StringIds.net_error))
                onFailure?.invoke()
            }
        })
    }
    /**
     * 信息流回调处理类
     */
    class FeedVideoCallback(
        private val onlyVideoInfo: Boolean,
        private val completeListener: ((List<VideoInfoData?>?) -> Unit)?,
        private val viewModel: FeedShortVideoViewModel,
        private val extraVid: String?
    ) : ResponseCallback<FeedVideoInfo> {

        /**
         * Nested rather than inner, so it gets the ViewModel through its constructor to call the
         * private merge and to reach videoListData.
         */
        override fun onSuccess(response: Response<FeedVideoInfo>) {
            if (onlyVideoInfo) {
                // Hands back the raw items without merging, without fillVideoSetInfo and without
                // touching feedInfo. refreshVideoData relies on this.
                completeListener?.invoke(response.data?.feedVideoInfoList)
            } else {
                // 使用viewModel处理结果
                viewModel.handleAnimationResult(
                    extraVid = extraVid,
                    feedVideoInfo = response.data,
                    completeListener = completeListener
                )
            }
        }

        override fun onFailed(response: Response<FeedVideoInfo>?, throwable: Throwable?) {
            // A failed feed request posts null only while no items are loaded, so items already
            // shown are kept.
            if (!onlyVideoInfo && viewModel.videoListData.value.isNullOrEmpty()) {
                // Posting null turns an empty list into null, so observers of videoList still get
                // a value when the first load fails.
                viewModel.videoListData.value = null
            }
            completeListener?.invoke(null)
        }
    }
}
