/*
 * Runs a vertically scrolling comic reader. A paging adapter with one delegate per item class
 * fills a custom RecyclerView, whose tap, long-press, menu, zoom and scroll callbacks are routed
 * back into the shared view model. Auto-scroll runs frame by frame through Choreographer. The
 * fragment reports scroll state and asks the view model to start, pause, resume or stop, and the
 * resulting autoScrollStateLive value comes back through handleAutoScrollState. A drama entry bar
 * and a float window are driven by a HIDDEN/SHOWING/CLOSED state and a saved play progress, both
 * held in view model LiveData. The listeners registered on the float window manager are cleared
 * again in onDestroyView.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.util.h_2
import com.qq.ac.android.R
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.jectpack.paging.PagingDataMultiTypeAdapter
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.reader.comic.ComicReaderBaseActivity
import com.qq.ac.android.reader.comic.adapter.ComicReaderRollAdapter
import com.qq.ac.android.reader.comic.adapter.PayloadType
import com.qq.ac.android.reader.comic.autoscroll.AutoScrollState
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitorUtil
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicChapterTopicItem
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.data.ComicItemDiffCallback
import com.qq.ac.android.reader.comic.data.ComicOperationVideoItem
import com.qq.ac.android.reader.comic.data.DismissReason
import com.qq.ac.android.reader.comic.data.DramaFloatState
import com.qq.ac.android.reader.comic.data.DramaPlayProgress
import com.qq.ac.android.reader.comic.data.DramaPlayProgressEvent
import com.qq.ac.android.reader.comic.data.ScrollState
import com.qq.ac.android.reader.comic.data.TopicFooterItem
import com.qq.ac.android.reader.comic.data.TopicFooterRollItem
import com.qq.ac.android.reader.comic.data.TopicHeaderItem
import com.qq.ac.android.reader.comic.data.TopicStatusItem
import com.qq.ac.android.reader.comic.data.TopicWrapper
import com.qq.ac.android.reader.comic.data.VideoItem
import com.qq.ac.android.reader.comic.drama.ComicDramaFloatWindowManager
import com.qq.ac.android.reader.comic.drama.DramaProgressPrompt
import com.qq.ac.android.reader.comic.repository.ComicRepositoryResult
import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdDelegate
import com.qq.ac.android.reader.comic.ui.delegate.ComicRollChapterTopicDelegate
import com.qq.ac.android.reader.comic.ui.delegate.ComicTopicWrapperDelegate
import com.qq.ac.android.reader.comic.ui.delegate.PictureDelegate
import com.qq.ac.android.reader.comic.ui.delegate.TopicFooterDelegate
import com.qq.ac.android.reader.comic.ui.delegate.TopicFooterRollDelegate
import com.qq.ac.android.reader.comic.ui.delegate.TopicHeaderDelegate
import com.qq.ac.android.reader.comic.ui.delegate.TopicStatusDelegate
import com.qq.ac.android.reader.comic.ui.view.BaseChapterTopicView
import com.qq.ac.android.reader.comic.ui.view.ComicReaderRecyclerView
import com.qq.ac.android.reader.comic.util.ChapterTopicPool
import com.qq.ac.android.reader.comic.util.ComicReaderScrollListener
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderAdInterceptManager
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderOperationVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicRecyclerProvider
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.MyComicImageView
import com.qq.ac.android.view.PreloadLinearLayoutManager
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import app.drawable.CornerDrawable
import app.event3.WelroTorStateEvent
import kotlinx.coroutines.launch
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget as IReport

/**
 * Also acts as the recycler view's single-click, comic-scroll and menu listener, so taps, edge
 * scrolls and zoom results all land in the overrides further down.
 */
