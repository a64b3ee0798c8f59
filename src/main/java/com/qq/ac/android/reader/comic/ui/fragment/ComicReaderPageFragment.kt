/*
 * Shows a chapter's comic pages one per screen in a ViewPager2 backed by a paging adapter, with a
 * left-to-right or right-to-left layout depending on the reader mode. Page-change callbacks turn
 * swipes into view-model scroll states, danmu start and stop calls, and a ChapterComicItem for the
 * selected page. That selection drives the video state shared with readerVideoVM and the toolbar.
 * onViewInflated registers the delegates and initData binds the adapter. Both need viewPager,
 * which initViews assigns first. Overscroll and the next or previous page requests fall through to
 * floatEvent or collectDialogEvent at the ends.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.crash.CrashReportManager
import app.ralratix.beacon.ReportTarget
import app.resource3.Resource
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.jectpack.paging.PagingDataMultiTypeAdapter
import com.qq.ac.android.reader.comic.adapter.PayloadType
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicChapterTopicItem
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.data.ComicItemDiffCallback
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.data.ScrollState
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.reader.comic.ui.delegate.ComicPageChapterTopicDelegate
import com.qq.ac.android.reader.comic.ui.delegate.PicturePageDelegate
import com.qq.ac.android.reader.comic.ui.view.BaseChapterTopicView
import com.qq.ac.android.reader.comic.util.ComicPageTouchHandler
import com.qq.ac.android.reader.comic.util.ScrollBoundsChecker
import com.qq.ac.android.reader.comic.videoplayer.AnimationInfoWrapper
import com.qq.ac.android.reader.comic.videoplayer.ComicVideoHelper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.VerticalComicView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import overscroll.DragCallback
import overscroll.DragTarget

class ComicReaderPageFragment : ComicReaderBaseFragment(), DragCallback {

    private lateinit var viewPager: ViewPager2
    private val adapter = PagingDataMultiTypeAdapter<ComicItem>(ComicItemDiffCallback())
    /**
     * Last selected page, written only by handlePageSelected; updateVideoState and getPageData
     * read it.
     */
    private var pageData: ChapterComicItem? = null

    companion object {
        private const val TAG = "ComicReaderPageFragment"
        /**
         * Keeps one page bound on each side of the current one, so three pages are attached at
         * most; onPayloadReceived sizes its refresh range from this.
         */
        private const val offscreenPageLimit = 1
    }

    override fun getLayoutId(): Int = LayoutRes2.comic_reader_page_fragment

    override val logTag: String get() = "ComicReaderPageFragment-${hashCode()}"

    override fun getPagingAdapter(): PagingDataMultiTypeAdapter<*> = adapter

    fun getPageData(): ChapterComicItem? = pageData

    /**
     * Video info of the last selected page's chapter, kept so handlePageSelected can push a new
     * current video only when it changes.
     */
    private var currentVideoInfo: PictureVideoInfo? = null

    override fun onDanmuReceived(danmuInfo: DanmuInfo) {
        // Without a current chapter detail id the danmu is dropped, and only the view showing the
        // current picture receives it.
        currentChapter?.comicItem?.detailId ?: return
        forCurrentPictureView { it.showDanmu(danmuInfo) }
    }

    override fun onViewInflated() {
        // Pictures and chapter topic items each get their own delegate; any other ComicItem type
        // has no registered view.
        adapter.register(
            Picture::class.java, PicturePageDelegate(
                this, this, mViewModel, comicReaderListener
            )
        )
        adapter.register(
            ComicChapterTopicItem::class.java,
            ComicPageChapterTopicDelegate(
                comicReaderListener.loadingView, mViewModel
            )
        )
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Danmu follows the swipe: stopped while dragging, started while settling, and
            // rescheduled once idle on the current picture.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                LogUtil.info(TAG, "onPageScrollStateChanged: $state")
                when (state) {
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        mViewModel.scrollStateEvent.setValue(ScrollState.IDLE)
                        forCurrentPictureView { it.scheduleDanmuShow() }
                    }

                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        mViewModel.scrollStateEvent.setValue(ScrollState.DRAGGING)
                        forCurrentPictureView { it.stopDanmu() }
                    }

                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        mViewModel.scrollStateEvent.setValue(ScrollState.SETTLING)
                        forCurrentPictureView { it.startDanmu() }
                        // A swipe that starts settling during auto scroll on first load stops the
                        // auto scroll; updateVideoState sets firstLoad true and clears it only
                        // when the video text float is shown.
                        if (mViewModel.isAutoScrolling && mViewModel.firstLoad) {
                            mViewModel.notifyStopAutoScroll()
                        }
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Runs on every scroll frame, so the loading flag is set again for each frame of a
                // swipe.
                mViewModel.loadingEvent.setValue(true)
                mViewModel.showLoadingOnce()
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val itemCount = adapter.itemCount
                // An out-of-range position is reported as a caught exception with the position and
                // item count, and the page is not handled.
                if (position >= 0 && position < itemCount) {
                    val data = adapter.getItem(position)
                    handlePageSelected(data, position)
                } else {
                    CrashReportManager.reportCaughtException(
                        IndexOutOfBoundsException("ComicReaderPageFragment\$onPageSelected"),
                        "position=$position itemCount=$itemCount"
                    )
                }
            }
        })
    }

    @RequiresApi(17)
    override fun initData() {
        super.initData()
        viewPager.offscreenPageLimit = offscreenPageLimit

        viewPager.getRecyclerView()?.apply {
            // With no item animator, page rebinds and range notifications do not animate inside
            // the pager.
            itemAnimator = null
            // The touch handler gets a bounds checker built on the pager's inner RecyclerView and
            // reports overscroll to this fragment through DragCallback.
            ComicPageTouchHandler(ScrollBoundsChecker(this)).attach(this@ComicReaderPageFragment)
        }
        // PAGE_RTL mode mirrors the pager so the next page sits to the left.
        viewPager.layoutDirection =
            if (isRtlMode()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        viewPager.adapter = adapter

        lifecycleScope.launch {
            // Each paging snapshot the flow emits replaces the adapter's data, tied to this
            // fragment's lifecycle.
            mViewModel.loadInitDataFlow().collect {
                LogUtil.info(TAG, "initData: pagedList=$it")
                adapter.submitData(lifecycle, it)
            }
        }

        mViewModel.refreshEvent.observe(this, ::refreshAdapter)
        mViewModel.jumpEvent.observe(this, ::onJumpToHistory)
        mViewModel.pageEvent.observe(this, ::onSeekPositionOffset)
        // A download failure moves back one page, and a download lock moves forward one page.
        mViewModel.downloadFailEvent.observe(this, ::onPrevPageRequested)
        mViewModel.downloadLockEvent.observe(this, ::onNextPageRequested)

        initVideoObserver()
    }

    override fun initViews(view: View) {
        viewPager = view.findViewById(ViewIds.view_pager)
    }

    override fun onChapterChanged(newChapterId: String, previousChapterId: String?) {
        super.onChapterChanged(newChapterId, previousChapterId)
        // The award read time is restarted for the newly entered chapter after the base class
        // handles the switch.
        recordAwardReadTime(newChapterId, isStart = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the toolbar video menu, the video view model and the text float, then detaches
        // the paging load listener.
        toolBar.resetMenuVideo()
        readerVideoVM.reset()
        videoHelper.hideTextFloatStyle()
        adapter.removeLoadStateListener(pagingLoadListener)
    }

    // ================== 视频功能 ==================
    private fun initVideoObserver() {
        LogUtil.info(TAG, "initVideoObserver: ")
        toolBar.setMenuVideoClickListener {
            // The click does nothing while no current video is set; otherwise it opens the video
            // detail and reports the tool click.
            readerVideoVM.currentVideo.value?.let {
                videoHelper.openVideoDetail(it, requireActivity())
                ComicVideoHelper.reportClick(
                    context as ReportTarget, "tools", "tools_play", "2"
                )
            }
        }
        // A change of current video loads its detail, and a change of state refreshes the toolbar
        // and float through updateVideoState.
        readerVideoVM.currentVideo.observe(this, ::onMiddleVideoInfoChanged)
        readerVideoVM.currentState.observe(this, ::onVideoStateChanged)
    }

    // ================== 浮层事件处理 ==================
    private fun isRtlMode(): Boolean {
        return mViewModel.comicLoadParams.readerMode == ComicReaderMode.PAGE_RTL
    }

    private fun onJumpToHistory(integer: Int?) {
        LogUtil.info(TAG, "initData: jumpToHistory=$integer currentItem=${viewPager.currentItem}")
        // A null position is ignored, and the jump is made without smooth scrolling.
        integer ?: return
        viewPager.setCurrentItem(integer, false)
    }

    private fun onSeekPositionOffset(integer: Int?) {
        LogUtil.info(TAG, "seekPositionOffset:$integer ")
        // The value is an offset from the current chapter's start position, for example chapter
        // position 10 and offset 3 select item 13. An offset of 0 is ignored, and so is a missing
        // chapter.
        if (integer != 0) {
            val chapterData = mViewModel.chapterLiveData.value
            if (chapterData != null) {
                viewPager.setCurrentItem(integer!! + chapterData.position, false)
            }
        }
    }

    private fun onNextPageRequested(ignore: Void?) {
        goToNextPage()
    }

    private fun onPrevPageRequested(ignore: Void?) {
        goToPreviousPage()
    }

    private fun refreshAdapter(ignore: Void?) {
        // Reloads the paging data from scratch through the adapter.
        adapter.refresh()
    }

    private fun onVideoStateChanged(ignore: AnimationInfoWrapper?) {
        updateVideoState()
    }

    private fun onMiddleVideoInfoChanged(info: PictureVideoInfo?) {
        LogUtil.info(TAG, "middleVideoInfo: $info")
        // A null video hides the text float at once; otherwise its detail is loaded, and the
        // result becomes the current state.
        if (info == null) {
            videoHelper.hideTextFloatStyle()
        } else {
            readerVideoVM.getVideoDetail(info).observe(this, ::onVideoInfoLoaded)
        }
    }

    private fun onVideoInfoLoaded(data: Resource<*>) {
        // Setting the state fires the currentState observer, so updateVideoState runs after each
        // detail load.
        readerVideoVM.setCurrentState(data.data as AnimationInfoWrapper)
    }

    private fun updateVideoState() {
        val currVideoInfo = readerVideoVM.currentVideo.value
        val animationInfo = readerVideoVM.currentState.value
        val currComic = pageData?.comicItem
        // firstLoad is true after every update unless the text float branch below clears it.
        mViewModel.firstLoad = true
        // The float and the toolbar can only be driven by the video once the loaded state belongs
        // to the current video and the selected page is a picture.
        if (currVideoInfo != null
            && currVideoInfo == readerVideoVM.currentVideo.value
            && currVideoInfo == animationInfo?.videoInfo
            && currComic is Picture
        ) {
            // The text float appears only on the chapter's first picture (localIndex 0) while the
            // video is at its beginning; other pages show the menu video in its non-playing form
            // instead.
            val isFirst = pageData?.comicItem?.localIndex == 0
            if (isFirst &&
                currVideoInfo.isVideoBeginning()
            ) {
                videoHelper.showTextFloatStyle(animationInfo, currComic)
                toolBar.resetMenuVideo()
                mViewModel.firstLoad = false
            } else {
                toolBar.playMenuVideo(false)
                videoHelper.hideTextFloatStyle()
            }
        } else {
            // With a video but mismatched state or a non-picture page, the menu still shows the
            // video; with no video it is reset.
            if (currVideoInfo != null) {
                toolBar.playMenuVideo(false)
            } else {
                toolBar.resetMenuVideo()
            }
            videoHelper.hideTextFloatStyle()
        }
    }

    override fun onOverScrollStateChanged(target: DragTarget?, oldState: Int, newState: Int) {
        LogUtil.info(TAG, "onOverScrollStateChange: newState=$newState oldState=$oldState")
        // Only a change to state 3 acts. In LTR, an old state of 1 opens the collect dialog and
        // any other opens the float. RTL swaps the two, matching the mirrored page order.
        if (newState == 3) {
            if (isRtlMode()) {
                if (oldState == 1) {
                    LogUtil.info(TAG, "onOverScrollStateChange: end")
                    mViewModel.floatEvent.call()
                } else {
                    LogUtil.info(TAG, "onOverScrollStateChange: start")
                    mViewModel.collectDialogEvent.call()
                }
            } else {
                if (oldState == 1) {
                    LogUtil.info(TAG, "onOverScrollStateChange: start")
                    mViewModel.collectDialogEvent.call()
                } else {
                    LogUtil.info(TAG, "onOverScrollStateChange: end")
                    mViewModel.floatEvent.call()
                }
            }
        }
    }

    override fun onPictureIndexChanged(index: Int) {
        LogUtil.info(TAG, "onDataRefreshToHistoryIndex: index=$index count=${adapter.itemCount}")
        // Jumps straight to the given adapter index without smooth scrolling.
        viewPager.setCurrentItem(index, false)
    }

    override fun onPayloadReceived(payloadType: PayloadType) {
        // The range starts one before the current item, clamped at 0, and covers 3 items. For
        // current item 5 that is items 4 to 6; for item 0 it is 0 to 2.
        val min = Math.max(viewPager.currentItem - 1, 0)
        val count = offscreenPageLimit * 2 + 1
        // NONE triggers a full rebind, and any other type is passed as a payload for a partial
        // update.
        if (payloadType == PayloadType.NONE) {
            adapter.notifyItemRangeChanged(min, count)
        } else {
            adapter.notifyItemRangeChanged(min, count, payloadType)
        }
    }

    // ================== 页面滚动控制 ==================
    private fun goToNextPage() {
        // While auto scrolling, a request only stops the auto scroll and the page stays where it
        // is.
        if (mViewModel.isAutoScrolling) {
            mViewModel.notifyStopAutoScroll()
        } else {
            val nextPosition = viewPager.currentItem + 1
            // Past the last page, the float event fires instead of a page change.
            if (nextPosition < adapter.getItemCount()) {
                viewPager.setCurrentItem(nextPosition)
            } else {
                mViewModel.floatEvent.call()
            }
        }
    }

    private fun goToPreviousPage() {
        if (mViewModel.isAutoScrolling) {
            mViewModel.notifyStopAutoScroll()
        } else {
            val prevPosition = viewPager.currentItem - 1
            // Before the first page, the collect dialog opens instead.
            if (prevPosition >= 0) {
                viewPager.setCurrentItem(prevPosition)
            } else {
                mViewModel.collectDialogEvent.call()
            }
        }
    }

    private fun handlePageSelected(data: ComicItem?, position: Int) {
        // During a RecyclerView layout pass, chapterLiveData is updated with postValue so its
        // observers run later, not in the middle of layout.
        val isRecyclerViewInLayout =
            viewPager.getRecyclerView()?.isInLayout()
        LogUtil.info(
            TAG,
            "onPageSelected: position=$position currentItem=${viewPager.currentItem} ${data?.detailId} ${data?.localIndex} ${adapter.itemCount} $isRecyclerViewInLayout"
        )
        // Needs comicLiveData to hold a value and the item to carry a chapter id; otherwise the !!
        // throws here.
        val pageData =
            ChapterComicItem(mViewModel.comicLiveData.value!!, data?.detailId?.chapterId!!, data, position)
        if (isRecyclerViewInLayout ?: false) {
            mViewModel.chapterLiveData.postValue(pageData)
        } else {
            mViewModel.chapterLiveData.setValue(pageData)
        }

        // 处理视频播放
        val videoInfo = mViewModel.getChapterData(data?.detailId?.chapterId)?.videoInfo
        // A new current video is pushed when the chapter's video info differs from the last one,
        // or when it compares equal but its isBeginSeqNo differs.
        if (videoInfo == currentVideoInfo) {
            if (videoInfo?.isBeginSeqNo != currentVideoInfo?.isBeginSeqNo) {
                readerVideoVM.setCurrentVideo(videoInfo, isRecyclerViewInLayout ?: false, true)
            }
        } else {
            readerVideoVM.setCurrentVideo(videoInfo, isRecyclerViewInLayout ?: false, true)
        }
        // Both fields must be updated before updateVideoState, which reads pageData.
        currentVideoInfo = videoInfo
        this.pageData = pageData

        updateVideoState()

        // Only the current page's views refresh exposure, show danmu and add breathing views. The
        // neighbouring picture pages have pendingRefresh cleared and their danmu paused.
        forEachPageView { view, isCurrent ->
            if (view is BaseChapterTopicView) {
                if (isCurrent) {
                    view.refreshExposure()
                }
            } else if (view is VerticalComicView) {
                if (isCurrent) {
                    view.pendingRefresh = true
                    view.scheduleDanmuShow()
                    view.addBreathingViews()
                } else {
                    view.pendingRefresh = false
                    view.pauseDanmu()
                }
            }
        }
    }

    private fun ViewPager2.getRecyclerView(): RecyclerView? {
        // ViewPager2 holds its pages in an inner RecyclerView child; this finds it, or returns
        // null if none is attached.
        return this.children.filterIsInstance<RecyclerView>().firstOrNull()
    }

    private fun forCurrentPictureView(action: (VerticalComicView) -> Unit) {
        // Acts only when the current chapter item is a Picture, matching attached views by imgId.
        val currentPic = currentChapter?.comicItem as? Picture ?: return
        val recyclerView = viewPager.getRecyclerView() ?: return
        (0 until recyclerView.childCount).forEach {
            val child = recyclerView.getChildAt(it)
            if (child is VerticalComicView) {
                child.picture?.let { picture ->
                    if (currentPic.imgId == picture.imgId) {
                        action(child)
                        // The non-local return ends the whole method after the first matching
                        // view, so at most one view is acted on.
                        return
                    }
                }
            }
        }
    }

    private fun forEachPageView(action: (View, isCurrentPage: Boolean) -> Unit) {
        val currentItem = viewPager.currentItem
        val recyclerView = viewPager.getRecyclerView() ?: return
        (0 until recyclerView.childCount).forEach {
            val child = recyclerView.getChildAt(it)
            val layoutParams = child.layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                // A child is the current page when its adapter position equals the pager's current
                // item; children without RecyclerView layout params are skipped.
                action(child, currentItem == layoutParams.viewAdapterPosition)
            }
        }
    }
}
