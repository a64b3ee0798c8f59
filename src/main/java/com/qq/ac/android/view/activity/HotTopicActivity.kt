/*
 * Shows a paged list of hot topics, or a tag's topics when the intent carries a tag id, under a
 * collapsing header whose title bar fades in as the header scrolls away. onNewCreate sets up the
 * views and then asks HotTopicPresenter for the first page; the presenter calls back through
 * showFeed, onFeedStart, onFeedEmpty, onFeedTag or showError. Like, follow, login and reward
 * changes arrive as EventBus events and are turned into partial adapter updates by refreshItems.
 * The statusBarDarkFont flag is shared between the three status-bar methods, and the
 * AutoPlayManager key ties the adapter, the list and the lifecycle callbacks to one autoplay
 * scene.
 */
package com.qq.ac.android.view.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvenor.common.pag.PAGAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HotTopicAdapter
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.community.publish.PublishSelectDialog
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.HotTopicPresenter
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.topic.widget.TopicSendProgress
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.HotTopPicView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.event3.FollowRefreshEvent
import app.event3.LoginEvent
import app.event3.TypedContentInfo
import app.event3.UserHeaderData
import app.dialog2.JumpHelper
import app.model2.ItemInfo

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import toast.ToastHelper

import ui.view.CommonTopicView2
import ui.view.NoticeView
import ui.view.TopicFeedView

class HotTopicActivity : BaseActionBarActivity(), CommonTopicView2, TopicFeedView, NoticeView {
    /**
     * Created in init, so it stays null until then; the safe calls in refreshItems and showFeed
     * depend on that.
     */
    private var adapter: HotTopicAdapter? = null
    /**
     * Records which status-bar font is applied, so updateTitleAlpha calls ImmersionBar again only
     * when the choice actually changes.
     */
    private var statusBarDarkFont: Boolean = false
    private val reportHead: String = "head"
    private val reportTag: String = "tag"
    private val recyclerView: RefreshRecyclerview by bindView(ViewIds.recycler)
    private val titleBar: ConstraintLayout by bindView(ViewIds.title_bar)
    private val btnActionbarBack: LinearLayout by bindView(ViewIds.btn_actionbar_back)
    private val ivBack: ThemeIcon by bindView(ViewIds.iv_back)
    private val btnActionbarTag: LinearLayout by bindView(ViewIds.btn_actionbar_tag)
    private val ivTag: ThemeIcon by bindView(ViewIds.iv_tag)
    private val tvActionbarTitle: TextView by bindView(ViewIds.tv_actionbar_title)
    private val pageState: PageStateView by bindView(ViewIds.page_state)
    private val appBarLayout: AppBarLayout by bindView(ViewIds.app_bar_layout)
    private val topPic: HotTopPicView by bindView(ViewIds.top_pic)
    private val contentLayout: ConstraintLayout by bindView(ViewIds.content_layout)
    private val sendTopic: PAGAnimationView by bindView(ViewIds.send_topic)

    /**
     * Shared by the recycler view, refreshItems and the exposure listener, which all read visible
     * positions from it.
     */
    private var layoutManager: LinearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    private var presenter: HotTopicPresenter = HotTopicPresenter(this)
    private val relationPresenter = FollowPresenter(this)

    /**
     * 刷新点赞，删除，关注 关注评论
     */
    private fun refreshItems(eventInfo: ItemInfo?) {
        // Widens the visible range by two rows on each side within bounds. With rows 3 to 6
        // visible and at least 9 items: first 2, last 7, start 1, end 8, so 8 rows get rebound
        // with eventInfo as the payload.
        val first = layoutManager.findFirstVisibleItemPosition() - 1
        // first can be -1 and count can be 0; the coerce calls below clamp both ends to the
        // adapter range.
        val last = layoutManager.findLastVisibleItemPosition() + 1
        val count = adapter?.itemCount ?: 0
        var startIndex = first.coerceAtLeast(0)
        var endIndex = last.coerceAtMost(count - 1)
        if (startIndex - 1 >= 0) {
            startIndex -= 1
        }
        if (endIndex + 1 < count) {
            endIndex += 1
        }
        adapter?.notifyItemRangeChanged(startIndex, endIndex - startIndex + 1, eventInfo)
    }

