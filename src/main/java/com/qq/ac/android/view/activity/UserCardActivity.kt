/*
 * Shows a user's profile card: a collapsing header with avatar, counts, badges and a follow or
 * edit button, above a two-page pager of posts and reading. doBeforeOnCreate reads the intent,
 * asks TopicPresenter for the profile and schedules a delayed loading check. onNewCreate inflates
 * the layout and wires the listeners, and onVPdetailSucess later binds the response, builds the
 * tabs once and sets follow and privacy state. The host flag chooses owner actions (editing,
 * privacy, background) or visitor actions (follow, shield). Follow results return through EventBus
 * RefreshRelationshipEvent, which adjusts the cached counts.
 */
package com.qq.ac.android.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.VCenterResponse
import com.qq.ac.android.bean.httpresponse.UserBackgroundData
import com.qq.ac.android.eventbus.event.HybrideSendMessageEvent
import com.qq.ac.android.eventbus.event.RefreshRelationshipEvent
import com.qq.ac.android.fansmedal.FansMedalWallActivity
import com.qq.ac.android.imageloader.ImageLoaderHelper
import toast.ToastHelper
import com.qq.ac.android.library.common.ActivityLauncher
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.UserRestrictManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginHelper
import com.qq.ac.android.library.manager.privacy.PrivacyManager
import com.qq.ac.android.network.NetworkCallback
import com.qq.ac.android.network.Response
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.TopicPresenter
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import app.ralratix.beacon.ReportTarget as ReportPage
import com.qq.ac.android.report.util.ReportUtil as ReportManager
import app.rxbus.RxBus
import com.qq.ac.android.user.UpdateProfileEvent
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StatusBarUtil
import com.qq.ac.android.utils.StringUtils2
import com.qq.ac.android.utils.UserFollowUtil
import com.qq.ac.android.view.FragmentViewPagerIndicate
import com.qq.ac.android.view.LevelNumView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.UserCardReadFragment
import com.qq.ac.android.view.fragment.UserCardTopicFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.interfacev.FollowStateListener
import com.qq.ac.android.view.interfacev.PrivacyStateListener
import com.qq.ac.android.view.interfacev.ShieldStateListener
import com.qq.ac.android.view.interfacev.TopicDeleteCallback
import com.qq.ac.android.view.interfacev.VCenterView
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1

/**
 * Implements the presenter and dialog callbacks itself: VCenterView for the profile load,
 * FollowStateListener for follow results, and PrivacyStateListener and ShieldStateListener for the
 * dialogs it opens. Those results therefore land on this instance and update its views directly.
 */
