/*
 * Shows a user's profile page: a collapsing header with avatar, nickname, intro, fan and follow
 * counts and follow button, above a three-tab pager. doBeforeOnCreate reads the target user from
 * the intent and asks UserBgPresenter for the profile, while onNewCreate inflates the layout and
 * wires clicks and the app-bar and pager listeners. When onDetailLoaded arrives it fills the
 * header, sets the tab titles and builds the fragments once. Follow, shield and settings actions
 * go through FollowPresenter or UserBgPresenter, whose callbacks update the shared flags
 * isFollowed, shielded and the three state fields. Follow changes are sent out and received again
 * as broadcasts keyed by hostQq.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qq.ac.android.ComicApplication
import com.qq.ac.android.R
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.UserBgPresenter
import com.qq.ac.android.bean.VCenterResponse
import com.qq.ac.android.bean.httpresponse.UserBackgroundData
import toast.ToastHelper
import com.qq.ac.android.library.helper.ActivityNavigator
import com.qq.ac.android.library.helper.DialogHelper
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.GroundTabManager
import com.qq.ac.android.library.manager.SkinManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.StringUtils
import app.rxbus.RxBus
import com.qq.ac.android.view.MyTabIndicator
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.interfaces.FollowStateListener
import com.qq.ac.android.view.interfaces.FollowView
import com.qq.ac.android.view.interfaces.SettingsView
import com.qq.ac.android.view.interfaces.VpcenterView
import com.qq.ac.android.view.fragment.VpcenterRecentFragment
import com.qq.ac.android.view.fragment.VpcenterSuperTopicFragment
import com.qq.ac.android.view.fragment.VpcenterTopicFragment
import com.qq.ac.android.view.themeview.EditIconSpan
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

import rx.functions.Action1

/**
 * Acts as the view for both presenters and as the listener for the page-state retry, the settings
 * and shield dialogs and follow-state callbacks, so each callback below is driven from outside
 * this class.
 */
