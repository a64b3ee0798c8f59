/*
 * Shows the challenge center screen: a header with the user's profile and today's reward progress,
 * above a tab strip and a ViewPager of challenge lists. onNewCreate reads the challenge id from
 * the launching Intent, builds the views and then observes the view model's challengeData. The
 * LOADING, ERROR and SUCCESS states of that data drive the page state view and the header binding.
 * A reload is requested on every resume and on reward, start and login events, each time passing
 * !dataLoaded. The tab strip and the pager keep each other in step, and ChallengeTabView choices
 * are forwarded to the view model as tab indexes.
 */
package com.qq.ac.android.challenge

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.challenge.event.ChallengeRewardEvent
import app.challenge.event.ChallengeStartEvent
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.challenge.request.ChallengeCenterBean
import com.qq.ac.android.challenge.view.ChallengeTabView
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.LevelNumView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.widget.AnimationTabLayout
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.event3.LoginEvent
import app.image.ImageLoader2 as ImageLoader
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper
import java.util.regex.Pattern

class ChallengeCenterActivity : BaseActionBarActivity(), View.OnClickListener {

    private val tabLayout by bindView<AnimationTabLayout>(ViewIds.tab_layout)
    private val progressLayout by bindView<View>(ViewIds.progress_layout)
    private val rewardProgress by bindView<ProgressBar>(ViewIds.reward_progress)
    private val ydIcon by bindView<ImageView>(ViewIds.yd_icon)
    private val tabView by bindView<ChallengeTabView>(ViewIds.tab_view)
    private val backButton by bindView<ImageView>(ViewIds.back_btn)
    private val viewPager by bindView<ViewPager>(ViewIds.view_pager)
    private val pageStateView by bindView<PageStateView>(ViewIds.page_state_view)
    private val userHeader by bindView<UserHeadView>(ViewIds.user_header)
    private val userInfoContainer by bindView<View>(ViewIds.user_info_container)
    private val avatarBoxTips by bindView<View>(ViewIds.avatar_box_tips)
    private val avatarBoxTipsGo by bindView<ImageView>(ViewIds.avatar_box_tips_go)
    private val avatarBoxTipsClose by bindView<ImageView>(ViewIds.avatar_box_tips_close)
    private val userNick by bindView<TextView>(ViewIds.user_nick)
    private val welrotorIcon by bindView<ImageView>(ViewIds.welrotor_icon)
    private val levelView by bindView<LevelNumView>(ViewIds.level)
    private val introView by bindView<TextView>(ViewIds.intro)
    private val appBarLayout by bindView<AppBarLayout>(ViewIds.app_bar_layout)

    private val viewModel by lazy {
        ViewModelProvider(this).get(ChallengeCenterViewModel::class.java)
    }

    /**
     * Filled from the Intent extra in onNewCreate before initView runs, because the pager adapter
     * is built with it. It stays empty when the extra is missing.
     */
    private var challengeId: String = ""
    private lateinit var adapter: ChallengePagerAdapter
    /**
     * Becomes true after the first SUCCESS and is reset by onLogin. While it is false, an error
     * replaces the page with the error state; once it is true, an error only shows a toast and the
     * loaded content stays visible.
     */
    private var dataLoaded = false