    /**
     * When cannotCancel is set and the user may not praise, a permission dialog is shown and
     * nothing is loaded. Otherwise a missing target type becomes 0, and a null topic or null
     * isPraised is sent as true.
     */
    override fun onTopicLiked(topic: Topic?, cannotCancel: Boolean) {
        if (cannotCancel && !PublishPermissionManager.canPraise()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        ItemListPresenter.instance.load(topic?.topicId,
            topic?.targetType ?: 0, null, topic?.isPraised?:true)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // init must run before loadTopics, because init hands the tag id to the presenter and
        // creates the adapter that showFeed fills.
        setContentView(LayoutRes2.activity_hot_topic)
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(ViewIds.title_bar)
            .navigationBarColor(com.qq.ac.android.ColorRes2.white)
            .init()
        init()
        presenter.loadTopics(false)
    }

    /**
     * 显示错误状态
     */
    override fun showError() {
        // The error page sits over the header, so the dark bar style is applied. Retry requests
        // the same non-refresh load as the first load.
        setStatusBarDark()
        pageState?.showError(false)
        pageState?.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                super.onRetry()
                presenter.loadTopics(false)
            }
        })
    }

    /**
     * 显示加载状态
     */
    override fun onFeedStart() {
        setStatusBarDark()
        pageState?.showLoading(false)
    }

    override fun showFeed(topics: MutableList<Topic>?, isRefresh: Boolean, hasMore: Boolean) {
        // Order: stop both indicators, update the ranking text, clear only on refresh, append,
        // then set the no-more flag from hasMore.
        recyclerView.finishRefreshing()
        recyclerView.loadMoreComplete()
        topPic.setMsg(presenter.getRankingRule())
        if (isRefresh) {
            adapter?.clearTopics()
        }
        adapter?.appendTopics(topics)
        recyclerView.setNoMore(!hasMore)
        // The exposure check is posted so it runs after the appended rows have been laid out.
        recyclerView.post {
            recyclerView.checkReport()
        }
        // On a refresh the autoplay scene under this page's key is cleared, since the rows it
        // tracked are gone.
        if (isRefresh) {
            AutoPlayManager.instance.clearScene(AutoPlayManager.getKey())
        }
    }

    override fun onFeedEmpty() {
        // Unlike the loading, error and tag-empty states, this uses the light bar and hides every
        // page state, then plays the send-topic animation.
        setStatusBarLight()
        pageState?.hideAllStates()
        sendTopic?.play()
    }

    override fun onFeedTag(msg: String) {
        setStatusBarDark()
        pageState?.showEmpty(false, DrawableRes2.empty_image3, msg)
    }

    /**
     * 关注成功
     *
     * @param uin
     */
    override fun showNotice(uin: String, pos: Int?) {
        // The posted event also reaches this activity's own refreshRelationShipSuccessEvent, which
        // rebinds the visible rows.
        RelationshipUtil.addRelationship(uin)
        EventBus.getDefault().post(FollowRefreshEvent(true, uin, pos))
    }

    override fun onPicked(uin: String) {}
    override fun onTopicShared(topic: Topic?) {}

    /**
     * Follow flow: a logged-out user is sent to login; a logged-in user without follow permission
     * gets the dialog; otherwise the topic's host is followed at position.
     */
    override fun onTopicMoved(topic: Topic?, position: Int) {
        if (LoginManager.isLogin()) {
            if (!PublishPermissionManager.canFollow()) {
                PublishPermissionManager.showPermissionDialog()
                return
            }
            relationPresenter.follow(topic?.hostQq, position, 1)
        } else {
            JumpHelper.openLogin(activity)
        }
    }
    override fun onSent(uin: String) {}
    /**
     *  关注失败的回调
     * @param uin 关注qq号
     */
    override fun onCopied(uin: String) {
        // Shown by the follow-failure callback; no rows are refreshed.
        ToastHelper.showNoticeToast("关注失败,请稍后重试!")
    }
    override fun getTopicView(): CommonTopicView.Config {
        return CommonTopicView.Config()
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so without a tag id the page reports as
     * the hot-rank page.
     */
    override val reportPageId: String get() {
        return if (TextUtils.isEmpty(presenter.getTagId())) {
            "TopicHotRankPage"
        } else {
            "TagTalentPage"
        }
    }

    /**
     * Makes the bar fully opaque and the title visible. mutate() gives this view its own drawable
     * state, so the alpha change does not leak to other users of the same drawable.
     */
    private fun setStatusBarDark() {
        ivBack.setIconType(8)
        ivTag.setIconType(8)
        tvActionbarTitle.setTextColor(androidx.core.content.ContextCompat.getColor(activity, com.qq.ac.android.ColorRes2.text_color_3_default))
        titleBar.background.mutate().alpha = 0xFF
        tvActionbarTitle.alpha = 1f
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        statusBarDarkFont = true
    }

    /**
     * Inverse of setStatusBarDark: a transparent bar, a hidden title and a light status-bar font.
     */
    private fun setStatusBarLight() {
        ivBack.setIconType(4)
        ivTag.setIconType(4)
        titleBar.background.mutate().alpha = 0
        tvActionbarTitle.alpha = 0f
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        statusBarDarkFont = false
    }

    /**
     * progress runs from 0 to 1. At 0.5 the bar alpha is 127 and the title is half visible with
     * the light icons. At 0.8 the alpha is 204 and the icon type and font switch to dark, because
     * 0.8 is above 0.7.
     */
    private fun updateTitleAlpha(progress: Float) {
        if (progress > 0.7) {
            ivBack.setIconType(8)
            ivTag.setIconType(8)
            if (!statusBarDarkFont) {
                ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init()
                statusBarDarkFont = true
            }
        } else {
            ivBack.setIconType(4)
            ivTag.setIconType(4)
            if (statusBarDarkFont) {
                ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init()
                statusBarDarkFont = false
            }
        }
        titleBar.background.mutate().alpha = (255 * progress).toInt()
        tvActionbarTitle.alpha = 1f * progress
    }

    fun init() {
        // Registered here and unregistered in onDestroy; the @Subscribe methods below run on the
        // main thread.
        EventBus.getDefault().register(this)
        // The extra may be absent, in which case the tag id is null and the hot-rank mode applies.
        presenter.setTagId(intent.getStringExtra("STR_TAG_ID"))

        setReportContextId(presenter.getTagId())
        tvActionbarTitle.text = presenter.title
        adapter = HotTopicAdapter(activity, this,
            AutoPlayManager.getKey(), presenter.getTagId())
        adapter?.setStatsCallback(this, "topic")
        // Circle mode shows the tag button and hides the send-topic button; the other mode does
        // the reverse.
        if (presenter.isCircleMode()) {
            topPic.setTagTalent()
            btnActionbarTag.visibility = View.VISIBLE
            sendTopic.visibility = View.GONE
        } else {
            topPic.setTopicTalent()
            btnActionbarTag.visibility = View.GONE
            sendTopic.visibility = View.VISIBLE
        }

        // The listener API exists only from API 20. It replaces the layout's own inset handling
        // and returns the insets with the system window insets consumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            contentLayout.setOnApplyWindowInsetsListener { view, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // Pull-to-refresh is off, so new pages come only from load-more, which always asks for a
        // non-refresh load.
        recyclerView.setRefreshEnable(false)
        recyclerView.setOnLoadListener {
            presenter.loadTopics(false)
        }
        recyclerView.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(firstVisiblePosition: Int, lastVisiblePosition: Int) {
                try {
                    // Walks the inclusive range of visible positions and ignores the two range
                    // arguments.
                    var firstPosition = layoutManager.findFirstVisibleItemPosition()
                    var lastPosition = layoutManager.findLastVisibleItemPosition()
                    while (firstPosition <= lastPosition) {
                        // position 0 is the header
                        if (firstPosition != 0) {
                            val baseTopic = adapter?.getTopicAt(firstPosition)
                            if (baseTopic is Topic) {
                                // Assumes each topic row is a ConstraintLayout whose first child
                                // is a CommonTopicView. A cast failure is caught below and only
                                // printed.
                                val commonTopicView = ((layoutManager.findViewByPosition(firstPosition) as ConstraintLayout)
                                    .getChildAt(0) as CommonTopicView)
                                val topic = baseTopic as Topic?
                                if (topic != null && checkIsNeedReport(topic.topicId.toString())) {
                                    // Exposure positions are shifted by one because of the header,
                                    // so adapter position 3 reports as 2. Each topic id is
                                    // reported once, via checkIsNeedReport and addAlreadyReportId.
                                    commonTopicView.reportExposure(firstPosition - 1)
                                    addAlreadyReportId(topic.topicId.toString())
                                }
                            }
                        }
                        if (firstPosition == lastPosition) {
                            break
                        }
                        firstPosition++
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            when {
                // Fully expanded: the light style is used unless the list is empty, in which case
                // the current style is kept.
                verticalOffset == 0 -> {
                    if (!presenter.isTopicListEmpty) {
                        setStatusBarLight()
                    }
                }
                // With titleBar height 150 and totalScrollRange 600, an offset of -450 gives 600,
                // so the bar turns fully dark. An offset of -300 gives 450/600 = 0.75, which goes
                // to updateTitleAlpha.
                abs(verticalOffset - titleBar.height) >= appBarLayout.totalScrollRange -> setStatusBarDark()
                else -> updateTitleAlpha(1.0f * (abs(verticalOffset - titleBar.height)) / appBarLayout.totalScrollRange)
            }
        })

        btnActionbarBack.setOnClickListener {
            finish()
        }
        btnActionbarTag.setOnClickListener {
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(iReport).withEventType(reportHead).withCategoryName(reportTag))
            JumpHelper.openTagDetail(activity, presenter.getTagId(), null)
        }
        sendTopic.setOnClickListener {
            // Checks run in order (login, UGC display switch, post permission), and each one
            // returns early before the publish dialog opens.
            if (!LoginManager.isLogin()) {
                JumpHelper.openLogin(activity)
                return@setOnClickListener
            }

            if (!UgcUtil.checkDisplayEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
                return@setOnClickListener
            }
            if (!PublishPermissionManager.INSTANCE.canWearBox()) {
                PublishPermissionManager.INSTANCE.checkCustomPost(activity, "发表帖子")
                return@setOnClickListener
            }

            val params = JumpHelper.PublishParams()
            params.originalTopic = 10
            val dialog = PublishSelectDialog(params)
            dialog.show(supportFragmentManager, "")
        }
        // Binds the list to the autoplay scene under the same key used by the adapter, showFeed
        // and the lifecycle methods.
        AutoPlayManager.instance.bindContainer(AutoPlayManager.getKey(), recyclerView, 0, 0)
    }

    private var progressView: TopicSendProgress? = null

    override fun showSendVideoTopicProgress() {
        super.showSendVideoTopicProgress()
        // A ViewStub can be inflated only once, so the progress view is inflated on first use and
        // reused afterwards. Each call resets it to visible with progress 0.
        if (progressView == null) {
            val stubProgress = findViewById<ViewStub>(ViewIds.stub_progress)
            val root = stubProgress.inflate()
            progressView = root.findViewById(ViewIds.progress)
        }
        progressView!!.visibility = View.VISIBLE
        progressView!!.progress = 0
    }

    override fun uploadTopicVideo(progress: Int) {
        super.uploadTopicVideo(progress)
        // Progress arrives only while the bar is visible; updates before
        // showSendVideoTopicProgress or after the upload finishes are dropped.
        if (progressView?.visibility==View.VISIBLE){
            progressView!!.progress = progress
        }
    }

    override fun uploadTopicVideoFinish(isSuccess: Boolean) {
        super.uploadTopicVideoFinish(isSuccess)
        // The view is only hidden, so a later upload can show it again without inflating.
        progressView?.visibility=View.GONE
    }


    /**
     * 登录成功、失败、取消
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // Only state 0 refreshes the rows; the other login states are ignored.
        if (event.getState() == 0) {
            refreshItems(ItemInfo(100, ""))
        }
    }

    /**
     * 刷新点赞，删除，关注 关注评论
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        val topicId = data.label
        val targetType = data.type
        val countIncrement = data.extraCount
        // Builds a code-200 payload from the event's label, type and extraCount so the visible
        // rows can update their own counts without reloading the list.
        refreshItems(ItemInfo(200, topicId, targetType, countIncrement!!))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: FollowRefreshEvent) {
        // The button hash code is passed as the payload string, so the rows can match the follow
        // button that was clicked.
        refreshItems(ItemInfo(100, data.clickBtnHashCode.toString()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopicRewardEvent(data: UserHeaderData) {
        // The reward event passes the user's nickname, level and header to the visible rows with
        // code 400.
        refreshItems(ItemInfo(400, data.nickname, data.level, data.userHeader))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both presenters, the EventBus registration and the autoplay scene that were set
        // up in init.
        presenter.unSubscribe()
        EventBus.getDefault().unregister(this)
        relationPresenter.unSubscribe()
        AutoPlayManager.instance.release(AutoPlayManager.getKey())
    }

    override fun onPause() {
        super.onPause()
        // onPause and onResume pause and resume the same autoplay key. onResume also passes the
        // current reportPageId.
        AutoPlayManager.instance.pause(AutoPlayManager.getKey())
    }

    override fun onResume() {
        super.onResume()
        AutoPlayManager.instance.resume(AutoPlayManager.getKey(), reportPageId)
    }

    override fun onUserInteraction() {
        // The monitor is notified before the default handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
