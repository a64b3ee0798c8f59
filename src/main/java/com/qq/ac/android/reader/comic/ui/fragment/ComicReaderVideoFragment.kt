/*
 * Drives two reader video players from view-model LiveData: a chapter video that moves between a
 * floating layout and an in-list item, and an operation video played through getVideoPlayer().
 * initVideoObserver sets up the toolbar video menu and all observers. For the chapter video, a
 * selectedVideo change fetches details, stores them with setVideoState, and the videoState
 * observer then starts playback and picks float or item binding. Scroll position, item visibility
 * and the pack-up event later move that same player between float and item. Lifecycle overrides
 * pause, resume and release both players, and each of them and initVideoObserver returns early
 * when isVideoFeatureEnabled() is false.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import android.os.Bundle
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.reader.comic.ComicReaderBaseActivity
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.ui.delegate.ComicOperationVideoDelegate
import com.qq.ac.android.reader.comic.ui.delegate.VideoDelegate
import com.qq.ac.android.reader.comic.videoplayer.AnimationInfoWrapper
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoConfig
import com.qq.ac.android.reader.comic.videoplayer.ComicVideoHelper
import com.qq.ac.android.reader.comic.videoplayer.isPlayable
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import app.ralratix.beacon.ReportTarget as IReport

/**
 * Subclasses can override isVideoFeatureEnabled, onShowVideoPlayer, onFloatPlayerToggled and
 * onVideoStateReset, and can call restoreFloatPlayer and temporaryHideFloatPlayer.
 */
abstract class ComicReaderVideoFragment : ComicReaderBaseFragment() {

    /**
     * 视频播放器Delegate
     */
    protected val videoDelegate by lazy {
        // Lazy, so it is built on first access; requireActivity() throws if the fragment is not
        // attached at that moment.
        VideoDelegate(
            requireActivity(),
            videoHelper,
            readerVideoVM,
        )
    }

    /**
     * 运营视频播放器Delegate
     */
    protected val operationDelegate by lazy {
        // The player returned by getVideoPlayer() is captured once, when this lazy value is first
        // read.
        ComicOperationVideoDelegate(
            requireActivity(),
            getVideoPlayer(),
            operationVideoVM
        )
    }

    /**
     * Read fresh from comicIdentity on every access and used as the key for the per-comic open
     * state in ComicReaderVideoConfig.
     */
    private val comicId: String get() = comicIdentity.comicId

