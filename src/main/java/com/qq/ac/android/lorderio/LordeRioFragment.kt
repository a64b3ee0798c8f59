/*
 * Shows a fan club page inside TagDetailActivity and switches between two layouts according to the
 * `joinedFlagged` value of the `LordeRioInfo` held by `LordeRioViewModel`. The not-joined layout
 * has a join card, a privilege list and a channel preview, and the joined layout is a three-tab
 * ViewPager. Loading starts from `onShow`, a login event or a retry, all through `loadChannel`.
 * Two LiveData observers drive the page: `dataResult` updates the PageStateView and `dataLoaded`,
 * and `clubInfo` calls `refreshState`. The host activity is cast to TagDetailActivity to drive its
 * join button, header, bottom info and FAB, and with any other host those calls are skipped.
 */
package com.qq.ac.android.lorderio

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.event3.LoginEvent
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.lorderio.activity.PrivilegeActivity
import com.qq.ac.android.lorderio.adapter.convertToTopic
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import com.qq.ac.android.lorderio.bean.LordeRioJoinParams
import com.qq.ac.android.lorderio.bean.Privilege
import com.qq.ac.android.lorderio.dialog.LordeRioJoinDialog
import com.qq.ac.android.lorderio.dialog.LordeRioJoinSuccessDialog
import com.qq.ac.android.lorderio.fragment.LordeRioChannelFragment
import com.qq.ac.android.lorderio.fragment.LordeRioRankFragment
import com.qq.ac.android.lorderio.fragment.LordeRioTaskFragment
import com.qq.ac.android.lorderio.view.LordeRioJoinCard
import com.qq.ac.android.lorderio.view.NoSwipeViewPager
import com.qq.ac.android.lorderio.view.PrivilegeListView
import com.qq.ac.android.lorderio.viewmodel.LordeRioViewModel
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.tag.activity.TagDetailActivity
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper

/**
 * 粉丝团主 Fragment。
 *
 * 作为 TagDetailActivity 内嵌的页面，控制：
 * - 未加入状态：入团卡片 + 特权列表 + 频道预览 + 入团按钮显示
 * - 已加入状态：粉丝底区显示 + QA/任务/排行三个 Tab
 */
class LordeRioFragment : ComicBaseFragment() {

    /**
     * Assigned in `onViewCreated`. `getUserEnergy` and `refreshLordeRioInfo` check `isInitialized`
     * first. `loadChannel` and `loadLordeRioInfo` are covered another way: `clubId` stays 0 until
     * `onViewCreated`, so they return before touching the ViewModel.
     */
    private lateinit var viewModel: LordeRioViewModel

    // ========== Views ==========
    private var notJoinedView: NestedScrollView? = null
    /**
     * Holds the `LordeRioJoinCard`, which is rebuilt on every not-joined refresh.
     */
    private var levelProgressContainer: FrameLayout? = null
    private var privilegeListContainer: FrameLayout? = null
    private var privilegeSection: LinearLayout? = null
    private var channelPreviewSection: LinearLayout? = null
    /**
     * Holds the channel preview card, which is re-inflated on every not-joined refresh.
     */
    private var channelPreviewContainer: FrameLayout? = null
    private var joinedLayout: LinearLayout? = null
    /**
     * Its adapter doubles as the "tabs built" flag: `setupTabs` returns early once it is set, and
     * `selectTabByKey` stops deferring.
     */
    private var viewPager: NoSwipeViewPager? = null
    private var privilegeButton: TextView? = null
    private var qaTab: TextView? = null
    private var taskTab: TextView? = null
    private var rankTab: TextView? = null
    private var pageStateView: PageStateView? = null

    // ========== 标记 ==========
    private var reported = false
    /**
     * Set only by a SUCCESS result and cleared by a login event. While false, LOADING and ERROR
     * show full-page states and `onShow` triggers a load. While true, errors become toasts and
     * `onShow` only re-applies the UI.
     */
    private var dataLoaded = false
    /**
     * Index matching the ViewPager page order: 0 channel, 1 task, 2 rank.
     */
    private var currentTab: Int = 0
    /**
     * Read from arguments. `loadChannel` and `loadLordeRioInfo` return without requesting when it
     * is 0 or negative.
     */
    private var clubId: Int = 0
    /**
     * Tab key requested through `selectTabByKey` before the adapter exists. `setupTabs` consumes
     * it once, and it takes priority over `ARG_INITIAL_TAB`.
     */
    private var pendingTab: String? = null
    /**
     * Last preview card added by `bindChannelPreview`; it is replaced on each rebind.
     */
    private var channelPreviewView: View? = null

