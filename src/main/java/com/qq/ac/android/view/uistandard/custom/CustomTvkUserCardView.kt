/*
 * A home-feed card that shows the video-login account: avatar, login-type badge, nickname, VIP
 * level tag, VIP status text and one action button. Both constructors inflate the layout, size it
 * to the screen width minus the side margins, and bind the child views. setData, and every
 * PlayerLoginEvent except REFRESH_FAIL, lead to refreshUserInfo. That method reads
 * VideoLoginManager and then sets margins, visibility, texts and click listeners. The card listens
 * on EventBus only while it is attached to a window, and infoData must be non-null before any
 * refresh, because refreshUserInfo asserts it with !!.
 */
package com.qq.ac.android.view.uistandard.custom

import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.image.ImageLoader2 as ImageLoader
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.library.manager.login.event.LoginSate
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemIntegratedView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.export.ILoginService
import loginevent.PlayerLoginEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *<pre>
 * desc 独立的一个定制样式的自定义视频登录控件
 *
 *</pre>
 */
class CustomTvkUserCardView : HomeItemIntegratedView {
    /**
     * These child views of view_custom_tvk_user_card are bound by both constructors right after
     * inflation; they are lateinit, so touching them before that throws.
     */
    private lateinit var headPic: RoundImageView
    private lateinit var userTypeIcon: RoundImageView
    private lateinit var vipTagView: ImageView
    private lateinit var actionBtn: TextView
    private lateinit var userName: TextView
    private lateinit var vipDesView: TextView
    private lateinit var switchUserLayout: View

    /**
     * Margins in px, filled by initMargins; contentWidth is derived from leftMargin and
     * rightMargin.
     */
    private var cardTopMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0
    private var contentWidth: Int = 0

    // 第一次加载不刷新登录信息，其他情况都刷新
    private var firstLoad: Boolean = true