    /**
     * 初始化观察者
     */
    protected open fun initVideoObserver() {
        // When the feature is disabled, no observer is registered and the toolbar menu gets no
        // click listener.
        if (!isVideoFeatureEnabled()) return
        toolBar.setMenuVideoClickListener {
            // A playing chapter video is brought up in the float layout; otherwise the click opens
            // the detail page of the selected video, which may be null.
            if (readerVideoVM.isVideoPlaying) {
                // 打开播放器并保存开启状态
                ComicReaderVideoConfig.setOpenState(comicId, true)
                videoHelper.bindVideoPlayerToFloatLayout()
                videoHelper.showFloatLayout(mViewModel.isAutoScrolling)
                videoHelper.scaleIn(mViewModel.isAutoScrolling)
                onShowVideoPlayer()
                toolBar.resetMenuVideo()
                // The context is cast to the report target, so a host that does not implement it
                // makes this throw ClassCastException.
                ComicVideoHelper.reportClick(context as IReport, "top_play", "tools_play", "1")
            } else {
                videoHelper.openVideoDetail(readerVideoVM.selectedVideo.value, requireActivity())
                ComicVideoHelper.reportClick(context as IReport, "tools", "tools_play", "2")
            }
        }

        // A retry event tears down both view models and the helper through releaseVideoResources.
        readerVideoVM.retryEvent.observe(this) {
            releaseVideoResources()
        }

        readerVideoVM.muted.observe(this) {
            LogUtil.info(logTag, "floatState: $it")
        }

        // Visibility of the controls drives the mute icon on both the float helper and the item
        // delegate.
        readerVideoVM.controlsVisible.observe(this) {
            videoHelper.updateMuteIcon(it)
            videoDelegate.updateMuteButton(it)
        }

        // Every play start toggles mute and then refreshes both icons with the current controls
        // visibility.
        readerVideoVM.playStartEvent.observe(this) {
            videoHelper.toggleMute()
            videoHelper.updateMuteIcon(readerVideoVM.isControlsVisible)
            videoDelegate.updateMuteButton(readerVideoVM.isControlsVisible)
        }

        // The end of playback is handled exactly like a pack-up click: the float closes and the
        // closed state is stored.
        readerVideoVM.playEndEvent.observe(this) {
            onPackUpClicked()
        }

        // The position stream feeds scroll handling, and the progress stream below feeds the
        // float's vertical translation.
        readerVideoVM.position.observe(this) {
            onPageScrolled(it)
        }

        readerVideoVM.progress.observe(this) {
            onVideoPositionChanged(it)
        }

        // A new selected video starts a detail fetch, and the result comes back through the
        // videoState observer on the next line.
        readerVideoVM.selectedVideo.observe(this) {
            onBottomVideoKeyChanged(it)
        }

        readerVideoVM.videoState.observe(this) {
            onBottomAnimationInfoLoaded(it)
        }

        readerVideoVM.locked.observe(this) {
            logVideoItemBindStateChanged(it == true)
        }

        readerVideoVM.currentState.observe(this) {
            onBindAnimationInfoLoaded(it)
        }

        readerVideoVM.loading.observe(this) {
            onVideoItemVisibleChanged(it)
        }

        readerVideoVM.fullscreen.observe(this){
            // 仅订阅，不做处理
        }

        /**
         * 以下为运营视频播放器的LiveData监听逻辑
         */
        operationVideoVM.setReportInfo(requireActivity() as IReport)

        // When the clip becomes playable, the order is init, play the item with the current
        // animation info, bind to the delegate, then resume; a false value only pauses. Both paths
        // report the play state to the delegate and to onFloatPlayerToggled.
        operationVideoVM.playableLive.observe(this) {
            if (it) {
                getVideoPlayer().initVideo()
                val info = operationVideoVM.getCurrentAnimationInfo()
                getVideoPlayer().playVideoItem(operationVideoVM.videoItem, info)
                operationDelegate.bindVideoPlayer()
                operationDelegate.updateFloatSummary(info?.description)
                getVideoPlayer().resume()
                operationDelegate.updatePlayStatus(true)
                onFloatPlayerToggled(true)
            } else {
                getVideoPlayer().pause()
                operationDelegate.updatePlayStatus(false)
                onFloatPlayerToggled(false)
            }
        }

        operationVideoVM.playEnabledLive.observe(this) {
            operationDelegate.updateMuteState(it)
        }

        operationVideoVM.subscribeResultLive.observe(this) {
            operationDelegate.updateFollowState(it)
        }

        operationVideoVM.loadingLive.observe(this) {
            operationDelegate.updatePauseIcon(it)
        }

        // The span holds the total and the current position; both are scaled by 1000 before
        // reaching the delegate, for example 12 and 90 become 12000 and 90000.
        operationVideoVM.feedVideoLive.observe(this) { pair ->
            operationDelegate.updateProgress(pair.startMillis * 1000, pair.endMillis * 1000)
        }

        // Only a ComicReaderBaseActivity host reacts: true shows the menu and false hides the
        // menus. Other hosts ignore the value.
        operationVideoVM.followStateLive.observe(this) { isFollow->
            val activity = requireActivity()
            if(activity is ComicReaderBaseActivity){
                if(isFollow){
                    activity.showMenu(isFollow)
                }else{
                    activity.hideMenus()
                }
            }
        }

        // This value is read only for the debug log.
        val videoOpen = ComicReaderVideoConfig.isOpenFloatMode(comicId)
        LogUtil.debug(logTag, "initVideoObserver: isVideoOpen=$videoOpen")
    }

