/*
 * Decides when an operation video item shown inside the comic reader may play, and handles its
 * follow (subscribe) state and exposure report. bindVideoItem starts two requests: a play-URL
 * lookup that fills a per-item AnimationInfo cache, and, for logged-in users, a subscribe-state
 * fetch. Scroll code calls checkVisibleDelayed, which re-measures the item's on-screen share after
 * a debounce. Every bind, visibility or cache change ends in checkCanPlayedVideo, which sets
 * playableLive to true only when the item is bound, at least half visible, and has cached play
 * info. Late network results update LiveData only when their item is still the current videoItem.
 */
package com.qq.ac.android.reader.comic.viewmodel

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.animation.AnimationPayApi
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.bean.AnimationPlayUrlInfo
import com.qq.ac.android.bean.AnimationSubscribeInfo
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaCollectStateChange
import com.qq.ac.android.jectpack.livedata.SingleLiveEvent
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.data.ComicOperationVideoItem
import com.qq.ac.android.reader.comic.data.TimeSpan
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper
import animation2.AnimationApi
import java.util.HashMap

class ComicReaderOperationVideoVM : ViewModel() {

    /**
     * Current item; set only by bindVideoItem and cleared by reset, and compared against in
     * callbacks to drop late results for other items.
     */
    var videoItem: ComicOperationVideoItem? = null
        private set

    private var reportInfo: ReportTarget? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private var itemBound = false
    private var videoVisible = false
    /**
     * Debounced visibility check posted on mainHandler; cancelled in checkVisibleDelayed, reset
     * and onCleared so at most one is queued.
     */
    private var pendingRunnable: Runnable? = null

    val playEnabledLive = SingleLiveEvent<Boolean>()

    /**
     * No value yet counts as enabled.
     */
    fun isPlayEnabled(): Boolean =playEnabledLive.value?: true

    fun hasPlayableAnimation(): Boolean {
        return itemBound && videoItem != null && getAnimationInfo(videoItem) != null
    }

    fun isCanPlayNow(): Boolean {
        return playableLive.value == true
    }

    val subscribeResultLive = SingleLiveEvent<Boolean>()
    val loadingLive = SingleLiveEvent<Boolean>()

    val followStateLive = SingleLiveEvent<Boolean>()

    val feedVideoLive = SingleLiveEvent<TimeSpan>()

    val playableLive = SingleLiveEvent<Boolean>()

    /**
     * Cache of resolved play info per item; reset does not clear it, so rebinding an earlier item
     * can skip the play-URL request.
     */
    private var animationInfoMap: HashMap<ComicOperationVideoItem, AnimationInfo> = hashMapOf()

    private fun getAnimationInfo(videoItem: ComicOperationVideoItem?) : AnimationInfo? {
        return videoItem?.let { animationInfoMap[it] }
    }

    fun getCurrentAnimationInfo(): AnimationInfo? {
        return getAnimationInfo(videoItem)
    }

    /**
     * Falls back to an empty id when animationId is null. The result is written to the item even
     * if another item has been bound meanwhile, but subscribeResultLive is posted only for the
     * current one.
     */
    private fun fetchSubscribeState() {
        val item = videoItem ?: return
        val params = item.action?.params ?: return
        val id = params.animationId ?: ""
        RetrofitExecutor.doRequest(
            viewModelScope,
            AnimationApi::class.java,
            { it.getSubscribeState(id, 1) },
            object : ResponseCallback<AnimationSubscribeInfo?> {
                override fun onSuccess(response: Response<AnimationSubscribeInfo?>) {
                    val isCollect = response.data?.hasSubscribed() ?: false
                    item.isCollect = isCollect
                    if (item == videoItem) {
                        subscribeResultLive.value = isCollect
                    }
                }

                override fun onFailed(response: Response<AnimationSubscribeInfo?>?, e: Throwable?) {

                }
            }
        )
    }