class VpcenterActivityNew : BaseActionBarActivity(), View.OnClickListener, PageStateView.PageStateListener2,
        FollowView, VpcenterView, SettingsView, FollowStateListener {

    /**
     * Created in doBeforeOnCreate and unsubscribed in onDestroy; every call on it is null-safe
     * because callbacks may arrive before it exists.
     */
    private var vcenterPresenter: UserBgPresenter? = null
    private var followPresenter: FollowPresenter? = null
    /**
     * Holds 1 or 2 after a successful update; the settings dialog treats only 1 as enabled. It
     * starts at 0 until the profile response supplies a value.
     */
    var privacyState: Int = 0
        private set
    /**
     * Same 1/2 encoding as privacyState, filled from post_state in onDetailLoaded and passed to
     * the settings dialog as postState == 1.
     */
    var postState: Int = 0
        private set
    /**
     * Same 1/2 encoding as privacyState, filled from topic_state and shown in the settings dialog
     * as topicState == 1.
     */
    var topicState: Int = 0
        private set
    /**
     * Copied from the profile's user_type in bindProfile. It drives the card type in trackEvent
     * and, through isEditableBrief, whether the intro can be edited; it stays 0 until the profile
     * arrives.
     */
    private var userType: Int = 0
    /**
     * True when user_type is 1 or 3. It picks the third tab title and is passed to the settings
     * dialog.
     */
    var isVerified: Boolean = false
        private set
    /**
     * 是否是自己
     */
    var isHost: Boolean = false
        private set
    /**
     * 如果不是自己主页，这指代主页的QQ号
     */
    var hostQq: String = "123456789"
        private set

    // 是不是已关注状态
    var isFollowed: Boolean = false
    /**
     * Request code for the intro editor. onActivityResult only reacts to results that carry this
     * value.
     */
    private val requestCode = 1
    /**
     * 44dp converted to pixels with the application context; the app-bar listener computes the
     * same height again from the activity.
     */
    val toolbarHeight = DensityUtil.dp2px(ComicApplication.getInstance(), 44f)
    /**
     * Created on the main thread, so the delayed loading check it posts runs there; onDestroy
     * clears it.
     */
    private val handler = Handler()
    /**
     * Every view below is looked up lazily on first access, so none may be touched before
     * setContentView in onNewCreate.
     */
    val viewPager by lazy { findViewById<ViewPager>(R.id.view_pager) }
    val appBar by lazy { findViewById<AppBarLayout>(R.id.app_bar) }
    val collapseToolbar by lazy { findViewById<CollapsingToolbarLayout>(R.id.collapse_toolbar) }
    val bgContainer by lazy { findViewById<ThemeImageView>(R.id.bg_container) }
    val attentionContainer by lazy { findViewById<ThemeButton2>(R.id.attention_container) }
    val actionBarAttentionContainer by lazy { findViewById<ThemeButton2>(R.id.action_bar_attention_container) }
    val cardView by lazy { findViewById<View>(R.id.card_view) }
    val nickName by lazy { findViewById<ThemeTextView>(R.id.title1) }
    val authentication by lazy { findViewById<ThemeTextView>(R.id.title2) }
    val authenticateTxt by lazy { findViewById<ThemeTextView>(R.id.authenticate) }
    val fansCount by lazy { findViewById<ThemeTextView>(R.id.title3) }
    val fans by lazy { findViewById<ThemeTextView>(R.id.fans) }
    private val actionBar by lazy { findViewById<View>(R.id.action_bar) }
    val followCount by lazy { findViewById<ThemeTextView>(R.id.title4) }
    val follow by lazy { findViewById<ThemeTextView>(R.id.follow) }
    val briefEdit by lazy { findViewById<ThemeTextView>(R.id.brief_edit) }
    val back by lazy { findViewById<View>(R.id.back) }
    val backIcon by lazy { findViewById<ThemeIcon>(R.id.back_icon) }
    val moreIcon by lazy { findViewById<ThemeIcon>(R.id.more_icon) }
    val morePoint by lazy { findViewById<View>(R.id.more_point) }
    val headContainer by lazy { findViewById<View>(R.id.head_container) }
    val userQqhead by lazy { findViewById<RoundImageView>(R.id.user_qqhead) }
    val festivalHead by lazy { findViewById<ThemeImageView>(R.id.festival_head) }
    val bgHead by lazy { findViewById<ThemeImageView>(R.id.bg_head) }
    val userAuthorV by lazy { findViewById<ThemeImageView>(R.id.user_author_v) }
    val actionBarTitle by lazy { findViewById<ThemeTextView>(R.id.action_bar_title) }
    val msgFrame by lazy { findViewById<View>(R.id.msg_frame) }
    val detailLevel by lazy { findViewById<ThemeButton2>(R.id.detailLevel) }
    val actionBarMsgContainer by lazy { findViewById<View>(R.id.action_bar_msg_container) }
    val containerFans by lazy { findViewById<View>(R.id.container_fans) }
    val containerFollow by lazy { findViewById<View>(R.id.container_follow) }
    val indicator by lazy { findViewById<MyTabIndicator>(R.id.indicator) }
    val toolBar by lazy { findViewById<View>(R.id.toolbar) }
    val pageState by lazy { findViewById<PageStateView>(R.id.page_state) }
    val bgCard by lazy { findViewById<View>(R.id.bg_card) }
    val honorIcon by lazy { findViewById<ImageView>(R.id.honor_icon) }
    val fullLevelIcon by lazy { findViewById<ImageView>(R.id.full_level_icon) }

    /**
     * 所有的Fragment
     */
    val fragments = ArrayList<Fragment>()
    /**
     * Set false once a profile arrives and true on load failure. The delayed check in
     * doBeforeOnCreate reads it to decide whether to show the spinner.
     */
    var isLoading: Boolean = false
        private set

    /**
     * Index of the selected pager page; isCurrentFragment compares against it. It only changes
     * once all three fragments exist.
     */
    var currentPageIndex=0
    /**
     * Current shield state of the viewed user. It comes from isShield in the profile, is updated
     * by onShieldChanged and is shown in the shield dialog.
     */
    private var shielded = false
    /**
     * When true, the follow-state receiver drops the next broadcast and clears the flag, so
     * exactly one broadcast is skipped.
     */
    private var followBusy = false
    /**
     * Guards initFragments so that a second profile load from refreshProfile does not add the
     * three fragments again.
     */
    private var fragmentsReady = false


    /**
     * Needs a loaded profile; the whole response is passed as a Serializable extra so the
     * background screen can read it, and a click event is reported afterwards.
     */
    override fun openBackgroundActivity() {
        if (vCenterResponse != null) {
            val intent = Intent(this, VPCenterBgActivity::class.java)
            intent.putExtra("vp_detail", vCenterResponse as Serializable)
            startActivity(intent)
            ReportUtil.reportEvent("VUserPage", 0, null, 0, "50001", 0,
                    "{\"action\":{\"name\":\"user/card/background\"}}", null, null)
        }
    }

    override fun closePage() {
        finish()
    }

    override fun dismissPage() {
        finish()
    }

    /**
     * Reloads with the same host flag and QQ read from the intent; the result comes back through
     * onDetailLoaded or onLoadFailed.
     */
    override fun refreshProfile() {
        vcenterPresenter?.loadProfile(isHost, hostQq)
    }

    /**
     * The three setters only forward to the presenter; the local state fields change later in the
     * matching on…Updated callback, and only if it is called.
     */
    override fun setPrivacyEnabled(enabled: Boolean) {
        vcenterPresenter?.updatePrivacy(enabled)
    }

    override fun setPostEnabled(enabled: Boolean) {
        vcenterPresenter?.updatePost(enabled)
    }

    override fun setTopicEnabled(enabled: Boolean) {
        vcenterPresenter?.updateTopic(enabled)
    }

    /**
     * Converts the result to the 1/2 encoding, so a false result leaves privacyState at 2, which
     * the settings dialog shows as off.
     */
    override fun onPrivacyUpdated(success: Boolean) {
        privacyState = if (success) 1 else 2
        ToastHelper.showSuccess(this, "设置成功")
    }

    override fun onPrivacyUpdateFailed(enabled: Boolean) {
        ToastHelper.showError(this, "设置失败")
    }

    /**
     * Here the enabled flag is stored as 1 or 2, so the next settings dialog opens with the value
     * just chosen.
     */
    override fun onPostUpdated(enabled: Boolean) {
        postState = if (enabled) 1 else 2
        ToastHelper.showSuccess(this, "设置成功")
    }

    override fun onPostUpdateFailed(enabled: Boolean) {
        ToastHelper.showError(this, "设置失败")
    }

    override fun onTopicUpdateFailed(success: Boolean) {
        ToastHelper.showError(this, "设置失败")
    }

    /**
     * Stored in the same 1/2 encoding as the other two settings.
     */
    override fun onTopicUpdated(success: Boolean) {
        topicState = if (success) 1 else 2
        ToastHelper.showSuccess(this, "设置成功")
    }

    /**
     * Assumes the fragments were built; index 0 is the super-topic fragment, and the safe cast
     * skips the call if that slot holds another type.
     */
    override fun onSplashDismiss() {
        val fragment = fragments[0] as? VpcenterSuperTopicFragment
        fragment?.handleSplashDismiss()
    }

    /**
     * One listener serves every clickable header view, and the branch is chosen by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Both follow buttons share this path. If logged in, it toggles on isFollowed and
            // reports click object 1 for unfollow or 2 for follow; if not, it shows a toast and
            // opens the login screen. The button text changes only when the presenter calls back.
            R.id.attention_container, R.id.action_bar_attention_container -> {
                val loginManager = LoginManager.getInstance()
                if (loginManager.isLogin()) {
                    //已关注则取消关注并添加取消关注上报
                    if (isFollowed) {
                        followPresenter?.unfollow(hostQq)
                        trackEvent("click", "1", "取消关注")
                    } else {
                        //未关注则关注并添加关注上报
                        followPresenter?.follow(hostQq)
                        trackEvent("click", "2", "关注")
                    }
                } else {
                    ToastHelper.showToast(this, R.string.do_after_login)
                    //取消关注或关注时还没登陆的话则跳转到登陆页面
                    val intent = Intent()
                    intent.setClass(this@VpcenterActivityNew, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
            // Only opens the editor when the intro is editable, passing the current text trimmed
            // of spaces and control characters; the result comes back in onActivityResult under
            // requestCode.
            R.id.brief_edit -> {
                if (isEditableBrief) {
                    val intent = Intent(this, VBriefEditActivity::class.java)
                    intent.putExtra("STR_MSG_BRIEF", briefEdit.text.toString().trim { it <= ' ' })
                    startActivityForResult(intent, requestCode)
                    trackEvent("click", "5", "编辑")
                }
            }
            R.id.back -> {
                this@VpcenterActivityNew.finish()
                trackEvent("click", "6", "返回")
            }
            // The fans and follow lists get the same host flag and QQ, so they show the viewed
            // user's lists rather than the logged-in user's.
            R.id.container_fans -> ActivityNavigator.startFansActivity(this@VpcenterActivityNew, isHost, hostQq)
            // Only the owner can open the background picker; for others the tap does nothing.
            R.id.bg_container -> if (isHost) {
                openBackgroundActivity()
            }
            R.id.container_follow -> ActivityNavigator.startFollowActivity(this@VpcenterActivityNew, isHost, hostQq)
            // The owner gets the settings dialog with the current toggles. A logged-in visitor
            // gets the shield dialog only while not following the user, which matches
            // updateAttentionVisibility hiding this button after a follow. A logged-out visitor is
            // sent to login.
            R.id.more_point -> {
                if (isHost) {
                    DialogHelper.showSettingsDialog(this, privacyState == 1, topicState == 1, postState == 1, isVerified, this)
                } else {
                    val loginManager = LoginManager.getInstance()
                    if (loginManager.isLogin()) {
                        if (isFollowed.not()) {
                            DialogHelper.showShieldDialog(this, shielded, this)
                        }
                    } else {
                        ToastHelper.showToast(this, R.string.do_after_login)
                        val intent = Intent()
                        intent.setClass(this@VpcenterActivityNew, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Updates both follow buttons to the followed look and hides the action-bar copy, then
     * broadcasts state 1 for hostQq so other screens update; the more button is then hidden by
     * updateAttentionVisibility.
     */
    override fun onFollowSuccess(uin: String) {
        isFollowed = true
        attentionContainer.setText("已关注")
        actionBarAttentionContainer.text = "已关注"
        attentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followedBg())
        attentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followedText())
        attentionContainer.refreshColor()
        actionBarAttentionContainer.visibility = View.GONE
        //发送广播
        BroadcastManager.sendFollowState(hostQq, 1)
        updateAttentionVisibility()
    }

    /**
     * Broadcasts state 2 for hostQq. The receiver in this class ignores state 2, so only other
     * listeners react.
     */
    override fun onBlockSuccess(uin: String) {
        //发送广播

        BroadcastManager.sendFollowState(hostQq, 2)
        updateAttentionVisibility()
    }

    /**
     * Restores both buttons to the unfollowed look, shows the action-bar copy again and broadcasts
     * state 3, which makes the more button visible again.
     */
    override fun onUnfollowSuccess(uin: String) {
        isFollowed = false
        attentionContainer.setText("+ 关注")
        actionBarAttentionContainer.text = "+ 关注"
        attentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followBg())
        attentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followText())
        attentionContainer.refreshColor()
        actionBarAttentionContainer.visibility = View.VISIBLE
        actionBarAttentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followBg())
        actionBarAttentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followText())
        actionBarAttentionContainer.refreshColor()

        BroadcastManager.sendFollowState(hostQq, 3)
        updateAttentionVisibility()
    }

    /**
     * Broadcasts state 4 for hostQq; the receiver in this class ignores it.
     */
    override fun onReportSuccess(uin: String) {
        //发送广播

        BroadcastManager.sendFollowState(hostQq, 4)
    }

    /**
     * Setting isLoading here stops the delayed check in doBeforeOnCreate from switching the page
     * to the loading view on top of the error.
     */
    override fun onLoadFailed() {
        isLoading = true
        showError()
    }

    /**
     * Stores the choice before calling the presenter, so the dialog reflects it on its next open
     * even if the request fails. When shielding, it also posts hostQq on RxBus event 51.
     */
    override fun onShieldChanged(shield: Boolean) {
        shielded = shield
        if (shield) {
            RxBus.getDefault().post(51, hostQq)
            vcenterPresenter?.shield(hostQq)
        } else {
            vcenterPresenter?.unshield(hostQq)
        }
    }

    private fun showLoading() {
        pageState.startLoading(true)
    }

    private fun showError() {
        pageState.showNetError(true)
    }

    /**
     * Hides the page-state overlay once a profile has arrived.
     */
    private fun resetPageState() {
        pageState.dismiss()
    }

    /**
     * Last loaded profile. openBackgroundActivity needs it, and the delayed loading check looks at
     * it to skip the spinner when data came back within 300 ms.
     */
    var vCenterResponse: VCenterResponse? = null
        private set

    /**
     * Handles every successful profile load, including reloads from refreshProfile. The tab titles
     * and loading state are reset first, so even a response without data clears the spinner;
     * header binding and fragment creation need data.
     */
    override fun onDetailLoaded(detail: VCenterResponse) {
        // Both checks are null-safe because data is only checked for null further down.
        isVerified = detail.data?.user_type == 1 || detail.data?.user_type == 3
        shielded = detail.data?.isShield ?: false
        applySkinMode(false)
        // Three titles always match the three fragments; only the third title depends on
        // isVerified, while its page is always the recent fragment.
        val list = ArrayList<String>()
        list.add("帖子")
        list.add("话题")
        if (isVerified) {
            list.add("TA的作品")
        } else {
            list.add("最近在看")
        }
        indicator.setTitles(list)
        indicator.setViewPager(viewPager, 0)
        isLoading = false
        resetPageState()

        vCenterResponse = detail
        // With no data the header keeps its old contents and no fragments are created, so the
        // pager stays empty.
        if (detail.data == null) {
            return
        }
        if (detail.data.hasHonor()) {
            honorIcon.visibility = View.VISIBLE
        } else {
            honorIcon.visibility = View.GONE
        }
        if (detail.data.hasFullLevelMedals()) {
            fullLevelIcon.visibility = View.VISIBLE
        } else {
            fullLevelIcon.visibility = View.GONE
        }
        // Takes the server's values for the three settings, which then feed the settings dialog.
        privacyState = detail.data.privacy_state
        postState = detail.data.post_state
        topicState = detail.data.topic_state
        // bindProfile sets userType, which isEditableBrief and trackEvent depend on, so it runs
        // before the others.
        bindProfile(detail)
        updateAttentionVisibility()

        bindVipIcon(detail)
        bindFollowState(detail)
        // Fragments are built last, after the header is filled; on later loads this call does
        // nothing.
        initFragments()
    }

    /**
     * Order in the list is fixed: 0 super topic, 1 topic, 2 recent. onPageSelected,
     * stopScrollingViews and onSplashDismiss index into it by these positions.
     */
    private fun initFragments() {
        if (!fragmentsReady) {
            fragments.add(VpcenterSuperTopicFragment())
            fragments.add(VpcenterTopicFragment())
            fragments.add(VpcenterRecentFragment())
            viewPager.setAdapter(VpcenterViewPagerAdapter(supportFragmentManager, fragments))
            // A limit of 3 keeps all pages alive, so the app-bar listener can reach the recycler
            // views of pages that are not shown.
            viewPager.setOffscreenPageLimit(3)
            viewPager.setCurrentItem(0)
            fragmentsReady = true
        }
    }

    /**
     * The two shared tab flags always get opposite values here: false gives follow=true and
     * fans=false, true gives the reverse.
     */
    private fun applySkinMode(isWhiteSkin: Boolean) {
        GroundTabManager.GroundTabState.getInstance().setValue(GroundTabManager.GroundTabState.followKey(), isWhiteSkin.not())
        GroundTabManager.GroundTabState.getInstance().setValue(GroundTabManager.GroundTabState.fansKey(), isWhiteSkin)
    }

    override fun onTabChanged(index: Int) {}

    override fun onTabTitlesChanged(tabs: ArrayList<String>) {}

    override fun onCreateHook() {}

    /**
     * Runs before the layout exists, so it only reads the intent and starts network work. Any
     * exception while reading extras is swallowed, leaving isHost false and hostQq at its default.
     */
    override fun doBeforeOnCreate() {
        try {
            if (intent != null) {
                isHost = intent.getBooleanExtra("IS_HOST", false)
                hostQq = intent.getStringExtra("V_HOST_QQ")
            }
        } catch (e: Exception) {

        }
        // Both view roles are attached before loadProfile, so the response has a view to reach.
        vcenterPresenter = UserBgPresenter()
        vcenterPresenter?.setView(this)
        vcenterPresenter?.setSettingsView(this)
        vcenterPresenter?.loadProfile(isHost, hostQq)
        followPresenter = FollowPresenter(this)
        // Shows the spinner only if nothing has come back within 300 ms and no failure has been
        // reported, so fast loads never flash it.
        handler.postDelayed({ if (vCenterResponse == null && !isLoading) showLoading() }, 300)

    }

    /**
     * Inflates the layout, then wires listeners and sizes the avatar for the current skin; the
     * lazy views are safe to use from here on.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        val statusBarHeight = getStatusBarHeight()
        setContentView(R.layout.activity_vpcenter_new)

        // Pushes the toolbar down by the status-bar height, which is non-zero only when
        // getStatusBarHeight has made the status bar translucent.
        val toolBarLayoutParams = toolBar.layoutParams as ViewGroup.MarginLayoutParams
        toolBarLayoutParams.topMargin += statusBarHeight
        toolBar.layoutParams = toolBarLayoutParams

        // The collapsed title uses the product color and the expanded one a grey, on the default
        // background.
        collapseToolbar.setCollapsedTitleTextColor(resources.getColor(R.color.product_color))
        collapseToolbar.setExpandedTitleColor(resources.getColor(R.color.text_color_9))
        collapseToolbar.setBackgroundColor(resources.getColor(R.color.background_color_default))

        attentionContainer.setOnClickListener(this)
        actionBarAttentionContainer.setOnClickListener(this)
        morePoint.setOnClickListener(this)
        briefEdit.setOnClickListener(this)
        back.setOnClickListener(this)
        containerFans.setOnClickListener(this)
        containerFollow.setOnClickListener(this)
        bgContainer.setOnClickListener(this)
        // A listener that does nothing still makes the card clickable, so taps on the card are
        // consumed there.
        cardView.setOnClickListener(NO_ON_CLICK_LISTENER)
        pageState.setPageStateClickListener(this)

        // The listener's memory of the last offset starts at 0, the fully expanded position.
        initAppBarListener(0)
        initPageListener()

        //背景图片值
        loadBackground()

        //注册关注状态改变广播
        BroadcastManager.registerReceiver(followSuccessReceiver)

        //true 皮肤启用状态 一套尺寸
        if (SkinManager.isSkinOpen()) {
            // With a skin active the avatar box is 82dp square, the festival frame is shown with
            // the skin applied, the plain frame is hidden and the badge is moved 6dp inward;
            // without a skin the box is 72dp and the badge margins are 0.
            val headContainerLayoutParam = headContainer.layoutParams
            headContainerLayoutParam.height = DensityUtil.dip2px(82f)
            headContainerLayoutParam.width = headContainerLayoutParam.height
            headContainer.layoutParams = headContainerLayoutParam

            val festivalHeadLayoutParam = festivalHead.layoutParams
            // Width is copied from the head container's height, so both boxes end up 82dp square.
            festivalHeadLayoutParam.height = DensityUtil.dip2px(82f)
            festivalHeadLayoutParam.width = headContainerLayoutParam.height
            festivalHead.layoutParams = festivalHeadLayoutParam

            festivalHead.visibility = View.VISIBLE

            SkinManager.applyTo(this@VpcenterActivityNew, festivalHead)
            bgHead.visibility = View.GONE
            //认证图标布局
            val layoutParams = userAuthorV.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = DensityUtil.dip2px(6f)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = DensityUtil.dip2px(6f)
            userAuthorV.layoutParams = layoutParams

        } else {
            // Without a skin the plain avatar frame is shown and the festival frame hidden.
            bgHead.visibility = View.VISIBLE
            val headContainerLayoutParam = headContainer.layoutParams
            //修改布局高度
            headContainerLayoutParam.height = DensityUtil.dip2px(72f)
            headContainerLayoutParam.width = headContainerLayoutParam.height
            headContainer.layoutParams = headContainerLayoutParam

            //认证图标布局
            val layoutParams = userAuthorV.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin = DensityUtil.dip2px(0f)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = DensityUtil.dip2px(0f)
            festivalHead.visibility = View.GONE

        }
    }

    /**
     * Switches the shared tab flags and tells the newly shown fragment it was selected.
     */
    private fun initPageListener() {
        //Viewpager监听器
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Before the fragments exist the selection is ignored, and currentPageIndex keeps
                // its old value.
                if (fragments.size > 2) {
                    currentPageIndex = position
                    when (currentPageIndex) {
                        0 -> {

                            applySkinMode(false)
                            val fragment = fragments[0] as? VpcenterSuperTopicFragment
                            fragment?.onTabSelected()

                        }
                        1 -> {
                            applySkinMode(true)
                            val fragment = fragments[1] as? VpcenterTopicFragment
                            fragment?.onTopicTabSelected()
                        }
                        else -> {
                            // The recent page sets both flags false, a combination applySkinMode
                            // cannot produce.
                            GroundTabManager.GroundTabState.getInstance().setValue(GroundTabManager.GroundTabState.followKey(), false)
                            GroundTabManager.GroundTabState.getInstance().setValue(GroundTabManager.GroundTabState.fansKey(), false)
                            val fragment = fragments[2] as? VpcenterRecentFragment
                            fragment?.onPageShow()
                        }
                    }
                    // Halts any fling in the pages on each switch, so a list left moving on one
                    // tab does not keep scrolling underneath.
                    stopScrollingViews()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    /**
     * Fades the header as the app bar collapses, cross-fades in the action-bar items near the top,
     * and tells the list fragments whether the header is collapsed.
     */
    private fun initAppBarListener(element: Int) {
        // Captured by the listener and updated on each callback, so it always holds the previous
        // absolute offset for detecting the move back to full expansion.
        var vertical = element
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset runs from 0 when expanded down to -totalScrollRange when
                // collapsed, so its absolute value measures how far the header has scrolled.
                val verticalOffset_abs = Math.abs(verticalOffset)
                val scrollRange = appBarLayout.totalScrollRange
                //如果之前打开了折叠状态
                if (verticalOffset_abs == 0 && vertical > verticalOffset_abs) {
                    //展开时通知所有页面修改为展开状态
                    for (fragment in fragments) {
                        if (fragment is VpcenterTopicFragment) {
                            val recyclerView = fragment.getTopicRecyclerView()
                            recyclerView?.setCollapse_flag(false)
                        }
                        if (fragment is VpcenterRecentFragment) {
                            val recyclerView = fragment.getRecentRecyclerView()
                            recyclerView?.setCollapse_flag(false)
                        }
                    }
                    stopScrollingViews()
                } else if (verticalOffset_abs == scrollRange) {
                    for (fragment in fragments) {
                        if (fragment is VpcenterTopicFragment) {
                            val recyclerView = fragment.getTopicRecyclerView()
                            recyclerView?.setCollapse_flag(true)
                        }
                        if (fragment is VpcenterRecentFragment) {
                            val recyclerView = fragment.getRecentRecyclerView()
                            recyclerView?.setCollapse_flag(true)
                        }
                    }
                }

                // Saved after the checks above, so the next call compares against this offset.
                vertical = verticalOffset_abs//对比记忆刷新展开或折叠


                // Fully collapsed hides the header pieces and shows the action-bar items; offset 0
                // does the reverse and also hides the action-bar follow button.
                if (verticalOffset_abs >= scrollRange) {
                    actionBarMsgContainer.alpha = 1f
                    actionBarAttentionContainer.alpha = 1f
                    msgFrame.alpha = 0f
                    cardView.alpha = 0f
                    bgCard.alpha = 0f
                    backIcon.setIconType(1)
                    moreIcon.visibility = View.GONE
                    bgContainer.alpha = 0f
                } else if (verticalOffset == 0) {
                    //恢复原状
                    actionBarMsgContainer.alpha = 0f
                    actionBarAttentionContainer.alpha = 0f
                    actionBarAttentionContainer.visibility = View.GONE
                    msgFrame.alpha = 1f
                    cardView.alpha = 1f
                    bgCard.alpha = 1f
                    bgContainer.alpha = 1f
                    backIcon.setIconType(4)
                    moreIcon.setIconType(4)
                    moreIcon.visibility = View.VISIBLE
                } else {
                    // Header alpha falls linearly with scroll: with scrollRange 600 and offset
                    // 300, (600 - 300) / 600 = 0.5.
                    msgFrame.alpha = (scrollRange - verticalOffset_abs) * 1f / scrollRange
                    cardView.alpha = (scrollRange - verticalOffset_abs) * 1f / scrollRange
                    bgCard.alpha = (scrollRange - verticalOffset_abs) * 1f / scrollRange
                    bgContainer.alpha = (scrollRange - verticalOffset_abs) * 1f / scrollRange
                    // The action-bar items only fade in over the last toolbar height of travel.
                    val toolBarHeight = DensityUtil.dp2px(this@VpcenterActivityNew, 44f)
                    // Below that band they stay invisible. With scrollRange 600 and a 132px
                    // toolbar the band starts at offset 468.
                    if (verticalOffset_abs < scrollRange - toolBarHeight) {
                        actionBarMsgContainer.alpha = 0f
                        actionBarAttentionContainer.alpha = 0f
                        backIcon.setIconType(1)
                        moreIcon.setIconType(1)
                    } else {
                        // Inside the band alpha rises from 0 to 1: at offset 534, (534 - 468) /
                        // 132 = 0.5.
                        actionBarMsgContainer.alpha = (verticalOffset_abs - (scrollRange - toolBarHeight)) * 1f / toolBarHeight
                        actionBarAttentionContainer.alpha = (verticalOffset_abs - (scrollRange - toolBarHeight)) * 1f / toolBarHeight
                        // The action-bar follow button appears only for a visitor who does not
                        // follow the user; alpha alone would leave it hidden while it is GONE.
                        if (!isFollowed && !isHost) {
                            actionBarAttentionContainer.visibility = View.VISIBLE
                        }
                        backIcon.setIconType(4)
                        moreIcon.setIconType(4)
                    }
                }
            }
        })
    }

    /**
     * On KitKat and later this also makes the status bar translucent as a side effect, which is
     * why the caller adds the returned height to the toolbar margin; on older versions it returns
     * 0.
     */
    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DensityUtil.getStatusBarHeight()
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        return statusBarHeight
    }

    /**
     * 关注状态改变广播接收器
     */
    private val followSuccessReceiver = object : BroadcastReceiver() {
        // Listens for follow-state broadcasts from any screen and updates this page when they
        // concern hostQq.
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras read as 0 or null, and both are filtered out just below.
            val state = intent.getIntExtra("state", 0)
            val qq = intent.getStringExtra("hostQQ")
            // A zero state, an empty QQ or a pending followBusy all end here, and followBusy is
            // cleared each time, so one skip never carries over to the next broadcast.
            if (state == 0 || StringUtils.isEmpty(qq) || followBusy) {
                followBusy = false
                return
            }
            // Only 1 (followed) and 3 (unfollowed) change the page; 2 and 4 are ignored. Both
            // branches repeat the button updates of onFollowSuccess and onUnfollowSuccess, except
            // that they skip the broadcast and updateAttentionVisibility.
            when (state) {
                1 -> {
                    if (qq == hostQq) {
                        attentionContainer.setText("已关注")
                        actionBarAttentionContainer.text = "已关注"
                        attentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followedBg())
                        attentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followedText())
                        attentionContainer.refreshColor()
                        actionBarAttentionContainer.visibility = View.GONE
                        isFollowed = true
                    }
                }
                // QQ is compared as text, so only an exact match with hostQq updates the page.
                3 -> {
                    if (qq == hostQq) {
                        isFollowed = false
                        attentionContainer.setText("+ 关注")
                        actionBarAttentionContainer.text = "+ 关注"
                        attentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followBg())
                        attentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followText())
                        attentionContainer.refreshColor()
                        actionBarAttentionContainer.visibility = View.VISIBLE
                        actionBarAttentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followBg())
                        actionBarAttentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followText())
                        actionBarAttentionContainer.refreshColor()

                    }

                }
            }

        }
    }

    /**
     * 停止正在滚动的页面
     */
    private fun stopScrollingViews() {
        // Runs only once the three fragments exist. Each slot is safe-cast, and a slot whose type
        // does not match is skipped; stopping both normal and nested scroll keeps a fling from
        // going on after a tab switch or header expansion.
        if (fragments.size > 2) {
            val fragt = fragments[1] as? VpcenterTopicFragment
            val recyclt = fragt?.getTopicRecyclerView()
            recyclt?.stopScroll()
            recyclt?.stopNestedScroll()

            val fragh = fragments[0] as? VpcenterTopicFragment
            val recylth = fragh?.getTopicRecyclerView()
            recylth?.stopScroll()
            recylth?.stopNestedScroll()

            val fragr = fragments[2] as? VpcenterRecentFragment
            val recyclr = fragr?.getRecentRecyclerView()
            recyclr?.stopScroll()
            recyclr?.stopNestedScroll()
        }
    }

    /**
     * Registers for RxBus event 33 under this activity and loads the delivered image URL into the
     * header background; the payload is cast to UserBackgroundData without a check. onDestroy
     * removes the subscription.
     */
    private fun loadBackground() {

        RxBus.getDefault().register(this, 33, object : Action1<Any> {
            override fun call(o: Any) {
                val backgroundData = o as UserBackgroundData
                Glide.with(this@VpcenterActivityNew).load(backgroundData.img_url).e()
                        .a(R.drawable.bg_vpcenter).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(bgContainer)
            }
        })
    }

    /**
     * Clears the pending loading check, ends both presenters' requests, and removes the broadcast
     * receiver and the RxBus subscription added in onNewCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        //关闭网络回话
        vcenterPresenter?.unSubscribe()
        followPresenter?.unSubscribe()
        //解注册关注状态改变广播
        BroadcastManager.unregisterReceiver(this, followSuccessReceiver)
        RxBus.getDefault().unSubscribe(this, 33)
    }

    /**
     * Reacts only to a successful result from the intro editor.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == requestCode) {
                ToastHelper.showSuccess(this, "添加简介成功")
                // Three spaces are appended so the last one can carry the edit icon span, the same
                // layout bindProfile uses.
                val result = data?.getStringExtra("RESULT_MSG") + "   "
                if (isEditableBrief) {
                    val editIconSpan = EditIconSpan(application, R.drawable.edit)
                    val length = result.length
                    val spannableString = SpannableString(result)
                    // The span covers only the final character, so a returned "hi" becomes "hi   "
                    // with length 5 and the icon on index 4.
                    spannableString.setSpan(editIconSpan, length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    briefEdit.text = spannableString?.subSequence(0, length)
                } else {
                    briefEdit.setText(result)
                }
            }
        }
    }


    /**
     * Fills the header from the response. It assumes data is non-null, which onDetailLoaded checks
     * before calling it.
     */
    private fun bindProfile(response: VCenterResponse) {
        userType = response.data.user_type
        // Loads the server background image into the same view that the RxBus listener in
        // loadBackground writes to, with the same placeholder and cache settings.
        Glide.with(this).load(response.data.background_image).e()
                .a(R.drawable.bg_vpcenter).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgContainer)
        //设置简介
        if (StringUtils.isEmpty(response.data.introduce)) {
            if (isEditableBrief) {
                val editIconSpan = EditIconSpan(application, R.drawable.edit)
                val hint1 = "点击添加简介" + "   "
                val length1 = hint1.length
                val spannableHint = SpannableString(hint1)
                spannableHint.setSpan(editIconSpan, length1 - 1, length1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                briefEdit.hint = spannableHint?.subSequence(0, length1)

                briefEdit.setHintTextColor(resources.getColor(R.color.text_color_9))
            } else {
                briefEdit.hint = "天啦噜，什么都没有，可能是神秘的外星人"
                briefEdit.setHintTextColor(resources.getColor(R.color.text_color_9))
            }
        } else {
            // Three trailing spaces leave room for the edit icon on the last character.
            var introduce = response.data.introduce + "   "
            // Intros longer than 38 characters are cut to 38 before the spaces are added; a
            // 50-character intro becomes 41 characters long.
            if (response.data.introduce.length > 38) {
                introduce = response.data.introduce.substring(0, 38) + "   "
            }
            if (isEditableBrief) {
                val editIconSpan = EditIconSpan(application, R.drawable.edit)
                val length = introduce.length
                val spannableString = SpannableString(introduce)
                // The edit icon replaces the last space and covers one character.
                spannableString.setSpan(editIconSpan, length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                briefEdit.text = spannableString.subSequence(0, length)
            } else {
                briefEdit.text = introduce
            }
        }

        //qq头像
        ImageLoader.getInstance().loadImage(activity, response.data.qq_head,
                userQqhead)

        //用户昵称
        nickName.text = response.data.nick_name
        actionBarTitle.text = response.data.nick_name
        collapseToolbar.title = response.data.nick_name

        //粉丝数
        fans.visibility = View.VISIBLE
        // Empty counts show as "0" instead of a blank.
        fansCount.text = if (StringUtils.isEmpty(response.data.fans_count)) "0" else response.data.fans_count

        //关注数
        follow.visibility = View.VISIBLE
        followCount.text = if (StringUtils.isEmpty(response.data.watch_count)) "0" else response.data.watch_count
        //设置用户认证字
        // Types 1, 2 and 3 carry an authentication label. Any other type hides the label.
        if (userType == 1 || userType == 2 || userType == 3) {
            authentication.text = response.data.authentication
            authenticateTxt.visibility = View.VISIBLE
        } else {
            authenticateTxt.visibility = View.GONE
        }

        // Level text is shown for every user type.
        detailLevel.visibility = View.VISIBLE
        detailLevel.text = response.data.level

    }


    /**
     * The more button is hidden only when a visitor is already following the user; the owner
     * always sees it.
     */
    private fun updateAttentionVisibility() {
        if (isHost || !isFollowed) {
            morePoint.visibility = View.VISIBLE
        } else {
            morePoint.visibility = View.GONE
        }
    }


    /**
     * Only types 1, 2 and 3 set a badge image; other types leave the view as the layout defines
     * it.
     */
    private fun bindVipIcon(response: VCenterResponse) {
        //用户认证图片
        if (response.data.user_type == 1) {
            userAuthorV.setImageResource(R.drawable.v_for_yellow)
        } else if (response.data.user_type == 2) {
            userAuthorV.setImageResource(R.drawable.v_for_red)
        } else if (response.data.user_type == 3) {
            userAuthorV.setImageResource(R.drawable.v_for_grey)
        }
    }

    /**
     * Hides both follow buttons on one's own page. For a visitor, is_fans picks the button look
     * and isFollowed; any other is_fans value leaves both as they were.
     */
    private fun bindFollowState(response: VCenterResponse) {
        //根据is_fans以及是否是自己的主页来显示对应的关注状态
        if (isSelf) {
            attentionContainer.visibility = View.GONE
            actionBarAttentionContainer.visibility = View.GONE
        } else if (isHost) {
            attentionContainer.visibility = View.GONE
            actionBarAttentionContainer.visibility = View.GONE
        } else {
            attentionContainer.visibility = View.VISIBLE
            actionBarAttentionContainer.visibility = View.VISIBLE
            // is_fans 1 means not followed and 2 means followed, the reverse of what the field
            // name might suggest.
            if (response.data.is_fans == 1) {
                //未关注
                isFollowed = false
                attentionContainer.setText("+ 关注")
                actionBarAttentionContainer.text = "+ 关注"
                attentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followBg())
                attentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followText())
                attentionContainer.refreshColor()
                actionBarAttentionContainer.visibility = View.VISIBLE
                actionBarAttentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followBg())
                actionBarAttentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followText())
                actionBarAttentionContainer.refreshColor()
            } else if (response.data.is_fans == 2) {
                //已关注
                attentionContainer.setText("已关注")
                actionBarAttentionContainer.text = "已关注"
                attentionContainer.setBgColorType(ThemeButton2.ButtonColorType.followedBg())
                attentionContainer.setTextColorType(ThemeButton2.ButtonColorType.followedText())
                attentionContainer.refreshColor()
                actionBarAttentionContainer.visibility = View.GONE
                isFollowed = true
            }
        }
    }

    /**
     * Only the owner can edit, and not when user_type is 3. It reads userType, so it is false
     * until bindProfile has run.
     */
    private val isEditableBrief: Boolean
        get() = isHost && userType != 3

    // 主页QQ号与固定值异或后等于当前登录用户时返回true
    private val isSelf: Boolean
        get() = try {
            val qq = java.lang.Long.parseLong(hostQq)
            val uin = LoginManager.getInstance().getUin().toLong()
            uin != 0L && (qq xor 0x140ed8L) == uin
        } catch (e: NumberFormatException) {
            false
        }

    /**
     * Shared listener that accepts a click and does nothing.
     */
    private object NO_ON_CLICK_LISTENER : View.OnClickListener {

        override fun onClick(v: View?) {
        }

    }


    /**
     * 该Fragment是否是当前Fragment
     *
     * @param fragment 待判断的Fragment
     * @return true / false
     */
    fun isCurrentFragment(fragment: Fragment): Boolean {
        // Bounds check before indexing: before the fragments exist the list is empty and every
        // fragment counts as not current.
        if (fragments.size > currentPageIndex) {
            return fragments[currentPageIndex] == fragment
        }
        return false
    }

    /**
     * Sends one report built from the given action, object id and title. Card type and host flag
     * come from the current user state.
     */
    fun trackEvent(act: String, obj: String, objTitle: String) {
        val reportData = ReportUtil.ReportData()
        reportData.action = act
        // Types 1 and 2 share one card label, type 3 has its own, and every other type, including
        // 0 before a profile loads, uses the general label.
        if (userType == 1 || userType == 2) {
            reportData.cardType = "大神名片"
        } else if (userType == 3) {
            reportData.cardType = "普通作者名片"
        } else {
            reportData.cardType = "用户名片"
        }
        // Host flag is "1" when viewing one's own page and "2" otherwise.
        if (isHost) {
            reportData.hostFlag = "1"
        } else {
            reportData.hostFlag = "2"
        }

        // Puts the viewed QQ and the displayed nickname into the extra JSON; a JSON error only
        // prints a stack trace, and the report is still sent.
        val extra = JSONObject()
        try {
            extra.put("v_qq", hostQq)
            extra.put("nick_name", nickName.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The extra is sent as a JSON string, not as an object.
        reportData.extra = extra.toString()
        reportData.obj = obj
        reportData.objTitle = objTitle

        ReportUtil.report(reportData)
    }
}