    /**
     * initMargins must run before setUpContentViewSize, which reads the margins and contentWidth.
     * Inflating with this as root attaches the layout and returns this card, so the size params
     * land on the card itself.
     */
    constructor(context: Context) : super(context) {
        initMargins()
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_tvk_user_card, this)
        setUpContentViewSize(view)
        headPic = findViewById(R.id.user_head_pic)
        userTypeIcon = findViewById(R.id.user_type_icon)
        userName = findViewById(R.id.user_name)
        vipTagView = findViewById(R.id.user_vip_tag)
        vipDesView = findViewById(R.id.vip_des)
        switchUserLayout = findViewById(R.id.switch_user_layout)
        actionBtn = findViewById(R.id.action_btn)
    }

    /**
     * Same steps as the one-argument constructor; attrs is only passed to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initMargins()
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_tvk_user_card, this)
        setUpContentViewSize(view)
        headPic = findViewById(R.id.user_head_pic)
        userTypeIcon = findViewById(R.id.user_type_icon)
        userName = findViewById(R.id.user_name)
        vipTagView = findViewById(R.id.user_vip_tag)
        vipDesView = findViewById(R.id.vip_des)
        switchUserLayout = findViewById(R.id.switch_user_layout)
        actionBtn = findViewById(R.id.action_btn)
    }

    // 获取加入按钮相关信息，并为指定页面补全参数
    private fun buildJoinAction(data: DynamicViewData): ViewAction? {
        // With no button titled video_join_action, joinUrl becomes empty, nothing is written back,
        // and the method returns null.
        val joinAction = findButtonAction(data, "video_join_action")
        var joinUrl = joinAction?.params?.url ?: ""
        // Only the coop-video page gets refer, mod_id and an empty vid appended; the mod_id check
        // stops a second call from appending again. For example, a url ending page.html, with
        // channel c1 and module m1, becomes page.html?refer=c1&mod_id=m1&vid=, and an existing
        // query gets & instead of ?.
        if (joinUrl.contains("https://m.comic.example/event/club/coop-video.html")
            && !joinUrl.contains("&mod_id")) {
            val sb = StringBuilder()
            if (joinUrl.contains("?")) {
                sb.append("&")
            } else {
                sb.append("?")
            }
            joinUrl += sb.append("refer=$mChannelId")
                .append("&mod_id=$moduleId")
                .append("&vid=")
        }

        // The url is written into the action object held inside data, so later calls with the same
        // data see the extended url.
        joinAction?.params?.url = joinUrl
        return joinAction
    }

    /**
     * Screen width minus both side margins; for example, a 1080 px screen at density 3 loses 36 px
     * per side, giving 1008.
     */
    private fun computeContentWidth(): Float {
        return ScreenUtils.getScreenWidth().toFloat() - leftMargin - rightMargin
    }

    /**
     * Returns the action of the first button whose title matches exactly; null data, view or
     * buttons, or no match, give null.
     */
    private fun findButtonAction(data: DynamicViewData?, buttonTitle: String): ViewAction? {
        data?.view?.buttons?.forEach {
            if (buttonTitle == it.title) {
                return it.action
            }
        }
        return null
    }

    /**
     * Maps VideoLoginManager.vipLevel 1 to 7 onto its icon, coloured when isVip and grey
     * otherwise; any other level, null included, falls back to the grey level-1 icon.
     */
    private fun getVipIconRes(isVip: Boolean): Int {
        val vipLevel = VideoLoginManager.vipLevel
        when(vipLevel) {
            1 -> {
                return if (isVip) {
                    R.drawable.tvk_vip1
                } else {
                    R.drawable.tvk_vip1_grey
                }
            }
            2 -> {
                return if (isVip) {
                    R.drawable.tvk_vip2
                } else {
                    R.drawable.tvk_vip2_grey
                }
            }
            3 -> {
                return if (isVip) {
                    R.drawable.tvk_vip3
                } else {
                    R.drawable.tvk_vip3_grey
                }
            }
            4 -> {
                return if (isVip) {
                    R.drawable.tvk_vip4
                } else {
                    R.drawable.tvk_vip4_grey
                }
            }
            5 -> {
                return if (isVip) {
                    R.drawable.tvk_vip5
                } else {
                    R.drawable.tvk_vip5_grey
                }
            }
            6 -> {
                return if (isVip) {
                    R.drawable.tvk_vip6
                } else {
                    R.drawable.tvk_vip6_grey
                }
            }
            7 -> {
                return if (isVip) {
                    R.drawable.tvk_vip7
                } else {
                    R.drawable.tvk_vip7_grey
                }
            }
            else -> {
                return R.drawable.tvk_vip1_grey
            }
        }
    }

    /**
     * contentWidth is computed last because it reads leftMargin and rightMargin; left at 0, they
     * would make it the full screen width.
     */
    private fun initMargins() {
        cardTopMargin = resources.getDimension(R.dimen.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin = resources.getDimension(R.dimen.home_card_bottom_margin).toInt()
        contentWidth = computeContentWidth().toInt()
    }

    /**
     * The login check compares with == true, so a null login state is laid out as logged out; the
     * button sits at 37dp when logged in and 25dp otherwise.
     */
    private fun updateActionBtnMargin() {
        val layoutParams = actionBtn.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = if (VideoLoginManager.isLoggedIn() == true) {
            ScreenUtils.dpToPx(37f)
        } else {
            ScreenUtils.dpToPx(25f)
        }
    }

    /**
     * The avatar gets 16dp above and below when logged in, and 9dp otherwise.
     */
    private fun updateHeadPicMargin() {
        val layoutParams = headPic.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = if (VideoLoginManager.isLoggedIn() == true) {
            ScreenUtils.dpToPx(16f)
        } else {
            ScreenUtils.dpToPx(9f)
        }
        layoutParams.bottomMargin = if (VideoLoginManager.isLoggedIn() == true) {
            ScreenUtils.dpToPx(16f)
        } else {
            ScreenUtils.dpToPx(9f)
        }
        headPic.layoutParams = layoutParams
    }

    /**
     * Handles only margins and visibility; texts and images are set afterwards by refreshUserInfo
     * and updateVipText.
     */
    private fun refreshViews() {
        updateHeadPicMargin()
        updateNameMargin()
        updateActionBtnMargin()

        // && short-circuits, so vipLevel is only asserted non-null when logged in; the tag shows
        // only for a positive level.
        vipTagView.visibility = if (VideoLoginManager.isLoggedIn() == true && VideoLoginManager.vipLevel!! > 0) {
            VISIBLE
        } else {
            GONE
        }
        // The switch-account link and the login-type badge appear only when logged in.
        switchUserLayout.visibility = if (VideoLoginManager.isLoggedIn() == true) {
            VISIBLE
        } else {
            GONE
        }

        userTypeIcon.visibility = if (VideoLoginManager.isLoggedIn() == true) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * The name drops to 23dp when logged in and 18dp when logged out.
     */
    private fun updateNameMargin() {
        val layoutParams = userName.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = if (VideoLoginManager.isLoggedIn()  == true) {
            ScreenUtils.dpToPx(23f)
        } else {
            ScreenUtils.dpToPx(18f)
        }
        userName.layoutParams = layoutParams
    }

    /**
     * This runs on every refresh, so listeners follow the current login state; the avatar is
     * clickable only when logged in, and it opens the video_vip_info_action button's action.
     */
    private fun setUpClickListener(data: DynamicViewData) {
        if (VideoLoginManager.isLoggedIn() == true) {
            headPic.setOnClickListener(
                ActionClickListener(clickListener, data, findButtonAction(data, "video_vip_info_action"), "pic", null)
            )
        } else {
            headPic.setOnClickListener(null)
        }

        // Casts context to Activity, so the card must be built with an Activity context. The
        // change click is reported on tap, while login opens only when the dialog is confirmed.
        switchUserLayout.setOnClickListener {
            DialogHelper.showSwitchQqAccountDialog(context as Activity, object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    JumpHelper.openLoginFrom(context, ILoginService.From.TvkPlayer)
                }
            })
            BeaconReportUtil.reportSimplePageClick(mChannelId, moduleId, "change", mReferId)
        }

        // When logged in, the button runs the join action with its extended url; when logged out,
        // it opens the login page and reports login.
        if (VideoLoginManager.isLoggedIn() == true) {
            val joinAction = buildJoinAction(data)
            actionBtn.setOnClickListener(
                ActionClickListener(clickListener, data, joinAction, "join", null)
            )
        } else {
            actionBtn.setOnClickListener {
                JumpHelper.openLoginFrom(context, ILoginService.From.TvkPlayer)
                BeaconReportUtil.reportSimplePageClick(mChannelId, moduleId, "login", mReferId)
            }
        }
    }

    /**
     * The card is contentWidth wide and as tall as its content, with the card margins on all four
     * sides.
     */
    private fun setUpContentViewSize(view: View) {
        val layoutParams = RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = cardTopMargin
        layoutParams.leftMargin = leftMargin
        layoutParams.bottomMargin = bottomMargin
        layoutParams.rightMargin = rightMargin
        view.layoutParams = layoutParams
    }

    /**
     * Order matters: refreshViews sets layout first, then the avatar, badge and name, then
     * updateVipText, then the listeners, which read the same login state.
     */
    private fun refreshUserInfo() {
        refreshViews()

        ImageLoader.getInstance().loadWithErrorPlaceholder(context, VideoLoginManager.videoUserInfo?.qqHead, headPic, R.drawable.ic_tvk_default_avatar)
        // Any login type other than QQ, including none, gets the WeChat badge; that badge is
        // hidden when logged out.
        userTypeIcon.setImageDrawable(resources.getDrawable(if (VideoLoginManager.loginType == LoginType.QQ) {
            R.drawable.ic_qq_20
        } else {
            R.drawable.ic_wechat_20
        }))

        userName.text = if (VideoLoginManager.isLoggedIn() == true) {
            VideoLoginManager.videoUserInfo?.nickName
        } else {
            context.getString(R.string.tvk_vip_un_login)
        }

        updateVipText()
        // infoData!! throws if this runs before the superclass holds data.
        setUpClickListener(infoData!!)
    }

    private fun updateVipText() {
        // A null login state is not == false, so it goes on to the vipState branches.
        if (VideoLoginManager.isLoggedIn() == false) {
            vipDesView.text = context.getString(R.string.tvk_vip_un_login_tips)
            actionBtn.text = context.getString(R.string.tvk_vip_login)
            return
        }
        // Every logged-in state labels the button with tvk_vip_pay; vipState picks the status
        // text: 2 shows the expiry time, 1 shows not-opened, and anything else shows expired.
        if (VideoLoginManager.vipState == 2) { // 有效期内
            vipDesView.text = context.getString(R.string.tvk_vip_time_tips, VideoLoginManager.vipExpireTimeStr)
            actionBtn.text = context.getString(R.string.tvk_vip_pay)
            // With level 0 the tag keeps its old image, but refreshViews has already hidden it.
            if (VideoLoginManager.vipLevel!! > 0) {
                vipTagView.setImageDrawable(resources.getDrawable(getVipIconRes(true)))
            }
        } else if (VideoLoginManager.vipState == 1) { // 未开通VIP
            vipDesView.text = context.getString(R.string.tvk_not_vip_tips)
            actionBtn.text = context.getString(R.string.tvk_vip_pay)
        } else {  // 登录 登录失效
            vipDesView.text = context.getString(R.string.tvk_vip_invalid_tips)
            actionBtn.text = context.getString(R.string.tvk_vip_pay)
            if (VideoLoginManager.vipLevel!! > 0) {
                vipTagView.setImageDrawable(resources.getDrawable(getVipIconRes(false)))
            }
        }
    }

    companion object {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so a detached card receives no login events.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering here pairs with the register in onAttachedToWindow.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler changes views; every state except
     * REFRESH_FAIL redraws the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tvkPlayerLogin(event: PlayerLoginEvent) {
        if (event.state != LoginSate.REFRESH_FAIL) {
            refreshUserInfo()
        }
    }

    override fun setData(data: DynamicViewData) {
        // super.setData runs first so that infoData is set before refreshUserInfo asserts it.
        super.setData(data)
        refreshUserInfo()

        // The first call draws only from the current VideoLoginManager state; each later call also
        // asks it for fresh user info.
        if (!firstLoad) {
            VideoLoginManager.requestVideoUserInfo()
        }

        firstLoad = false
    }

    /**
     * The card reports no child items for exposure.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        return null
    }
}
