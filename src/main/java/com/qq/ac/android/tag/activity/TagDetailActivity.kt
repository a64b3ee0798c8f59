/*
 * Runs the tag detail screen: a collapsing header with cover, title, counts and action button
 * above a ViewPager of topic lists, one hot page and one latest page (or only latest), plus an
 * optional fan club page that hosts LordeRioFragment. TagDetailPresenter reads the intent and
 * pushes data back through the view callbacks, and the activity routes it to PageAdapter or to
 * header views. The order matters: onNewCreate sets the content view, lets the presenter read the
 * intent, wires listeners in init(), then starts the presenter. autoPlayPosition, the lordeRio
 * pending fields and the instanceKey-based scene ids are shared between page selection, tab clicks
 * and the lifecycle callbacks, and EventBus events reach the adapter as ItemInfo payloads.
 */
package com.qq.ac.android.tag.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.selvenor.common.pag.PAGAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.LordeRioEntry
import com.qq.ac.android.community.publish.PublishSelectDialog
import com.qq.ac.android.lorderio.LordeRioFragment
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import com.qq.ac.android.lorderio.view.LordeRioBottomInfoBar
import com.qq.ac.android.lorderio.view.LordeRioHeaderView
import com.qq.ac.android.lorderio.view.LordeRioJoinButton
import com.qq.ac.android.library.db.facade.TagHistoryFacade
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.tag.view.RelatedTagView
import com.qq.ac.android.tag.view.TagHotUserLayout
import com.qq.ac.android.tag.view.TagSortView
import com.qq.ac.android.topic.widget.TopicSendProgress
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshLayout
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.widget.AnimationTabLayout
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.blur.BlurKit
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.event3.CommentEvent
import app.event3.FollowRefreshEvent
import app.event3.LoginEvent
import app.event3.TypedContentInfo
import app.event3.UserHeaderData
import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader
import app.log.LogsManager
import app.model2.ItemInfo
import app.topic.view.TopicListView
import ui.view.NoticeView
import ui.view.PairView
import rewards.ComicRewardEvent
import rewards.DismissEvent
import tagdetail.TagDetailPresenter
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class TagDetailActivity : BaseActionBarActivity(), TopicListView,
    PageStateView.PageStateListener2, ShareBtnView.ShareListener, NoticeView,
    RefreshLayout.RefreshListener {

    /**
     * Base key for AutoPlayManager scenes. Each list page's scene id is this value plus the hot or
     * new tab offset, so the ids are tied to this activity object's hash code.
     */
    val instanceKey: Int
        get() = hashCode()

    /**
     * Event types, category names and position keys passed to ReportBuilder, getFromId and
     * PubJumpType; headcard is also the jump position for the head card, the fans medal and the
     * fan club header.
     */
    private val hotTopicType = "hot_topic"
    private val hotSortType = "hot"
    private val newSortType = "new"
    private val headCardPosition = "headcard"
    private val publishPosition = "publish"
    private val tabPosition = "tab"
    private val comicPosition = "comic"
    private val publishTopicType = "publish"
    private val tagTalentType = "tagtalent"
    private val sortReplyType = "sort_reply"
    private val sortPublishType = "sort_publish"
    /**
     * Set true only when the app bar sits at offset 0 and false on every other offset;
     * setRefreshEnabled combines it with the caller's flag, so pull-to-refresh works only while
     * the header is fully expanded.
     */
    private var autoPlayEnabled = true
    /**
     * Scene id of the list page whose autoplay is active, or -1 before any page has been chosen;
     * onPause, onResume and onDestroy skip AutoPlayManager while it is -1.
     */
    private var autoPlayPosition = -1
    private var shareBtnView: ShareBtnView? = null
    /**
     * Never reassigned, so it stays 0 and is compared with pager positions as the hot page index;
     * medalTabCount in the companion plays the same role for the latest page at 1.
     */
    private var medalTabIndex = 0
    private var lordeRioTabPending = false // fan club tab requested by the intent, not shown yet
    /**
     * Created at most once by showLordeRioFragment, null until the pager's container view exists,
     * and dropped in onDestroy.
     */
    private var lordeRioFragment: LordeRioFragment? = null
    private var lordeRioTabIndex = 0 // fan club tab index
    private var lordeRioTabState = -1 // sub-tab to select once the fan club page opens

    private val refreshView: RefreshLayout by bindView(ViewIds.refresh_layout)
    private val pageStateView: PageStateView by bindView(ViewIds.page_state)
    private val actionBar: RelativeLayout by bindView(ViewIds.action_bar)
    private val backButton: View by bindView(ViewIds.back)
    private val shareButton: View by bindView(ViewIds.share)
    private val actionBtnTop: TextView by bindView(ViewIds.action_btn_top)
    private val appBar: AppBarLayout by bindView(ViewIds.app_bar)
    private val collapsingToolbar: CollapsingToolbarLayout by bindView(ViewIds.top_msg_layout)
    private val titleTopView: TextView by bindView(ViewIds.tag_title_top)
    private val actionButton: TextView by bindView(ViewIds.action_btn)
    private val headLayout: ConstraintLayout by bindView(ViewIds.head_layout)
    private val coverImage: RoundImageView by bindView(ViewIds.cover)
    private val coverBg: ImageView by bindView(ViewIds.cover_bg)
    private val defaultBg: View by bindView(ViewIds.default_bg)
    private val coverJumpText: TextView by bindView(ViewIds.cover_jump)
    private val titleLayout: LinearLayout by bindView(ViewIds.title_layout)
    private val titleContainer: LinearLayout by bindView(ViewIds.title_container)
    private val fansMedalIcon: ImageView by bindView(ViewIds.fans_medal_icon)
    private val titleView: TextView by bindView(ViewIds.tag_title)
    private val topicCountView: TScanTextView by bindView(ViewIds.topic_count)
    private val joinCountView: TScanTextView by bindView(ViewIds.join_count)
    private val introductionView: TextView by bindView(ViewIds.introduction)
    private val hotUserView: TagHotUserLayout by bindView(ViewIds.tag_hot_uesr_layout)
    private val relatedTagView: RelatedTagView by bindView(ViewIds.related_tag_layout)
    private val tabLayout: AnimationTabLayout by bindView(ViewIds.tab_layout)
    private val tabLayoutBg: View by bindView(ViewIds.tab_layout_bg)
    private val viewPager: ViewPager by bindView(ViewIds.viewpager)
    private val pagAnimationView: PAGAnimationView by bindView(ViewIds.send_topic)
    private val lordeRioBottomBar: FrameLayout by bindView(ViewIds.fl_fan_club_bottom_bar)
    private val lordeRioFab: View by bindView(ViewIds.fl_fan_club_fab)
    private val lordeRioHeader: FrameLayout by bindView(ViewIds.fl_fan_club_header)
    private val lordeRioJoinButtonLayout: FrameLayout by bindView(ViewIds.fl_fan_club_join_button)
    /**
     * Inflated from stub_progress the first time showSendVideoTopicProgress runs; stays null until
     * then, which is why the upload callbacks check it.
     */
    private var sendProgress: TopicSendProgress? = null
    /**
     * Built with this activity as its view, so every callback below is driven by the presenter.
     */
    private val presenter = TagDetailPresenter(this)
    /**
     * Lazy, so the tag id is captured on first access; init() is the first access and runs after
     * presenter.readIntent in onNewCreate, so the id comes from the intent.
     */
    private val pagerAdapter: PageAdapter by lazy {
        PageAdapter(
            this,
            viewPager,
            presenter,
            presenter.getTagId()
        )
    }
    /**
     * Used only for following a topic's host in onVideoReplyClick; unsubscribed together with the
     * main presenter in unregisterEventBus.
     */
    private val relatedPresenter: FollowPresenter = FollowPresenter(this)

    /**
     * Records the current tag in TagHistoryFacade with the flag true; called after every share, a
     * praise, each upload progress step and a successful result for request code 257.
     */
    private fun refreshShareData() {
        TagHistoryFacade.addTag(presenter.getTagId(), true)
    }

    /**
     * Both conditions must hold. For example the pager is idle (enable = true) but the header is
     * half collapsed (autoPlayEnabled = false), so refresh stays off.
     */
    private fun setRefreshEnabled(enable: Boolean) {
        refreshView.enableRefresh = enable && autoPlayEnabled
    }

    /**
     * The related tag row and the tab background are shown or hidden together, keyed on the
     * presenter's isRelatedTagEmpty result.
     */
    private fun updateRelatedTags() {
        if (presenter.isRelatedTagEmpty()) {
            relatedTagView.visibility = View.VISIBLE
            tabLayoutBg.visibility = View.VISIBLE
            relatedTagView.setData(
                presenter.getRelatedTags() ?: return,
                presenter.isRelatedTagExpired()
            )
        } else {
            relatedTagView.visibility = View.GONE
            tabLayoutBg.visibility = View.GONE
        }
    }

    /**
     * Returns early when the fragment already exists or when the container view from getViewId is
     * not in the hierarchy yet, so callers may call it repeatedly; setTabIndex's posted block and
     * onPageSelected both do. commitAllowingStateLoss lets the transaction run after the state has
     * been saved, where commit() would throw.
     */
    private fun showLordeRioFragment(initialTab: Int) {
        if (lordeRioFragment != null) return
        val containerId = pagerAdapter.getViewId()
        if (findViewById<View>(containerId) == null) return
        lordeRioFragment = LordeRioFragment.newInstance(initialTab, presenter.getTargetId())
        supportFragmentManager.beginTransaction()
            .replace(containerId, lordeRioFragment!!, "fan_club_fragment")
            .commitAllowingStateLoss()
    }

    /**
     * Same gates as the publish button, in the same order: login first, then posting permission;
     * only then the publish screen opens with originalTopic 11 and isLordeRio set, and the click
     * is reported under fans_qa.
     */
    private fun openAskDialog() {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(this)
            return
        }
        if (!PublishPermissionManager.INSTANCE.canWearBox()) {
            PublishPermissionManager.INSTANCE.checkCustomPost(activity, "发表帖子")
            return
        }
        val params = JumpHelper.PublishParams().apply {
            originalTopic = 11 // 问大家
            tagId = presenter.getTagId()
            tagTitle = presenter.getTitle()
            comicId = presenter.getTargetId()
            isLordeRio = true
        }
        JumpHelper.openPublish(this, params)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this).withEventType("fans_qa").withCategory("ask")
        )
    }

    /**
     * Turns the dynamic ViewAction into a jump action and opens it with the head card position as
     * both the from-id key and the position; shared by both action buttons.
     */
    private fun jumpHeadCardAction(action: ViewAction?) {
        val pubAction = DynamicChildView.toJumpAction(action)
        PubJumpType.startToJump(activity, pubAction, getFromId(headCardPosition), headCardPosition)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this).withEventType(headCardPosition)
                .withCategoryName(comicPosition)
        )
    }

    /**
     * Same pattern as jumpHeadCardAction, keyed on hot_topic for the hot comment rank link under
     * the cover.
     */
    private fun jumpHotCommentAction(action: ViewAction?) {
        val pubAction = DynamicChildView.toJumpAction(action)
        PubJumpType.startToJump(activity, pubAction, getFromId(hotTopicType), hotTopicType)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this).withEventType(hotTopicType).withCategoryName(
                hotTopicType
            )
        )
    }

    /**
     * The first ItemInfo argument selects the update kind: the EventBus handlers below use 100 for
     * logout and follow changes, 200 for praise, 300 for comments and 400 for reward headers.
     */
    private fun postEventToAdapter(event: ItemInfo) {
        pagerAdapter.updatePayload(event)
    }

    /**
     * With neither entry text nor icon URL the header is hidden and nothing is built. Otherwise
     * the container is cleared first, so repeated calls replace the header view instead of
     * stacking one per call. The click listener is attached only when hasJoinGift is true; without
     * it the header is shown but a click does nothing.
     */
    private fun showLordeRioEntry(entry: LordeRioEntry, hasJoinGift: Boolean) {
        val hasText = !entry.entryText.isNullOrEmpty()
        val hasIcon = !entry.iconUrl.isNullOrEmpty()
        if (!hasText && !hasIcon) {
            lordeRioHeader.visibility = View.GONE
            return
        }
        lordeRioHeader.removeAllViews()
        val headerView = LordeRioHeaderView(this)
        headerView.setData(entry)
        lordeRioHeader.addView(headerView)

        // Click to navigate to fan club tab
        if (hasJoinGift) {
            headerView.setOnClickListener {
                val extraIndex = pagerAdapter.getExtraPageIndex()
                // setCurrentItem dispatches onPageSelected before it returns, and that may create
                // the fragment. The rank sub-tab below is then selected directly, or kept as 2 in
                // lordeRioTabState until the fan club page is next selected.
                if (extraIndex >= 0 && viewPager.currentItem != extraIndex) {
                    viewPager.setCurrentItem(extraIndex, true)
                    tabLayout.selectTab(extraIndex, true)
                }
                // Pending pattern: store target, apply after fragment is ready
                lordeRioFragment?.selectTabByKey("rank")
                    ?: run { lordeRioTabState = 2 }
                // Reported after the page switch and the sub-tab request, whichever of the two
                // paths was taken.
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this)
                        .withEventType(headCardPosition)
                        .withCategory("fans_card")
                )
            }
        }
        lordeRioHeader.visibility = View.VISIBLE
    }

    /**
     * Public entry point for the presenter; the same rebuild that refreshLordeRioHeader uses.
     */
    fun refreshLordeRioEntry(entry: LordeRioEntry, hasJoinGift: Boolean) {
        showLordeRioEntry(entry, hasJoinGift)
    }

    /**
     * Needs the entry cached by the presenter and returns silently without one; the join state in
     * info.joinedFlagged decides whether the header becomes clickable.
     */
    fun refreshLordeRioHeader(info: LordeRioInfo) {
        val entry = presenter.getLordeRioEntry() ?: return
        val hasJoinGift = info.joinedFlagged
        showLordeRioEntry(entry, hasJoinGift)
    }

    private fun refreshLordeRioInfo(info: LordeRioInfo) {
        refreshLordeRioHeader(info)
    }

    /**
     * The button is rebuilt on every call but shown only while the fan club page is current;
     * onPageSelected hides it again when the user leaves that page.
     */
    fun showLordeRioJoinButton(info: LordeRioInfo, onJoinClick: () -> Unit) {
        lordeRioJoinButtonLayout.removeAllViews()
        val button = LordeRioJoinButton(this)
        button.setData(info.joinGift, info.name)
        button.setOnJoinClickListener(onJoinClick)
        lordeRioJoinButtonLayout.addView(button)
        val extraIndex = pagerAdapter.getExtraPageIndex()
        val isMedalPage = extraIndex >= 0 && viewPager.currentItem == extraIndex
        lordeRioJoinButtonLayout.visibility = if (isMedalPage) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing off the fan club page. It only ever shows the ask button; hiding is done by
     * hideLordeRioFab and hideLordeRioViews.
     */
    fun updateLordeRioButton() {
        val extraIndex = pagerAdapter.getExtraPageIndex()
        val isMedalPage = extraIndex >= 0 && viewPager.currentItem == extraIndex
        if (!isMedalPage) return
        lordeRioFab.setOnClickListener { openAskDialog() }
        lordeRioFab.visibility = View.VISIBLE
    }

    /**
     * Visibility follows the same fan club page check as the join button.
     */
    fun showLordeRioBottomInfo(info: LordeRioInfo) {
        lordeRioBottomBar.removeAllViews()
        val bottomInfoBar = LordeRioBottomInfoBar(this)
        bottomInfoBar.setData(info)
        lordeRioBottomBar.addView(bottomInfoBar)
        val extraIndex = pagerAdapter.getExtraPageIndex()
        val isMedalPage = extraIndex >= 0 && viewPager.currentItem == extraIndex
        lordeRioBottomBar.visibility = if (isMedalPage) View.VISIBLE else View.GONE
        // Update FAB state based on subtab
        if (isMedalPage) {
            val fragment = lordeRioFragment
            // Only show the ask button on the first sub-tab
            if (fragment?.getCurrentTab() == 0) {
                updateLordeRioButton()
            }
        }
        // Refresh header with join state
        refreshLordeRioInfo(info)
    }

    /**
     * Leaves the join button and the header alone; onPageSelected calls hideLordeRioJoinButton
     * separately.
     */
    fun hideLordeRioViews() {
        lordeRioBottomBar.visibility = View.GONE
        lordeRioFab.visibility = View.GONE
    }

    fun hideLordeRioFab() {
        lordeRioFab.visibility = View.GONE
    }

    fun hideLordeRioJoinButton() {
        lordeRioJoinButtonLayout.visibility = View.GONE
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * Stops both presenters' subscriptions before leaving the bus, so no presenter result or event
     * reaches the views after onDestroy.
     */
    private fun unregisterEventBus() {
        presenter.unSubscribe()
        relatedPresenter.unSubscribe()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Wires everything once per creation: the sort listener and the adapter first, then the header
     * scroll, click, page and tab listeners, and EventBus registration last.
     */
    private fun init() {
        coverImage.setBorderRadiusInDP(6)
        // Switching the sort order does no network call: the presenter's cached publish-ordered or
        // reply-ordered list is replayed through onTopicsCached, which replaces the main list.
        pagerAdapter.setOnTagSortClickListener(object : TagSortView.TabClickListener {
            override fun onPublishSelected() {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this@TagDetailActivity).withEventType(
                        newSortType
                    ).withCategoryName(sortPublishType)
                )
                onTopicsCached(presenter.hasNewPublishMore(), presenter.getNewPublishTopics())
            }

            override fun onCommentSelected() {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this@TagDetailActivity).withEventType(
                        newSortType
                    ).withCategoryName(sortReplyType)
                )
                onTopicsCached(presenter.hasNewTopicMore(), presenter.getNewTopics())
            }
        })
        viewPager.adapter = pagerAdapter
        if (!presenter.hasButtonText()) {
            actionBtnTop.visibility = View.GONE
        }
        // offset is 0 when the header is expanded and reaches -totalScrollRange at full collapse.
        // With totalScrollRange 600 and offset -500, the head alpha is 1 - 500/600 ≈ 0.17, and
        // since 600 - 500 = 100 < 150 the top title and button fade in at 1 - 100/150 ≈ 0.33 and
        // the button is clickable. At offset -300 the head is at 0.5 and the top title stays
        // hidden.
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                // Every offset change turns refresh off first; only the offset 0 branch turns it
                // back on.
                setRefreshEnabled(false)
                if (abs(offset) >= appBarLayout!!.totalScrollRange) {
                    titleTopView.alpha = 1.0f
                    actionBtnTop.alpha = 1.0f
                    actionBtnTop.isClickable = true
                    autoPlayEnabled = false
                    headLayout.alpha = 0f
                    tabLayoutBg.alpha = 0f
                } else {
                    autoPlayEnabled = false
                    if (offset == 0) {
                        // Back at full expansion the lists scroll to the top, and autoplay and
                        // refresh are re-enabled before the header fades back in.
                        pagerAdapter.scrollAllToTop()
                        autoPlayEnabled = true
                        setRefreshEnabled(true)
                        headLayout.alpha = 1.0f
                        tabLayoutBg.alpha = 1.0f
                        titleTopView.alpha = 0.0f
                        actionBtnTop.alpha = 0.0f
                        actionBtnTop.isClickable = false
                    } else {
                        headLayout.alpha =
                            1.0f - abs(offset)
                                .toFloat() / appBarLayout.totalScrollRange
                        tabLayoutBg.alpha =
                            1.0f - abs(offset)
                                .toFloat() / appBarLayout.totalScrollRange
                        if (appBarLayout.totalScrollRange - abs(offset) < 150) {
                            titleTopView.alpha =
                                1.0f - (appBarLayout.totalScrollRange.toFloat() - abs(offset)) / 150f
                            actionBtnTop.alpha =
                                1.0f - (appBarLayout.totalScrollRange.toFloat() - abs(offset)) / 150f
                            actionBtnTop.isClickable = true
                        } else {
                            titleTopView.alpha = 0.0f
                            actionBtnTop.alpha = 0.0f
                            actionBtnTop.isClickable = false
                        }
                    }
                }
            }
        })
        backButton.setOnClickListener {
            finish()
        }
        // The share view stub can be inflated only once, so the result is kept in shareBtnView and
        // later clicks reuse it.
        shareButton.setOnClickListener {
            if (shareBtnView == null) {
                val shareSub: ViewStub = findViewById(ViewIds.stub_share)
                shareBtnView = shareSub.inflate().findViewById(ViewIds.share_view)
            }
            shareBtnView?.visibility = View.VISIBLE
            shareBtnView?.setReportVisibility(View.VISIBLE)
            shareBtnView?.setShareBtnClickListener(this, presenter.getTagId())
        }
        // Three gates run in order: login, the UGC topic display switch, then posting permission;
        // only after all pass is the click reported and the publish chooser opened with
        // originalTopic 7.
        pagAnimationView.setOnClickListener {
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(activity)
                return@setOnClickListener
            }
            if(!UgcUtil.checkDisplayEnabled(UgcUtil.UgcType.UGC_TOPIC)){
                return@setOnClickListener
            }
            if (!PublishPermissionManager.INSTANCE.canWearBox()) {
                PublishPermissionManager.INSTANCE.checkCustomPost(activity, "发表帖子")
                return@setOnClickListener
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this).withEventType(publishPosition)
                    .withCategoryName(publishTopicType)
            )
            val params = JumpHelper.PublishParams().apply {
                originalTopic = 7
                tagId = presenter.getTagId()
                tagTitle = presenter.getTitle()
                comicId = presenter.getTargetId()
            }
            val dialog = PublishSelectDialog(params)
            dialog.show(supportFragmentManager, "")
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Refresh is allowed only while the pager is idle, and setRefreshEnabled also
                // requires the header to be expanded.
                setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            // Runs for swipes, tab clicks and programmatic setCurrentItem calls; the fan club page
            // and the list pages take different branches.
            override fun onPageSelected(position: Int) {
                tabLayout.selectTab(position, true)
                val pageCount = pagerAdapter.getPageCount()
                val extraIndex = pagerAdapter.getExtraPageIndex()
                if (extraIndex >= 0 && position == extraIndex) {
                    // Fan club page selected
                    pagAnimationView.visibility = View.GONE
                    // Stops the autoplay scene of the list that was showing, so its videos do not
                    // keep playing behind the fan club page.
                    if (autoPlayPosition != -1) {
                        val autoPlayManager = AutoPlayManager
                        autoPlayManager.getInstance().disableScene(autoPlayPosition)
                    }
                    // Create LordeRioFragment if needed
                    showLordeRioFragment(lordeRioTabIndex)
                    // Apply pending sub-tab selection
                    if (lordeRioTabState >= 0) {
                        // The stored number maps to a sub-tab key and is then reset to -1 so it
                        // applies once. For example a header click with no fragment yet stores 2,
                        // and the next selection opens "rank".
                        val tabKey = when (lordeRioTabState) {
                            1 -> "task"
                            2 -> "rank"
                            else -> "channel"
                        }
                        lordeRioFragment?.selectTabByKey(tabKey)
                        lordeRioTabState = -1
                    }
                    // Refresh fan club info
                    lordeRioFragment?.refreshLordeRioInfo()
                } else {
                    // Leaving the fan club page restores the publish animation and hides all fan
                    // club overlays.
                    lordeRioFragment?.resetReported()
                    pagAnimationView.visibility = View.VISIBLE
                    hideLordeRioViews()
                    hideLordeRioJoinButton()
                    // With a single page there is no scene to swap, so the reports and autoplay
                    // switching below are skipped.
                    if (pageCount == 1) return
                    // While the intent still asks for the fan club page, list selections skip
                    // reporting and scene swaps; setTabIndex's posted block clears the flag.
                    if (lordeRioTabPending) return
                    when (position) {
                        // Hot page: refresh it, remember its scene in autoPlayPosition for the
                        // lifecycle callbacks, then disable the latest page's scene before
                        // enabling the hot one.
                        0 -> {
                            BeaconReportUtil.reportPageMod(
                                ReportBuilder().withPageInfo(this@TagDetailActivity)
                                    .withEventType(hotSortType)
                            )
                            pagerAdapter.refreshHotPage()
                            autoPlayPosition =
                                instanceKey + AutoPlayManager.getHotTabOffset()
                            val autoPlayManager = AutoPlayManager
                            autoPlayManager.getInstance()
                                .disableScene(instanceKey + autoPlayManager.getNewTabOffset())
                            autoPlayManager.getInstance().enableScene(
                                instanceKey + autoPlayManager.getHotTabOffset(),
                                reportPageId
                            )
                        }
                        // Latest page: the mirror of the hot case, with the two scene offsets
                        // swapped.
                        1 -> {
                            BeaconReportUtil.reportPageMod(
                                ReportBuilder().withPageInfo(this@TagDetailActivity)
                                    .withEventType(newSortType)
                            )
                            pagerAdapter.refreshMainPage()
                            autoPlayPosition =
                                instanceKey + AutoPlayManager.getNewTabOffset()
                            val autoPlayManager = AutoPlayManager
                            autoPlayManager.getInstance()
                                .disableScene(instanceKey + autoPlayManager.getHotTabOffset())
                            autoPlayManager.getInstance().enableScene(
                                instanceKey + autoPlayManager.getNewTabOffset(),
                                reportPageId
                            )
                        }
                    }
                }
            }
        })
        // previousItem is read before the pager changes, so a tap on the tab already showing can
        // be told apart from a switch. Setting currentItem to a new position also runs
        // onPageSelected.
        tabLayout.setTabClick { position, _ ->
            val previousItem = viewPager.currentItem
            viewPager.currentItem = position
            val extraIndex = pagerAdapter.getExtraPageIndex()
            // Nothing more to do for the fan club tab
            if (extraIndex >= 0 && position == extraIndex) return@setTabClick
            // Hot tab with two or more pages; its list scrolls to the top only when the hot page
            // was already showing.
            if (position == medalTabIndex && pagerAdapter.getPageCount() != 1) {
                if (previousItem == 0) {
                    pagerAdapter.scrollHotToTop()
                }
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this).withEventType(hotSortType)
                        .withCategoryName(tabPosition)
                )
            } else if (position == medalTabCount || pagerAdapter.getPageCount() == 1) {
                // Scrolls only when the tapped tab was already showing.
                if (previousItem == position) {
                    pagerAdapter.scrollMainToTop()
                }
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this).withEventType(newSortType)
                        .withCategoryName(tabPosition)
                )
            }
        }
        pageStateView.setPageStateClickListener(this)
        refreshView.setRefreshListener(this)
        // Registered last in init; unregistered in onDestroy through unregisterEventBus.
        registerEventBus()
    }

    /**
     * Replaces the hot list. An empty result with no more pages ends the hot load instead, and the
     * hot scene is cleared in AutoPlayManager either way.
     */
    override fun onTopicsRefreshed(hasMore: Boolean, topics: List<Topic>) {
        refreshView.stopRefresh()
        if (!hasMore && topics.isEmpty()) {
            pagerAdapter.finishHotRefresh()
        } else {
            pagerAdapter.setHotTopics(topics.toMutableList())
            pagerAdapter.setHotHasMore(hasMore)
        }
        val autoPlayManager = AutoPlayManager
        autoPlayManager.getInstance().clearScene(instanceKey + autoPlayManager.getHotTabOffset())
    }

    /**
     * The presenter is restarted only with a network connection; otherwise a toast is shown and
     * the page state is left as it is.
     */
    override fun onRetry() {
        if (NetworkStateManager.getInstance().isConnected()) {
            presenter.start()
        } else {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance()
                .getString(StringResourceIds.no_network_please_check))
        }
    }

    /**
     * Records the relationship and posts FollowRefreshEvent; this activity receives that event
     * itself in refreshRelationShipSuccessEvent and forwards it to the adapter as kind 100.
     */
    override fun showNotice(uin: String, delay: Int?) {
        RelationshipUtil.addRelationship(uin)
        EventBus.getDefault().post(FollowRefreshEvent(true, uin, delay))
    }

    /**
     * Fills the talent row and always shows it, but reports its exposure only when the ranking
     * entrance is unlocked; tapping the entrance opens the hot topic page for this tag.
     */
    override fun onRefreshStart() {
        hotUserView.setData(presenter.isTalentRankEntranceUnlocked(),
            presenter.getTalentRankEntranceText(), presenter.getTalentRankingUsers()?.toMutableList(), object : TagHotUserLayout.OnEntranceClickListener {
                override fun onClick() {
                    JumpHelper.openHotTopic(activity, presenter.getTagId())
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(this@TagDetailActivity)
                            .withEventType(headCardPosition)
                            .withCategoryName(tagTalentType)
                    )
                }
            })
        hotUserView.visibility = View.VISIBLE
        if (presenter.isTalentRankEntranceUnlocked()) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(this).withEventType(headCardPosition)
                    .withCategoryName(tagTalentType)
            )
        }
    }

    /**
     * The message is stored as the report context id.
     */
    override fun showEmptyMessage(msg: String) {
        setReportContextId(msg)
    }

    /**
     * Appends to the main list. It ends the load as empty only when the result is empty, there is
     * nothing more and the presenter's cached new topics are empty too.
     */
    override fun onTopicsReplaced(hasMore: Boolean, topics: List<Topic>) {
        refreshView.stopRefresh()
        if (!hasMore && topics.isEmpty() && presenter.getNewTopics().isEmpty()) {
            pagerAdapter.finishMainRefresh()
        } else {
            pagerAdapter.appendMainTopics(topics)
            pagerAdapter.setMainHasMore(hasMore)
        }
    }

    /**
     * Same rule as onTopicsReplaced, checked against the cached publish-ordered topics.
     */
    override fun onTopicsAppended(hasMore: Boolean, topics: List<Topic>) {
        refreshView.stopRefresh()
        if (!hasMore && topics.isEmpty() && presenter.getNewPublishTopics().isEmpty()) {
            pagerAdapter.finishMainRefresh()
        } else {
            pagerAdapter.appendMainTopics(topics)
            pagerAdapter.setMainHasMore(hasMore)
        }
    }

    /**
     * Adds the fan club tab and the extra pager page, so getExtraPageIndex is valid for the rest
     * of this method. The header and the tab icon are set from the presenter's cached entry, and
     * the pending flag is raised before the post so that any list selection in between skips
     * reporting.
     */
    override fun setTabIndex(index: Int) {
        lordeRioTabIndex = index
        tabLayout.addTab("粉丝团")
        pagerAdapter.showExtraPage()
        val entry = presenter.getLordeRioEntry()
        if (entry != null) {
            refreshLordeRioEntry(entry, presenter.isMember())
        }
        // Load tab icon if available
        val entry2 = presenter.getLordeRioEntry()
        val iconUrl = entry2?.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            val extraIndex = pagerAdapter.getExtraPageIndex()
            if (extraIndex >= 0) {
                tabLayout.loadTabIcon(extraIndex) { imageView ->
                    ImageLoader.getInstance().load(this, iconUrl, imageView)
                }
            }
        }
        // Pre-load fragment; a fan_club tab key opens the fan club page once the pager is laid out
        val tabKey = presenter.getTabKey()
        if (tabKey == "fan_club") {
            lordeRioTabPending = true
        }
        // Deferred until the pager has laid out its pages, so the container view that
        // showLordeRioFragment looks up can exist. With a "fan_club" key the fan club page is
        // selected without animation, the sub-tab from the intent is applied, and only then is
        // lordeRioTabPending cleared.
        viewPager.post {
            showLordeRioFragment(index)
            if (tabKey == "fan_club") {
                val medalIdx = pagerAdapter.getExtraPageIndex()
                if (medalIdx >= 0) {
                    viewPager.setCurrentItem(medalIdx, false)
                    tabLayout.selectTab(medalIdx, false)
                }
                val subTabKey = presenter.getSubTabKey()
                if (!subTabKey.isNullOrEmpty()) {
                    lordeRioFragment?.selectTabByKey(subTabKey)
                }
                lordeRioTabPending = false
            }
        }
    }

    /**
     * Replaces the main list wholesale and clears the latest page's autoplay scene; the sort
     * listener in init replays the presenter's cache through this same path.
     */
    override fun onTopicsCached(hasMore: Boolean, topics: List<Topic>) {
        refreshView.stopRefresh()
        if (!hasMore && topics.isEmpty()) {
            pagerAdapter.finishMainRefresh()
        } else {
            pagerAdapter.setMainTopics(topics)
            pagerAdapter.setMainHasMore(hasMore)
        }
        val autoPlayManager = AutoPlayManager
        autoPlayManager.getInstance().clearScene(instanceKey + autoPlayManager.getNewTabOffset())
    }

    /**
     * Both action buttons share one text and one action; empty or null text hides both and makes
     * the top one unclickable, even though init hid the top button only when the presenter had no
     * button text.
     */
    override fun onActionClick(text: String?, action: ViewAction?) {
        if (text.isNullOrEmpty()) {
            actionButton.visibility = View.GONE
            actionBtnTop.visibility = View.GONE
            actionBtnTop.isClickable = false
        } else {
            actionButton.visibility = View.VISIBLE
            actionBtnTop.visibility = View.VISIBLE
            actionBtnTop.isClickable = true
            actionButton.text = text
            actionBtnTop.text = text
            actionButton.setOnClickListener {
                jumpHeadCardAction(action)
            }
            actionBtnTop.setOnClickListener {
                jumpHeadCardAction(action)
            }
        }
    }

    /**
     * Loads the URL into the cover and a blurred copy of it, radius 25, into the background. An
     * empty URL changes nothing, and image load errors are ignored.
     */
    override fun showToast(url: String) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().load(this, url, coverImage)
            ImageLoader.getInstance().loadBitmapCallback(this, url, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    BlurKit.init(activity)
                    coverBg.setImageBitmap(BlurKit.getInstance().blur(bitmap, 25))
                }

                override fun onError(msg: String?) {}
            })
        }
    }

    override fun showLoading() {
        pageStateView.showLoading(true)
    }

    /**
     * Sizes the cover by type: an icon gets 100x100 dp, a picture 83x110 dp, and when neither
     * exists the width drops to 0 and the default background drawable replaces defaultBg. If none
     * of the three checks holds, the size is left unchanged.
     */
    override fun hideLoading() {
        // Cover
        val params = coverImage.layoutParams as ConstraintLayout.LayoutParams
        defaultBg.visibility = View.VISIBLE
        if (presenter.hasIcon()) {
            params.width = ScreenUtils.dpToPx(100f)
            params.height = ScreenUtils.dpToPx(100f)
        } else if (presenter.hasPic()) {
            params.width = ScreenUtils.dpToPx(83f)
            params.height = ScreenUtils.dpToPx(110f)
        } else {
            if (presenter.hasNoPicOrIcon()) {
                params.width = ScreenUtils.dpToPx(0f)
                params.height = ScreenUtils.dpToPx(100f)
                params.topMargin = 0
                coverBg.setImageResource(DrawableRes2.tag_detail_default_bg)
                defaultBg.visibility = View.GONE
            }
        }
        coverImage.layoutParams = params
        // 位置
        if (presenter.hasHotCommentRank()) {
            coverJumpText.visibility = View.VISIBLE
            coverJumpText.text =
                presenter.getHotCommentRankInfo()?.text + " >"
            coverJumpText.setOnClickListener {
                val rankAction = presenter.getHotCommentRankInfo()
                jumpHotCommentAction(rankAction?.action)
            }
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(iReport).withEventType(hotTopicType)
            )
        } else {
            coverJumpText.visibility = View.GONE
        }

        // Margin
        val topParams = titleLayout.layoutParams as ConstraintLayout.LayoutParams
        val countParams = topicCountView.layoutParams as ConstraintLayout.LayoutParams
        topParams.topMargin = presenter.getDescriptionTopPadding()
        // Without a cover the title and the counts start at the left edge, since the 0-width cover
        // leaves no gap; with one they sit 12 dp from it.
        topParams.leftMargin =
            if (presenter.hasNoPicOrIcon()) 0 else ScreenUtils.dpToPx(12f)
        countParams.bottomMargin = presenter.getDescriptionBottomPadding()
        countParams.leftMargin =
            if (presenter.hasNoPicOrIcon()) 0 else ScreenUtils.dpToPx(12f)
        titleLayout.layoutParams = topParams
        topicCountView.layoutParams = countParams
        updateRelatedTags()
        // 处理刘海屏
        actionBar.setPadding(0, ScreenNotchUtils.getStatusBarHeightWithNotch(this), 0, 0)
        // The action bar's height is known only after layout, so the header padding and the
        // collapsed minimum height are set in a post; the collapsed header then stops exactly
        // below the action bar.
        headLayout.post {
            headLayout.setPadding(0, actionBar.height, 0, 0)
            collapsingToolbar.minimumHeight = actionBar.height
        }
    }

    fun onShareStart() {
    }

    /**
     * Jumps to the page without animation and records which list's scene should autoplay. The hot
     * exposure report is skipped while the fan club page is pending from the intent.
     */
    override fun setSpanCount(index: Int) {
        viewPager.setCurrentItem(index, false)
        tabLayout.selectTab(index, false)
        if (index == medalTabIndex) {
            if (!lordeRioTabPending) {
                BeaconReportUtil.reportPageMod(
                    ReportBuilder().withPageInfo(this).withEventType(hotSortType)
                )
            }
            autoPlayPosition = instanceKey + AutoPlayManager.getHotTabOffset()
        } else if (index == medalTabCount) {
            autoPlayPosition = instanceKey + AutoPlayManager.getNewTabOffset()
        }
        AutoPlayManager.getInstance().enableScene(autoPlayPosition, reportPageId)
    }

    /**
     * Shows the participation count with its label appended.
     */
    override fun showError(hitCount: String) {
        joinCountView.visibility = View.VISIBLE
        joinCountView.text = "${hitCount}参与"
    }

    /**
     * In Kotlin && binds tighter than ||, so the latest list is refreshed when there is a single
     * page showing item 0, or whenever item 1 is current. With two pages on item 0 the hot list is
     * refreshed.
     */
    override fun checkListReportOnResume() {
        if (pagerAdapter.getPageCount() == 1 && viewPager.currentItem == 0 || viewPager.currentItem == 1) {
            pagerAdapter.refreshMainPage()
        } else {
            pagerAdapter.refreshHotPage()
        }
    }

    /**
     * Stops both the pull spinner and the latest list's loading footer.
     */
    override fun onLoadMoreStart() {
        refreshView.stopRefresh()
        pagerAdapter.stopMainLoading()
    }

    override fun onCopied(uin: String) {
        ToastHelper.showNoticeToast("关注失败,请稍后重试!")
    }

    /**
     * When the built share data has no image URL, a default image URL is set before sharing; in
     * both branches the tag is recorded afterwards.
     */
    override fun onQqShare() {
        super<ShareBtnView.ShareListener>.onQqShare()
        if (TextUtils.isEmpty(presenter.buildShareActivities().imgurl)) {
            ShareUtil.shareActivityToQQ(
                activity,
                presenter.buildShareActivities().setImgurl("https://static.example/dmpt/zip/material/tag_share_default_icon.png")
            )
        } else {
            ShareUtil.shareActivityToQQ(
                activity,
                presenter.buildShareActivities()
            )
        }
        refreshShareData()
    }

    /**
     * Clears any loading, error or empty state and starts the publish button animation.
     */
    override fun onRefreshEnd() {
        pageStateView.hideAllStates()
        pagAnimationView.play()
    }

    override fun getReportContextId(): String? {
        return presenter.getTagId()
    }

    /**
     * An empty message shows the generic network error page; any other message is shown as an
     * empty page.
     */
    override fun showTag(errMsg: String?) {
        if (TextUtils.isEmpty(errMsg)) {
            pageStateView.showErrorWithCodes(
                true, resources.getString(StringResourceIds.net_error), ""
            )
        } else {
            pageStateView.showEmpty(true, DrawableRes2.empty_image3, errMsg ?: "")
        }
    }

    override fun navigateTo(topicCount: String) {
        topicCountView.text = "${topicCount}帖子"
    }

    override fun showEmptyView() {
        joinCountView.visibility = View.GONE
    }

    /**
     * Switches to single-page mode: one latest tab, page count 1, and its scene enabled at once,
     * since no page change will fire for it.
     */
    override fun hideEmptyView() {
        val autoPlayManager = AutoPlayManager
        autoPlayPosition = instanceKey + autoPlayManager.getNewTabOffset()
        tabLayout.removeAllTabs()
        tabLayout.addTab("最新")
        tabLayout.selectTab(0, false)
        pagerAdapter.setPageCount(1)
        autoPlayManager.getInstance().enableScene(autoPlayPosition, reportPageId)
    }

    /**
     * Two-tab mode with the hot page first; no scene is enabled here, so setSpanCount or
     * onPageSelected must do it later.
     */
    override fun scrollToTop() {
        autoPlayPosition = instanceKey + AutoPlayManager.getHotTabOffset()
        tabLayout.removeAllTabs()
        tabLayout.addTab("精华")
        tabLayout.addTab("最新")
        pagerAdapter.setPageCount(2)
    }

    fun getTagId(): String? {
        return presenter.getTagId()
    }

    fun getTargetId(): String? {
        return presenter.getTargetId()
    }

    /**
     * The true flag sends the share to a friend, unlike onMomentsShare below; the default icon is
     * always decoded and passed, along with a flag telling whether the tag has no cover.
     */
    override fun onWechatFriendShare() {
        super<ShareBtnView.ShareListener>.onWechatFriendShare()
        ShareUtil.shareActivityToWx(
            activity, presenter.buildShareActivities(),
            true,
            TextUtils.isEmpty(presenter.getCoverUrl()),
            BitmapFactory.decodeResource(resources, DrawableRes2.tag_share_default_icon)
        )
        refreshShareData()
    }

    override fun onWeiboShare() {
        super<ShareBtnView.ShareListener>.onWeiboShare()
        // Here the default icon is decoded only when the tag has no cover URL; otherwise null is
        // passed.
        ShareUtil.shareActivityToWeibo(
            activity,
            presenter.buildShareActivities(),
            if (TextUtils.isEmpty(presenter.getCoverUrl())) BitmapFactory.decodeResource(
                resources,
                DrawableRes2.tag_share_default_icon
            ) else null
        )
        refreshShareData()
    }

    /**
     * The permission check applies only when praising, not when removing a praise. A null topic
     * sends target type 0 and true as the last argument.
     */
    fun onTopicPraiseClick(topic: Topic?, isPraised: Boolean) {
        if (isPraised && !PublishPermissionManager.canPraise()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        ItemListPresenter.instance.load(topic?.topicId, topic?.targetType ?: 0, PublishCallback(), topic?.isPraised() ?: true)
        if (isPraised) {
            refreshShareData()
        }
    }

    override fun onMomentsShare() {
        super<ShareBtnView.ShareListener>.onMomentsShare()
        ShareUtil.shareActivityToWx(
            activity, presenter.buildShareActivities(),
            false,
            TextUtils.isEmpty(presenter.getCoverUrl()),
            BitmapFactory.decodeResource(resources, DrawableRes2.tag_share_default_icon)
        )
        refreshShareData()
    }

    /**
     * Reporting a tag requires login, and the click is reported with the tag id as an extension.
     */
    override fun onExtBtnClick() {
        super<ShareBtnView.ShareListener>.onExtBtnClick()
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        JumpHelper.openReportTag(activity, presenter.getTagId())
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this).withEventType("share")
                .withCategoryName("report").withExts(getReportContextId())
        )
    }

    override fun onTopicsUpdated(hasMore: Boolean, topics: List<Topic>) {
        refreshView.stopRefresh()
        if (!hasMore && topics.isEmpty() && presenter.getRecommendTopics().isEmpty()) {
            pagerAdapter.finishHotRefresh()
        } else {
            pagerAdapter.appendHotTopics(topics)
            pagerAdapter.setHotHasMore(hasMore)
        }
    }

    override fun onBack() {
        finish()
    }

    override fun onBackPressed2() {
        // The recommended list came back empty or failed: the hot list's load ends with nothing
        // more, as onTopicsRefreshed ends it for an empty result.
        refreshView.stopRefresh()
        pagerAdapter.finishHotRefresh()
    }

    override fun onLoadingBack() {
        finish()
    }

    override fun onPicked(uin: String) {}

    override fun onSent(uin: String) {}

    override fun onDismiss() {
        super<ShareBtnView.ShareListener>.onDismiss()
    }

    /**
     * readIntent must run before init(), because init() first builds the lazy adapter, which
     * captures the tag id; start() runs last so callbacks find all listeners in place.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_tag_detail)
        val intent = intent
        presenter.readIntent(intent)
        init()
        presenter.start()
    }

    /**
     * Only the current list's scene is paused; onResume enables the same scene again.
     */
    override fun onPause() {
        super.onPause()
        if (autoPlayPosition != -1) {
            AutoPlayManager.getInstance().disableScene(autoPlayPosition)
        }
    }

    /**
     * Both list scenes are removed, not just the current one, once any scene has been used.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
        lordeRioFragment = null
        if (autoPlayPosition != -1) {
            AutoPlayManager.getInstance().removeScene(instanceKey + AutoPlayManager.getHotTabOffset())
            AutoPlayManager.getInstance().removeScene(instanceKey + AutoPlayManager.getNewTabOffset())
        }
    }

    override fun onResume() {
        super.onResume()
        if (autoPlayPosition != -1) {
            AutoPlayManager.getInstance().enableScene(autoPlayPosition, reportPageId)
        }
        // Refresh LordeRio data on resume
        val extraIndex = pagerAdapter.getExtraPageIndex()
        if (extraIndex >= 0 && viewPager.currentItem == extraIndex) {
            LogsManager.d("TagDetailActivity", "onResume refreshData before: energy=${lordeRioFragment?.getUserEnergy()}")
            lordeRioFragment?.reloadIfLoaded()
        }
    }

    /**
     * Without a network the spinner stops and a toast is shown. On the fan club page the fragment
     * reloads and the spinner stops at once. Item 0 with two pages reloads the recommended hot
     * list; every other case refreshes the latest list, by publish order when it is empty and by
     * new topics otherwise.
     */
    override fun onRefresh() {
        if (!NetworkStateManager.getInstance().isConnected()) {
            refreshView.stopRefresh()
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
            return
        }
        val extraIndex = pagerAdapter.getExtraPageIndex()
        if (extraIndex >= 0 && viewPager.currentItem == extraIndex) {
            lordeRioFragment?.loadLordeRioInfo()
            refreshView.stopRefresh()
            return
        }
        if (viewPager.currentItem == 0) {
            if (pagerAdapter.getPageCount() == 1) {
                if (pagerAdapter.isMainListEmpty()) {
                    presenter.loadNewPublishTopics(false)
                } else {
                    presenter.loadNewTopics(false)
                }
            } else {
                presenter.loadRecommendTopics(false)
            }
        } else {
            if (pagerAdapter.isMainListEmpty()) {
                presenter.loadNewPublishTopics(false)
            } else {
                presenter.loadNewTopics(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 257 records the tag.
        if (257 == requestCode && Activity.RESULT_OK == resultCode) {
            refreshShareData()
        }
    }

    override fun onUserInteraction() {
        // The monitor is notified before the default handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(loginEvent: LoginEvent) {
        // Only logouts are forwarded; a login event changes nothing here.
        if (loginEvent.isLoggedOut) {
            postEventToAdapter(ItemInfo(100, ""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComicRewardEvent(event: ComicRewardEvent) {
        // Refresh fan club data after a comic reward
        window.decorView.postDelayed({ lordeRioFragment?.reloadIfLoaded() }, 2000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendMtSuccessEvent(event: DismissEvent) {
        // Refresh fan club data after a successful send
        window.decorView.postDelayed({ lordeRioFragment?.reloadIfLoaded() }, 2000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommentEvent(event: CommentEvent?) {
        postEventToAdapter(ItemInfo(300, ""))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        // extraCount must be non-null here, or the !! throws on the main thread.
        postEventToAdapter(
            ItemInfo(
                200,
                data.label,
                data.type,
                data.extraCount!!
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: FollowRefreshEvent) {
        // The button hash code travels as the ItemInfo label, so the adapter can find the button
        // that started the follow.
        postEventToAdapter(ItemInfo(100, data.clickBtnHashCode.toString()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopicRewardEvent(data: UserHeaderData) {
        // Reward updates carry the nickname, level and avatar to the adapter as kind 400.
        postEventToAdapter(
            ItemInfo(400, data.getNickname(), data.getLevel(), data.getUserHeader())
        )
    }

    override fun setDescription(text: String) {
        introductionView.text = text
    }

    /**
     * Six medal images indexed by level 0 to 5.
     */
    private val medalIconIds = arrayOf(
        DrawableRes2.icon_tag_detail_fans_medal_0,
        DrawableRes2.icon_tag_detail_fans_medal_1,
        DrawableRes2.icon_tag_detail_fans_medal_2,
        DrawableRes2.icon_tag_detail_fans_medal_3,
        DrawableRes2.icon_tag_detail_fans_medal_4,
        DrawableRes2.icon_tag_detail_fans_medal_5
    )

    override fun setTitle(text: String) {
        titleView.text = text
        titleTopView.text = text
        if (presenter.hasFansMedal()) {
            titleContainer.setBackgroundResource(DrawableRes2.bg_tag_detail_title)
            fansMedalIcon.visibility = View.VISIBLE
            // Levels outside the array are clamped: level 9 uses index 5 and -1 uses index 0.
            val level = presenter.getFansMedalLevel().coerceIn(0, medalIconIds.size - 1)
            fansMedalIcon.setImageResource(medalIconIds[level])
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // The click does nothing when the presenter has no medal action.
            titleContainer.setOnClickListener {
                val action = presenter.getFansMedalAction()
                if (action != null) {
                    PubJumpType.startToJump(this, action, reportPageId, headCardPosition)
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(this).withEventType(headCardPosition).withCategory("fans")
                    )
                }
            }
        } else {
            // Without a medal the title uses the larger 18 sp size and the container loses its
            // background and clickability.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            fansMedalIcon.visibility = View.GONE
            titleContainer.background = null
            titleContainer.isClickable = false
        }
    }

    override fun showSendVideoTopicProgress() {
        super.showSendVideoTopicProgress()
        // The stub is inflated once and its view kept; each new upload resets the bar to 0.
        if (sendProgress == null) {
            val sub: ViewStub = findViewById(ViewIds.stub_progress)
            sendProgress = sub.inflate().findViewById(ViewIds.progress)
        }
        sendProgress!!.visibility = View.VISIBLE
        sendProgress!!.progress = 0
    }

    override fun onQzoneShare() {
        super<ShareBtnView.ShareListener>.onQzoneShare()
        if (TextUtils.isEmpty(presenter.buildShareActivities().imgurl)) {
            ShareUtil.shareActivityToQzone(
                activity,
                presenter.buildShareActivities().setImgurl("https://static.example/dmpt/zip/material/tag_share_default_icon.png")
            )
        } else {
            ShareUtil.shareActivityToQzone(
                activity,
                presenter.buildShareActivities()
            )
        }
        refreshShareData()
    }

    override fun uploadTopicVideo(progress: Int) {
        super.uploadTopicVideo(progress)
        // Progress is applied only while the bar is visible, and each applied step also records
        // the tag.
        if (sendProgress != null && sendProgress!!.visibility == View.VISIBLE) {
            sendProgress!!.progress = progress
            refreshShareData()
        }
    }

    override fun uploadTopicVideoFinish(success: Boolean) {
        super.uploadTopicVideoFinish(success)
        sendProgress?.visibility = View.GONE
    }

    /**
     * Following requires login; the list position is passed along to the follow request.
     */
    fun onVideoReplyClick(topic: Topic?, position: Int) {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(activity)
            return
        }
        relatedPresenter.follow(topic?.hostQq, position, 1)
    }

    /**
     * Stops the spinner and the hot list's loading footer.
     */
    fun onVideoReplyCancel() {
        refreshView.stopRefresh()
        pagerAdapter.stopHotLoading()
    }

    /**
     * Fixed page id used for autoplay scenes, jumps and reports.
     */
    override val reportPageId: String get() {
        return "TagDetailPage"
    }

    companion object {
        /**
         * Compared with pager positions as the latest page index, next to medalTabIndex at 0.
         */
        private const val medalTabCount = 1
    }

    /**
     * Praise callback: only error code -113 opens the permission dialog; other codes and the
     * cleared callback do nothing.
     */
    class PublishCallback: PairView {
        override fun onPairSet(key: String?, errCode: Int?) {
            if (errCode == -113) {
                PublishPermissionManager.showPermissionDialog()
            }
        }

        override fun onPairCleared(key: String?, errCode: Int?) {
        }
    }
}