class UserCardActivity : BaseActionBarActivity(), View.OnClickListener, PageStateView.PageStateListener2,
    FollowStateListener, VCenterView, PrivacyStateListener, ShieldStateListener {
    /**
     * Created in doBeforeOnCreate, where it loads the profile; later it shields or unshields users
     * and is unsubscribed in onDestroy. Until then it is null, which is why every call goes
     * through ?.
     */
    private var topicPresenter: TopicPresenter? = null
    private var followPresenter: FollowPresenter? = null
    /**
     * Whether the reading list is hidden from others. The private setter also refreshes the
     * quick-privacy banner, so any assignment, including one from a network callback, updates the
     * banner when the host is on the reading tab.
     */
    var watchHidden = false
        private set(hidden) {
            field = hidden
            updateWatchHint()
        }
    /**
     * Whether the host's posts are hidden from others. Like watchHidden, its setter refreshes the
     * banner, here only while the posts tab is current.
     */
    private var postHidden = false
        private set(hidden) {
            field = hidden
            updatePostHint()
        }
    /**
     * Uin of the profile owner, read from an intent extra in doBeforeOnCreate. It is compared with
     * LoginHelper.getUin() to tell whether viewers are looking at their own card.
     */
    var userUin: String? = null
        private set
    /**
     * True while the viewer follows this user. It decides whether clickAttention follows or
     * unfollows, whether the action-bar follow button appears while collapsing, and whether the
     * more button is shown.
     */
    private var followed = false

    /**
     * Taken from the IS_HOST intent extra and never checked against the logged-in uin, unlike
     * isSelf; it switches the screen between owner and visitor behaviour.
     */
    private var host = false

    var isAuthor: Boolean = false
        private set
    /**
     * Page positions of the pager. They must match the insertion order in setupViewPager2 and the
     * order of tabTypes: posts at 0, reading at 1.
     */
    private var postTabIndex = 0
    private val workTabIndex = 1
    /**
     * Set by onPageSelected and read by the hint updates and the quick-privacy click; it stays 0
     * until a page change is reported.
     */
    var currentTab: Int = 0
    /**
     * A limit of 2 keeps both pages' fragments alive, so switching tabs does not recreate them.
     */
    private val offscreenPageLimit = 2

    /**
     * Set by onVPdetailFailed and cleared on success; the delayed loading check reads it so a
     * quick failure is not covered by a spinner.
     */
    var isLoadFailed: Boolean = false
        private set
    /**
     * Shield state of this user for the viewer, seeded from the response and passed to the shield
     * dialog.
     */
    private var shielded = false

    /**
     * Latest profile response, stored before its data is null-checked. Many handlers treat null as
     * not loaded yet and either skip their work or fall back to defaults.
     */
    var vCenterResponse: VCenterResponse? = null
        private set
    /**
     * Guards setupViewPager2 so a retry or a second successful load does not create new fragments
     * or a new adapter.
     */
    private var fragmentsInitialized = false

    // background image url of the user card
    private var userUinText = ""

    /**
     * Fragments keyed by tab type. The LinkedHashMap keeps insertion order, so loops over it visit
     * posts then reading. It is empty until setupViewPager2, so every loop over it does nothing
     * before the first load.
     */
    val fragments: LinkedHashMap<String, Fragment>
    val isHost: Boolean
        get() {
            return host
        }
    /**
     * True only when the logged-in uin equals userUin; it can differ from isHost, which is taken
     * from the intent.
     */
    private val isSelf: Boolean
        get() = userUin == LoginHelper.getUin()
    private val POST_TYPE = "POST"
    private val WORK_TYPE = "WORK"

    /**
     * Maps a page index to its key in fragments: index 0 gives POST, 1 gives WORK.
     */
    val tabTypes: ArrayList<String> = arrayListOf(POST_TYPE, WORK_TYPE)

    /**
     * Looks up the fragment for currentTab through tabTypes and compares references. With fewer
     * entries than currentTab + 1, for example 0 entries before the profile loads, it returns
     * false.
     */
    fun isCurrentFragment(fragment: Fragment): Boolean {
        if (fragments.size > currentTab) {
            return !(fragments[tabTypes[currentTab]] != fragment)
        }
        return false
    }

    /**
     * Each view is found on first access, so all of these must first be read after setContentView
     * in onNewCreate; an earlier read would get null and fail the cast.
     */
    private val viewPager by lazy { findViewById<View>(R.id.view_pager) as ViewPager }
    private val appBar by lazy { findViewById<View>(R.id.app_bar) as AppBarLayout }
    private val collapseToolbar by lazy { findViewById<View>(R.id.collapse_toolbar) as CollapsingToolbarLayout }
    private val bgContainer by lazy { findViewById<View>(R.id.bg_container) as ThemeImageView }
    private val attentionContainer by lazy { findViewById<View>(R.id.attention_container) as ThemeButton2 }
    private val actionBarAttentionContainer by lazy { findViewById<View>(R.id.action_bar_attention_container) as ThemeButton2 }
    private val cardView by lazy { findViewById<View>(R.id.card_view) }
    private val titleView1 by lazy { findViewById<View>(R.id.title1) as ThemeTextView }
    private val titleView2 by lazy { findViewById<View>(R.id.title2) as ThemeTextView }
    private val authenticateView by lazy { findViewById<View>(R.id.authenticate) as ThemeTextView }
    private val activeLayout by lazy { findViewById<View>(R.id.active_layout) }
    private val loginDaysView by lazy { findViewById<View>(R.id.login_days) as TScanTextView }

    private val watchCountView by lazy { findViewById<View>(R.id.watch_count) as TScanTextView }

    private val fansCountView by lazy { findViewById<View>(R.id.fans_count) as TScanTextView }

    private val goodCountLayout by lazy { findViewById<View>(R.id.good_count_layout) }

    private val topicGoodCountView by lazy { findViewById<View>(R.id.topic_good_count) as TScanTextView }

    private val briefEditView by lazy { findViewById<View>(R.id.brief_edit) as ThemeTextView }

    private val backView by lazy { findViewById<View>(R.id.back) }
    private val backIconView by lazy { findViewById<View>(R.id.back_icon) as ThemeIcon }
    private val moreIconView by lazy { findViewById<View>(R.id.more_icon) as ThemeIcon }

    private val morePointView by lazy { findViewById<View>(R.id.more_point) }
    private val userQqHeadView by lazy { findViewById<View>(R.id.user_qqhead) as UserHeadView }
    private val actionBarTitleView by lazy { findViewById<View>(R.id.action_bar_title) as ThemeTextView }
    private val msgFrame by lazy { findViewById<View>(R.id.msg_frame) }
    private val toolbarContentContainer by lazy { findViewById<View>(R.id.toolbar_content_container) }
    private val welroTorIconView by lazy { findViewById<View>(R.id.v_club_icon) as ImageView }
    private val detailLevelView by lazy { findViewById<View>(R.id.detailLevel) as LevelNumView }
    private val actionBarMsgContainer by lazy { findViewById<View>(R.id.action_bar_msg_container) }
    private val indicatorView by lazy { findViewById<View>(R.id.indicator) as FragmentViewPagerIndicate }

    private val toolbarView by lazy { findViewById<View>(R.id.toolbar) }
    private val pageStateView by lazy { findViewById<View>(R.id.page_state) as PageStateView }
    private val bgCardView by lazy { findViewById<View>(R.id.bg_card) }
    private val quickPrivacyOpenView by lazy { findViewById<View>(R.id.quick_privacy_open) as TextView }
    private val fansMedalTvView by lazy { findViewById<View>(R.id.fans_medal_tv) as TextView }
    /**
     * 44 dp converted to pixels once, at construction, using the application context.
     */
    private val toolbarHeight = DensityUtil.dp2px(FrameworkApplication.getInstance(), 44f)
    private val tvBannedTipView by lazy { findViewById<View>(R.id.tv_banned_tip) as TextView }

    /**
     * Dispatch table for onClick. Only views registered with setOnClickListener(this) can reach
     * it, and both attention buttons share clickAttention. A click from an id missing here does
     * nothing.
     */
    private val clickActions = mapOf<Int, () -> Unit>(
        R.id.user_qqhead to { clickUserHead() },
        R.id.detailLevel to { clickDetailLevel() },
        R.id.attention_container to { clickAttention() },
        R.id.action_bar_attention_container to { clickAttention() },
        R.id.back to { finish() },
        R.id.fans_count to { performFansCountClick() },
        R.id.bg_container to { performBgContainerClick() },
        R.id.watch_count to { performWatchCountClick() },
        R.id.more_point to { clickMore() },
        R.id.active_layout to { performActiveClick() },
        R.id.good_count_layout to { performGoodCountClick() },
        R.id.quick_privacy_open to { performQuickPrivacyClick() },
        R.id.fans_medal_tv to { performFansMedalTvClick() }
    )
    /**
     * Used only for the 300 ms loading check; onDestroy clears its pending callbacks.
     */
    private var handler: Handler? = Handler()

    init {
        this.fragments = LinkedHashMap()
    }

    /**
     * statusBarHeight is read before setContentView; its getter also sets the translucent-status
     * flag. The height is added to the toolbar's top margin so the toolbar sits below the status
     * bar, e.g. a 24 px bar and a 0 margin give 24 px.
     */
    override fun onNewCreate(bundle: Bundle?) {
        var paddingTop: Int
        paddingTop = statusBarHeight

        setContentView(R.layout.activity_vpcenter_new)
        val marginLayoutParams = toolbarView.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin += paddingTop
        toolbarView.layoutParams = marginLayoutParams
        collapseToolbar.setCollapsedTitleTextColor(resources.getColor(R.color.product_color))
        collapseToolbar.setExpandedTitleColor(resources.getColor(R.color.text_color_9))
        collapseToolbar.setBackgroundColor(resources.getColor(R.color.background_color_default))
        attentionContainer.setOnClickListener(this)
        actionBarAttentionContainer.setOnClickListener(this)
        morePointView.setOnClickListener(this)
        backView.setOnClickListener(this)
        fansCountView.setOnClickListener(this)
        watchCountView.setOnClickListener(this)
        bgContainer.setOnClickListener(this)
        // swallow clicks on the card so they don't reach the background
        cardView.setOnClickListener(UserCardNoOpClickListener)
        pageStateView.setPageStateClickListener(this)
        activeLayout.setOnClickListener(this)
        goodCountLayout.setOnClickListener(this)
        quickPrivacyOpenView.setOnClickListener(this)
        fansMedalTvView.setOnClickListener(this)
        // The app bar and pager listeners are attached before any data arrives; they read
        // fragments, which stays empty until setupViewPager2 fills it.
        setupAppBarListener()
        setupViewPager()
        // Subscribes to both event buses; onDestroy must undo both registrations.
        registerEvents()
    }

    private fun setupViewPager() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // currentTab is set first because updateWatchHint and updatePostHint return early
                // unless it equals their own tab.
                currentTab = position
                if (currentTab < tabTypes.size) {
                    // Any page other than 0 counts as the reading tab: autoplay for this page's
                    // key is switched off and the reading fragment is told it was selected. Page 0
                    // switches autoplay back on through updateAutoplay(false), whose argument
                    // means paused.
                    if (currentTab != 0) {
                        AutoPlayManager.instance.setEnable(autoPlayKey, false)
                        val readFragment = fragments[tabTypes[currentTab]] as? UserCardReadFragment
                        readFragment?.onTabSelected()
                        updateWatchHint()
                    } else {
                        updateAutoplay(false)
                        val postFragment = fragments[tabTypes[currentTab]] as? UserCardTopicFragment
                        postFragment?.onTabSelected()
                        updatePostHint()
                    }
                }
                // Stops any running fling on every page change, so a list keeps no momentum when
                // the page switches.
                stopAllScrolling()
            }
        })
    }

    /**
     * Shows the banner with the reading text only for the host, only on the reading tab and only
     * while watchHidden; otherwise it either hides the banner or, on the other tab, leaves it
     * alone. updatePostHint shares the same view, so the current tab decides its text.
     */
    private fun updateWatchHint() {
        if (!this.isHost) {
            return
        }
        if (currentTab != workTabIndex) {
            return
        }
        if (watchHidden) {
            quickPrivacyOpenView.visibility = View.VISIBLE
            quickPrivacyOpenView.text = "已对他人隐藏，点击公开我的在看"
        } else {
            quickPrivacyOpenView.visibility = View.GONE
        }
    }

    /**
     * Same rules as updateWatchHint, applied to the posts tab and postHidden.
     */
    private fun updatePostHint() {
        if (!this.isHost) {
            return
        }
        if (currentTab != postTabIndex) {
            return
        }
        if (postHidden) {
            quickPrivacyOpenView.visibility = View.VISIBLE
            quickPrivacyOpenView.text = "已对他人隐藏，点击公开我的帖子"
        } else {
            quickPrivacyOpenView.visibility = View.GONE
        }
    }

    /**
     * mLastAbs is captured by the listener and keeps the previous absolute offset, so the expand
     * branch runs only when the bar reaches 0 from a scrolled position, not on repeated callbacks
     * at 0.
     */
    private fun setupAppBarListener() {
        var mLastAbs = 0
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val abs = Math.abs(verticalOffset)
                val totalScrollRange = appBarLayout.totalScrollRange
                // On full expansion the posts list loses its collapse flag, TopicDeleteCallback
                // fragments are told the bar expanded, and all scrolling stops.
                if (abs == 0 && mLastAbs > abs) {
                    for ((_, value) in fragments) {
                        if (value is UserCardTopicFragment) {
                            value.getPagerRecyclerView()?.setCollapseFlag(false)
                        }
                        if (value is TopicDeleteCallback) {
                            (value as TopicDeleteCallback).onAppBarExpand()
                        }
                    }
                    stopAllScrolling()
                } else if (abs == totalScrollRange) {
                    for ((_, value) in fragments) {
                        if (value is UserCardTopicFragment) {
                            value.getPagerRecyclerView()?.setCollapseFlag(true)
                        }
                    }
                }
                mLastAbs = abs
                // Three visual states: fully collapsed shows the action-bar items and hides the
                // header; offset 0 shows the header and hides the action-bar follow button;
                // anything between fades the header.
                if (abs >= totalScrollRange) {
                    actionBarMsgContainer.alpha = 1.0f
                    actionBarAttentionContainer.alpha = 1f
                    toolbarContentContainer.alpha = 0f
                    backIconView.setIconType(8)
                    moreIconView.visibility = View.GONE
                    bgContainer.alpha = 0f
                } else if (verticalOffset == 0) {
                    actionBarMsgContainer.alpha = 0f
                    actionBarAttentionContainer.alpha = 0f
                    actionBarAttentionContainer.visibility = View.GONE
                    bgContainer.alpha = 1f
                    toolbarContentContainer.alpha = 1.0f
                    backIconView.setIconType(4)
                    moreIconView.setIconType(4)
                    moreIconView.visibility = View.VISIBLE
                } else {
                    // Header alpha runs from 1 at offset 0 to 0 at the full range; e.g. a range of
                    // 600 and an offset of 150 give (600 - 150) / 600 = 0.75.
                    val alpha = (totalScrollRange - abs) * 1.0f / totalScrollRange
                    bgContainer.alpha = alpha
                    toolbarContentContainer.alpha = alpha
                    // The last 44 dp of the scroll range are where the action-bar items fade in;
                    // before that they stay transparent.
                    val toolbarBoundary = DensityUtil.dp2px(this@UserCardActivity, 44f)
                    if (abs < totalScrollRange - toolbarBoundary) {
                        actionBarMsgContainer.alpha = 0f
                        actionBarAttentionContainer.alpha = 0f
                        backIconView.setIconType(8)
                        moreIconView.setIconType(8)

                    } else {
                        // Within that last band the alpha climbs from 0 to 1; e.g. a range of 600,
                        // a boundary of 132 and an offset of 534 give (534 - 468) / 132 = 0.5.
                        val actionBarAlpha =
                            (abs - (totalScrollRange - toolbarBoundary)) * 1.0f / toolbarBoundary
                        actionBarMsgContainer.alpha = actionBarAlpha
                        actionBarAttentionContainer.alpha = actionBarAlpha
                        // The action-bar follow button is made visible only for visitors who do
                        // not follow yet.
                        if (!followed && !host) {
                            actionBarAttentionContainer.visibility = View.VISIBLE
                        }
                        backIconView.setIconType(4)
                        moreIconView.setIconType(4)
                    }
                }
            }
        })
    }

    /**
     * Besides returning the height, this getter adds FLAG_TRANSLUCENT_STATUS on API 19 and above,
     * and it does so on every read. Below 19 it returns 0, so the toolbar margin is left
     * unchanged.
     */
    private val statusBarHeight: Int
        get() = if (Build.VERSION.SDK_INT >= 19) {
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarHeight
        } else {
            0
        }

    /**
     * Only fragments implementing TopicDeleteCallback expose a RecyclerView; others are skipped.
     * Both the fling and the nested scroll are stopped so the content cannot keep driving the app
     * bar.
     */
    private fun stopAllScrolling() {
        for ((_, value) in fragments) {
            var rv: RecyclerView? = null
            if (value is TopicDeleteCallback) {
                rv = value.getRecyclerView()
            }
            rv?.stopScroll()
            rv?.stopNestedScroll()
        }
    }

    private fun registerEvents() {
        // RxBus code 33 delivers new background data. The URL is kept in userUinText so a later
        // profile edit receives the new background, and the image reloads with bg_vpcenter as the
        // placeholder.
        RxBus.getDefault().register(this, 33, Action1<UserBackgroundData> {
            userUinText = it.imgUrl ?: ""
            ImageLoaderHelper.getInstance().loadImage(this, it.imgUrl, bgContainer, R.drawable.bg_vpcenter)
        })
        EventBus.getDefault().register(this)
    }

    /**
     * Removing the pending handler callbacks stops the delayed loading check from touching views
     * after destruction; the presenters and both buses are released here too.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        topicPresenter?.unSubscribe()
        followPresenter?.unSubscribe()
        RxBus.getDefault().unSubscribe(this, 33)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fills the header from the response. It dereferences data.data directly, so it must only run
     * once that is known to be non-null, as onVPdetailSucess ensures. The banned notice is built
     * only when blackData is present.
     */
    private fun bindProfile(data: VCenterResponse) {
        if (data.data.blackData != null) {
            setAgreementText(data.data.blackData.description)
        }
        userUinText = data.data.backgroundImage ?: ""
        ImageLoaderHelper.getInstance().loadImage(this, data.data.backgroundImage, bgContainer, R.drawable.bg_vpcenter)
        setIntroduce(data.data.introduce)
        userQqHeadView.setHeadUrl(data.data.qqHead)
                .setAvatarBox(data.data.avatarBox)
                .setUserType(data.data.userType)
                .setUserType(data.data.userType)
        userQqHeadView.setOnClickListener(this)
        titleView1.text = data.data.nickName
        actionBarTitleView.text = data.data.nickName
        collapseToolbar.title = data.data.nickName
        titleView1.text = data.data?.nickName
        // Missing counts fall back to 0 before StringUtils2.formatCount turns them into display
        // text.
        loginDaysView.text = StringUtils2.formatCount(data.data?.loginDays ?: 0)
        watchCountView.text = StringUtils2.formatCount(data.data?.watchCount ?: 0)
        fansCountView.text = StringUtils2.formatCount(data.data?.fansCount ?: 0)
        topicGoodCountView.text = StringUtils2.formatCount(data.data?.goodCount ?: 0)
        // The authentication badge shows only when the text is not empty; otherwise the whole
        // badge is hidden.
        if (!TextUtils.isEmpty(data.data.authentication)) {
            titleView2.text = data.data.authentication
            authenticateView.visibility = View.VISIBLE
        } else {
            authenticateView.visibility = View.GONE
        }
        // The yearly check runs first, so a user who matches both gets the yearly icon.
        if (data.data.isYearWelroTor()) {
            welroTorIconView.visibility = View.VISIBLE
            welroTorIconView.setImageResource(R.drawable.v_club_year_icon)
        } else if (data.data.isWelroTor()) {
            welroTorIconView.visibility = View.VISIBLE
            welroTorIconView.setImageResource(R.drawable.v_club_icon)
        } else {
            welroTorIconView.visibility = View.GONE
        }
        detailLevelView.setLevelBig(data.data.grade, data.data.level)
        detailLevelView.setOnClickListener(this)
    }

    /**
     * Builds the banned notice in tvBannedTipView. Empty text returns at once, leaving the view as
     * it was. For each of the two patterns, its first match in the text becomes a clickable span;
     * a pattern that does not match adds no span.
     */
    private fun setAgreementText(text: String) {
        if (text.isEmpty()) {
            return
        }
        val fullText = text + " " + (if (isHost) "" else "")
        val spannableString = SpannableString(fullText)

        val agreementPattern = ""
        val agreementMatch = Regex(agreementPattern).find(spannableString, 0)
        // match.range.last is inclusive while setSpan's end is exclusive, hence the +1; a match
        // covering indexes 4..7 gives a span from 4 to 8.
        agreementMatch?.let { match ->
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    LogUtil.log("===> agreementClickableSpan onClick")
                    reportBeacon("forbid", "protocol")
                    ActivityLauncher.startWebPage(
                        this@UserCardActivity,
                        "https://m.comics.example/event/appHtmlPage/user-agreement.html",
                        ""
                    )
                }

                // Underlined, and drawn in the tip view's own text color instead of the default
                // link color.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = tvBannedTipView.currentTextColor
                }
            }, match.range.first, match.range.last + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        val appealPattern = ""
        val appealMatch = Regex(appealPattern).find(spannableString, 0)
        appealMatch?.let { match ->
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    LogUtil.log("===> appealClickableSpan onClick")
                    reportBeacon("forbid", "appeal")
                    ActivityLauncher.startHybridePage(
                        this@UserCardActivity,
                        "account_appeal"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = tvBannedTipView.currentTextColor
                }
            }, match.range.first, match.range.last + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // 设置到TextView
        tvBannedTipView.visibility = View.VISIBLE
        tvBannedTipView.movementMethod = LinkMovementMethod.getInstance() // 使ClickableSpan生效
        tvBannedTipView.text = spannableString
    }

    /**
     * An empty or null introduction shows a hint in text_color_9 instead of text. Text longer than
     * 38 characters is cut to its first 38 and followed by three spaces; e.g. a 50-character
     * introduction shows 38 characters plus the spaces.
     */
    private fun setIntroduce(introduce: String?) {
        if (StringUtils2.isEmpty(introduce)) {
            briefEditView.text = ""
            briefEditView.hint = "天啦噜，什么都没有，可能是神秘的外星人"
            briefEditView.setHintTextColor(resources.getColor(R.color.text_color_9))
        } else {
            var text = introduce.toString()
            if (introduce!!.length > 38) {
                val short = introduce.substring(0, 38)
                text = "$short   "
            }
            briefEditView.text = text
        }
    }

    /**
     * The more button is hidden only for a visitor who already follows; this matches clickMore,
     * which offers the shield dialog only to visitors who do not follow.
     */
    private fun updateFollowButton() {
        if (!isHost && followed) {
            morePointView.visibility = View.GONE
        } else {
            morePointView.visibility = View.VISIBLE
        }
    }

    /**
     * Picks one of three layouts. isSelf is checked first and shows the attention button and the
     * fans-medal entry. A host who is not self gets no follow buttons. A visitor gets both
     * buttons, with isFans 1 meaning not following and 2 meaning following; any other value leaves
     * followed unchanged.
     */
    private fun updateFansButtons(data: VCenterResponse) {
        if (isSelf) {
            attentionContainer.visibility = View.VISIBLE
            actionBarAttentionContainer.visibility = View.GONE
            attentionContainer.text = ""
            fansMedalTvView.visibility = View.VISIBLE
        } else if (isHost) {
            attentionContainer.visibility = View.GONE
            actionBarAttentionContainer.visibility = View.GONE
        } else {
            attentionContainer.visibility = View.VISIBLE
            actionBarAttentionContainer.visibility = View.VISIBLE
            fansMedalTvView.visibility = View.GONE
            if (data.data.isFans == 1) {
                followed = false
                attentionContainer.text = ""
                actionBarAttentionContainer.text = ""
                attentionContainer.refreshTheme()
                actionBarAttentionContainer.visibility = View.VISIBLE
                actionBarAttentionContainer.refreshTheme()
            } else if (data.data.isFans == 2) {
                attentionContainer.text = ""
                actionBarAttentionContainer.text = ""
                attentionContainer.refreshTheme()
                actionBarAttentionContainer.visibility = View.GONE
                followed = true
            }
        }
    }

    /**
     * Both avatar-box callbacks do the same: open the avatar-box page and report the click.
     */
    override fun onChangeAvatarBox() {
        performAvatarClick()
        reportClick("avatar", "avatar")
    }

    override fun onAvatarBoxClick() {
        performAvatarClick()
        reportClick("avatar", "avatar")
    }

    /**
     * Does nothing until a response has loaded; the response itself travels to UserCardBgActivity
     * as the serializable vp_detail extra.
     */
    override fun onChangeBackground() {
        if (vCenterResponse != null) {
            val intent = Intent(this, UserCardBgActivity::class.java)
            intent.putExtra("vp_detail", vCenterResponse as Serializable)
            startActivity(intent)
            reportClick("change", "change")
        }
    }

    override fun onErrorBackClick() {
        finish()
    }

    override fun onEmptyBackClick() {
        finish()
    }

    /**
     * Retries with the same host flag and uin that doOnCreate used for the first load.
     */
    override fun onRetryClick() {
        topicPresenter?.loadUserDetail(this.isHost, userUin)
    }

    /**
     * enabled means hide: it sends state 1, while 2 makes the posts public. publicly is false, so
     * success ends in a toast rather than the tip dialog.
     */
    override fun onPostPrivacyChange(enabled: Boolean) {
        privacyState("post_topic_state", if (enabled) 1 else 2, false)
        if (enabled) {
            reportClick("hide_topic", "hide_topic")
        } else {
            reportClick("public_topic", "public_topic")
        }
    }

    override fun onReadHistoryPrivacyChange(enabled: Boolean) {
        privacyState("read_history_state", if (enabled) 1 else 2, false)
        if (enabled) {
            reportClick("hide_comic", "hide_comic")
        } else {
            reportClick("public_comic", "public_comic")
        }
    }

    /**
     * Reports with setButtonId; reportBeacon, by contrast, fills setItemId for the same kind of
     * click.
     */
    private fun reportClick(model: String, action: String) {
        ReportManager.click(
            BeaconReportBuilder()
                .setPage(this as ReportPage)
                .setModuleId(model)
                .setButtonId(action)
        )
    }

    /**
     * Only marks fields as edited in the cached response; nothing is redrawn here. Later edit and
     * avatar-preview launches read these flags. Both a new QQ head and a new avatar path set the
     * header flag, and any non-null introduction, even an empty one, sets the brief flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProfileSuccessEvent(event: UpdateProfileEvent) {
        if (!TextUtils.isEmpty(event.getQqHead())) {
            vCenterResponse?.data?.setHeaderEdited(true)
        }
        if (!TextUtils.isEmpty(event.getAvatarPath())) {
            vCenterResponse?.data?.setHeaderEdited(true)
        }
        if (!TextUtils.isEmpty(event.getNickName())) {
            vCenterResponse?.data?.setNickNameEdited(true)
        }
        if (event.getIntroduce() != null) {
            vCenterResponse?.data?.setBriefEdited(true)
        }
    }

    /**
     * Reached through this screen's own follow callbacks as well as through any other poster of
     * the event. Visitors first re-read follow state from UserFollowUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(event: RefreshRelationshipEvent) {
        if (!isSelf) {
            refreshFollowState()
        }
        if (!TextUtils.isEmpty(event.getUin())) {
            // On one's own card, following anyone moves the watch count by one; on a visitor's
            // card, only events for this profile's uin move its fans count, e.g. 10 fans become 11
            // after a follow.
            if (userUin == LoginHelper.getUin()) { //是自己
                if (event.isFollow() == true) {
                    // The arithmetic runs on a nullable count, so a missing count is left missing
                    // rather than set to 1.
                    vCenterResponse?.data?.watchCount?.plus(1)?.let {
                        vCenterResponse?.data?.watchCount = it
                    }
                } else {
                    vCenterResponse?.data?.watchCount?.minus(1)?.let {
                        vCenterResponse?.data?.watchCount = it
                    }
                }
                watchCountView.text = StringUtils2.formatCount(vCenterResponse?.data?.watchCount ?: 0)
            } else if (userUin == event.getUin()) { //别人，userUin 是 fansUin的时候才更新
                if (event.isFollow() == true) {
                    vCenterResponse?.data?.fansCount?.plus(1)?.let {
                        vCenterResponse?.data?.fansCount = it
                    }
                } else {
                    vCenterResponse?.data?.fansCount?.minus(1)?.let {
                        vCenterResponse?.data?.fansCount = it
                    }
                }
                fansCountView.text = StringUtils2.formatCount(vCenterResponse?.data?.fansCount ?: 0)

            }
        }
    }

    /**
     * Follow state comes from UserFollowUtil rather than from the response, so the buttons follow
     * changes made on other screens.
     */
    private fun refreshFollowState() {
        if (UserFollowUtil.isFollowed(userUin)) {
            setFollowingState()
        } else {
            setFollowState(userUin ?: "")
        }
    }

    /**
     * The UI is not updated here; the posted event reaches this activity's own subscriber, whose
     * refreshFollowState switches the buttons and bumps the fans count.
     */
    override fun onFollowSuccess(fansUin: String, isOpen: Int?) {
        EventBus.getDefault().post(RefreshRelationshipEvent(true, fansUin, isOpen))
        PrivacyManager.showFollowPrivacyTip(this as BaseActionBarActivity)
    }

    /**
     * Marks the user as followed, hides the action-bar follow button and re-syncs the more button.
     */
    private fun setFollowingState() {
        followed = true
        attentionContainer.text = ""
        actionBarAttentionContainer.text = ""
        attentionContainer.refreshTheme()
        actionBarAttentionContainer.visibility = View.GONE
        updateFollowButton()
    }

    /**
     * Only the more button is re-synced; followed keeps its previous value.
     */
    override fun onFollowFailed(fansUin: String) {
        updateFollowButton()
    }

    /**
     * The buttons switch to the unfollowed state at once, and the posted event then lowers the
     * fans count through refreshRelationShipSuccessEvent.
     */
    override fun onCancelFollowSuccess(fansUin: String) {
        setFollowState(fansUin)
        EventBus.getDefault().post(RefreshRelationshipEvent(false, fansUin, null))
    }

    private fun setFollowState(fansUin: String) {
        followed = false
        attentionContainer.text = ""
        actionBarAttentionContainer.text = ""
        attentionContainer.refreshTheme()
        actionBarAttentionContainer.visibility = View.VISIBLE
        actionBarAttentionContainer.refreshTheme()
        updateFollowButton()
    }

    /**
     * Shows the error page; setting isLoadFailed first keeps the delayed loading check from
     * replacing it with a spinner.
     */
    override fun onVPdetailFailed() {
        isLoadFailed = true
        showPageEmpty()
    }

    /**
     * Turning shielding on opens a confirmation dialog: shielded, the RxBus 51 post and the shield
     * request happen only on its positive button, while the click report is sent when the dialog
     * opens. Turning it off acts at once.
     */
    override fun onShieldChange(enabled: Boolean) {
        //block
        if (enabled) {
            DialogHelper.showShieldConfirmDialog(this, object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    shielded = enabled
                    RxBus.getDefault().post(51, userUin)
                    topicPresenter?.shieldUser(userUin)
                }
            })
            val model = "hide_user"
            val action = "hide_user"
            reportClick(model, action)
        } else {
            shielded = enabled
            topicPresenter?.cancelShieldUser(userUin)
            val model = "hide_user_cancel"
            val action = "hide_user_cancel"
            reportClick(model, action)
        }
    }

    private fun showPageLoading() {
        pageStateView.showLoading(true)
    }

    private fun showPageEmpty() {
        pageStateView.showError(true)
    }

    private fun hidePageState() {
        pageStateView.hide()
    }

    /**
     * Flags and tab indicators are set before vCenterResponse is stored and data is null-checked;
     * a null data keeps the indicators but binds nothing else. The host's privacy check can later
     * clear a hidden flag by its key. setupViewPager2 must follow the postHidden assignment
     * because the posts fragment is created with it.
     */
    override fun onVPdetailSucess(detail: VCenterResponse) {
        isAuthor = detail.data?.isAuthor() ?: false
        shielded = detail.data?.getIsShield() ?: false
        updateAutoplay(false)
        val indicates = ArrayList<String>()
        buildIndicates(indicates, detail.data?.topicCount ?: 0)
        // Each tab indicator gets a width of 110 dp, and the indicator starts on page 0.
        indicatorView.setIndicates(DensityUtil.dp2px(110f), *indicates.toTypedArray())
        indicatorView.setViewPager(viewPager, 0)
        isLoadFailed = false
        hidePageState()
        vCenterResponse = detail
        if (detail.data == null) {
            return
        }
        // Authors take the reading privacy from userComicState, other users from privacyState; in
        // both cases 1 means hidden.
        watchHidden =
            if (isAuthor) (detail.data.userComicState == 1) else (detail.data.privacyState == 1)
        postHidden = (detail.data.postState == 1)
        if (host) {
            PrivacyManager.checkPrivacyState(this) {
                when (it) {
                    "post_topic_state" -> postHidden = false
                    "read_history_state" -> watchHidden = false
                }
            }
        }
        bindProfile(detail)
        updateFansButtons(detail)
        setupViewPager2()
        updateFollowButton()
        reportForbid()
    }

    // 封禁曝光，封禁状态上报 "2"
    private fun reportForbid() {
        val bk = hasBlackData()
        if (bk){
            val status = if (isBlacklisted()) "2" else "1"
            ReportManager.expose(
                BeaconReportBuilder()
                    .setPage(this as ReportPage)
                    .setModuleId("forbid")
                    .setExtras(arrayOf(status))
            )
        }
    }

    private fun isBlacklisted():Boolean{
        return vCenterResponse?.data?.blackData?.state == 3
    }
    private fun hasBlackData():Boolean{
        return vCenterResponse?.data?.blackData != null
    }

    /**
     * Always adds exactly two labels in page order. The posts label carries the formatted count
     * only when topicCounts > 0. The second label depends on isAuthor, which therefore must be set
     * first, as onVPdetailSucess does.
     */
    private fun buildIndicates(indicates: ArrayList<String>, topicCounts: Int) {
        if (topicCounts > 0) {
            indicates.add("" + StringUtils2.formatCount(topicCounts) + ")")
        } else {
            indicates.add("")
        }
        if (isAuthor) {
            indicates.add("")
        } else {
            indicates.add("")
        }
    }

    /**
     * Creates the fragments once, in the POST then WORK order that tabTypes and the tab indexes
     * rely on. The GOTO_WORK extra makes the reading tab the starting page; otherwise the pager
     * starts on posts.
     */
    private fun setupViewPager2() {
        if (!fragmentsInitialized) {
            fragments[POST_TYPE] = UserCardTopicFragment.newInstance(host, postHidden)
            fragments[WORK_TYPE] = UserCardReadFragment()
            val fragmentList = ArrayList<Fragment>()
            for ((_, value) in fragments) {
                fragmentList.add(value)
            }
            viewPager.adapter = VpcenterViewPagerAdapter(supportFragmentManager, fragmentList)
            viewPager.offscreenPageLimit = offscreenPageLimit
            if (intent.getBooleanExtra("GOTO_WORK", false)) {
                viewPager.currentItem = workTabIndex
            } else {
                viewPager.currentItem = postTabIndex
            }
            fragmentsInitialized = true
        }
    }

    /**
     * paused false enables autoplay for this page's key; true disables it.
     */
    private fun updateAutoplay(paused: Boolean) {
        AutoPlayManager.instance.setEnable(autoPlayKey, !paused)
    }

    /**
     * Combines this instance's hash code with AutoPlayManager's page flag by bitwise or, so the
     * key is tied to this activity instance.
     */
    val autoPlayKey: Int
        get() = hashCode() or AutoPlayManager.getPageFlag()

    /**
     * Logged-out users go to login; logged-in users blocked by UserRestrictManager get a toast;
     * everyone else jumps to the user/avatar_box page.
     */
    private fun performAvatarClick() {
        if (LoginHelper.isLogin()) {
            if (!UserRestrictManager.isAvatarBoxEnabled()) {
                UserRestrictManager.showRestrictedToast()
                return
            }
            val action = ViewAction("user/avatar_box", ActionParams())
            PubJumpType.startToJump(activity, action, getFromId(""))
        } else {
            ActivityLauncher.startLogin(activity)
        }
    }

    /**
     * Priority 1 delivers this before subscribers with the default priority on the same thread. It
     * acts only for the host, with a loaded profile, while logged in and with a payload; then the
     * login data, the cached response and the head view all get the new avatar box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    fun hybrideSendMessageEventChangeAvatar(event: HybrideSendMessageEvent) {
        if (isHost && vCenterResponse != null && LoginHelper.isLogin() && event.getData() != null) {
            LoginHelper.updateAvatarBox(event.getData().getString("avatar_box"))
            vCenterResponse?.data?.avatarBox = event.getData().getString("avatar_box")
            userQqHeadView.setAvatarBox(vCenterResponse?.data?.avatarBox)
            LoginHelper.saveUserInfo(LoginHelper.getUserInfo())
        }
    }

    /**
     * Reads the intent extras, starts the profile load and schedules the loading check. An
     * exception while reading extras is swallowed, leaving host false and userUin null, and the
     * load still runs with those values.
     */
    override fun doBeforeOnCreate() {
        try {
            val intent = intent
            if (intent != null) {
                host = intent.getBooleanExtra("IS_HOST", false)
                userUin = intent.getStringExtra("")
                // The report context is "2" for the host's own card and "1" for a visitor.
                reportContextId = if (isHost) "2" else "1"
            }
        } catch (e: Exception) {
        }

        topicPresenter = TopicPresenter()
        topicPresenter?.setVCenterView(this)
        topicPresenter?.setPrivacyListener(this)
        topicPresenter?.loadUserDetail(this.isHost, userUin)
        followPresenter = FollowPresenter(this)
        // show loading only if the detail has not arrived within 300ms
        handler?.postDelayed({
            if (vCenterResponse == null && !isLoadFailed) {
                showPageLoading()
            }
        }, 300)
    }

    override val reportPageId: String get() {
        return "VUserPage"
    }

    override fun onCancelFollowFailed(uin: String) {

    }

    /**
     * A null view or an id missing from clickActions produces a null lookup, so nothing runs.
     */
    override fun onClick(view: View?) {
        clickActions[view?.id]?.invoke()
    }

    /**
     * The banner makes the current tab public: state 2 with publicly true, so success shows the
     * tip dialog. The two tabs send different click reports.
     */
    private fun performQuickPrivacyClick() {
        if (this.currentTab == postTabIndex) {
            privacyState("post_topic_state", 2, true)
            ReportManager.click(
                BeaconReportBuilder()
                    .setPage(this as ReportPage)
                    .setModuleId("topic")
                    .setItemId("public_topic")
            )
        } else if (this.currentTab == workTabIndex) {
            privacyState("read_history_state", 2, true)
            reportBeacon("comic", "public_read")
        }
    }


    private fun performFansMedalTvClick() {
        reportBeacon("iron", "fans")
        FansMedalWallActivity.start(this)
    }


    private fun reportBeacon(model: String, action: String) {
        ReportManager.click(
            BeaconReportBuilder()
                .setPage(this as ReportPage)
                .setModuleId(model)
                .setItemId(action)
        )
    }

    /**
     * Sends the new state for key; on success it dispatches by the same key strings that the
     * PrivacyManager check in onVPdetailSucess uses. Errors are ignored, so the flags and the
     * banner keep their old values.
     */
    private fun privacyState(key: String, state: Int, publicly: Boolean) {

        PrivacyManager.setPrivacyState(key, state, object : NetworkCallback<Any?> {
            override fun onSuccess(resp: Response<Any?>) {
                when (key) {
                    "post_topic_state" -> onPostPrivacyChanged(state, publicly)
                    "read_history_state" -> onReadPrivacyChanged(state, publicly)
                }
            }

            override fun onError(resp: Response<Any?>?, error: Throwable?) {

            }
        })
    }

    /**
     * State 1 hides the posts, any other state makes them public. The tip dialog appears only when
     * they were made public from the banner; every other success, including hiding, shows a toast.
     */
    private fun onPostPrivacyChanged(state: Int, publicly: Boolean) {
        postHidden = (state == 1)
        if (!this.postHidden && publicly) {
            DialogHelper.showTipDialog(this, "", "", 2)
        } else {
            ToastHelper.showSuccessToast(this, "")
        }
    }

    /**
     * Same as onPostPrivacyChanged, applied to the reading list and watchHidden.
     */
    private fun onReadPrivacyChanged(state: Int, publicly: Boolean) {
        watchHidden = (state == 1)
        if (!this.watchHidden && publicly) {
            DialogHelper.showTipDialog(this, "", "", 2)
        } else {
            ToastHelper.showSuccessToast(this, "")
        }
    }

    private fun performGoodCountClick() {
        DialogHelper.showGoodCountTip(this)
        reportClick("goods", "goods")
    }

    private fun performActiveClick() {
        DialogHelper.showActiveDaysTip(this)
        reportClick("days", "days")
    }

    /**
     * Only the host can change the background; visitors' clicks are ignored.
     */
    private fun performBgContainerClick() {
        if (this.isHost) {
            onChangeBackground()
        }
    }

    /**
     * Visitors whose target has not opened the fans list get a tip dialog; otherwise the fans list
     * opens and the click is reported.
     */
    private fun performFansCountClick() {
        if (isFansListHidden()) {
            DialogHelper.showTipDialog(this, "", "", 0)
        } else {
            ActivityLauncher.startFansList(this, this.isHost, userUin)
            ReportManager.click(
                BeaconReportBuilder().setPage(this as ReportPage).setModuleId("fans").setButtonId("fans")
            )
        }
    }

    // 非本人且未公开粉丝列表时不可查看
    private fun isFansListHidden(): Boolean {
        // != true treats a null response or null data as closed, so visitors cannot open the list
        // before the profile loads.
        return !this.isHost && vCenterResponse?.data?.isOpenUserFans() != true
    }

    /**
     * Same flow as performFansCountClick, opening the follow list instead.
     */
    private fun performWatchCountClick() {
        if (isWatchListHidden()) {
            DialogHelper.showTipDialog(this, "", "", 0)
        } else {
            ActivityLauncher.startFollowList(this, this.isHost, userUin)
            ReportManager.click(
                BeaconReportBuilder().setPage(this as ReportPage).setModuleId("follow").setButtonId("follow")
            )
        }
    }

    /**
     * Same rule as isFansListHidden: visitors see the follow list only when isOpenUserFans() is
     * true.
     */
    private fun isWatchListHidden(): Boolean {
        return !this.isHost && vCenterResponse?.data?.isOpenUserFans() != true
    }

    /**
     * The host gets the privacy dialog preset with both hidden flags; a logged-in visitor who does
     * not follow gets the shield dialog; a logged-out visitor goes to login. The click is reported
     * in every case.
     */
    private fun clickMore() {
        if (this.isHost) {
            DialogHelper.showPrivacySettingDialog(
                this,
                watchHidden,
                postHidden,
                this.isAuthor,
                this as PrivacyStateListener
            )
        } else {
            if (LoginHelper.isLogin()) {
                if (!followed) {
                    DialogHelper.showShieldDialog(this, shielded, this as ShieldStateListener)
                }
            } else {
                ActivityLauncher.startLogin(activity)
            }
        }
        reportClick("tool", "tool")

    }

    /**
     * Login comes first for everyone. The host then needs a network, edit permission and an
     * editable profile, in that order, each failing check ending in a toast or dialog. A visitor
     * toggles follow, with the restriction check only on follow, not on unfollow.
     */
    private fun clickAttention() {
        if (!LoginHelper.isLogin()) {
            ActivityLauncher.startLogin(activity)
            return
        }
        if (this.isHost) {
            reportClick("edit", "edit")
            val netWorkManager = NetWorkManager.getInstance()
            if (!netWorkManager.isNetworkAvailable()) {
                ToastHelper.showErrorToast(R.string.net_error)
                return
            }
            if (!UserRestrictManager.isProfileEditEnabled()) {
                UserRestrictManager.showProfileEditRestrictedDialog(activity)
                return
            }
            if (vCenterResponse?.data?.isProfileEditable() == true) {
                // The edited flags are inverted as they are passed: isHeaderPicEdited() == false
                // sends true, meaning not edited yet; a null response sends false.
                ActivityLauncher.startProfileEdit(activity, userUinText, vCenterResponse?.data?.nickName,
                    vCenterResponse?.data?.qqHead, vCenterResponse?.data?.introduce,
                    vCenterResponse?.data?.isHeaderPicEdited() == false,
                    vCenterResponse?.data?.isNickNameEdited() == false,
                    vCenterResponse?.data?.isBriefEdited() == false,
                    vCenterResponse?.data?.isAuditPassed() == true,
                    vCenterResponse?.data?.getAuditMsg()
                )
                return
            }
            // Reached only when the loaded profile is not editable or has not loaded yet.
            ToastHelper.showWarningToast("系统升级，资料编辑功能冷却中")
        } else {
            if (followed) {
                followPresenter?.cancelFollow(userUin)
            } else {
                if (!UserRestrictManager.isFollowEnabled()) {
                    UserRestrictManager.showRestrictedToast()
                    return
                }
                followPresenter?.follow(userUin, 0, 1)
            }
        }
    }

    /**
     * Only the host opens the level page, but the click is reported for everyone.
     */
    private fun clickDetailLevel() {
        if (this.isHost) {
            ActivityLauncher.startLevelPage(activity)
        }
        ReportManager.click(BeaconReportBuilder().setPage(this as ReportPage).setModuleId("level").setButtonId("level"))
    }

    /**
     * Works before the profile loads: the head URL and audit message are null and every flag
     * becomes false.
     */
    private fun clickUserHead() {
        val vContenData = vCenterResponse?.data
        ActivityLauncher.startAvatarPreview(this, vContenData?.qqHead, isHost,
            vContenData?.isProfileEditable() == true,
            vContenData?.isHeaderPicEdited() == false,
            vCenterResponse?.data?.isAuditPassed() == true,
            vCenterResponse?.data?.getAuditMsg())
        ReportManager.click(BeaconReportBuilder()
            .setPage(this as ReportPage)
            .setModuleId("")
            .setButtonId(""))
    }
}