    /**
     * Keeps the requested item so a late reply can be matched against vm.videoItem.
     */
    private class PlayUrlCallback(
        private val videoInfo: PictureVideoInfo,
        private val item: ComicOperationVideoItem,
        private val vm: ComicReaderOperationVideoVM
    ) : ResponseCallback<AnimationPlayUrlInfo> {
        override fun onSuccess(response: Response<AnimationPlayUrlInfo>) {
            val animationPlayInfo = response.data
            // Only full-play responses are cached; anything else is handled as a failure.
            if (null != animationPlayInfo && animationPlayInfo.isVideoFullPlay) {
                val info = AnimationInfo().apply {
                    animationId = videoInfo.cartoonId.toString()
                    playUrl = animationPlayInfo.url
                    title = item.title
                    description = "正在播放漫剧${item.title}"
                }
                vm.animationInfoMap[item] = info
                // Re-evaluates using the current item, so caching a stale item's info leaves
                // playableLive unchanged.
                vm.checkCanPlayedVideo()
            } else {
                onFailed(response, NullPointerException("AnimationInfo is null"))
            }
        }

        override fun onFailed(response: Response<AnimationPlayUrlInfo>?, e: Throwable?) {
            LogsManager.debug(TAG, "onFailed: $e")
            if (item == vm.videoItem) {
                vm.playableLive.value = false
            }
        }
    }

    /**
     * Without videoInfo no request is made and nothing is cached, so playableLive cannot turn true
     * for this item.
     */
    private fun loadFeedShortVideoData(videoItem: ComicOperationVideoItem) {
        val videoInfo = videoItem.videoInfo ?: return

        RetrofitExecutor.doRequest(
            viewModelScope,
            AnimationPayApi::class.java,
            {
                it.getPlayUrl(videoInfo.videoId ?: "")
            },
            PlayUrlCallback(videoInfo, videoItem, this)
        )
    }