    override val reportPageId: String get() = "TagDetailPage"

    /**
     * Page views are reported by hand from the `clubInfo` observer or `refreshLordeRioInfo`.
     */
    override fun autoReport(): Boolean = false

    /**
     * Before `onViewCreated` this falls back to the base value. Afterwards it returns
     * `viewModel.currentTab`, which holds the `ARG_COMIC_ID` argument and may be null.
     */
    override fun getReportContextId(): String? {
        return if (::viewModel.isInitialized) viewModel.currentTab else super.getReportContextId()
    }

    /**
     * `attachToRoot` is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutRes2.fragment_fan_club, container, false)
    }

    /**
     * Paired with `onDetach`, so `onLoginEvent` is delivered from attach to detach. A login event
     * before `onViewCreated` does nothing, because `clubId` is still 0 and `loadChannel` returns.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Order matters: `clubId` must be read before any load, and `bindViews` must run before
     * `observeViewModel` because the observers write into those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clubId = arguments?.getInt(ARG_CLUB_ID, 0) ?: 0
        // Scoped to this fragment, so the ViewModel and its LiveData are kept across recreation of
        // this fragment's view.
        viewModel = ViewModelProvider(this).get(LordeRioViewModel::class.java)
        bindViews(view)
        observeViewModel()

        // 传入漫画 id
        viewModel.currentTab = arguments?.getString(ARG_COMIC_ID)
    }

    /**
     * The first show requests channel data. Later shows re-apply the cached club info so the host
     * activity's join button and header match this page again.
     */
    override fun onShow() {
        super.onShow()
        if (!dataLoaded) {
            loadChannel()
        } else {
            // 已加载时刷新UI状态
            viewModel.clubInfo.value?.let { refreshState(it) }
        }
    }