open class ComicReaderFragment : ComicReaderVideoFragment(),
    ComicReaderRecyclerView.SingleClickListener,
    ComicReaderRecyclerView.OnComicScrollListener,
    ComicReaderRecyclerView.OnMenuListener {

    /**
     * Created on first use by getAdInterceptManagerOrNull and then reused until onDestroy releases
     * it.
     */
    private var adInterceptManager: ComicReaderAdInterceptManager? = null
    /**
     * Cleared on every chapter change; the drama entry is only shown while this is false.
     */
    private var dramaDismissed = false
    protected var recyclerView: ComicReaderRecyclerView? = null
        private set
    private var autoScrollLayout: ViewGroup? = null
    private var scrollSpeedText: TextView? = null
    protected var rollAdapter: ComicReaderRollAdapter? = null
    private var layoutManager: PreloadLinearLayoutManager? = null
    /**
     * Value of SystemClock.elapsedRealtime at the last auto-scroll frame; 0 means there is no
     * previous frame, so the next frame assumes a 60fps interval.
     */
    private var lastFrameTime = 0L
    /**
     * Last visible adapter position recorded by checkAdSlideBlock, used to tell a one-item step
     * from a larger jump.
     */
    private var lastVisiblePosition = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single callback instance, so scheduleAutoScrollFrame can remove it before posting and at
     * most one auto-scroll frame is ever queued.
     */
    private val frameCallback = Choreographer.FrameCallback { frameTimeNanos -> onAutoScrollFrame(frameTimeNanos) }

    /**
     * Appends the instance hash so log lines from different fragment instances can be told apart.
     */
    override val logTag: String
        get() = "ComicReaderFragment-" + hashCode()

    override fun getLayoutId(): Int = R.layout.comic_reader_roll_fragment

    /**
     * Video features follow the reader monitor switch.
     */
    override fun isVideoFeatureEnabled(): Boolean = ReaderMonitorUtil.isMonitorOpen()

    /**
     * Throws if asked for before onViewInflated has created rollAdapter.
     */
    override fun getPagingAdapter(): PagingDataMultiTypeAdapter<*> = rollAdapter!!

    override fun onVideoStateReset() {
        super.onVideoStateReset()
        // nudge the list so its scroll listeners re-check the visible items
        recyclerView?.scrollBy(0, 1)
        // The two calls cancel out, so the scroll position ends where it started.
        recyclerView?.scrollBy(0, -1)
    }

    override fun setScrollDisabled(disabled: Boolean) {
        recyclerView?.isScrollDisabled = disabled
    }

    override fun onShowVideoPlayer() {
        // Pauses the drama float window whenever the in-list video player is shown, so the two do
        // not play at once.
        ComicDramaFloatWindowManager.instanceLazy().pauseView()
    }

    override fun initData() {
        // Without an initialized view model, none of the observers below can work, so the host
        // activity is finished instead.
        if (!mViewModel.isInitialized) {
            LogsManager.debug(TAG, "initData: has not init $mViewModel")
            activity?.finish()
            return
        }
        super.initData()
        initPagingSource()
        observeEvroVik()
        initVideoObserver()
        // These event observers are bound to the fragment lifecycle, while the chapter, load state
        // and drama observers use viewLifecycleOwner.
        mViewModel.refreshEvent.observe(this) {
            refreshPagingAdapter()
        }

        mViewModel.pageEvent.observe(this) {
            seekToPositionOffset(it)
        }
        mViewModel.jumpEvent.observe(this) {
            jumpToHistory(it)
        }

        // A failed download moves back a screen and a locked chapter moves forward one, each only
        // when scrolling is not disabled.
        mViewModel.downloadFailEvent.observe(this) {
            onScrollToPreviousRequestedInternal()
        }

        mViewModel.downloadLockEvent.observe(this) {
            onScrollToNextRequestedInternal()
        }
        mViewModel.autoScrollStateLive.observe(this) { state ->
            handleAutoScrollState(state)
        }
        // Each new chapter is passed to the ad intercept manager with the current chapter sequence
        // number; nothing happens while the listener is unset.
        mViewModel.chapterLiveData.observe(viewLifecycleOwner) { data ->
            data?.let { getAdInterceptManagerOrNull()?.onChapterChanged(it, mViewModel.getCurrentChapterSeqNo()) }
        }
        // The intercept manager is initialized from outside only after a successful load whose
        // chapter carries an intercept-type ad item.
        mViewModel.loadState.observe(viewLifecycleOwner) { resource ->
            if (resource != null && resource.status == Status.SUCCESS) {
                val data = resource.data
                if (data is ComicRepositoryResult) {
                    val chapterData = data.chapterData
                    if (chapterData != null && chapterData.gdtAdItem?.isInterceptType == true) {
                        getAdInterceptManagerOrNull()?.onExternalInit()
                    }
                }
            }
        }
        // The drama observers use videoHelper and the listener-backed managers, so they are only
        // wired when the reader listener exists.
        if (isComicReaderListenerSet()) {
            initDramaObservers()
        }
    }

    /**
     * Builds the roll adapter and maps each item class to its delegate; the item's class decides
     * which delegate binds it.
     */
    override fun onViewInflated() {
        super.onViewInflated()
        // The recycled view pool is a ChapterTopicPool built around the listener's loading view.
        recyclerView?.setRecycledViewPool(ChapterTopicPool(comicReaderListener.loadingView))
        rollAdapter = ComicReaderRollAdapter(requireContext(), ComicItemDiffCallback())
        rollAdapter?.register(VideoItem::class.java, videoDelegate)
        rollAdapter?.register(ComicOperationVideoItem::class.java, operationDelegate)
        rollAdapter?.register(
            Picture::class.java,
            PictureDelegate(requireActivity(), this, mViewModel, comicReaderListener)
        )
        rollAdapter?.register(
            ComicChapterTopicItem::class.java,
            ComicRollChapterTopicDelegate(comicReaderListener.loadingView, mViewModel)
        )
        rollAdapter?.register(
            ComicGDTADItem::class.java,
            ComicGdtAdDelegate(requireContext(), mViewModel, comicReaderListener)
        )
        rollAdapter?.register(TopicWrapper::class.java, ComicTopicWrapperDelegate(comicReaderListener.loadingView))
        rollAdapter?.register(TopicHeaderItem::class.java, TopicHeaderDelegate())
        rollAdapter?.register(TopicStatusItem::class.java, TopicStatusDelegate(mViewModel, comicReaderListener))
        rollAdapter?.register(TopicFooterItem::class.java, TopicFooterDelegate())
        rollAdapter?.register(TopicFooterRollItem::class.java, TopicFooterRollDelegate())
        recyclerView?.addOnScrollListener(h_2.a.a(this, rollAdapter!!))
        // The adapter is attached only after every delegate is registered, so the first bind finds
        // a delegate for each item class.
        recyclerView?.setAdapter(rollAdapter)
    }

    override fun initViews(view: View) {
        recyclerView = view.findViewById<ComicReaderRecyclerView>(R.id.comic_list)
        // The layout manager is given the screen height at construction.
        layoutManager = PreloadLinearLayoutManager(context, ScreenUtils.getScreenHeight())
        recyclerView?.layoutManager = layoutManager
        // This listener receives both the reader view model and the video view model, alongside
        // the fragment's own scroll callbacks.
        recyclerView?.addOnScrollListener(ComicReaderScrollListener(mViewModel, readerVideoVM))
        recyclerView?.setSingleClickListener(this)
        recyclerView?.setOnComicScrollListener(this)
        recyclerView?.setOnMenuListener(this)
        autoScrollLayout = view.findViewById(R.id.layout_auto_scroll)
        scrollSpeedText = view.findViewById(R.id.tv_scroll_speed)
        // Gives the auto-scroll label a black_40 background with 30dp rounded corners.
        autoScrollLayout?.apply {
            val background = CornerDrawable()
            background.setColor(ContextCompat.getColor(requireContext(), R.color.black_40))
            background.setRadiusDp(30f)
            setBackground(background)
        }
        // Tapping the auto-scroll label opens the reading settings.
        autoScrollLayout?.setOnClickListener {
            onAutoScrollLayoutClick()
        }
    }

    override fun onChapterChanged(newChapterId: String, oldChapterId: String?) {
        super.onChapterChanged(newChapterId, oldChapterId)

        // A dismissal only lasts for the chapter it was made in.
        dramaDismissed = false

        // A closed float window does not carry over to a new chapter. Example: the window was
        // closed in chapter 5 with saved progress; after moving to chapter 6 the state is HIDDEN
        // and the progress is null, so updateDramaState offers the entry rather than the old
        // progress.
        if (mViewModel.dramaFloatStateLiveData.value == DramaFloatState.CLOSED) {
            mViewModel.dramaFloatStateLiveData.value = DramaFloatState.HIDDEN
            mViewModel.dramaPlayProgressLiveData.value = null // 清除上一章的进度
        }

        // Because a CLOSED state was just turned into HIDDEN, this branch only runs when the
        // window was already showing before the change.
        if (mViewModel.dramaFloatStateLiveData.value == DramaFloatState.SHOWING) {
            val newVid = mViewModel.getAnimationVid(newChapterId)
            val chapterData = mViewModel.getChapterData(newChapterId)
            // Only errCode 2 (no pay intercept, as the pay fragment reads it) counts as free here.
            // Any other value, or missing chapter info, hides the float window.
            val isFree = chapterData?.errCode == 2
            val manager = ComicDramaFloatWindowManager.instanceLazy()
            if (newVid != null && isFree) {
                // If the window is hidden while still in the SHOWING state, the state is set to
                // HIDDEN, which runs the dramaFloatState observer at once, instead of loading a
                // new video.
                if (manager.isHiddenWhileShowing()) {
                    mViewModel.dramaFloatStateLiveData.value = DramaFloatState.HIDDEN
                } else {
                    manager.updateVideo(newVid)
                }
            } else {
                // The state value stays SHOWING here, so updateDramaState below hides the entry
                // bar.
                manager.hide()
            }
            LogsManager.debug(logTag, "onChapterChanged: dramaFloatState is SHOWING, newVid=$newVid, isFree=$isFree, isPaused=${manager.isHiddenWhileShowing()}")
        }
        // Runs after the float handling above, so it sees the state as already adjusted for the
        // new chapter.
        updateDramaState(newChapterId)
    }

    override fun onCurrentItemChanged(oldDataGroup: ChapterComicItem?, newDataGroup: ChapterComicItem?) {
        super.onCurrentItemChanged(oldDataGroup, newDataGroup)

        // A null new group means no current item, and danmu is rescheduled on every visible comic
        // image.
        if (newDataGroup == null) {
            forEachComicImage { image ->
                image.scheduleDanmu()
            }
        }
    }

    /**
     * Maps view model auto-scroll states onto the local start, resume, pause and stop routines; a
     * null state is only logged.
     */
    private fun handleAutoScrollState(state: AutoScrollState?) {
        LogsManager.error(logTag, "initData: autoScrollSwitch state is $state")
        when (state) {
            AutoScrollState.START -> startAutoScroll()
            AutoScrollState.RESUME -> resumeAutoScroll()
            AutoScrollState.PAUSE -> pauseAutoScroll()
            AutoScrollState.STOP -> stopAutoScroll()
            null -> LogsManager.error(logTag, "initData: autoScrollSwitch state is null")
            else -> {}
        }
    }

    private fun initDramaObservers() {
        // Keeps the entry bar in step with the float state for the current chapter; updates are
        // ignored until a current chapter is known.
        mViewModel.dramaFloatStateLiveData.observe(viewLifecycleOwner) {
            val chapterId = currentChapter?.chapterId ?: return@observe
            when (it) {
                DramaFloatState.HIDDEN -> {
                    if (mViewModel.getAnimationVid(chapterId) != null && !dramaDismissed) {
                        showDramaEntry()
                    } else {
                        hideDramaEntry()
                    }
                }
                DramaFloatState.SHOWING -> hideDramaEntry()
                // Saved progress is offered only if it belongs to this chapter's vid. Otherwise
                // the plain entry is shown when the chapter has a vid and was not dismissed.
                DramaFloatState.CLOSED -> {
                    val existingProgress = mViewModel.dramaPlayProgressLiveData.value
                    val vid = mViewModel.getAnimationVid(chapterId)
                    if (existingProgress != null && existingProgress.vid == vid) {
                        showDramaProgress(existingProgress)
                    } else if (vid != null && !dramaDismissed) {
                        showDramaEntry()
                    } else {
                        hideDramaEntry()
                    }
                }
                else -> {}
            }
        }

        // The float window reports its progress and the reason it closed; the reason decides
        // whether to jump to the animation page and which state follows.
        ComicDramaFloatWindowManager.instanceLazy().setDismissListener { progress, reason ->
            when (reason) {
                DismissReason.PLAY_COMPLETE -> {
                    val bindInfo = mViewModel.dramaBindLiveData.value
                    LogsManager.debug(logTag, "PLAY_COMPLETE: vid=${progress?.vid}, bind=$bindInfo")
                    if (bindInfo != null && progress != null) {
                        // Arms monitorEnabled so that, when the animation page later posts a
                        // DramaPlayProgressEvent, shouldShowDramaProgress may offer to align the
                        // reading position.
                        mViewModel.monitorEnabled = true
                        // The animation page opens at the vid the window was playing, with
                        // playNextVid set so playback moves on to the next video.
                        PubJumpType.startToJump(requireActivity(), ViewJumpAction("animation/view/pgc", ActionParams().apply {
                            animationId = bindInfo.animationId.toString()
                            vid = progress.vid
                            playNextVid = true
                        }, null), bindInfo.animationId.toString(), BeaconReportUtil.buildSessionId("ComicReadingPage", "pgc_mini"))
                        mViewModel.dramaPlayProgressLiveData.value = progress
                        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.CLOSED
                    } else {
                        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.HIDDEN
                    }
                }
                // Fullscreen jumps only when bind info and progress both exist, but the progress
                // is stored and the state becomes CLOSED whenever progress exists.
                DismissReason.FULLSCREEN -> {
                    val bindInfo = mViewModel.dramaBindLiveData.value
                    if (bindInfo != null && progress != null) {
                        BeaconReportUtil.reportClick(ReportBuilder().setReport(context as IReport).setModuleId("pgc_mini").setButtonId("full_screen"))
                        mViewModel.monitorEnabled = true
                        PubJumpType.startToJump(requireActivity(), ViewJumpAction("animation/view/pgc", ActionParams().apply {
                            animationId = bindInfo.animationId.toString()
                            vid = progress.vid
                            useJumpVid = true
                        }, "pgc_mini"), BeaconReportUtil.buildSessionId("ComicReadingPage", "pgc_mini"), "pgc_mini")
                    }
                    if (progress != null) {
                        mViewModel.dramaPlayProgressLiveData.value = progress
                        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.CLOSED
                    } else {
                        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.HIDDEN
                    }
                }
                // Closing by button keeps any progress so the entry bar can offer to continue;
                // with no progress the plain entry comes back through HIDDEN.
                DismissReason.CLOSE_BUTTON -> {
                    if (progress != null) {
                        mViewModel.dramaPlayProgressLiveData.value = progress
                        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.CLOSED
                    } else {
                        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.HIDDEN
                    }
                }
                else -> {}
            }
        }
        // The next two listeners keep the players apart: resuming the float window pauses the
        // in-list video, and any in-list video status change pauses the float window.
        ComicDramaFloatWindowManager.instanceLazy().setResumePlayListener {
            if (videoHelper.isVideoPlaying) {
                videoHelper.pause()
            }
        }
        videoHelper.setVideoStatusListener {
            ComicDramaFloatWindowManager.instanceLazy().pauseView()
        }
        // Covers bind info that arrives after the state was set, since the entry text and the
        // window both need it.
        mViewModel.dramaBindLiveData.observe(viewLifecycleOwner) { bindInfo ->
            if (bindInfo != null) {
                val state = mViewModel.dramaFloatStateLiveData.value ?: return@observe
                val chapterId = currentChapter?.chapterId ?: return@observe
                when (state) {
                    DramaFloatState.HIDDEN -> {
                        if (mViewModel.getAnimationVid(chapterId) != null && !dramaDismissed) {
                            showDramaEntry()
                        }
                    }
                    DramaFloatState.SHOWING -> {
                        val vid = mViewModel.getAnimationVid(chapterId) ?: return@observe
                        ComicDramaFloatWindowManager.instanceLazy().updateVideo(vid)
                    }
                    DramaFloatState.CLOSED -> {
                        val existingProgress = mViewModel.dramaPlayProgressLiveData.value
                        val vid = mViewModel.getAnimationVid(chapterId)
                        if (existingProgress != null && existingProgress.vid == vid) {
                            showDramaProgress(existingProgress)
                        }
                    }
                    else -> {}
                }
            }
        }
        // The plain play button opens the float window at the current chapter's vid.
        getDramaEntryView()?.findViewById<View>(R.id.btn_drama_play)?.setOnClickListener {
            BeaconReportUtil.reportClick(ReportBuilder().setReport(context as IReport).setModuleId("tools").setButtonId("pgc_comic"))
            startDramaFloat()
        }
        // The continue button reopens the window at the saved vid and episode; it does nothing
        // unless both progress and bind info exist.
        getDramaEntryView()?.findViewById<View>(R.id.btn_drama_progress_play)?.setOnClickListener {
            BeaconReportUtil.reportClick(ReportBuilder().setReport(context as IReport).setModuleId("tools").setButtonId("pgc_comic"))
            val progress = mViewModel.dramaPlayProgressLiveData.value ?: return@setOnClickListener
            val bindInfo = mViewModel.dramaBindLiveData.value ?: return@setOnClickListener
            if (videoHelper.isVideoPlaying) {
                videoHelper.pause()
            }
            ComicDramaFloatWindowManager.instanceLazy().show(requireActivity(), bindInfo.animationId, progress.vid, progress.episodeSeq, "ComicReadingPage", "tools")
            mViewModel.dramaFloatStateLiveData.value = DramaFloatState.SHOWING
            hideDramaEntry()
        }
        // Runs last, so a float window that is already showing switches the state to SHOWING with
        // every observer above in place.
        restoreDramaFloat()
    }

    /**
     * Needs bind info, a current chapter with an id, and a vid for that chapter; any missing piece
     * returns early without a change. An unknown episode number becomes 0.
     */
    private fun startDramaFloat() {
        val bindInfo = mViewModel.dramaBindLiveData.value ?: return
        val chapter = currentChapter ?: return
        val chapterId = chapter.chapterId ?: return
        val vid = mViewModel.getAnimationVid(chapterId) ?: return
        val seqNo = mViewModel.getAnimationSeqNoByVid(vid) ?: 0
        if (videoHelper.isVideoPlaying) {
            videoHelper.pause()
        }
        ComicDramaFloatWindowManager.instanceLazy().show(requireActivity(), bindInfo.animationId, vid, seqNo, "ComicReadingPage", "tools")
        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.SHOWING
        hideDramaEntry()
        BeaconReportUtil.reportPageMod(ReportBuilder().setReport(context as IReport).setModuleId("pgc_mini"))
    }

    /**
     * Picks the entry bar mode in order: hidden while the window is showing, saved progress when
     * closed on this chapter's vid, watch history or the plain entry when a vid exists, and hidden
     * otherwise.
     */
    private fun updateDramaState(chapterId: String) {
        val vid = mViewModel.getAnimationVid(chapterId)
        val hasVid = vid != null

        val stateValue = mViewModel.dramaFloatStateLiveData.value
        val existingProgress = mViewModel.dramaPlayProgressLiveData.value

        if (stateValue == DramaFloatState.SHOWING) {
            hideDramaEntry()
        } else if (stateValue == DramaFloatState.CLOSED && existingProgress != null
            && existingProgress.vid == vid) {
            showDramaProgress(existingProgress)
        } else if (hasVid && !dramaDismissed) {
            val bindInfo = mViewModel.dramaBindLiveData.value
            val history = if (bindInfo != null) {
                CartoonCollectHistoryFacade.getHistory(bindInfo.animationId.toString())
            } else null
            // Watch history is used only when its id equals this chapter's vid. Example: a play
            // time of 90500 ms and a length of 1440000 ms give progress at 90 s of 1440 s.
            if (history != null && history.getId() == vid) {
                val progress = DramaPlayProgress(
                    bindInfo!!.animationId,
                    history.getId(),
                    mViewModel.getAnimationSeqNoByVid(history.getId()) ?: 0,
                    (history.getPlayTime().toLong() / 1000).toInt(),
                    (history.getLength() / 1000).toInt()
                )
                mViewModel.dramaPlayProgressLiveData.value = progress
                showDramaProgress(progress)
            } else {
                showDramaEntry()
            }
        } else {
            hideDramaEntry()
        }
    }

    /**
     * Opens reading settings through the bottom menu and reports the click.
     */
    private fun onAutoScrollLayoutClick() {
        bottomMenuClick.onSettingClick()
        BeaconReportUtil.reportClick(ReportBuilder().setReport(context as IReport).setModuleId("tools").setButtonId("auto_read_setting"))
    }

    private fun pauseAutoScroll() {
        LogsManager.debug(logTag, "pauseAutoScroll: ${mViewModel.chapterLoadFlag}")
        // Screen-on is dropped and lastFrameTime reset so the first frame after resuming uses the
        // default interval. Example: after a 5 s pause, the first frame scrolls for 16.67 ms
        // instead of for 5000 ms.
        view?.keepScreenOn = false
        lastFrameTime = 0
        mViewModel.chapterLoadFlag = false
        stopAutoScrollFrameSafely()
        // The paused label is shown only while auto-scroll is still enabled; stopAutoScroll hides
        // the label right after this.
        if (mViewModel.isAutoScrolling) {
            autoScrollLayout?.visibility = View.VISIBLE
            scrollSpeedText?.text = "暂停自动阅读 " + mViewModel.getAutoScrollSpeedName()
        }
    }

    private fun scheduleAutoScrollFrame() {
        // Removing before posting keeps exactly one pending frame even when start and resume both
        // schedule.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    private fun stopAutoScrollFrameSafely() {
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    /**
     * Asks each visible chapter topic view to refresh its exposure; this runs when scrolling goes
     * idle and on resume.
     */
    private fun notifyVisibleTopicViews() {
        val recycler = recyclerView ?: return
        for (index in 0 until recycler.childCount) {
            val child = recycler.getChildAt(index)
            if (child is BaseChapterTopicView) {
                child.refreshExposure()
            }
        }
    }

    private fun resumeAutoScroll() {
        LogsManager.debug(logTag, "resumeAutoScroll:isAutoScrollEnabled=" + mViewModel.isAutoScrolling + " isAutoScrolling=" + mViewModel.chapterLoadFlag
            + " isShowingDialog=" + mViewModel.isLoading() + " scrollState=" + mViewModel.scrollStateEvent.value.toString())
        // Does nothing unless every canAutoScroll condition holds; each later frame checks the
        // same conditions again before it re-posts.
        if (canAutoScroll()) {
            scheduleAutoScrollFrame()
            autoScrollLayout?.visibility = View.VISIBLE
            scrollSpeedText?.text = "自动阅读中 " + mViewModel.getAutoScrollSpeedName()
            mViewModel.hideToolbar()
            view?.keepScreenOn = true
        }
    }

    /**
     * With the toolbar showing, a next-page tap only hides the toolbar. Nothing happens when the
     * current chapter has no data.
     */
    private fun scrollForward() {
        if (mViewModel.isToolbarShowing) {
            mViewModel.hideToolbar()
        } else {
            val chapter = mViewModel.getChapterData(currentChapter?.chapterId)
            if (chapter != null) {
                // On the last chapter with its last item fully visible, there is nowhere to
                // scroll, so the float event is raised instead.
                if (chapter.nextChapterId == null && recyclerView?.isLastCompletelyVisible == true) {
                    mViewModel.floatEvent.call()
                    return
                }
                recyclerView?.let {
                    it.stopScroll()
                    // Moves down by 70% of the view height; example: a 2000 px list scrolls 1400
                    // px.
                    it.smoothScrollBy(0, (it.height * 0.7).toInt(), DecelerateInterpolator())
                }
            }
        }
    }

    /**
     * Same toolbar rule as scrollForward, but moves up by 80% of the height (1600 px for a 2000 px
     * list) and has no end-of-chapter check.
     */
    private fun scrollBackward() {
        if (mViewModel.isToolbarShowing) {
            mViewModel.hideToolbar()
        } else {
            recyclerView?.let {
                it.stopScroll()
                it.smoothScrollBy(0, -(it.height * 0.8).toInt(), DecelerateInterpolator())
            }
        }
    }

    /**
     * Auto-scroll runs only if it is enabled, the toolbar is hidden, no loading dialog blocks it,
     * the list is idle (a null scroll state counts as idle), the list is not zoomed, and the
     * activity has window focus. A null recyclerView or activity yields false.
     */
    private fun canAutoScroll(): Boolean {
        return mViewModel.isAutoScrolling
            && !mViewModel.isToolbarShowing
            && (!mViewModel.isLoading() || mViewModel.canAutoScrollWithDialog())
            && (mViewModel.scrollStateEvent.value == ScrollState.IDLE
                || mViewModel.scrollStateEvent.value == null)
            && recyclerView?.isZoomState == false
            && activity?.hasWindowFocus() == true
    }

    /**
     * Clears monitorEnabled before any other check, so a progress event can trigger at most one
     * dialog per arming.
     */
    private fun shouldShowDramaProgress(progress: DramaPlayProgress): Boolean {
        if (!mViewModel.monitorEnabled) return false
        mViewModel.monitorEnabled = false
        if (mViewModel.dramaBindLiveData.value == null) return false
        val chapterId = currentChapter?.chapterId ?: return false
        val vid = progress.vid
        // Progress for a vid that maps to no chapter is never offered.
        mViewModel.getChapterIdByVid(vid) ?: return false
        val localVid = mViewModel.getAnimationVid(chapterId)
        // True only when the watched vid belongs to a chapter other than the one being read.
        // Example: the user watched chapter 12's video while reading chapter 10.
        return localVid != vid
    }

    private fun showDramaEntry() {
        // In landscape, the entry bar is always hidden.
        if (!mViewModel.comicLoadParams.isPortrait) {
            hideDramaEntry()
            return
        }
        val bindInfo = mViewModel.dramaBindLiveData.value ?: return
        val entryView = getDramaEntryView()
        if (entryView != null) {
            entryView.visibility = View.VISIBLE
            entryView.findViewById<TextView>(R.id.tv_drama_name)?.let { nameView ->
                nameView.maxWidth = (230 * nameView.resources.displayMetrics.density).toInt()
                nameView.text = getString(R.string.drama_entry_text, bindInfo.cartoonName)
            }
            entryView.findViewById<View>(R.id.btn_drama_play)?.visibility = View.VISIBLE
            entryView.findViewById<View>(R.id.btn_drama_progress_play)?.visibility = View.GONE
        }
        (activity as? ComicReaderBaseActivity)?.dramaEntryEnabled = true
    }

    /**
     * Shows the continue form of the bar: the play button is swapped for the progress button and
     * the name widens to 300dp.
     */
    private fun showDramaProgress(progress: DramaPlayProgress) {
        if (!mViewModel.comicLoadParams.isPortrait) {
            hideDramaEntry()
            return
        }
        val bindInfo = mViewModel.dramaBindLiveData.value ?: return
        val entryView = getDramaEntryView()
        if (entryView != null) {
            entryView.visibility = View.VISIBLE
            // Only a positive episode number is put into the text; 0 or less uses the wording
            // without a number.
            val name = if (progress.episodeSeq > 0) {
                getString(R.string.drama_progress_continue_with_seq,
                    bindInfo.cartoonName, progress.episodeSeq)
            } else {
                getString(R.string.drama_progress_no_seq, bindInfo.cartoonName)
            }
            entryView.findViewById<TextView>(R.id.tv_drama_name)?.let {
                it.maxWidth = (300 * it.resources.displayMetrics.density).toInt()
                it.text = name
            }
            entryView.findViewById<View>(R.id.btn_drama_play)?.visibility = View.GONE
            entryView.findViewById<View>(R.id.btn_drama_progress_play)?.visibility = View.VISIBLE
            entryView.findViewById<ImageView>(R.id.iv_drama_progress_cover)?.let {
                // The cover is only loaded when a cover URL is present.
                if (bindInfo.coverVUrl.isNotEmpty()) {
                    Glide.with(entryView).load(bindInfo.coverVUrl).centerCrop().into(it)
                }
            }
        }
        (activity as? ComicReaderBaseActivity)?.dramaEntryEnabled = true
    }

    /**
     * Offers to align reading with the watched episode. The target sequence number is 0 when the
     * vid maps to no chapter or the chapter wrapper is missing.
     */
    private fun showProgressAlignDialog(progress: DramaPlayProgress) {
        val targetChapterId = mViewModel.getChapterIdByVid(progress.vid)
        val targetSeqNo = targetChapterId?.let { mViewModel.getChapterWrapper(it)?.chapter?.seqNo } ?: 0
        LogsManager.debug(TAG, "showProgressAlignDialog: vid=${progress.vid} seq=${progress.episodeSeq} targetChapterId=$targetChapterId targetSeqNo=$targetSeqNo")
        DramaProgressPrompt.showPrompt(requireActivity(),
            progress.episodeSeq, targetSeqNo) {
            // The prompt callback acts only when a target chapter id was found.
            if (targetChapterId != null) {
                mViewModel.addComicChapterGood(targetChapterId)
            }
        }
    }

    private fun startAutoScroll() {
        val isZoomState = recyclerView?.isZoomState ?: false
        LogsManager.debug(logTag, "startAutoScroll: isZoomState=$isZoomState")
        // Clears any pending frame and the load flag before resuming, so the new run starts from a
        // clean state.
        stopAutoScrollFrameSafely()
        mViewModel.chapterLoadFlag = false
        // Zoom is ended first because canAutoScroll refuses to run while isZoomState is true.
        if (isZoomState) {
            recyclerView?.stopZoom()
        }
        resumeAutoScroll()
        mViewModel.hideToolbar()
    }

    /**
     * Acts only when the item at the position is a TopicFooterRoll holder, and scrolls back so
     * that item's bottom sits at screen height. Example: screen height 2400, item y 1800 and
     * height 400 give a bottom at 2200, a gap of 200, and a scroll of 200 px up.
     */
    private fun scrollToCompletelyVisibleTopic(findLastCompletelyVisibleTopic: Int) {
        val findViewHolderForAdapterPosition =
            recyclerView?.findViewHolderForAdapterPosition(findLastCompletelyVisibleTopic)
        if (findViewHolderForAdapterPosition != null && (findViewHolderForAdapterPosition is TopicFooterRollDelegate.TopicFooterRoll)) {
            val currentTopic: View? =
                layoutManager?.findViewByPosition(findLastCompletelyVisibleTopic)
            var scrollHeight = 0f
            currentTopic?.let {
                scrollHeight = ScreenUtils.getScreenHeight() - (currentTopic.y + currentTopic.height)
            }
            // If the item view is not found, scrollHeight stays 0 and the in-flight scroll is
            // simply stopped.
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollBy(0, -scrollHeight.toInt())
        }
    }

    /**
     * Pauses, then hides the label and brings the toolbar back.
     */
    private fun stopAutoScroll() {
        LogsManager.debug(logTag, "stopAutoScroll: ")
        pauseAutoScroll()
        autoScrollLayout?.visibility = View.GONE
        onAutoScrollStopped()
    }

    /** startAutoScroll hides the tool bar; it comes back once auto-scroll stops. */
    private fun onAutoScrollStopped() {
        mViewModel.showToolbar()
    }

    /**
     * Matches the state to a float window that is already on screen.
     */
    private fun restoreDramaFloat() {
        if (ComicDramaFloatWindowManager.instanceLazy().isShowing()) {
            mViewModel.dramaFloatStateLiveData.value = DramaFloatState.SHOWING
        }
    }

    private fun onAutoScrollFrame(frameTimeNanos: Long) {
        // At the end of the list, auto-scroll stops when nothing more will load; otherwise it
        // pauses and raises the float event.
        if (recyclerView?.isLastCompletelyVisible == true) {
            val loadStatus = mViewModel.loadStates.value
            LogsManager.debug(logTag, "autoScrollComicReader: isLastCompletelyVisibleItem=$loadStatus")
            // Missing load states also stop auto-scroll rather than guessing whether more data is
            // coming.
            if (loadStatus == null) {
                LogsManager.error(logTag, "autoScrollComicReader: loadStatus is null")
                mViewModel.notifyStopAutoScroll()
                return
            }
            val chapterData = mViewModel.getCurrentChapterData()
            if (loadStatus.append.endOfPaginationReached && chapterData != null && chapterData.nextChapterId == null) {
                mViewModel.notifyStopAutoScroll()
            } else {
                mViewModel.notifyPauseAutoScroll()
                mViewModel.floatEvent.call()
            }
        } else {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // assume one 60fps frame when there is no previous frame time
            val frameInterval = if (lastFrameTime == 0L) 16.666666f else (elapsedRealtime - lastFrameTime).toFloat()
            recyclerView?.scrollBy(0, mViewModel.getAutoScrollDistance(frameInterval))
            lastFrameTime = elapsedRealtime
            // chapterLoadFlag is true while frames are scrolling and is cleared by pause and
            // start.
            mViewModel.chapterLoadFlag = true
            mViewModel.onAutoScrolled()
            // The next frame is posted only if the conditions still hold; otherwise the loop ends
            // until resumeAutoScroll restarts it.
            if (canAutoScroll()) {
                scheduleAutoScrollFrame()
            }
        }
    }

    /**
     * When ad slide blocking is on, manual downward or settled scrolls (not touching and not
     * auto-scrolling) are pulled back so a TopicFooterRoll item does not pass the screen bottom.
     * With the config off, the method only records the position.
     */
    private fun checkAdSlideBlock(dy: Int) {
        var lastVisible = layoutManager?.findLastVisibleItemPosition() ?: -1
        val confData = mViewModel.getComicViewConf()
        if (confData?.isAdSlideBlockOpen != true) {
            lastVisiblePosition = lastVisible
            return
        }
        if (lastVisible > 0 && dy >= 0 && recyclerView?.isTouching != true && !mViewModel.isAutoScrolling) {
            // Example: a previous position of 7 and a current one of 8 use 8; a jump to 11 uses
            // the last completely visible position instead.
            if (Math.abs(lastVisible - lastVisiblePosition) <= 1) {
                scrollToCompletelyVisibleTopic(lastVisible)
            } else {
                lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                scrollToCompletelyVisibleTopic(lastVisible)
            }
        }
        // The stored value is the one used for the check, which may be the completely visible
        // position.
        lastVisiblePosition = lastVisible
    }

    /**
     * Raises showRecommendComicEvent once when the last chapter is fully read: no load states or
     * likeEnabled skip the check, and it needs the end of pagination, no next chapter, a
     * non-landscape orientation, the last item fully visible, and non-null cyreVik data.
     */
    private fun checkShowRecommendComic() {
        val loadStatus = mViewModel.loadStates.value
        if (loadStatus == null) {
            LogsManager.error(TAG, "checkShowRecommendComic loadStatus=null")
            return
        } else if (mViewModel.likeEnabled) {
            LogsManager.error(TAG, "checkShowRecommendComic  isShowEvroVik return")
            return
        }
        val chapterData = mViewModel.getChapterData(currentChapter?.chapterId)
        if (chapterData != null && loadStatus.append.endOfPaginationReached && chapterData.nextChapterId == null) {
            LogsManager.debug(
                TAG, "checkShowRecommendComic: endOfPaginationReached "
                        + loadStatus.append.endOfPaginationReached
                        + " chapterData?.nextChapterId " + chapterData.nextChapterId
                        + " \nisLastCompletelyVisibleItem " + recyclerView?.isLastCompletelyVisible
                        + " hasShowRecommendComic " + mViewModel.hasShowRecommendComic()
            )
            if (activity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && recyclerView?.isLastCompletelyVisible == true) {
                if (!mViewModel.hasShowRecommendComic() && chapterData.cyreVik != null) {
                    LogsManager.debug(TAG, "checkShowRecommendComic: showRecommendComic")
                    mViewModel.showRecommendComicEvent.value = true
                }
            }
        }
    }

    /**
     * Only direct children that are MyComicImageView with image info are visited.
     */
    private fun forEachComicImage(action: (MyComicImageView) -> Unit) {
        val recycler = recyclerView ?: return
        for (index in 0 until recycler.childCount) {
            val child = recycler.getChildAt(index)
            if (child is MyComicImageView && child.picture.isImageInfo) {
                action(child)
            }
        }
    }

    /**
     * The entry bar belongs to the activity; any other activity type gives null, and every caller
     * then skips it.
     */
    private fun getDramaEntryView(): View? {
        return (activity as? ComicReaderBaseActivity)?.dramaEntryBar
    }

    /**
     * Returns null until the reader listener is set. The provider reads the recyclerView field on
     * each call, so it always sees the current view.
     */
    private fun getAdInterceptManagerOrNull(): ComicReaderAdInterceptManager? {
        if (!isComicReaderListenerSet()) return null
        if (adInterceptManager == null) {
            adInterceptManager = ComicReaderAdInterceptManager(
                requireContext(),
                comicReaderListener,
                object : ComicRecyclerProvider {
                    override fun getRecyclerView(): RecyclerView? = this@ComicReaderFragment.recyclerView
                },
                mViewModel
            )
        }
        return adInterceptManager
    }

    private fun getOperationVideoVM(): ComicReaderOperationVideoVM? {
        // The operation video view model is only used while the reader listener exists.
        return if (isComicReaderListenerSet()) operationVideoVM else null
    }

    /**
     * Hides the bar and clears the activity flag together, so the two stay in step.
     */
    private fun hideDramaEntry() {
        getDramaEntryView()?.visibility = View.GONE
        (activity as? ComicReaderBaseActivity)?.dramaEntryEnabled = false
    }

    private fun refreshPagingAdapter() {
        LogUtil.info(TAG, "refreshPagingAdapter")
        rollAdapter?.refresh()
    }

    /**
     * The offset is relative to the current chapter holder's position; example: a holder at 40 and
     * an offset of 3 scroll to 43. An offset of 0 does nothing.
     */
    private fun seekToPositionOffset(positionOffset: Int?) {
        LogUtil.info(TAG, "seekPositionOffset:$positionOffset ")
        if (positionOffset != 0) {
            val currentHolder = mViewModel.chapterLiveData.value
            if (currentHolder != null) {
                recyclerView?.scrollToPosition(positionOffset!! + currentHolder.position)
            }
        }
    }

    /**
     * Stops any fling first, then puts the history position at the top with no offset.
     */
    private fun jumpToHistory(position: Int?) {
        LogUtil.info(TAG, "initData: jumpToHistory=$position")
        recyclerView?.stopScroll()
        layoutManager?.scrollToPositionWithOffset(position!!, 0)
    }

    private fun onScrollToPreviousRequestedInternal() {
        if (recyclerView?.isScrollDisabled != true) {
            scrollBackward()
        }
    }

    private fun onScrollToNextRequestedInternal() {
        if (recyclerView?.isScrollDisabled != true) {
            scrollForward()
        }
    }

    /**
     * Collects the paging flow in the fragment's lifecycleScope and submits each PagingData to the
     * adapter with the fragment lifecycle.
     */
    private fun initPagingSource() {
        lifecycleScope.launch {
            mViewModel.loadInitDataFlow()
                .collect {
                    LogUtil.info(TAG, "pagingData: $it")
                    rollAdapter?.submitData(lifecycle, it)
                }
        }
    }

    /**
     * Open so subclasses can observe chapter data differently; by default it only stops scrolling
     * when new data arrives.
     */
    open fun observeEvroVik() {
        mViewModel.comicChapterDataLiveData.observe(this) {
            onComicEvroVikChanged(it)
        }
    }

    private fun onComicEvroVikChanged(comicEvroVikWrapper: ComicChapterData?) {
        LogUtil.info(TAG, "comicEvroVikWrapper: $comicEvroVikWrapper")
        if (comicEvroVikWrapper != null) {
            recyclerView?.stopScroll()
        }
    }

    override fun onClickPrevPage() {
        scrollBackward()
    }

    override fun onClickNextPage() {
        scrollForward()
    }

    /**
     * Toggles the toolbar between shown and hidden.
     */
    override fun onMenu() {
        val isShowMenu = mViewModel.isToolbarShowing
        LogUtil.info(TAG, "onMenu: isShowMenu=$isShowMenu")
        if (isShowMenu) {
            mViewModel.hideToolbar()
        } else {
            mViewModel.showToolbar()
        }
    }

    /**
     * On every scroll: marks that scrolling happened, checks ad slide blocking and checks
     * operation video visibility. Only downward scrolls check the recommendation and the ad scroll
     * lock.
     */
    override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {
        mViewModel.hasScrolledLiveData.value = true
        checkAdSlideBlock(dy)
        recyclerView?.let { recycler ->
            getOperationVideoVM()?.checkVisibleDelayed(recycler, operationDelegate.currentViewHolder?.itemView)
        }
        if (dy > 0) {
            checkShowRecommendComic()
            if (recyclerView != null) {
                val manager = getAdInterceptManagerOrNull()
                // When the intercept manager locks scrolling, auto-scroll is paused directly here
                // instead of going through the view model.
                if (manager != null && manager.handleScrollLock(recyclerView!!)) {
                    pauseAutoScroll()
                }
            }
        }
    }

    /**
     * Image loading is paused while dragging and resumed on idle; settling leaves it alone. The
     * scroll state is published and auto-scroll resumes only on idle.
     */
    override fun onScrollStateChanged(view: RecyclerView?, newState: Int) {
        val imageLoadManager = comicReaderListener.getImageLoadManager()
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                imageLoadManager.resume()
                // Reloading images and scheduling danmu on idle are behind a preference, and are
                // skipped while zoomed.
                if (AppPreferences.isScrollIdleReloadOpen() && recyclerView?.isZoomState != true) {
                    forEachComicImage { image ->
                        image.reloadIfNeeded()
                        image.scheduleDanmu()
                    }
                }
                notifyVisibleTopicViews()
                mViewModel.scrollStateEvent.value = ScrollState.IDLE
                mViewModel.notifyResumeAutoScroll()
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                imageLoadManager.pause()
                mViewModel.scrollStateEvent.value = ScrollState.DRAGGING
                mViewModel.notifyPauseAutoScroll()
            }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                mViewModel.scrollStateEvent.value = ScrollState.SETTLING
                mViewModel.notifyPauseAutoScroll()
            }
        }
        // Any state other than dragging, idle included, marks that the user has scrolled.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            mViewModel.hasUserScrolled = true
        }
    }

    /**
     * Pulling past the first item raises the collect dialog event; pushing past the last item
     * raises the float event.
     */
    override fun onScrollUpInFirstItem() {
        LogsManager.debug(TAG, "onScrollUpInFirstItem: ")
        mViewModel.collectDialogEvent.call()
    }

    override fun onScrollDownInLastItem() {
        LogsManager.debug(TAG, "onScrollDownInLastItem: ")
        mViewModel.floatEvent.call()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the EventBus subscriptions below last
        // for the fragment's lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the paging load listener and releases the intercept manager before leaving
        // EventBus.
        rollAdapter?.removeLoadStateListener(pagingLoadListener)
        getAdInterceptManagerOrNull()?.release()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The float manager is a shared instance, so this fragment's listeners are cleared and the
        // window closed when the view goes away.
        val dramaManager = ComicDramaFloatWindowManager.instanceLazy()
        dramaManager.setDismissListener(null)
        dramaManager.setResumePlayListener(null)
        // videoHelper is only reached when the reader listener exists, matching how its listener
        // was set.
        if (isComicReaderListenerSet()) {
            videoHelper.setVideoStatusListener(null)
        }
        dramaManager.closeIfShowing()
        hideDramaEntry()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDramaPlayProgressEvent(event: DramaPlayProgressEvent) {
        val progress = event.progress
        mViewModel.dramaPlayProgressLiveData.value = progress
        mViewModel.dramaFloatStateLiveData.value = DramaFloatState.CLOSED
        if (shouldShowDramaProgress(progress)) {
            showProgressAlignDialog(progress)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses auto-scroll through the view model.
        mViewModel.notifyPauseAutoScroll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreloadAdData(adItem: ComicGDTADItem) {
        LogsManager.debug("ComicReaderAdInterceptManager", "ComicReaderFragment -- onPreloadAdData data = $adItem")
        val seqNo = mViewModel.getChapterData(adItem.detailId?.chapterId)?.extraCode
        adItem.chapterSeqNo = seqNo ?: -1
        getAdInterceptManagerOrNull()?.addInterceptItem(adItem)
    }

    override fun onResume() {
        super.onResume()
        // Coming back refreshes topic exposure, asks auto-scroll to resume and lets the intercept
        // manager resume.
        notifyVisibleTopicViews()
        mViewModel.notifyResumeAutoScroll()
        getAdInterceptManagerOrNull()?.onResume()
    }

    override fun onStop() {
        super.onStop()
        getAdInterceptManagerOrNull()?.onStop()
        // The float window is closed whenever the fragment stops.
        ComicDramaFloatWindowManager.instanceLazy().closeIfShowing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelroTorStateEventData(welroTorStateEventData: WelroTorStateEvent) {
        LogsManager.debug(
            "ComicReaderAdInterceptManager",
            "ComicReaderFragment -- onWelroTorStateEventData isOpen = " + welroTorStateEventData.isOpen()
        )
        getAdInterceptManagerOrNull()?.apply {
            setWelroTorStatus(welroTorStateEventData)
            onVipStatusChanged()
        }
    }

    /**
     * Jumps so the picture at the given index is at the top, stopping any fling first.
     */
    override fun onPictureIndexChanged(index: Int) {
        LogUtil.info(TAG, "onDataRefreshToHistoryIndex: $index")
        recyclerView?.stopScroll()
        layoutManager?.scrollToPositionWithOffset(index, 0)
    }

    /**
     * Returns the visible comic picture with the largest on-screen area, breaking ties by the
     * lower adapter position. Example: visible areas of 1080x900 and 1080x600 pick the first. An
     * image with zero visible area is never chosen, so with nothing visible the result is null.
     */
    fun getLargestVisiblePicture(): Picture? {
        var bestOne: Picture? = null
        var bestArea = 0L
        var bestPosition = Int.MAX_VALUE
        val visibleRect = Rect()
        forEachComicImage { image ->
            if (!image.isShown || !image.getGlobalVisibleRect(visibleRect)) {
                return@forEachComicImage
            }
            val visibleArea = visibleRect.width().toLong() * visibleRect.height()
            val picture = image.picture
            val position = recyclerView?.getChildAdapterPosition(image)
                .takeUnless { it == null || it == RecyclerView.NO_POSITION } ?: Int.MAX_VALUE
            val isLargerArea = visibleArea > bestArea
            val isEqualAreaButLowerPosition = visibleArea == bestArea && visibleArea > 0 && position < bestPosition
            if (isLargerArea || isEqualAreaButLowerPosition) {
                bestArea = visibleArea
                bestPosition = position
                bestOne = picture
            }
        }
        return bestOne
    }

    /**
     * Adds the danmu to the first visible image whose detailId matches the current chapter's comic
     * item; it is dropped when there is no match.
     */
    override fun onDanmuReceived(danmuInfo: DanmuInfo) {
        val targetDetailId = currentChapter?.comicItem?.detailId
        if (targetDetailId != null) {
            var childImage: MyComicImageView? = null
            recyclerView?.let { recyclerView ->
                for (index in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(index)
                    if (child is MyComicImageView) {
                        if (child.picture.detailId == targetDetailId) {
                            childImage = child
                            break
                        }
                    }
                }
            }
            if (childImage != null) {
                childImage?.addDanmu(danmuInfo)
            }
        }
    }

    /**
     * Rebinds only the range of visible children; NONE rebinds them fully, while any other type
     * goes to the delegates as a payload.
     */
    override fun onPayloadReceived(payloadType: PayloadType) {
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val childCount = layoutManager?.childCount ?: 0

        if (payloadType == PayloadType.NONE) {
            rollAdapter?.notifyItemRangeChanged(firstVisibleItemPosition, childCount)
        } else {
            rollAdapter?.notifyItemRangeChanged(firstVisibleItemPosition, childCount, payloadType)
        }
    }

    /**
     * Hides the toolbar only when it is showing, auto-hide is on, and likeEnabled is off.
     */
    override fun hideMenu(window: Window?) {
        LogUtil.info(
            TAG, "hideMenu: " + isMenuShowing() + " isAutoHideMenu=" + mViewModel.isAutoHideMenu
                    + " isShowEvroVik=" + mViewModel.likeEnabled
        )
        if (isMenuShowing() && mViewModel.isAutoHideMenu && !mViewModel.likeEnabled) {
            mViewModel.hideToolbar()
        }
    }

    /**
     * A long press starts auto-scroll only when the list is idle (or has no state yet), the
     * preference allows it, auto-scroll is off and the reader is in portrait.
     */
    override fun onLongPress() {
        val scrollState = mViewModel.scrollStateEvent.value
        LogsManager.debug(
            logTag,
            "onLongPress: isAutoScrollEnabled=" + mViewModel.isAutoScrolling + " scrollState=" + scrollState
        )
        if (scrollState != null && scrollState != ScrollState.IDLE) {
            LogsManager.debug(TAG, "onLongPress: scrollState is not idle=$scrollState")
            return
        }
        if (!AppPreferences.isShowAutoReader()) {
            LogsManager.debug(TAG, "onLongPress: isOpenAutoReader is false")
            return
        }
        if (!mViewModel.isAutoScrolling && mViewModel.comicLoadParams.isPortrait) {
            mViewModel.hideToolbar()
            mViewModel.notifyStartAutoScroll(true)
        }
    }

    /**
     * Zooming in pauses auto-scroll and zooming back out resumes it, both through the view model.
     */
    override fun onZoomFinish(isZoomed: Boolean) {
        LogsManager.debug(logTag, "onZoomFinish: $isZoomed")
        if (isZoomed) {
            mViewModel.notifyPauseAutoScroll()
        } else {
            mViewModel.notifyResumeAutoScroll()
        }
    }

    override fun isMenuShowing(): Boolean {
        return mViewModel.isToolbarShowing
    }

    companion object {
        private const val TAG = "ComicReaderFragment"
    }
}