    /**
     * 处理底部视频状态变更
     */
    private fun onBottomAnimationInfoLoaded(animationWrapper: AnimationInfoWrapper?) {
        LogUtil.debug(logTag, "onBottomAnimationInfoLoaded: ${animationWrapper?.videoInfo}" +
                " isCanPlayVideo=${isPlayable(animationWrapper?.animationInfo)}" +
                " isVideoItemVisible=${readerVideoVM.isLoading}" +
                " isShouldInPinMode=${readerVideoVM.isReadyToPlay}" +
                " isInPinMode=${videoHelper.isVideoVisible()}" +
                " isVideoPlayerEnable=${readerVideoVM.isReady}" +
                " isShowingDialog=${mViewModel.isLoading()}")

        // 跳过过期数据
        if (animationWrapper?.videoInfo == readerVideoVM.selectedVideo.value) {
            // Reached only when the wrapper's videoInfo equals selectedVideo, so results for a
            // video that has since been replaced are dropped. When selectedVideo is null, a null
            // wrapper also matches (null == null) and is passed to setData.
            videoHelper.setData(requireActivity(), animationWrapper)
            // The video item is on screen, so a playable clip plays inline: init, start, bind into
            // the item, resume, then report auto_play.
            if (readerVideoVM.isLoading) {
                // 视频item正在显示时需要直接进行播放并绑定到item中
                if (readerVideoVM.isAnimationPlayable(animationWrapper)) {
                    videoHelper.initVideo()
                    videoHelper.startVideo(animationWrapper)
                    videoDelegate.bindVideoPlayer()
                    videoHelper.resume()
                    ComicVideoHelper.reportExposure(
                        context as IReport,
                        "auto_play",
                        animationWrapper?.videoInfo?.videoId
                    )
                }
            } else if (readerVideoVM.isAnimationPlayable(animationWrapper)) {
                // The item is not showing. The clip is started anyway, then either bound muted to
                // the float layout or paused at once when float mode is closed.
                videoHelper.initVideo()
                videoHelper.startVideo(animationWrapper)
                if (videoHelper.isFloatModeOpen()) {
                    videoHelper.bindVideoPlayerToFloatLayout()
                    readerVideoVM.setMuted(true)
                    // isReady is still false for the first result after onCreate. In that case the
                    // float is shown unless the main view model is loading, and then the player is
                    // paused.
                    if (!readerVideoVM.isReady) {
                        if (mViewModel.isLoading()) {
                            videoHelper.pause()
                        } else {
                            ComicVideoHelper.reportExposure(
                                activity as IReport,
                                "top_play",
                                animationWrapper?.videoInfo?.videoId
                            )
                            videoHelper.showFloatLayout(mViewModel.isAutoScrolling)
                        }
                    } else if (!videoHelper.isVideoVisible()) {
                        // On later results, when the float is hidden, it is shown and scaled in
                        // only while nothing is loading and auto-scroll is off; otherwise the
                        // player stays paused.
                        toolBar.resetMenuVideo()

                        if (!mViewModel.isLoading() && !mViewModel.isAutoScrolling) {
                            videoHelper.showFloatLayout(mViewModel.isAutoScrolling)
                            videoHelper.scaleIn(mViewModel.isAutoScrolling)
                            ComicVideoHelper.reportExposure(
                                context as IReport,
                                "top_play",
                                animationWrapper?.videoInfo?.videoId
                            )
                        } else {
                            videoHelper.pause()
                        }
                    }
                } else {
                    videoHelper.pause()
                }
            } else {
                // No playable clip, so the toolbar menu is set to its non-playing state.
                toolBar.playMenuVideo(false)
            }
        }
        // Set after every result, including stale and null ones, so every later result takes the
        // isReady branch.
        readerVideoVM.setReady(true)
    }

