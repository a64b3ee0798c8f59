/*
 * Builds a two-column feed page from the LiveHomePageViewModel's LiveData: showData flattens each
 * successful result into header, banner, follow, recommend-title, anchor, rank and empty items,
 * and ComicMultiAnyTypeAdapter renders each class through its own delegate. Reloads come from
 * pull-to-refresh, retry, onShow after a pending login flag or more than three minutes hidden, and
 * refreshWhenVisible. Exposure reports go to BeaconReportUtil and are deduplicated through
 * checkIsNeedReport/addAlreadyReportId keys built from section names or image fields. Follow
 * clicks in the rank list go through relationshipPresenter, whose callbacks post
 * FollowRefreshEvent, which refreshRelationShipSuccessEvent applies to the rank item on the main
 * thread.
 */
package com.qq.ac.android.community.live.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.community.live.LiveConstant
import com.qq.ac.android.community.live.LiveHomePageViewModel
import com.qq.ac.android.community.live.PayloadType
import com.qq.ac.android.community.live.data.AnchorType
import com.qq.ac.android.community.live.data.BannerItem
import com.qq.ac.android.community.live.data.EmptyItem
import com.qq.ac.android.community.live.data.FollowItem
import com.qq.ac.android.community.live.data.LiveAnchor
import com.qq.ac.android.community.live.data.LiveHomePageData
import com.qq.ac.android.community.live.data.LiveItemCallback
import com.qq.ac.android.community.live.data.RankItem
import com.qq.ac.android.community.live.data.RecommendTitleItem
import com.qq.ac.android.eventbus.event.FollowRefreshEvent
import com.qq.ac.android.jectpack.recyclerview.HeaderDelegate
import com.qq.ac.android.jectpack.recyclerview.HeaderItem
import com.qq.ac.android.jectpack.util.Status
import toast.ToastHelper
import app.dialog2.JumpHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.RelationshipPresenter
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.ReportRecyclerView
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.DataTypeCastUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.CommunityFragment
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.effects.LazyFragment
import com.qq.ac.android.view.interfacev.IRelationship
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveHomePageFragment private constructor() : LazyFragment(), PageStateView.PageStateClickListener,
    ReportRecyclerView.ReportRecyclerReportListener, LiveBannerDelegate.OnBannerShowListener, IRelationship,
    LiveAnchorDelegate.OnLiveAnchorClickListener {

    /**
     * The presenter receives this fragment as its IRelationship, so follow results come back
     * through onFollowSuccess and onFollowFail below.
     */
    private val relationshipPresenter = RelationshipPresenter(this)
    private var recyclerView: RefreshRecyclerview? = null
    private var adapter: ComicMultiAnyTypeAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var pageStateView: PageStateView? = null
    private var rootView: View? = null
    /**
     * Set in onHide despite its name, and read in onShow. While it is still 0, the difference in
     * onShow equals the time since boot, so the first onShow refreshes unless the device booted
     * less than three minutes earlier.
     */
    private var lastResumeTime: Long = 0
    /**
     * Set by the login receiver or by refreshWhenVisible while hidden, and consumed and cleared by
     * the next onShow.
     */
    private var needRefresh: Boolean = false

    /**
     * Created on first access, scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this).get(LiveHomePageViewModel::class.java)
    }

    companion object {

        /**
         * The constructor is private, so callers outside this class create instances here; the
         * position is stored under LazyFragment's own argument key.
         */
        fun newInstance(position: Int): LiveHomePageFragment {
            val homePageFragment = LiveHomePageFragment()
            val bundle = Bundle()
            bundle.putInt(LazyFragment.getPositionKey(), position)
            homePageFragment.arguments = bundle
            return homePageFragment
        }

    }

    fun getViewModel() = viewModelLazy

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        group: ViewGroup?,
        bundle: Bundle?,
        flag: Boolean
    ): View {
        // The view is inflated and set up only on the first call, and later calls reuse the same
        // rootView. The EventBus registration and initData() still run on every call.
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.fragment_live_home_page, group, false)
            val topHeaderContainerView = rootView?.findViewById<View>(R.id.fragment_top_header)
            // The layout must contain fragment_top_header, otherwise the !! throws here.
            setTopHeaderView(topHeaderContainerView!!)
            initRecyclerView()

        }
        EventBus.getDefault().register(this)
        initData()
        return rootView!!
    }

    /**
     * Opens the anchor's target with a from-id derived from its type tag, then sends a click
     * report whose modSeq is the 1-based localIndex within the anchor's own recommend or live
     * block.
     */
    override fun onAnchorClick(item: LiveAnchor) {
        val action = DynamicViewBase.toViewJumpAction(item.anchorViewAction?.action)
        action.startToJump(requireActivity(), item.anchorViewAction, getFromId(LiveConstant.getTypeTag(item)))
        val reportBean = ReportBean()
        reportBean.withReportPage(this)
        reportBean.withModId(LiveConstant.getTypeTag(item))
        reportBean.withAction(item.anchorViewAction.action)
        reportBean.withModSeq(item.localIndex + 1)
        reportBean.withExpJson(item.anchorViewAction.report)
        BeaconReportUtil.reportOnClick(reportBean)
    }

    override fun onRetryClick() {
        super.onRetryClick()
        getViewModel().loadData()
    }

    override fun onFollowSuccess(uin: String, clickBtnHashCode: Int?) {
        EventBus.getDefault().post(FollowRefreshEvent(true, uin, clickBtnHashCode))
    }

    /**
     * The range is inclusive and is ignored while the fragment is hidden. Follow items report the
     * "my_follow" section plus each child, rank items report each child, and anchors report
     * "recommend" or "feeds" plus themselves. Header, banner, title and empty items are skipped
     * here; banners report through onBannerShow instead.
     */
    override fun onVisibleRangeChanged(start: Int, end: Int) {
        LogUtil.i("LiveHomePageFragment", "needReportIndex: ${isFragmentVisible()} $start $end")
        if (isFragmentVisible() && start <= end) {
            for (index in start..end) {
                when (val data = adapter?.getCurrentList()!![index]) {
                    is FollowItem -> {
                        reportSection("my_follow")
                        reportFollowItems(data.followViewAction)
                    }
                    is RankItem -> {
                        val children = data.rankViewAction.children
                        // This inner index shadows the outer one and is the child's position
                        // inside the rank list, reported 1-based.
                        children?.forEachIndexed { index, subViewActionBase ->
                            val reportId = "rank_${subViewActionBase.view?.icon}"
                            if (checkIsNeedReport(reportId)) {
                                val reportBean = ReportBean()
                                reportBean.withReportPage(this)
                                reportBean.withModId("rank")
                                reportBean.withAction(subViewActionBase.action)
                                reportBean.withModSeq(index + 1)
                                reportBean.withExpJson(data.rankViewAction.report)
                                BeaconReportUtil.reportOnView(reportBean)
                                addAlreadyReportId(reportId)
                            }
                        }
                    }
                    is LiveAnchor -> {
                        if (data.type == AnchorType.RECOMMEND) {
                            reportSection("recommend")
                        } else {
                            reportSection("feeds")
                        }
                        // The key has the form "<type tag>_<pic>", so one picture can be reported
                        // once under each anchor type.
                        val reportId = LiveConstant.getTypeTag(data) + "_" + data.anchorViewAction.view?.pic
                        if (checkIsNeedReport(reportId)) {
                            val reportBean = ReportBean()
                            reportBean.withReportPage(this)
                            reportBean.withModId(LiveConstant.getTypeTag(data))
                            reportBean.withAction(data.anchorViewAction.action)
                            reportBean.withModSeq(data.localIndex + 1)
                            reportBean.withExpJson(data.anchorViewAction.report)
                            BeaconReportUtil.reportOnView(reportBean)
                            addAlreadyReportId(reportId)
                        }
                    }
                }
            }
        }
    }


    private fun initRecyclerView() {

        // The RefreshRecyclerview is the inner list wrapped by the SwipRefreshRecyclerView in the
        // layout.
        recyclerView = rootView?.findViewById<SwipRefreshRecyclerView>(R.id.swipe_refresh_layout)?.recyclerView
        pageStateView = rootView?.findViewById<PageStateView>(R.id.page_state_view)


        recyclerView?.setNoMore(true)
        recyclerView?.setRefreshEnable(true)
        // With no item animator, payload updates such as MTA in onShow or the follow-state payload
        // redraw rows without change animations.
        recyclerView?.itemAnimator = null
        layoutManager = GridLayoutManager(requireContext(), 2)
        // Anchors take one column each, every other item spans the full row
        layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A null list also yields span 2. Example: [Header, Title, A0, A1, A2, Rank]
                // places A0 and A1 on one row, A2 alone in the left column, then Rank on its own
                // full row.
                return if (adapter?.getCurrentList()?.get(position)  is LiveAnchor) {
                    1
                }else {
                    2
                }
            }
        }
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val itemPosition = parent.getChildAdapterPosition(view)
                val data = adapter?.getCurrentList()?.get(itemPosition)
                if (data is HeaderItem) {
                    outRect.bottom = ScreenUtils.dp2px(10f)
                } else if (data is LiveAnchor) {
                    // The insets assume an even localIndex sits in the left column: left cells get
                    // 3dp on the right and right cells 3dp on the left, leaving a 6dp gap between
                    // them.
                    if (data.localIndex % 2 == 0) {
                        outRect.right = ScreenUtils.dp2px(3f)
                    } else {
                        outRect.left = ScreenUtils.dp2px(3f)
                    }
                    // Only the first row of live anchors (localIndex 0 and 1) gets the 16dp top
                    // spacing; recommend anchors never get it.
                    if (data.type == AnchorType.LIVE && data.localIndex <= 1) {
                        outRect.top = ScreenUtils.dp2px(16f)
                    }
                }
            }
        })
        recyclerView?.setUniversalHeaderLoading()
        recyclerView?.setRecyclerReportListener(this)
        recyclerView?.setOnRefreshListener {
            getViewModel().refresh(true)
        }
        recyclerView?.layoutManager = layoutManager
        adapter = ComicMultiAnyTypeAdapter(LiveItemCallback())
        adapter?.setHasStableIds(false)
        adapter?.register(RecommendTitleItem::class.java, LiveTitleDelegate())
        adapter?.register(EmptyItem::class.java, LiveEmptyDelegate())
        // Each class added to the list in showData has a delegate registered here, and the adapter
        // picks the delegate by the item's class.
        adapter?.register(LiveAnchor::class.java, LiveAnchorDelegate(this, requireActivity(), this))
        adapter?.register(FollowItem::class.java, LiveFollowDelegate(this))
        adapter?.register(BannerItem::class.java, LiveBannerDelegate(this, this))
        adapter?.register(RankItem::class.java,
            LiveRankDelegate(this) { uin, follow ->
            if (!NetWorkManager.getInstance().isConnected()) {
                ToastHelper.show(R.string.net_error)
                return@LiveRankDelegate
            }
            if (!LoginManager.isLogin()) {
                JumpHelper.openLogin(context)
            }
            relationshipPresenter.changeFollowState(uin, follow, 2)
        })
        // The header view must already exist on the list (!!); it backs the HeaderItem that
        // showData always places first.
        val headerView = recyclerView?.headerView
        adapter?.register(HeaderItem::class.java, HeaderDelegate(headerView!!))
        recyclerView?.adapter = adapter
    }

    override fun onHide() {
        super.onHide()
        lastResumeTime = SystemClock.elapsedRealtime()
    }


    /**
     * Checks run in priority order. A pending refresh wins and clears the flag; otherwise more
     * than 180000 ms hidden triggers a refresh, for example hidden at 100000 and shown at 300000
     * gives 200000. In every other case the visible items are re-reported and re-bound.
     */
    override fun onShow() {
        super.onShow()
        when {
            needRefresh -> {
                getViewModel().refresh(true)
                needRefresh = false
            }
            // Reload when the page has been hidden for more than three minutes
            SystemClock.elapsedRealtime() - lastResumeTime > 3 * 60 * 1000L -> {
                getViewModel().refresh(true)
            }
            else -> {
                recyclerView?.reportVisibleItems()
                // Both finders return -1 when nothing is visible, and the check below then skips
                // the notify. The second argument is last minus first, so first 2 and last 7
                // notify five items starting at 2.
                var start = layoutManager?.findFirstVisibleItemPosition() ?: 0
                var count = layoutManager?.findLastVisibleItemPosition() ?: 1
                LogUtil.i("LiveHomePageFragment", "onShow: start=$start count=$count")

                if (start >= 0 && count >= 0) {
                    adapter?.notifyItemRangeChanged(start, count - start, PayloadType.MTA)
                }
            }
        }
    }

    /**
     * Starts a load, then observes results with this fragment as the lifecycle owner. A SUCCESS
     * result must carry non-null data, because of the !! on showData's argument.
     */
    private fun initData() {
        getViewModel().loadData()
        getViewModel().getLiveHomePageData().observe(this, Observer {
            LogUtil.i("LiveHomePageFragment", "initData: $it")
            it?.let {
                when (it.status) {
                    Status.SUCCESS -> {
                        showData(it.data!!)
                    }
                    Status.LOADING -> showListLoading()
                    Status.ERROR -> showListError()
                }
            }
        })
        pageStateView?.setPageStateClickListener(this)
        // Paired with the unregister call in onDestroy.
        BroadcastManager.registerLoginReceiver(requireContext(), loginStateReceiver)
    }

    /**
     * The key is the hash of the banner picture, so a banner with no picture is never reported.
     * The 0-based position is reported 1-based.
     */
    override fun onBannerShow(position: Int, data: DySubViewActionBase) {
        if (isFragmentVisible()) {
            val reportId = data.view?.pic?.hashCode()?.toString()
            reportId?.let {
                if (checkIsNeedReport(it)) {
                    val reportBean = ReportBean()
                    reportBean.withReportPage(this)
                    reportBean.withModId("banner")
                    reportBean.withAction(data.action)
                    reportBean.withModSeq(position + 1)
                    reportBean.withExpJson(data.report)
                    BeaconReportUtil.reportOnView(reportBean)
                    addAlreadyReportId(it)
                }
            }
        }
    }

    /**
     * Keys take the form "my_follow_<pic>", and each child sends its own report JSON. The rank
     * branch above, by contrast, sends the parent's report JSON.
     */
    private fun reportFollowItems(data: DySubViewActionBase) {
        data.children?.forEachIndexed { index, subViewActionBase ->
            val id = subViewActionBase.view?.pic
            val reportId = "my_follow_$id"
            if (checkIsNeedReport(reportId)) {
                val reportBean = ReportBean()
                reportBean.withReportPage(this)
                reportBean.withModId("my_follow")
                reportBean.withAction(subViewActionBase.action)
                reportBean.withModSeq(index + 1)
                reportBean.withExpJson(subViewActionBase.report)
                BeaconReportUtil.reportOnView(reportBean)
                addAlreadyReportId(reportId)
            }
        }
    }


    /**
     * The error page replaces the list only when it is empty, so a failed refresh keeps the
     * content already shown and just stops the refresh indicator.
     */
    private fun showListError() {
        recyclerView?.refreshComplete()
        if (adapter?.itemCount == 0) {
            pageStateView?.showError(false)
        }

    }

    override fun onAttach(context: Context) {
        // The `as` cast throws when there is no parent fragment or the parent is of another type.
        super.onAttach(context)
        // The parent must be a CommunityFragment
        val communityFragment = this.parentFragment as CommunityFragment
    }

    /**
     * Only the login action is handled. It sets a flag rather than refreshing at once, so the
     * reload happens at the next onShow.
     */
    private val loginStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.qq.ac.intent.action.ACTION_USER_LOGIN" -> {
                    // 登录态变化后需要刷新下页面
                    needRefresh = true
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastManager.unregisterReceiver(context, loginStateReceiver)
    }

    override val reportPageId: String get() {
        return "CommunityILivePage"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register() call made each time the view is created.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds the list in a fixed order: header, banner (when it has children), follow (when it has
     * a view), recommend title and anchors, rank, live anchors, then an empty item when neither
     * anchor group had children. Example: a follow, 3 recommend anchors, a rank and 4 live anchors
     * give 11 items.
     */
    private fun showData(data: LiveHomePageData) {
        pageStateView?.success()
        recyclerView?.refreshComplete()
        val list = ArrayList<Any>()
        list.add(HeaderItem.create())
        if (data.bannerViewAction != null && !data.bannerViewAction?.children.isNullOrEmpty()) {
            list.add(BannerItem(data.bannerViewAction?.children!!))
        }
        if (data.followViewAction != null && data.followViewAction?.view != null) {
            list.add(FollowItem(data.followViewAction!!))
        }
        var emptyLive: Boolean = true
        var anchors = data.liveViewAction?.children
        if (data.recommendViewAction != null && !data.recommendViewAction?.children.isNullOrEmpty()) {
            val recommendTitle = data.recommendViewAction?.view?.title
            // A missing title skips only the title row; the recommend anchors are still added.
            recommendTitle?.let {
                list.add(RecommendTitleItem(recommendTitle!!))
            }
            anchors = data.recommendViewAction?.children
            anchors?.forEachIndexed { index, anchorItem ->
                val anchor = LiveAnchor(anchorItem)
                // Recommend anchors are marked RECOMMEND. Live anchors keep whatever type
                // LiveAnchor assigns by default, which the decoration and reports then check.
                anchor.type = AnchorType.RECOMMEND
                anchor.localIndex = index
                list.add(anchor)
            }
            emptyLive = false
        }
        if (data.rankViewAction != null && !data.rankViewAction?.children.isNullOrEmpty()) {
            list.add(RankItem(data.rankViewAction!!))
        }
        if (data.liveViewAction != null && !data.liveViewAction?.children.isNullOrEmpty()) {
            anchors = data.liveViewAction?.children
            anchors?.forEachIndexed { index, anchorItem ->
                val anchor = LiveAnchor(anchorItem)
                anchor.localIndex = index
                list.add(anchor)
            }
            emptyLive = false

        }
        if (emptyLive) {
            list.add(EmptyItem(getString(R.string.live_empty_tips)))
        }
        // The completion callback runs once the diff is committed, and the post defers the
        // visibility report until after the next layout pass, so it sees the new positions.
        adapter?.submitList(list) {
            recyclerView?.post {
                recyclerView?.reportVisibleItems()
            }
        }
    }


    private fun showListLoading() {
        pageStateView?.showLoading(false)
    }

    /**
     * Matches rank children by uin after parsing the event's string uin to a long. follow true
     * sets state 2, false sets state 1, and null changes nothing. The notify is still sent with
     * payload 1 whenever the uin matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: FollowRefreshEvent) {
        adapter?.getCurrentList()?.let {
            for (i in 0..it.size - 1) {
                val item = it[i]
                if (item is RankItem) {
                    item.rankViewAction.children?.forEach { followData ->
                        if (followData.view?.uin == DataTypeCastUtil.parseLong(data.uin)) {
                            if (data.follow == true) {
                                followData.view?.setFollowState(2)
                            } else if (data.follow == false) {
                                followData.view?.setFollowState(1)
                            }
                            adapter?.notifyItemRangeChanged(i, i + 1, 1)
                        }
                    }
                }
            }
        }

    }

    override fun onFollowFail(uin: String) {
        // A failure posts follow=false, which the handler above turns into follow state 1 for that
        // uin.
        EventBus.getDefault().post(FollowRefreshEvent(false, uin, null))
    }

    /**
     * Unfollow results are not handled by this fragment.
     */
    override fun onUnfollowSuccess(uin: String) {
    }

    override fun onUnfollowFail(uin: String) {
    }

    /**
     * Refreshes at once when visible; otherwise it leaves needRefresh set for onShow to pick up.
     */
    private fun refreshWhenVisible() {
        if (isFragmentVisible()) {
            needRefresh = false
            getViewModel().refresh(true)
        } else {
            needRefresh = true
        }
    }

    /**
     * Each section name is reported as a page-module exposure at most once per dedup set.
     */
    private fun reportSection(section: String) {
        if (checkIsNeedReport(section)) {
            val bean = ReportBean()
            bean.withReportPage(this)
            bean.withModId(section)
            BeaconReportUtil.reportOnPageMod(bean)
            addAlreadyReportId(section)
        }
    }

}