    /**
     * Reports only when reportInfo has been set and the item carries an animationId.
     */
    private fun reportVideoExposure() {
        if (reportInfo == null) {
            return
        }
        val id = videoItem?.action?.params?.animationId ?: return

        val pageId = reportInfo?.reportPageId
        val pageRefer = reportInfo?.reportPageRefer
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfoIds(pageId, pageRefer, id)
                .withEventType("ac_comicsvideo")
                .withExts("video")
        )
    }

    /**
     * Skips the request when the item is already marked as followed.
     */
    fun subscribeIfNeeded() {
        val videoItem = videoItem ?: return
        if (!videoItem.isCollect) {
            subscribeVideo(videoItem)
        }
    }

    private fun subscribeVideo(videoItem: ComicOperationVideoItem?) {
        val params = videoItem?.action?.params ?: return
        val id = params.animationId ?: ""
        val vid = params.vid
        RetrofitExecutor.doRequest(
            viewModelScope,
            AnimationApi::class.java,
            { it.subscribe(id, vid, 1) },
            object : ResponseCallback<Void?> {
                override fun onFailed(response: Response<Void?>?, e: Throwable?) {
                    ToastHelper.showErrorToast("追更失败")
                }

                // Marks the item followed and broadcasts the change on EventBus so other screens
                // can refresh their follow state.
                override fun onSuccess(response: Response<Void?>) {
                    subscribeResultLive.value = true
                    videoItem?.isCollect = true
                    EventBus.getDefault().post(ComicDramaCollectStateChange())
                    ToastHelper.showDefaultToast("已追更")
                }
            }
        )
    }

    fun refreshSubscribeState() {
        fetchSubscribeState()
    }

    /**
     * Dropping the item first makes the visibility check compute false; playableLive is then set
     * to false directly, and any queued visibility check is cancelled.
     */
    fun reset() {
        videoItem = null
        setVideoItemVisibleState(false)
        playableLive.value = false
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
    }

    fun setReportInfo(reportInfo: ReportTarget?) {
        this.reportInfo = reportInfo
    }

    /**
     * Does not re-run checkCanPlayedVideo; the new value takes effect on the next visibility or
     * bind check.
     */
    fun setItemBound(bound: Boolean) {
        if (itemBound != bound) {
            itemBound = bound
        }
    }

    private fun setVideoItemVisibleState(isVisible: Boolean) {
        LogsManager.debug(TAG, "setVideoItemVisibleState : isVisible = $isVisible")
        // The exposure report fires only on a hidden-to-visible transition, not on repeated
        // visible checks.
        if (isVisible != videoVisible) {
            videoVisible = isVisible
            if (isVisible) {
                reportVideoExposure()
            }
        }
        checkCanPlayedVideo()
    }

    private fun checkCanPlayedVideo() {
        val animationInfo = getCurrentAnimationInfo()
        val canPlay = itemBound && videoVisible && animationInfo != null
        LogsManager.debug(
            TAG,
            "checkCanPlayedVideo -- canPlay = $canPlay, " +
                    "videoItemBindState = $itemBound, " +
                    "videoItemVisibleState = $videoVisible, " +
                    "animationInfo = $animationInfo"
        )
        // Writes only on change, so observers are not re-notified with the same value; the initial
        // null differs from false, so the first check always writes.
        if (playableLive.value != canPlay) {
            playableLive.value = canPlay
        }
    }

    fun bindVideoItem(videoItem: ComicOperationVideoItem) {
        this.videoItem = videoItem
        // With cached play info the item is evaluated at once and the subscribe state is not
        // refetched; otherwise both requests start and playability is decided when the play URL
        // returns.
        if (getAnimationInfo(videoItem) != null) {
            checkCanPlayedVideo()
        } else {
            if (LoginManager.isLoggedIn()) {
                fetchSubscribeState()
            }
            loadFeedShortVideoData(videoItem)
        }
    }

    override fun onCleared() {
        super.onCleared()
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = null
    }

    /**
     * With includeViewVisible the view's own visibility is checked; otherwise isShown also
     * requires every ancestor to be visible. The result is also fed into the play-state check.
     */
    fun isViewVisible(view: View?, includeViewVisible: Boolean = false): Boolean {
        var isVisible = false
        if (view != null) {
            val rect = Rect()
            val shown = if (includeViewVisible) {
                view.visibility == View.VISIBLE && view.getGlobalVisibleRect(rect)
            } else {
                view.isShown && view.getGlobalVisibleRect(rect)
            }

            // Counts as visible when at least half of the view's area is on screen
            if (shown) {
                // Products are taken as Long so width times height cannot overflow Int. For
                // example, a 1080x600 view with a visible rect of 1080x300 gives 324000 / 648000 =
                // 0.5, which counts as visible.
                val viewHeight = view.width.toLong() * view.height
                val rectVisibleHeight = rect.width().toLong() * rect.height()
                isVisible = rectVisibleHeight * 1.0 / viewHeight >= 0.5
            }
        }

        setVideoItemVisibleState(isVisible)

        return isVisible
    }

    /**
     * Each call cancels the pending check and reschedules it 150 ms later, so a burst of scroll
     * callbacks yields one measurement after the last one.
     */
    fun checkVisibleDelayed(recyclerView: RecyclerView, view: View?) {
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingRunnable = Runnable {
            checkVideoItemVisibleInternal(recyclerView, view)
        }
        mainHandler.postDelayed(pendingRunnable!!, 150)
    }

    private fun checkVideoItemVisibleInternal(recyclerView: RecyclerView, childView: View?) {
        val data = videoItem
        if (null == data) {
            LogUtil.debug(TAG, "checkVideoItemVisibleInternal : updateVideoItemInfo is null")
            return
        }
        LogsManager.debug(TAG, "checkVideoItemVisibleInternal : data = $data,position = ${data.position}")
        // A caller-supplied view is measured directly; otherwise the item's view is looked up by
        // its adapter position.
        if (childView != null) {
            isViewVisible(childView)
        } else {
            val index = data.position

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {

                // Null when that position is not laid out, which isViewVisible treats as not
                // visible; with a non-linear layout manager no visibility update happens at all.
                val firstChild = layoutManager.findViewByPosition(index)

                LogsManager.debug(TAG, "checkVideoItemVisibleInternal : view = $firstChild")
                isViewVisible(firstChild)

            }
        }
    }

    companion object {
        private const val TAG = "ComicReaderOperationVideoVM"
    }
}