    /**
     * 底部视频key变更
     */
    private fun onBottomVideoKeyChanged(bottomVideoKey: PictureVideoInfo?) {
        LogUtil.debug(
            logTag,
            "onBottomVideoKeyChanged: ${bottomVideoKey} isInPinMode=${videoHelper.isVideoVisible()}"
        )
        // A visible float is hidden before switching videos so that it never shows the old clip.
        if (videoHelper.isVideoVisible()) {
            videoHelper.hideFloatLayout(true)
        }

        // A null key clears videoState, which reaches onBottomAnimationInfoLoaded with null
        // through the videoState observer.
        if (bottomVideoKey == null) {
            readerVideoVM.setVideoState(null)
            toolBar.resetMenuVideo()
        } else {
            // Each key change observes a new LiveData with this fragment as owner. Any status
            // other than SUCCESS clears the state to null.
            readerVideoVM.getVideoDetail(bottomVideoKey).observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        readerVideoVM.setVideoState(it.data)
                    }

                    else -> {
                        readerVideoVM.setVideoState(null)
                    }
                }
            }
            // The non-playing menu is shown only when float mode is closed and the video item is
            // not showing.
            if (!videoHelper.isFloatModeOpen() && !readerVideoVM.isLoading) {
                toolBar.playMenuVideo(false)
            }
        }
    }

    /**
     * 记录绑定item的视频信息加载日志
     */
    private fun onBindAnimationInfoLoaded(animationWrapper: AnimationInfoWrapper?) {
        LogUtil.debug(
            logTag,
            "onBindAnimationInfoLoaded: ${animationWrapper?.videoInfo}" +
                    " isCanPlayVideo=${isPlayable(animationWrapper?.animationInfo)}" +
                    " bindItemVideoKey=${readerVideoVM.pendingVideo.value}" +
                    " bottomVideoKey=${readerVideoVM.selectedVideo.value}"
        )
    }

    /**
     * 同步浮层播放器的位移
     */
    private fun onVideoPositionChanged(y: Int) {
        // Translation applies only while float mode is open and the float is visible; otherwise
        // the value is ignored.
        if (!videoHelper.isFloatModeOpen()) {
            return
        }
        if (videoHelper.isVideoVisible()) {
            videoHelper.setFloatTranslationY(y)
        }
    }

    /**
     * 滚动时切换浮层播放器与item播放器
     */
    private fun onPageScrolled(scrollY: Int) {
        // Negative values move the player to the float (unless auto-scrolling) and mute it. Values
        // in [0, screen height) move it into the item and unmute it. Larger values do nothing:
        // with a height of 2000, 1999 is handled and 2000 is not.
        if (scrollY < 0) {
            if (videoHelper.isFloatModeOpen() && readerVideoVM.isCurrentPlaying) {
                if (!mViewModel.isAutoScrolling) {
                    videoHelper.bindVideoPlayerToFloatLayout()
                    toolBar.resetMenuVideo()
                    videoHelper.showFloatLayout(false)
                    videoHelper.setFloatTranslationY(0)
                }
                // An exposure is reported only when moving from unmuted to muted, so repeated
                // negative scroll values report once.
                if (readerVideoVM.muted.value != true) {
                    ComicVideoHelper.reportExposure(
                        activity as IReport,
                        "top_play",
                        readerVideoVM.currentState.value?.videoInfo?.videoId
                    )
                }
                readerVideoVM.setMuted(true)
            }
        } else if (scrollY in 0..<ScreenUtils.getScreenHeight()) {
            if (readerVideoVM.isCurrentPlaying) {
                // 当顶部视频item可用时，绑定切换至item中
                videoDelegate.bindVideoPlayer()
                // A float that is already scaled out is left to its own animation and is not
                // hidden here.
                if (!videoHelper.scaledOut) {
                    videoHelper.hideFloatLayout(false)
                }

                // The auto_play exposure fires only on the change from muted to unmuted.
                if (readerVideoVM.muted.value == true) {
                    ComicVideoHelper.reportExposure(
                        activity as IReport,
                        "auto_play",
                        readerVideoVM.currentState.value?.videoInfo?.videoId
                    )
                }
            }
            // Unmuting runs for the whole in-range branch, even when no clip is playing.
            readerVideoVM.setMuted(false)
        }
    }

    /**
     * 记录日志
     */
    private fun logVideoItemBindStateChanged(state: Boolean) {
        LogUtil.debug(
            logTag,
            "onVideoItemBindStateChanged: isBind=$state" +
                    " isShouldInPinMode=${readerVideoVM.isReadyToPlay}" +
                    " isInPinMode=${videoHelper.isVideoVisible()}" +
                    " videoKey=${readerVideoVM.videoState.value?.videoInfo}" +
                    " isBindAnimationCanPlayVideo=${readerVideoVM.isCurrentPlaying}" +
                    " isBottomAnimationCanPlayVideo=${readerVideoVM.isVideoPlaying}" +
                    " scrollVertical=${readerVideoVM.fullscreen.value}"
        )
    }

    /**
     * 视频item可见性变更
     */
    private fun onVideoItemVisibleChanged(isVisible: Boolean) {
        LogUtil.info(
            logTag,
            "onVideoItemVisibleChanged: $isVisible isInPinMode=${videoHelper.isVideoVisible()}"
        )
        // With float mode open, a float that is not visible gets the player and is paused.
        // Otherwise playback resumes only when the item is visible and playing.
        if (videoHelper.isFloatModeOpen()) {
            if (!videoHelper.isVideoVisible()) {
                videoHelper.bindVideoPlayerToFloatLayout()
                videoHelper.pause()
            }
        } else {
            // 视频item可见且可播放时恢复播放
            if (isVisible && readerVideoVM.isCurrentPlaying) {
                videoHelper.resume()
            } else {
                videoHelper.pause()
            }
        }

        if (isVisible) {
            toolBar.resetMenuVideo()

            // The player is pulled back into the item only if a pending video exists, the clip is
            // playing and the float is hidden.
            if (readerVideoVM.pendingVideo.value != null && readerVideoVM.isCurrentPlaying
                && !videoHelper.isVideoVisible()
            ) {
                videoDelegate.bindVideoPlayer()
            }
        } else {
            if (readerVideoVM.selectedVideo.value != null && !videoHelper.isVideoVisible()) {
                toolBar.playMenuVideo(false)
            }

            if (readerVideoVM.fullscreen.value == false && !mViewModel.isAutoScrolling) {
                // && binds tighter than ||, so this reads as: float closed, or (a selected video
                // exists and it is not playing). For example, with float open, a selected video
                // and isVideoPlaying false, the toolbar is shown.
                if (!videoHelper.isFloatModeOpen() || readerVideoVM.selectedVideo.value != null && !readerVideoVM.isVideoPlaying) {
                    mViewModel.firstLoad = false
                    toolBar.playMenuVideo(true)
                    mViewModel.showToolbar()
                }
            }
        }
    }

    /**
     * 收起浮层播放器
     */
    private fun onPackUpClicked() {
        // 点击收起时保存关闭状态
        ComicReaderVideoConfig.setOpenState(comicId, false)
        // Hidden with true, as in onBottomVideoKeyChanged, before the player is rebound elsewhere.
        videoHelper.hideFloatLayout(true)
        mViewModel.showToolbar()
        // If the item is showing, playback continues there; otherwise only the menu is switched to
        // its playing state.
        if (readerVideoVM.isLoading) {
            videoDelegate.bindVideoPlayer()
            videoHelper.resume()
        } else {
            toolBar.playMenuVideo(true)
        }
        ComicVideoHelper.reportClick(activity as IReport, "top_play", "pack_up")
    }

    /**
     * 释放视频资源
     */
    private fun releaseVideoResources() {
        // Both view models are reset and the helper destroyed before subclasses are told, so
        // onVideoStateReset sees cleared state.
        readerVideoVM.reset()
        videoHelper.destroy()
        operationVideoVM.reset()
        onVideoStateReset()
    }

    /**
     * 通知Fragment视频资源已释放
     */
    protected open fun onVideoStateReset(){}

    /**
     * 是否启用视频Feature
     */
    protected open fun isVideoFeatureEnabled(): Boolean {
        // The default enables everything; returning false turns every video hook in this class
        // into a no-op.
        return true
    }

    /**
     * 展示顶部播放器
     */
    protected open fun onShowVideoPlayer() {

    }

    /**
     * 运营视频播放器显示状态切换
     */
    protected open fun onFloatPlayerToggled(isFloat: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isVideoFeatureEnabled()) return
        // Clearing isReady here makes the first videoState result take the initial-show path in
        // onBottomAnimationInfoLoaded.
        readerVideoVM.setReady(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isVideoFeatureEnabled()) return
        // The subclass is told the float is off before the players are released. Reading the lazy
        // delegates here creates them if they were never used.
        onFloatPlayerToggled(false)
        toolBar.resetMenuVideo()
        videoDelegate.releasePlayer()
        readerVideoVM.reset()
        videoHelper.destroy()
        operationDelegate.clearVideoLayout()
        operationVideoVM.reset()
        getVideoPlayer().destroy()
    }

    override fun onPause() {
        super.onPause()
        if (!isVideoFeatureEnabled()) return
        videoHelper.pause()
        getVideoPlayer().pause()
        onFloatPlayerToggled(false)
    }

    override fun onResume() {
        super.onResume()
        if (!isVideoFeatureEnabled()) return
        // The chapter player resumes if the float is visible, or if the item is loading and its
        // clip is playing.
        if (videoHelper.isVideoVisible() || (readerVideoVM.loading.value == true && readerVideoVM.isCurrentPlaying)) {
            videoHelper.resume()
        }
        // The operation player resumes only with a playable animation and a visible current item
        // view, which may be null.
        if (operationVideoVM.hasPlayableAnimation()
            && operationVideoVM.isViewVisible(
                operationDelegate.currentViewHolder?.itemView,
                true
            )
        ) {
            getVideoPlayer().resume()
            onFloatPlayerToggled(true)
        }
    }


    /**
     * 恢复浮层播放器
     */
    protected fun restoreFloatPlayer() {
        // Does nothing unless auto-scroll is on and the first video result has already arrived.
        if (!mViewModel.isAutoScrolling || !readerVideoVM.isReady) return
        if (videoHelper.isFloatModeOpen() && readerVideoVM.isReadyToPlay) {
            videoHelper.bindVideoPlayerToFloatLayout()
            toolBar.resetMenuVideo()
            videoHelper.showFloatLayout(false)
            videoHelper.setFloatTranslationY(0)
            videoHelper.scaleIn(mViewModel.isAutoScrolling)
        }
    }

    /**
     * 临时隐藏浮层播放器
     */
    protected fun temporaryHideFloatPlayer() {
        // Ignored until the first video result arrives and isReady is set.
        if (!readerVideoVM.isReady) return
        if (videoHelper.isFloatModeOpen() && readerVideoVM.isReadyToPlay) {
            // After the float scales out, the player moves into the item and resumes, but only if
            // the item is showing.
            videoHelper.scaleOut {
                if (readerVideoVM.isLoading) {
                    videoDelegate.bindVideoPlayer()
                    videoHelper.resume()
                }
            }
        }
    }

    override fun onBottomItemChanged(comicItem: ChapterComicItem?) {
        super.onBottomItemChanged(comicItem)
        val item = comicItem?.comicItem
        // Only Picture items are handled; this smart-casts item so that localIndex can be used
        // below.
        if (item !is Picture) return

        // comicItem is non-null here because item was read from it.
        val comicInfo = mViewModel.getChapterData(comicItem!!.chapterId)
        val nextChapterInfo = mViewModel.getChapterData(comicInfo?.nextChapterId)
        // If the next chapter's data is not loaded yet, a warning is logged and nothing else
        // changes.
        if (nextChapterInfo == null) {
            LogUtil.warn(logTag, "onBottomItemChanged: \u672a\u52a0\u8f7d\u5230\u4e0b\u4e00\u7ae0\u8282\u56fe\u7247")
            return
        }
        val currentKey = comicInfo?.videoInfo
        val nextKey = nextChapterInfo.videoInfo
        // The bottom summary changes only while a floating, visible, playing video belongs to this
        // chapter and the next chapter has a different video.
        if (currentKey != null && readerVideoVM.isVideoPlaying && videoHelper.isFloatModeOpen()
            && videoHelper.isVideoVisible() && currentKey != nextKey
        ) {
            // Uses integer halving, so with itemCount 9 the threshold is 4: index 4 passes true
            // and index 3 passes false.
            if (item.localIndex >= (comicInfo!!.itemCount / 2)) {
                videoHelper.updateBottomSummary(currentKey, true)
            } else {
                videoHelper.updateBottomSummary(currentKey, false)
            }
        }
    }
}
