/*
 * Shows a full-screen sheet with a drama's details and its episode grid, and lets the user follow
 * the drama, open the source comic, pick an episode or reach the VIP and unlock actions, reporting
 * each step. The host sets ids, the view model and callbacks through the setters before the dialog
 * is shown. Each onResume registers the EventBus subscriber and the follow observer, and
 * loadEpisodes asks the view model for details. bindDrama then fills the header, the page tabs of
 * 30 episodes each and the grid. Tab clicks and grid scrolling both update episodePageIndex, which
 * keeps the tabs and the grid in step, and the sheet closes through animateOutAndDismiss, which
 * slides it down before dismissing.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import app.shortvideo.AutoSwitchNextEvent
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.AppStyles
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.databinding.DialogFeedShortVideoDetailsBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.shortcomicvideo.bean.DramaDetailInfo
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.qq.ac.android.view.shortcomicvideo.view.episode.bindDramaHeader
import com.qq.ac.android.view.shortcomicvideo.view.episode.EpisodeCoverViewBinder
import com.qq.ac.android.view.shortcomicvideo.view.episode.bindTabs
import com.qq.ac.android.view.shortcomicvideo.view.episode.bindVipBanner
import com.qq.ac.android.view.shortcomicvideo.view.episode.GridSpacingItemDecoration
import drama.item.DramaHeaderItem
import drama.item.EpisodeCoverItem
import drama.item.EpisodeHeaderItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedShortVideoDetailsDialog : BaseFullScreenDialogFragment() {

    /**
     * Passed unchanged to every ReportBuilder.withPageInfo call in this dialog and to
     * bindVipBanner as its report target.
     */
    var iReport: ReportTarget? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Async callbacks check it with ?. or an
     * early return because a result can arrive after the view is gone.
     */
    private var binding: DialogFeedShortVideoDetailsBinding? = null

    /**
     * Supplied by the host. When it is null, loadEpisodes sends no request and the loading state
     * stays up, and no follow changes are observed.
     */
    private var viewModel: FeedShortVideoViewModel? = null

    /**
     * Sent as animationId in every details request.
     */
    private var dramaId: String = ""

    /**
     * Set from isSubscribed == 2 when details are bound, and from the follow LiveData after that.
     * The follow button passes its negation to followListener.
     */
    private var followed = false
    /**
     * Shown in the follow button suffix. The follow observer adjusts it locally by one per change
     * instead of fetching it again.
     */
    private var followerCount = 0

    private var followListener: ((Boolean) -> Unit)? = null
    private var vipBannerClickListener: ((String) -> Unit)? = null
    private var unlockListener: (() -> Unit)? = null
    private var episodeClickListener: ((String) -> Unit)? = null
    private var resumeListener: (() -> Unit)? = null
    private var destroyListener: (() -> Unit)? = null
    private var showStateListener: (() -> Unit)? = null
    private var pauseCallback: (() -> Unit)? = null
    /**
     * Passed as type to getDetails.
     */
    private var videoType = 1

    private var dramaInfo: DramaDetailInfo? = null
    private var initialVid: String? = null
    /**
     * Picks the playing episode, the starting page tab and the vid sent with each details request.
     * onCreate seeds it from initialVid.
     */
    private var currentVid: String? = null

    /**
     * Zero-based index of the highlighted page tab. For example, the episode at list index 65 is
     * on page 2, the tab covering 61-90.
     */
    private var episodePageIndex = 0

    // 集数列表
    private var episodes: List<DramaDetailInfo.Episode> = emptyList()
    /**
     * One label per page, for example "1-30" and "31-45" for 45 episodes. It stays empty until
     * bindDrama runs, and while it is empty bindEpisodeHeader returns at once.
     */
    private var episodeRanges: List<String> = emptyList()

    /**
     * Last vertical offset reported by the AppBarLayout. It is 0 when the bar is fully expanded
     * and grows more negative as the bar collapses, down to minus totalScrollRange.
     */
    private var appBarOffset = 0
    /**
     * While true, animateOutAndDismiss returns at once, so repeated taps or gestures start only
     * one slide-out animation.
     */
    private var dismissing = false

    /**
     * Sequence number the host reports as playing. It is used only as the first ext value of the
     * episode click report.
     */
    private var currentSeqNo = 1

    fun setComicId(dramaId: String) {
        this.dramaId = dramaId
    }

    fun setCurrentSeqNo(seqNo: Int) {
        this.currentSeqNo = seqNo
    }

    fun getCurrentSeqNo(): Int = currentSeqNo

    fun setFollowListener(listener: ((Boolean) -> Unit)?) {
        followListener = listener
    }

    fun setInitialVid(vid: String?) {
        this.initialVid = vid
    }

    fun setEpisodeClickListener(listener: ((String) -> Unit)?) {
        episodeClickListener = listener
    }

    fun getEpisodeClickListener(): ((String) -> Unit)? = episodeClickListener

    fun setUnlockListener(listener: (() -> Unit)?) {
        unlockListener = listener
    }

    fun getUnlockListener(): (() -> Unit)? = unlockListener

    fun setResumeListener(listener: (() -> Unit)?) {
        resumeListener = listener
    }

    /** Told each time the dialog comes to the front (onResume). */
    fun setOnShowStateChanged(listener: (() -> Unit)?) {
        showStateListener = listener
    }

    /** Told when the dialog pauses (onPause). */
    fun setPauseCallback(callback: (() -> Unit)?) {
        pauseCallback = callback
    }

    /** The animation's video type, which the details request takes (1 when not set). */
    fun setVideoType(type: Int) {
        videoType = type
    }

    fun setDestroyListener(listener: (() -> Unit)?) {
        destroyListener = listener
    }

    fun setVipBannerClickListener(listener: ((String) -> Unit)?) {
        vipBannerClickListener = listener
    }

    fun getVipBannerClickListener(): ((String) -> Unit)? = vipBannerClickListener

    fun setViewModel(vm: FeedShortVideoViewModel?) {
        this.viewModel = vm
    }

    override fun getDialogTheme(): Int = AppStyles.FeedShortVideoDetailsDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The copy is made here, so a vid set before creation becomes the first selection. Later
        // reloads use currentVid, which bindDrama overwrites.
        currentVid = initialVid
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFeedShortVideoDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the area outside the sheet closes the dialog with the slide animation.
        binding!!.rootView.setOnClickListener {
            animateOutAndDismiss()
        }
        // This empty listener consumes taps on the sheet itself, so they never reach rootView and
        // close the dialog.
        binding!!.llSheetContent.setOnClickListener { }

        // 弹窗顶部留出93dp
        val lp = (binding!!.llSheetContent.layoutParams as ConstraintLayout.LayoutParams)
        // Leaves a 93dp gap above the sheet. The params are assigned back so that the new margin
        // is applied.
        lp.topMargin = dpToPx(93)
        binding!!.llSheetContent.layoutParams = lp

        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Late callbacks see null here and stop instead of touching views that no longer exist.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The check is needed because onResume runs every time the dialog returns to the front,
        // and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // observeForever is not tied to a lifecycle, so onPause removes this same observer
        // instance, and updates are only applied while the dialog is resumed.
        viewModel?.followChangeLiveData?.observeForever(followObserver)
        showStateListener?.invoke()
        resumeListener?.invoke()
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("detail_popup")
        )
        // Details are fetched again on every resume, so a return to the dialog rebuilds the list
        // around currentVid.
        loadEpisodes()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.followChangeLiveData?.removeObserver(followObserver)
        // After this call the auto-switch event no longer reaches the dialog until the next
        // onResume.
        EventBus.getDefault().unregister(this)
        pauseCallback?.invoke()
    }

    // 自动切到下一集时关闭弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedShortVideoAutoSwitchNextEvent(event: AutoSwitchNextEvent) {
        LogsManager.debug("detail_popup", "onFeedShortVideoAutoSwitchNextEvent 下一集")
        // Closes at once, without the slide animation used by the other close paths.
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onDestroyView has already cleared binding, so the host's callback cannot rely
        // on this dialog's views.
        destroyListener?.invoke()
    }

    private fun initView() {

        binding!!.btnBottomFollow.setOnClickListener {
            // Passes the requested state, and followed itself changes only when the follow
            // LiveData reports back. The report category uses the state before the tap: true
            // reports follow_cancel and false reports follow_up.
            followListener?.invoke(!followed)
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("detail_popup")
                    .withCategory(if (followed) "follow_cancel" else "follow_up")
            )
        }

        binding!!.btnPlayResume.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("detail_popup")
                    .withCategory("continue_play")
            )
            // Continuing playback only closes the sheet, and no host callback is called.
            animateOutAndDismiss()
        }

        // 定位当前集按钮
        binding!!.btnScrollToCurrent.setOnClickListener {
            scrollToCurrentEpisode(centerInList = true)
        }

        // The binder and the scroll listener are registered once, before any data arrives.
        // bindDrama only submits lists.
        setupEpisodesRecyclerView()

        // 追踪AppBarLayout偏移量，用于控制下滑交互
        binding!!.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                appBarOffset = verticalOffset
            },
        )

        // 下滑关闭条件：AppBar未折叠时，触摸在AppBar内且不在分集Tab区域，
        // 或触摸在分集列表区域且列表已在顶部
        binding!!.coordinatorContent.dismissCondition = { ev ->
            if (appBarOffset != 0) {
                // While the AppBar is even partly collapsed, no touch position allows the
                // swipe-to-close gesture.
                false
            } else if (ev <= binding!!.appBar.bottom) {
                // Converts the header's top, which is relative to the AppBar, into coordinator
                // coordinates. For example, with the AppBar top at 0, a header top of 400 and a
                // height of 120, touches from 400 to 520 are refused and touches above or below
                // them are accepted.
                val headerTop = (binding!!.appBar.top + binding!!.llEpisodeHeader.root.top).toFloat()
                val headerBottom = binding!!.llEpisodeHeader.root.height + headerTop
                ev < headerTop || ev > headerBottom
            } else {
                // Below the AppBar, the swipe closes the dialog only when the grid is already at
                // its first row. Otherwise the drag scrolls the list.
                !binding!!.rlvEpisodes.canScrollVertically(-1)
            }
        }
        // Swipe-to-close uses the same animated exit as the other close paths.
        binding!!.coordinatorContent.onDismissGesture = {
            animateOutAndDismiss()
        }
    }

    /**
     * Stores the detail, derives the page ranges and the starting page from targetVid, and binds
     * the header, tabs, grid and follow state. When scrollTarget asks for it, it then scrolls to
     * the playing episode once the list diff is applied.
     */
    private fun bindDrama(info: DramaDetailInfo, targetVid: String?, scrollTarget: ScrollTarget) {
        dramaInfo = info
        currentVid = targetVid
        episodes = info.videoList ?: emptyList()

        // 根据targetVid确定显示的分页
        val targetIndex = if (!targetVid.isNullOrEmpty()) {
            // Vids are compared as strings. A null, empty or unknown vid falls back to index 0,
            // which shows the first page.
            episodes.indexOfFirst { it.vid.toString() == targetVid }.takeIf { it >= 0 } ?: 0
        } else 0
        // Integer division, so target index 65 with 30 episodes per page gives page 2.
        episodePageIndex = targetIndex / EPISODES_PER_PAGE

        // Ceiling division, so 61 episodes give 3 pages and 0 episodes give 0 pages and no tabs.
        val pageCount = (episodes.size + EPISODES_PER_PAGE - 1) / EPISODES_PER_PAGE
        episodeRanges = (0 until pageCount).map { page ->
            val start = page * EPISODES_PER_PAGE + 1
            // The last page is capped at the episode count, so 61 episodes end with the label
            // "61-61".
            val end = ((page + 1) * EPISODES_PER_PAGE).coerceAtMost(episodes.size)
            "$start-$end"
        }

        // Header信息
        val sourceStr = info.comic?.let { comicInfo ->
            val updateStr = if (!comicInfo.latedSeqno.isNullOrEmpty()) {
                "更新至${comicInfo.latedSeqno}话"
            } else ""
            // Each part is left out when its field is null or empty, and the whole text is null
            // when the detail has no comic info.
            val comicTitle = if (!comicInfo.title.isNullOrEmpty()) {
                "《${comicInfo.title}》"
            } else ""
            "原著漫画$comicTitle$updateStr"
        }

        // 绑定Drama头部信息
        bindDramaHeader(
            binding!!.llDramaHeader,
            DramaHeaderItem(
                coverUrl = info.coverUrl ?: "",
                title = info.title ?: "",
                intro = info.intro,
                tip = info.tip,
                comicText = sourceStr,
            ),
            onSameSeriesClick = {
                context?.let { ctx ->
                    ActivityUtils2.getActivity(ctx)?.let { activity ->
                        info.comic?.let { comic ->
                            if (comic.comicId != null) {
                                // Runs only when the context resolves to an activity and the comic
                                // info has a comicId. Otherwise the tap does nothing and nothing
                                // is reported.
                                val jumpAction = buildComicJumpAction(comic)
                                PubJumpType.startToJump(
                                    activity,
                                    jumpAction,
                                    "ComicsVideoPlayPage",
                                    "detail_popup",
                                )
                                // The click report carries the same jump action that was just
                                // started.
                                BeaconReportUtil.reportClick(
                                    ReportBuilder()
                                        .withPageInfo(iReport)
                                        .withEventType("detail_popup")
                                        .withJumpAction(jumpAction),
                                )
                            }
                        }
                    }
                }
            },
        )

        // Must run after episodeRanges and episodePageIndex are set above, because the tabs are
        // built from them.
        bindEpisodeHeader()

        // Scrolling waits until DiffUtil has applied the new items and then posts to the next
        // frame. findCurrentEpisodeIndex reads the adapter items, and the scroll math reads the
        // sizes of laid-out children.
        episodeAdapter.submitListWithCallback(buildEpisodeItems()) {
            val b = binding ?: return@submitListWithCallback
            b.rlvEpisodes.post {
                // Checked again because the view can be destroyed between posting and running.
                if (binding == null) return@post
                if (scrollTarget == ScrollTarget.CURRENT_EPISODE) {
                    scrollToCurrentEpisode(false)
                }
                // Runs even when no scroll was requested, so the locate button matches the newly
                // bound list.
                updateScrollToCurrentButton(b.rlvEpisodes)
            }
        }

        bindDramaFollowInfo(info)

        // The exposure report is sent only when the detail has comic info.
        info.comic?.let { comic ->
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("detail_popup")
                    .withJumpAction(buildComicJumpAction(comic)),
            )
        }
    }

    /**
     * Shows loading and hides the grid, then requests details for dramaId, currentVid and
     * videoType. On success the grid is restored and the detail is bound. On failure the error
     * state is shown, and its retry runs this method again.
     */
    private fun loadEpisodes() {
        binding!!.loading.visibility = View.VISIBLE
        binding!!.loading.showLoading(false)
        binding!!.rlvEpisodes.visibility = View.GONE
        // The retry listener is set again on each call and replaces the previous one.
        binding!!.loading.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                loadEpisodes()
            }
        })
        viewModel?.getDetails(
            animationId = dramaId,
            vid = currentVid,
            type = videoType,
            onSuccess = { info ->
                binding?.apply {
                    loading.hideAllStates()
                    rlvEpisodes.visibility = View.VISIBLE
                    // getDetails hands onSuccess a detail only when there is one.
                    info?.let { bindDrama(it, currentVid, ScrollTarget.CURRENT_EPISODE) }
                }
            },
            onFailure = {
                binding?.loading?.showError(false)
            },
        )
    }

    private fun selectEpisodeTab(index: Int) {
        // Tapping the tab that is already highlighted sends no report and no scroll.
        if (episodePageIndex == index) return
        episodePageIndex = index
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("detail_popup")
                .withCategory("seq_tab")
        )
        // 更新新Tab样式
        val tabContainer = binding!!.llEpisodeHeader.llEpisodeTabs
        highlightEpisodeTab(tabContainer, index)
        // Puts the page's first episode at the top, so tab 2 targets item 60. Because 30 is a
        // multiple of the 3 columns, that item always starts a row.
        val targetPosition = index * EPISODES_PER_PAGE
        val lm = binding!!.rlvEpisodes.layoutManager as? GridLayoutManager
        lm?.scrollToPositionWithOffset(targetPosition, 0)
    }

    /** 滚动当前选中tab到tabBar中央 */
    private fun smoothScrollTabTo(tabContainer: LinearLayout, hsv: HorizontalScrollView, index: Int) {
        val child = tabContainer.getChildAt(index) ?: return
        // Centres the tab. For example, a tab at left 300 with width 100 in a 400-wide scroll view
        // gives 300 + 50 - 200 = 150. Values below 0 are clamped to 0.
        val scrollX = (child.left + child.width / 2 - hsv.width / 2).coerceAtLeast(0)
        hsv.smoothScrollTo(scrollX, 0)
    }

    private fun updateScrollToCurrentButton(recyclerView: RecyclerView) {
        // The button is hidden when no item is marked as playing, for example when currentVid is
        // not in the list.
        val currentIndex = findCurrentEpisodeIndex() ?: run {
            binding!!.btnScrollToCurrent.visibility = View.GONE
            return
        }
        val lm = recyclerView.layoutManager as? GridLayoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        // Visible only while the playing episode is off screen. Adapter positions equal episode
        // indices because the list holds only episode items.
        binding!!.btnScrollToCurrent.visibility =
            if (currentIndex in firstVisible..lastVisible) View.GONE else View.VISIBLE
    }

    private fun onEpisodeListScrolled(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager as? GridLayoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        // A negative position means nothing is visible, as with an empty list.
        if (firstVisible < 0) return
        // For example, a first visible item of 37 is on page 1, the tab covering 31-60.
        val newPage = firstVisible / EPISODES_PER_PAGE
        // Only a change of page updates the tabs, so scrolling within a page leaves them alone.
        if (newPage == episodePageIndex) return
        episodePageIndex = newPage
        highlightEpisodeTab(binding!!.llEpisodeHeader.llEpisodeTabs, newPage)
    }

    /**
     * Called for every scroll step, whether from a drag or from code, so the tab highlight and the
     * locate button follow the grid.
     */
    private val episodeScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onEpisodeListScrolled(recyclerView)
            updateScrollToCurrentButton(recyclerView)
        }
    }

    /** 查找适配器数据中当前播放集的索引 */
    private fun findCurrentEpisodeIndex(): Int? {
        val list = episodeAdapter.items
        // Finds the first item flagged isPlaying and returns null when there is none.
        // buildEpisodeItems sets the flag from currentVid.
        val index = list.indexOfFirst { it is EpisodeCoverItem && it.isPlaying }
        return index.takeIf { it >= 0 }
    }

    private fun bindDramaFollowInfo(info: DramaDetailInfo) {
        // Only the value 2 counts as subscribed. Any other value shows the not-followed style.
        followed = info.isSubscribed == 2
        followerCount = info.subscribedCount
        updateFollowButton(followed)
        //不管这个弹窗是由什么状态的视频打开的，底部的按钮的文案都改为“续播”
        binding!!.tvPlayResumeText.text = "续播"
    }

    private fun updateFollowButton(isFollowed: Boolean) {
        // The suffix is left out when the count is 0 or lower. Otherwise the count is formatted
        // with one decimal.
        val countStr = if (followerCount > 0) {
            "(${StringFormatUtils.formatIntCountOneDecimal(followerCount)}人追更)"
        } else ""

        // The two states differ in text, background and icon visibility. The text colour is the
        // same in both.
        if (isFollowed) {
            binding!!.tvBottomFollowText.text = "已追更$countStr"
            binding!!.tvBottomFollowText.setTextColor(requireContext().resources.getColor(ColorRes2.white))
            binding!!.btnBottomFollow.setBackgroundResource(DrawableRes2.bg_btn_followed)
            binding!!.ivBottomFollowIcon.visibility = View.GONE
        } else {
            binding!!.tvBottomFollowText.text = "追更$countStr"
            binding!!.tvBottomFollowText.setTextColor(requireContext().resources.getColor(ColorRes2.white))
            binding!!.btnBottomFollow.setBackgroundResource(DrawableRes2.shape_ff613e_corner_50)
            binding!!.ivBottomFollowIcon.visibility = View.VISIBLE
        }
    }

    private fun setupEpisodesRecyclerView() {
        // Reports the host's and the tapped sequence numbers, hands the tapped vid to the host and
        // closes. The dialog does not change currentVid itself.
        episodeAdapter.register(EpisodeCoverItem::class.java, EpisodeCoverViewBinder { item ->
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("detail_popup")
                    .withCategory("video_seq")
                    .withExts(currentSeqNo.toString(), item.seqNo)
            )
            episodeClickListener?.invoke(item.vid)
            animateOutAndDismiss()
        })

        // Three columns. The page math elsewhere relies on 30 being a multiple of this column
        // count.
        val layoutManager = GridLayoutManager(requireContext(), 3)
        binding!!.rlvEpisodes.layoutManager = layoutManager
        binding!!.rlvEpisodes.adapter = episodeAdapter
        // The 2dp spacing here is the same value scrollToCurrentEpisode adds when it estimates row
        // height.
        binding!!.rlvEpisodes.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount = 3,
                spacing = dpToPx(2),
            ),
        )
        binding!!.rlvEpisodes.addOnScrollListener(episodeScrollListener)
    }

    /** 将分集列表定位到当前播放集。centerInList=true 时同时联动 AppBar 折叠 */
    private fun scrollToCurrentEpisode(centerInList: Boolean) {
        // Does nothing when no episode is playing. The rest is posted so it runs after pending
        // layout, when child sizes are known.
        val currentIndex = findCurrentEpisodeIndex() ?: return
        binding!!.rlvEpisodes.post {
            val lm = binding!!.rlvEpisodes.layoutManager as? GridLayoutManager ?: return@post
            val row = currentIndex / lm.spanCount
            val spacing = dpToPx(2)
            // The row height comes from the first laid-out child. With no children it is estimated
            // as a square cell of width / spanCount. Either way, the 2dp spacing is then added.
            val childH = binding!!.rlvEpisodes.getChildAt(0)?.height
                ?: (binding!!.rlvEpisodes.width / lm.spanCount)
            val rowH = childH + spacing
            // 行顶部在列表内的绝对Y坐标
            val targetItemTopY = row * rowH
            val rvH = binding!!.rlvEpisodes.height - binding!!.rlvEpisodes.paddingTop - binding!!.rlvEpisodes.paddingBottom
            // 居中偏移：将目标行放到列表可视区域上1/4处
            val offset = (rvH / 4).coerceAtMost(rvH - rowH).coerceAtLeast(0)
            // Worked example: playing index 65 is in row 21. With rowH 200 its top is 4200, and
            // with rvH 1600 the offset is 400, so the list content should sit at 3800.
            var scrollTarget = (targetItemTopY - offset).coerceAtLeast(0)
            // 减去首项可见项已滚过的像素
            val firstPos = lm.findFirstVisibleItemPosition()
            val firstView = if (firstPos >= 0) lm.findViewByPosition(firstPos) else null
            if (firstPos >= 0 && firstView != null) {
                val firstRow = firstPos / lm.spanCount
                // Turns the absolute position into a relative distance by subtracting the pixels
                // already scrolled. For example, first visible item 30 is row 10, and with a top
                // of -50 it has scrolled 2050, leaving 3800 - 2050 = 1750.
                scrollTarget -= (firstRow * rowH - firstView.top)
            }
            // When the list is already in place, nothing happens, unless the locate button asked
            // and the AppBar can still collapse.
            if (scrollTarget == 0 && (!centerInList || appBarOffset == 0)) return@post
            // Example: with a scroll range of 600 and an offset of -200, a non-negative list
            // distance gets 400 more. A negative distance gets the offset instead, which here is
            // -200.
            val finalTarget = if (centerInList) {
                // 如果列表本身需要向上滚动，加上 AppBar 尚未折叠的距离
                scrollTarget + if (scrollTarget >= 0) binding!!.appBar.totalScrollRange - (-appBarOffset) else appBarOffset
            } else {
                scrollTarget
            }
            if (finalTarget == 0) return@post
            if (centerInList) {
                // 滚动期间将位移分发给父容器，使 AppBar 同步折叠
                val proxyListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Hands each dy to the nested-scroll parent as a non-touch scroll, which
                        // lets the AppBar move while the smooth scroll runs.
                        ViewCompat.dispatchNestedPreScroll(recyclerView, 0, dy, IntArray(2), null, 1)
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // When the scroll settles, the nested scroll ends and the listener
                            // removes itself, so each tap's listener lasts for one scroll.
                            ViewCompat.stopNestedScroll(recyclerView, 1)
                            recyclerView.removeOnScrollListener(this)
                        }
                    }
                }
                // Started before the listener and the smooth scroll, because
                // dispatchNestedPreScroll reaches a parent only once a nested scroll of that type
                // is active.
                ViewCompat.startNestedScroll(binding!!.rlvEpisodes, ViewCompat.SCROLL_AXIS_VERTICAL, 1)
                binding!!.rlvEpisodes.addOnScrollListener(proxyListener)
                binding!!.rlvEpisodes.smoothScrollBy(0, finalTarget)
            } else {
                binding!!.rlvEpisodes.smoothScrollBy(0, finalTarget)
            }
        }
    }

    private fun highlightEpisodeTab(tabContainer: LinearLayout, activeIndex: Int) {
        for (i in 0 until tabContainer.childCount) {
            // Exactly one tab is selected when activeIndex is in range. An index outside the range
            // deselects them all.
            tabContainer.getChildAt(i).isSelected = i == activeIndex
        }
        (tabContainer.parent as? HorizontalScrollView)?.let { hsv ->
            smoothScrollTabTo(tabContainer, hsv, activeIndex)
        }
    }

    private fun bindEpisodeHeader() {
        // Returns early for a drama with no episodes, leaving the header as it was.
        if (episodeRanges.isEmpty()) return
        // True when any episode has payType 2. It drives both the tab item and the VIP banner.
        val hasVip = episodes.any { it.payType == 2 }
        val desc: CharSequence? = dramaInfo?.description
        // The title row is hidden when the drama has no description.
        binding!!.llEpisodeHeader.tvEpisodeTitle.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding!!.llEpisodeHeader.tvEpisodeTitle.text = desc ?: ""
        bindTabs(
            context = requireContext(),
            llTabs = binding!!.llEpisodeHeader.llEpisodeTabs,
            hsvTab = binding!!.llEpisodeHeader.hsvEpisodeTab,
            item = EpisodeHeaderItem(episodeRanges, episodePageIndex, hasVip),
            onTabSelected = ::selectEpisodeTab,
        )
        // 绑定VIP横幅及解锁入口
        bindVipBanner(
            binding = binding!!.llEpisodeHeader,
            isVip = hasVip,
            target = iReport,
            openMemberAction = {
                animateOutAndDismiss()
                vipBannerClickListener?.invoke("detail_vip_banner")
            },
            claimAction = {
                animateOutAndDismiss()
                unlockListener?.invoke()
            },
        )

        // Posted so that the tabs bindTabs just built have positions before the current page's tab
        // is centred.
        binding!!.llEpisodeHeader.llEpisodeTabs.post {
            smoothScrollTabTo(binding!!.llEpisodeHeader.llEpisodeTabs, binding!!.llEpisodeHeader.hsvEpisodeTab, episodePageIndex)
        }
    }

    /**
     * Maps the episodes in order, so each item's adapter position equals its episode index.
     */
    private fun buildEpisodeItems(): List<EpisodeCoverItem> {
        val selectedVid = currentVid
        val fallbackCover = dramaInfo?.coverUrl ?: ""
        return episodes.map { episode ->
            val vidStr = episode.vid.toString()
            // An empty or missing episode cover falls back to the drama cover, or to "" when that
            // is also missing. When currentVid is null or empty, no item is playing.
            EpisodeCoverItem(
                vid = vidStr,
                seqNo = episode.seqNo.toString(),
                seqNoDesc = episode.seqNoDesc,
                coverUrl = episode.coverUrl?.ifEmpty { fallbackCover } ?: fallbackCover,
                payType = episode.payType,
                unlockType = episode.unlockType ?: "",
                playUrlType = episode.playUrlType,
                isPlaying = !selectedVid.isNullOrEmpty() && episode.vid.toString() == selectedVid,
            )
        }
    }

    private fun animateOutAndDismiss() {
        // Calls made while a slide is running are ignored.
        if (dismissing) return
        dismissing = true
        binding!!.llSheetContent.let { content ->
            val sheetH = content.height.toFloat()
            // Moves the sheet down by its own height over 280ms and dismisses at the end. The flag
            // is cleared before dismiss is called.
            ObjectAnimator.ofFloat(content, "translationY", 0f, sheetH).apply {
                duration = 280
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        dismissing = false
                        dismiss()
                    }
                })
                start()
            }
        }
    }

    /**
     * Converts dp to whole pixels through ScreenUtils.
     */
    private fun dpToPx(dp: Int): Int = ScreenUtils.dpToPx(dp.toFloat())

    companion object {
        // Episodes per page tab, used by the page math in bindDrama, selectEpisodeTab and
        // onEpisodeListScrolled.
        private const val EPISODES_PER_PAGE = 30

        // NONE binds the list without scrolling. CURRENT_EPISODE scrolls the playing episode into
        // view once the list is applied.
        enum class ScrollTarget { NONE, CURRENT_EPISODE }
    }

    // ============ Episode Adapter & DiffUtil ============

    private val episodeAdapter = ComicMultiTypeAdapter(EpisodeDiffCallback())

    /**
     * Null data is ignored. Each change moves the local count by one, so 10 becomes 11 on follow
     * or 9 on unfollow, and it never drops below 0.
     */
    private val followObserver = Observer<ShortVideoInfo.VideoFollowChangeData?> { data ->
        data ?: return@Observer
        followed = data.isSubscribed
        followerCount = if (followed) followerCount + 1 else maxOf(0, followerCount - 1)
        updateFollowButton(followed)
    }

    /**
     * Items with the same vid count as the same episode, and their contents are compared with ==.
     */
    private class EpisodeDiffCallback :
        DiffUtil.ItemCallback<EpisodeCoverItem>() {
        override fun areItemsTheSame(o: EpisodeCoverItem, n: EpisodeCoverItem): Boolean =
            o.vid == n.vid

        override fun areContentsTheSame(o: EpisodeCoverItem, n: EpisodeCoverItem): Boolean =
            o == n
    }

    /**
     * Builds the jump to the comic detail page from comicId. The source-comic click and both
     * reports use it, so they all carry the same action.
     */
    private fun buildComicJumpAction(comic: DramaDetailInfo.ComicInfo): ViewJumpAction {
        val actionParams = ActionParams(
            comicId = comic.comicId,
        )
        return ViewJumpAction(
            name = "comic/detail",
            params = actionParams,
            from = "ComicsVideoPlayPage",
        )
    }
}