    /**
     * The click is reported before the permission check, so it is counted even when the permission
     * dialog is shown and no jump happens.
     */
    private fun jumpToAvatarBox() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this@ChallengeCenterActivity).withEventType("user_info").withCategory("avatar_box")
        )
        if (!PublishPermissionManager.canWearAvatarBox()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        val action = ViewAction("user/avatar_box", ActionParams())
        PubJumpType.startToJump(this@ChallengeCenterActivity, action, getFromId(""))
    }

    private fun initView() {
        initTabs()
        // The adapter needs challengeId, so onNewCreate must read the extra before calling
        // initView.
        adapter = ChallengePagerAdapter(supportFragmentManager, challengeId)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swipes update the tab strip here, and tab clicks move the pager in initTabs.
            // ChallengeTabView is visible only on the first page, position 0, and is hidden on
            // every other page.
            override fun onPageSelected(position: Int) {
                tabLayout.selectTab(position, true)
                if (position == 0) {
                    tabView.visibility = View.VISIBLE
                } else {
                    tabView.visibility = View.GONE
                }
            }
        })
        pageStateView.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                super.onRetry()
                // The retry passes the same flag as the other reload paths: true until a load has
                // succeeded, false after that.
                viewModel.loadData(!dataLoaded)
            }
        })
        backButton.setOnClickListener(this)
        avatarBoxTipsGo.setOnClickListener(this)
        avatarBoxTipsClose.setOnClickListener(this)
    }

    private fun initTabs() {
        // The tab order must match tabTypes in the companion, because a tab click reports
        // tabTypes[index] as its category. Index 0 gives "all" and index 3 gives "complete".
        tabLayout.addTab("全部")
        tabLayout.addTab("未开启")
        tabLayout.addTab("进度中")
        tabLayout.addTab("已完成")
        tabLayout.selectTab(0, false)
        // Selecting the pager item also fires onPageSelected, which re-selects the same tab in
        // tabLayout.
        tabLayout.setTabClick { index: Int, tabText: String ->
            viewPager.setCurrentItem(index, true)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this@ChallengeCenterActivity).withEventType("challenge_list").withCategory(tabTypes[index])
            )
        }
        // Each ChallengeTabView choice maps to a fixed index for the view model: reselect to 0,
        // day to 1, month to 2, week to 3, limit to 4. These indexes are separate from the four
        // pager tabs.
        tabView.setOnTabListener(object : ChallengeTabView.TabListener {
            override fun onMonthSelected() {
                selectTab(2)
            }

            override fun onLimitSelected() {
                selectTab(4)
            }

            override fun onCurrentTabReselected() {
                selectTab(0)
            }

            override fun onDaySelected() {
                selectTab(1)
            }

            override fun onWeekSelected() {
                selectTab(3)
            }
        })
    }

    private fun redirectToLoginIfNeeded() {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(this)
        }
    }

    /**
     * Passes the index to the view model and then writes the message live data, in that order.
     */
    private fun selectTab(index: Int) {
        viewModel.updateTabIndex(index)
        viewModel.messageLiveData.value = "全部"
    }

    /**
     * checkIsNeedReport and addAlreadyReportId gate the report. Because the event type is recorded
     * after reporting, the repeated bindUserInfo calls that follow each reload can skip reporting
     * the same type again.
     */
    private fun reportPageOnce(eventType: String) {
        if (checkIsNeedReport(eventType)) {
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(this@ChallengeCenterActivity).withEventType(eventType))
            addAlreadyReportId(eventType)
        }
    }

    private fun bindChallengeData(data: ChallengeCenterBean) {
        val desc = data.userInfo?.description ?: ""
        bindUserInfo(desc)
        bindTodayPrizes(data.todayPrizes)
        // The red point goes on tab index 3, the last of the four tabs, and follows
        // viewModel.hasType3Task() on every successful bind.
        tabLayout.setShowRedPoint(3, viewModel.hasType3Task())
    }

    private fun bindTodayPrizes(prizes: ChallengeCenterBean.TodayPrizes?) {
        // The progress block appears only when the user is logged in and the prize list is
        // non-empty. Every other case falls through and hides the block.
        if (LoginManager.isLoggedIn()) {
            val prizeList = prizes?.prizeList
            if (!prizeList.isNullOrEmpty()) {
                progressLayout.visibility = View.VISIBLE
                // Only the first prize in the list is shown.
                val prize: ChallengeCenterBean.Prize = prizeList[0]
                ImageLoader.getInstance().load(this@ChallengeCenterActivity, prize.icon, ydIcon)
                val total = prize.total ?: 0
                val progress = prize.progress ?: 0
                // A missing total or progress counts as 0. For example, total 100 and progress 30
                // gives a left value of 70 in the text, and a bar with max 100 filled to 30.
                val leftProgress = total - progress
                introView.text = "今日还可领" + leftProgress + "阅点"
                rewardProgress.max = total
                rewardProgress.progress = progress
                return
            }
        }
        progressLayout.visibility = View.GONE
    }

    private fun bindUserInfo(description: String) {
        if (LoginManager.isLoggedIn()) {
            userNick.text = LoginManager.getUserName()
            // The year icon requires both flags. If only isWelroTor is true, the plain icon is
            // used. If isWelroTor is false, the icon is hidden whatever the year flag says.
            if (LoginManager.isYearWelroTor() && LoginManager.isWelroTor()) {
                welrotorIcon.visibility = View.VISIBLE
                welrotorIcon.setImageResource(DrawableRes2.v_club_year_icon)
            } else if (LoginManager.isWelroTor()) {
                welrotorIcon.visibility = View.VISIBLE
                welrotorIcon.setImageResource(DrawableRes2.v_club_icon)
            } else {
                welrotorIcon.visibility = View.GONE
            }
            // Highlight the digits in the description
            val pattern = Pattern.compile("[0-9]+")
            val ssPrizeDesc = SpannableStringBuilder(description)
            val matcher = pattern.matcher(ssPrizeDesc)
            while (matcher.find()) {
                var start = matcher.start()
                if (start > ssPrizeDesc.length) {
                    start = ssPrizeDesc.length
                }
                var end = matcher.end()
                if (end > ssPrizeDesc.length) {
                    end = ssPrizeDesc.length
                }
                ssPrizeDesc.setSpan(ForegroundColorSpan(Color.parseColor("#FF613E")), start, end, 17)
            }
            val loginManager = LoginManager
            levelView.setLevelBig(loginManager.getGrade(), loginManager.getLevel())
            userHeader.loadHeadPic(loginManager.getAvatarUrl()).loadHeadBox(loginManager.getAvatarBox())

            // The tip shows only while the stored flag is still true (its default) and the user
            // has no avatar box. The close button in onClick stores false, so the tip stays hidden
            // on later binds.
            val shouldShowTips = EasySharedPreferences.INSTANCE.get("show_avatar_box_tips", true) &&
                TextUtils.isEmpty(loginManager.getAvatarBox())
            if (shouldShowTips) {
                avatarBoxTips.visibility = View.VISIBLE
            } else {
                avatarBoxTips.visibility = View.GONE
            }

            // The level click listener is attached only in the logged-in branch, so the jump to
            // the user level page is reachable only after login.
            levelView.setOnClickListener(this)
            reportPageOnce("user_info")
        } else {
            userNick.text = "点我登录领福利"
            levelView.setLevelBig(-1, 12)
            // The logged-out header uses level values -1 and 12, an empty avatar and box, and a 0
            // V icon.
            userHeader.loadHeadPic("").loadHeadBox("").setVIcon(0)
            welrotorIcon.visibility = View.GONE
            // These listeners are never removed after login. onClick routes them to
            // redirectToLoginIfNeeded, which checks the login state again, so a click after login
            // opens nothing.
            userHeader.setOnClickListener(this)
            userInfoContainer.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.back_btn -> onBackPressed()
            // Both the avatar and the info container lead to the same login check.
            ViewIds.user_header, ViewIds.user_info_container -> redirectToLoginIfNeeded()
            ViewIds.avatar_box_tips_go -> jumpToAvatarBox()
            ViewIds.avatar_box_tips_close -> {
                // The choice is persisted, so bindUserInfo keeps the tip hidden on every later
                // bind, not only on this screen instance.
                EasySharedPreferences.INSTANCE.put("show_avatar_box_tips", false)
                avatarBoxTips.visibility = View.GONE
            }
            ViewIds.level -> {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(this@ChallengeCenterActivity).withEventType("user_info").withCategory("level")
                )
                JumpHelper.openUserLevel(this@ChallengeCenterActivity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetChallengeRewardSuccess(event: ChallengeRewardEvent) {
        // Reward, start and resume reloads all share the same !dataLoaded argument.
        viewModel.loadData(!dataLoaded)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        // Resetting the flag first makes this reload pass true. A failure then shows the full
        // error page instead of a toast, as on first entry.
        dataLoaded = false
        viewModel.loadData(!dataLoaded)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutIds.activity_challenge_center)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarColor(ColorRes2.white).init()
        // The key matches the one written by start in the companion. A null extra becomes an empty
        // string.
        challengeId = intent.getStringExtra("key_challenge_id") ?: ""
        initView()
        // The observer is bound to this activity's lifecycle. Other status values fall into the
        // empty else branch and do nothing.
        viewModel.challengeData.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> pageStateView.showLoading(false)
                Status.ERROR -> {
                    // Before any success, an error hides the loading state and shows the error
                    // message, which offers the retry handled in initView.
                    if (dataLoaded) {
                        ToastHelper.showNoticeToast("数据刷新失败")
                    } else {
                        pageStateView.hideLoading()
                        pageStateView.showErrorMessage("加载失败")
                    }
                }
                Status.SUCCESS -> {
                    // The flag is set before binding, so every later reload treats errors as
                    // refresh failures.
                    dataLoaded = true
                    pageStateView.hideAllStates()
                    bindChallengeData(resource.data!!)
                }
                else -> {
                }
            }
        }
        // With no challenge id the app bar opens expanded. A given id collapses it so the list
        // area gets more room.
        if (TextUtils.isEmpty(challengeId)) {
            appBarLayout.setExpanded(true)
        } else {
            appBarLayout.setExpanded(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // A reload is requested on every resume, including the first one after onNewCreate. This
        // is also how the header picks up a login made on the login screen.
        viewModel.loadData(!dataLoaded)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartChallengeSuccess(event: ChallengeStartEvent) {
        viewModel.loadData(!dataLoaded)
    }

    override val reportPageId: String get() {
        return "ChallengeCenterPage"
    }

    override fun onUserInteraction() {
        // The monitor is notified before the base class handles the interaction.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
        private val tabTypes = arrayListOf("all", "close", "open", "complete")

        /**
         * selectedId is stored under the same key that onNewCreate reads into challengeId.
         */
        fun start(context: Context, selectedId: String) {
            val intent = Intent(context, ChallengeCenterActivity::class.java)
            intent.putExtra("key_challenge_id", selectedId)
            context.startActivity(intent)
        }
    }
}