    // ========== 绑定 View ==========
    private fun bindViews(view: View) {
        notJoinedView = view.findViewById(ViewIds.sv_not_joined)
        levelProgressContainer = view.findViewById(ViewIds.fl_level_progress)
        privilegeListContainer = view.findViewById(ViewIds.fl_privilege_list)
        privilegeSection = view.findViewById(ViewIds.ll_privilege_section)
        channelPreviewSection = view.findViewById(ViewIds.ll_channel_preview_section)
        channelPreviewContainer = view.findViewById(ViewIds.fl_channel_preview)
        joinedLayout = view.findViewById(ViewIds.ll_joined)
        viewPager = view.findViewById(ViewIds.vp_fan_club)
        privilegeButton = view.findViewById(ViewIds.tv_privilege_btn)
        qaTab = view.findViewById(ViewIds.tv_tab_qa)
        taskTab = view.findViewById(ViewIds.tv_tab_task)
        rankTab = view.findViewById(ViewIds.tv_tab_rank)
        pageStateView = view.findViewById(ViewIds.page_state_view)
        pageStateView?.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                // Retrying from the error state reruns the same channel load as the first show.
                retryFromPageState()
            }
        })
    }

    // ========== ViewModel 状态驱动 ==========
    private fun observeViewModel() {
        // 监听加载状态，统一处理 PageStateView
        viewModel.dataResult.observe(viewLifecycleOwner) { res ->
            res?.let { handleLoadState(it) }
        }

        // Each new club info re-renders the page, but the page view is reported only while
        // `reported` is false.
        viewModel.clubInfo.observe(viewLifecycleOwner) { info ->
            LogsManager.debug("LordeRioFragment", "lordeRioInfo updated: energy=${info?.userInfo?.energy}")
            // Null until the first club info arrives: nothing to show yet.
            if (info == null) return@observe
            refreshState(info)
            // 仅上报一次，首次加载时触发
            if (!reported) {
                // Set before sending, so one report goes out per reset. `refreshLordeRioInfo`
                // shares this flag and payload, and `resetReported` clears it.
                reported = true
                // The ext value is "1" when joined and "0" otherwise.
                val joinStatus = if (info.joinedFlagged) "1" else "0"
                BeaconReportUtil.reportView(ReportBuilder().withPageInfo(this).withEventType("fans").withExts(joinStatus))
            }
        }
    }

    private fun handleLoadState(res: Resource<*>) {
        // Full-page loading and error states appear only before the first success. After that,
        // LOADING is ignored and ERROR becomes a toast with the error message or the fallback
        // text, so loaded content stays visible.
        when (res.status) {
            Status.LOADING -> {
                if (!dataLoaded) {
                    pageStateView?.showLoading(false)
                }
            }
            Status.ERROR -> {
                if (!dataLoaded) {
                    pageStateView?.showError(false)
                } else {
                    ToastHelper.showNoticeToast(res.error?.message ?: "加载失败，请重试")
                }
            }
            Status.SUCCESS -> {
                // Set before hiding the states, so later reloads no longer cover the content with
                // full-page states.
                dataLoaded = true
                pageStateView?.hideAllStates()
            }
            else -> {}
        }
    }

    // ========== 登录事件 ==========
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Only state 0 triggers a reload; any other state is ignored.
        if (event.state == 0) {
            // 重新加载数据
            this.dataLoaded = false
            loadChannel()
        }
    }

    private fun retryFromPageState() {
        loadChannel()
    }

    private fun onJoinRequested() {
        showJoinDialog()
    }

    /**
     * Public entry that re-applies the current club info without requesting anything. It returns
     * quietly before `onViewCreated` or before any info has arrived.
     */
    fun refreshLordeRioInfo() {
        if (!::viewModel.isInitialized) return
        val info = viewModel.clubInfo.value ?: return
        refreshState(info)
        if (!reported) {
            reported = true
            val joinStatus = if (info.joinedFlagged) "1" else "0"
            BeaconReportUtil.reportView(ReportBuilder().withPageInfo(this).withEventType("fans").withExts(joinStatus))
        }
    }

    /** 重置上报标记，下次刷新时重新上报 */
    fun resetReported() {
        reported = false
    }

    // ========== 加载 ==========
    fun loadLordeRioInfo() {
        if (clubId <= 0) return
        // Uses `reloadChannel`, while the private `loadChannel` uses `loadTab` with the "channel"
        // key.
        viewModel.reloadChannel(clubId)
    }

    // ========== 外部接口 ==========

    /** 获取当前用户的能量值 */
    fun getUserEnergy(): Int? =
        if (::viewModel.isInitialized) viewModel.clubInfo.value?.userInfo?.energy else null

    /**
     * 获取当前 tab 索引。
     */
    fun getCurrentTab(): Int = currentTab

    fun reloadIfLoaded() {
        // Does nothing until a first success, then calls `loadClubDetails` without checking
        // `clubId`.
        if (dataLoaded) {
            viewModel.loadClubDetails(clubId)
        }
    }

    // ========== 加载频道数据 ==========
    private fun loadChannel() {
        if (clubId <= 0) return
        viewModel.loadTab(clubId, "channel")
    }

    // ========== 入团弹窗 ==========
    private fun showJoinDialog() {
        // Reported before the login check, so the click is sent even when the user is sent to the
        // login page.
        BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(this).withEventType("fans_reply").withCategory("join"))
        // 未登录时跳转登录页
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        // No dialog opens without club info, or when `LordeRioJoinParams.from` returns null.
        val info = viewModel.clubInfo.value ?: return
        // `currentTab` was filled from `ARG_COMIC_ID` in `onViewCreated`; null becomes an empty
        // string.
        val tabKey = viewModel.currentTab ?: ""
        val params = LordeRioJoinParams.from(info, tabKey) ?: return
        val dialog = LordeRioJoinDialog.newInstance(params)
        // Only a true result leads to the success flow; false leaves the page unchanged.
        dialog.setResultCallback { isJoined ->
            if (isJoined) {
                onJoinDialogSuccess()
            }
        }
        // Shown through `childFragmentManager`, so the dialog belongs to this fragment.
        dialog.show(childFragmentManager, "LordeRioJoinDialog")
    }

    private fun onJoinDialogSuccess() {
        // 入团成功
        onJoinSuccess()
    }

    private fun onJoinSuccess() {
        BeaconReportUtil.reportView(ReportBuilder().withPageInfo(this).withEventType("fans_join_success"))
        // 弹出入团成功弹窗
        val info = viewModel.clubInfo.value
        // The success dialog uses the club info held before the reload, with the first entry of
        // `titles` as the level name. The icon, member name and title may all be null.
        val levelName = info?.titles?.firstOrNull()
        LordeRioJoinSuccessDialog.newInstance(
            iconUrl = info?.iconUrl,
            memberName = info?.memberName,
            titleName = levelName?.name
        ).show(childFragmentManager, "LordeRioJoinSuccessDialog")
        // 重新拉取频道
        viewModel.loadTab(clubId, "channel")
    }

    // ========== 更新UI状态 ==========
    private fun refreshState(info: LordeRioInfo) {
        // Called on every `clubInfo` change, from `onShow` and from `refreshLordeRioInfo`, so both
        // branches must be safe to repeat.
        if (info.joinedFlagged) {
            showJoinedState(info)
        } else {
            showNotJoinedState(info)
        }
    }

    /**
     * `setupTabs` builds the pager only once, so repeated calls just toggle visibility and update
     * the activity's button and bottom info.
     */
    private fun showJoinedState(info: LordeRioInfo) {
        notJoinedView?.isVisible = false
        joinedLayout?.isVisible = true
        setupTabs(info)
        val container = activity as? TagDetailActivity
        container?.hideLordeRioJoinButton()
        container?.showLordeRioBottomInfo(info)
    }

    /**
     * Rebuilds the join card, privilege list and preview each time, so each binder clears its
     * container first.
     */
    private fun showNotJoinedState(info: LordeRioInfo) {
        notJoinedView?.isVisible = true
        joinedLayout?.isVisible = false
        val container = activity as? TagDetailActivity

        // 隐藏粉丝相关视图（未加入状态）
        container?.hideLordeRioViews()

        // 刷新粉丝头
        container?.refreshLordeRioHeader(info)

        // 显示悬浮入团按钮
        container?.showLordeRioJoinButton(info) {
            // This click is reported as event "fans" with category "join". `showJoinDialog` then
            // reports its own "fans_reply" click, so one button press sends both.
            BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(this).withEventType("fans").withCategory("join"))
            onJoinRequested()
        }

        bindJoinCard(info)
        bindPrivileges(info.privileges)
        bindChannelPreview(info)
    }

    // ========== 入团卡片 ==========
    private fun bindJoinCard(info: LordeRioInfo) {
        val titles = info.titles
        // Null or empty `titles` hide the whole join card area.
        if (titles.isNullOrEmpty()) {
            // 没有 title 列表则隐藏整个入团卡片区域
            levelProgressContainer?.isVisible = false
            return
        }
        levelProgressContainer?.isVisible = true
        // Cleared so repeated refreshes do not stack cards.
        levelProgressContainer?.removeAllViews()
        val joinCard = LordeRioJoinCard(requireContext())
        joinCard.setData(info)
        levelProgressContainer?.addView(joinCard)
    }

    // ========== 加入后 Tab 初始化 ==========

    private fun setupTabs(info: LordeRioInfo) {
        // Makes tab setup one-time: click listeners, adapter, page listener and the privilege
        // button are attached only on the first joined refresh.
        if (viewPager?.adapter != null) return
        qaTab?.setOnClickListener { onQaTabClick(it) }
        taskTab?.setOnClickListener { onTaskTabClick(it) }
        rankTab?.setOnClickListener { onRankTabClick(it) }

        // This list order fixes the index mapping used throughout: 0 channel, 1 task, 2 rank.
        val fragments = listOf<Fragment>(
            LordeRioChannelFragment.newInstance(),
            LordeRioTaskFragment.newInstance(clubId),
            LordeRioRankFragment.newInstance(clubId),
        )
        // `BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT` keeps only the visible page resumed. The three
        // fragments are created once here and returned by position.
        viewPager?.adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Restyles the tabs for page changes from any source, including `selectTab`'s own
                // `setCurrentItem`.
                selectTab(position)
                // 通知 ViewModel 当前 Tab
                val tabKey = when (position) {
                    // Page 0 maps to null, so returning to the channel page does not call
                    // `switchTab`; pages 1 and 2 send "task" and "rank".
                    1 -> "task"
                    2 -> "rank"
                    else -> null
                }
                if (tabKey != null) {
                    viewModel.switchTab(clubId, tabKey)
                }
            }
        })

        privilegeButton?.setOnClickListener { onPrivilegeButtonClick(it) }

        // 选中待切换或初始 tab，否则选中第一个 tab
        val targetTab = pendingTab?.also { pendingTab = null }
            ?: arguments?.getString(ARG_INITIAL_TAB)
        // For example, `pendingTab` "rank" selects index 2 and clears `pendingTab`. With neither a
        // pending nor an initial tab, index 0 is selected. An unknown key makes `selectTabByKey`
        // return, so no label gets styled.
        if (!targetTab.isNullOrEmpty()) {
            selectTabByKey(targetTab)
        } else {
            selectTab(0)
        }
    }

    private fun onQaTabClick(view: View) {
        selectTab(0)
    }

    private fun onPrivilegeButtonClick(view: View) {
        val privileges = viewModel.clubInfo.value?.privileges
        // Opens the privilege page only for a non-empty list, copied into an ArrayList for the
        // launch.
        if (!privileges.isNullOrEmpty()) {
            PrivilegeActivity.start(requireContext(), ArrayList(privileges))
        }
    }

    private fun onTaskTabClick(view: View) {
        selectTab(1)
    }

    private fun onRankTabClick(view: View) {
        selectTab(2)
    }

    /**
     * Public. Styles the three labels, moves the pager, and has the host activity refresh the join
     * FAB on tab 0 or hide it on any other index.
     */
    fun selectTab(index: Int) {
        currentTab = index
        val tabs = listOf(qaTab, taskTab, rankTab)
        tabs.forEachIndexed { i, tv ->
            if (i == index) {
                // The selected label gets this color, bold weight and the selected background; the
                // others get the grey color, normal weight and the normal background.
                tv?.setTextColor(0xFF8B51FF.toInt())
                tv?.setTypeface(null, Typeface.BOLD)
                tv?.setBackgroundResource(DrawableRes2.bg_fan_club_tab_selected)
            } else {
                tv?.setTextColor(0xFF999999.toInt())
                tv?.setTypeface(null, Typeface.NORMAL)
                tv?.setBackgroundResource(DrawableRes2.bg_fan_club_tab_normal)
            }
        }
        // 主动切换 ViewPager 到对应 Tab
        if (viewPager?.currentItem != index) {
            // The inequality check stops the loop: `setCurrentItem` fires `onPageSelected`, which
            // calls `selectTab` again, and by then `currentItem` already equals `index`.
            viewPager?.setCurrentItem(index, false)
        }

        val container = activity as? TagDetailActivity
        if (index == 0) {
            container?.updateLordeRioButton()
        } else {
            container?.hideLordeRioFab()
        }
    }

    /** 根据 tab key 选中对应标签 */
    fun selectTabByKey(tabKey: String) {
        // Maps "channel" to 0, "task" to 1 and "rank" to 2; any other key is ignored.
        val index = when (tabKey) {
            "task" -> 1
            "rank" -> 2
            "channel" -> 0
            else -> return
        }
        // Before `setupTabs` has run, the key is stored, so a request made while the user is not
        // joined is applied when the joined layout is first built.
        if (viewPager?.adapter == null) {
            pendingTab = tabKey
        } else {
            selectTab(index)
        }
    }

    // ========== 特权 ==========
    private fun bindPrivileges(privileges: List<Privilege>?) {
        // A null or empty list hides the whole privilege section.
        if (privileges.isNullOrEmpty()) {
            privilegeSection?.isVisible = false
            return
        }
        privilegeSection?.isVisible = true
        privilegeListContainer?.removeAllViews()

        val listView = PrivilegeListView(requireContext())
        listView.setData(privileges)
        privilegeListContainer?.addView(listView)
    }

    // ========== 频道预览 ==========
    private fun bindChannelPreview(info: LordeRioInfo) {
        // Only the first channel entry is previewed. A null channel, a null list or an empty list
        // all lead to the empty placeholder.
        val groupInfo = info.channel?.list?.firstOrNull()
        // The section stays visible in both the empty and the filled case; only the inner views
        // differ.
        channelPreviewSection?.isVisible = true
        channelPreviewContainer?.removeAllViews()

        // 加载频道预览卡片布局（两种状态复用同一布局）
        val itemView = LayoutInflater.from(requireContext())
            .inflate(LayoutRes2.layout_fan_club_channel_preview, channelPreviewContainer, false)
        val topicView = itemView.findViewById<CommonTopicView>(ViewIds.topic_view)
        val emptyPlaceholder = itemView.findViewById<View>(ViewIds.ll_empty)
        val authorReplyMask = itemView.findViewById<View>(ViewIds.cl_author_reply_mask)

        if (groupInfo == null) {
            // 暂无频道数据：隐藏 topicView，显示空状态占位
            topicView.isVisible = false
            authorReplyMask?.isVisible = false
            emptyPlaceholder?.isVisible = true

            // Even the empty placeholder opens the join dialog when tapped.
            itemView.setOnClickListener { onChannelPreviewClick(it) }
            channelPreviewView = itemView
            channelPreviewContainer?.addView(itemView)
            return
        }

        // 有频道数据：正常渲染 CommonTopicView
        emptyPlaceholder?.isVisible = false
        topicView.isVisible = true

        // 配置 CommonTopicView
        val config = CommonTopicView.Config()
        // Follow, report and rank are turned off for the preview; tags, attachments and progress
        // are shown.
        config.setFollowEnabled(false)
        config.setReportEnabled(false)
        config.setShowTags(true)
        config.setShowAttachments(true)
        config.setShowProgress(true)
        config.setShowRank(false)
        topicView.setConfig(config)

        // 加载帖子数据
        topicView.setMsg(groupInfo, -1, 0, info.tagId)

        // 接管元素点击：拦截后触发入团弹窗
        topicView.setElementClickListener(object : CommonTopicView.ElementClickListener {
            // Every intercept hook here opens the join flow and returns true, so praise, comment,
            // reply, video and topic taps on the preview all lead to joining.
            override fun interceptPraise(topic: Topic?, isPraised: Boolean, type: Int): Boolean {
                onJoinRequested(); return true
            }
            override fun interceptComment(topic: Topic?): Boolean {
                onJoinRequested(); return true
            }
            override fun interceptReply(topic: Topic?): Boolean {
                onJoinRequested(); return true
            }
            override fun interceptVideo(topic: Topic?): Boolean {
                onJoinRequested(); return true
            }
            override fun onTopicClick(context: Context, topic: Topic?): Boolean {
                onJoinRequested(); return true
            }
            override fun onFollowTopic(topic: Topic?, followStatus: Int?) {}
            override fun onDeleteTopic(topic: Topic?) {}
        })

        // 作者回复：仅当存在时显示蒙层 + 内嵌预览
        val authorReply = groupInfo.authorReply
        // The author-reply mask and nested preview are shown only when the first entry has an
        // `authorReply`.
        if (authorReply != null) {

            authorReplyMask?.isVisible = true
            // 内嵌作者回复预览（简化 CommonTopicView，不显示卡片内容）
            val replyView = itemView.findViewById<CommonTopicView>(ViewIds.topic_author_reply_preview)
            // The nested preview view is optional in the layout; when it is absent, only the mask
            // is shown.
            if (replyView != null) {
                val replyConfig = CommonTopicView.Config()
                replyConfig.setFollowEnabled(false)
                replyConfig.setReportEnabled(false)
                replyConfig.setShowTags(false)
                replyConfig.setShowAttachments(false)
                replyConfig.setShowProgress(false)
                replyConfig.setShowReward(false)
                replyConfig.setShowViewCount(false)
                replyView.setConfig(replyConfig)
                // 将作者回复转为 Topic 用于渲染
                val replyTopic = authorReply.convertToTopic(groupInfo)
                replyView.setMsg(replyTopic, -1, 0, info.tagId)
                replyView.setAuthorReplyFlag(true)
                // 隐藏不需要的元素
                replyView.findViewById<View>(ViewIds.card_content_view)?.isVisible = false
                replyView.findViewById<View>(ViewIds.interact_counter_container)?.isVisible = false
            }
        } else {
            // 无作者回复：不显示蒙层
            authorReplyMask?.isVisible = false
        }

        // A tap on the card outside the intercepted elements also opens the join dialog.
        itemView.setOnClickListener { onChannelReplyClick(it) }
        channelPreviewView = itemView
        channelPreviewContainer?.addView(itemView)
    }

    private fun onChannelPreviewClick(view: View) {
        showJoinDialog()
    }

    private fun onChannelReplyClick(view: View) {
        showJoinDialog()
    }
    companion object {
        const val ARG_CLUB_ID = "club_id"
        const val ARG_COMIC_ID = "comic_id"
        private const val ARG_INITIAL_TAB = "initial_tab"

        /**
         * The club id is always stored. The initial tab is stored only when non-empty, so a
         * missing value and an empty string behave the same in `setupTabs`.
         */
        fun newInstance(clubId: Int, comicId: String? = null, initialTab: String? = null): LordeRioFragment {
            val fragment = LordeRioFragment()
            val args = Bundle()
            args.putInt(ARG_CLUB_ID, clubId)
            // A null comicId is stored as null and reaches currentTab unchanged.
            args.putString(ARG_COMIC_ID, comicId)
            if (!initialTab.isNullOrEmpty()) {
                args.putString(ARG_INITIAL_TAB, initialTab)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
