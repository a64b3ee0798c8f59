/*
 * Shows how a chosen card background looks behind the user's profile card, and applies it when the
 * user asks. On KITKAT and above, onNewCreate makes the status bar translucent and pushes the
 * toolbar down by the status bar's height. It then reads the profile ("vp_detail") and background
 * ("vp_bg") extras sent by the list page, fills the card through bindDetail and loads the
 * background image. Tapping the use button asks TopicPresenter to set the background by its imgId.
 * On success the page posts RxBus event 33 with the chosen data and closes shortly afterwards; on
 * failure it shows a toast.
 */
package com.qq.ac.android.view.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.qq.ac.android.R
import com.qq.ac.android.bean.VCenterResponse
import com.qq.ac.android.bean.httpresponse.UserBackgroundData
import com.qq.ac.android.bean.httpresponse.UserBackgroundResponse
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import toast.ToastHelper
import com.qq.ac.android.presenter.TopicPresenter
import app.rxbus.RxBus
import com.qq.ac.android.library.util.StatusBarUtil
import com.qq.ac.android.utils.StringUtils2
import com.qq.ac.android.view.LevelNumView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.interfacev.UserBgView
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

class UserCardBgPreViewActivity : BaseActionBarActivity(),UserBgView {

    /**
     * Every view is looked up lazily, so first access must come after setContentView in
     * onNewCreate.
     */
    private val viewPager:View by lazy { findViewById<View>(R.id.view_pager) }
    private val appBar :View by lazy { findViewById<View>(R.id.app_bar) }
    private val collapseToolbar:View by lazy { findViewById<View>(R.id.collapse_toolbar) }
    val bgContainer:ThemeImageView by lazy { findViewById<ThemeImageView>(R.id.bg_container) }
    private val attentionContainer:View by lazy { findViewById<View>(R.id.attention_container) }
    private val cardView:View by lazy { findViewById<View>(R.id.card_view) }
    val nickNameView:ThemeTextView by lazy { findViewById<ThemeTextView>(R.id.title1) }
    val authView:ThemeTextView by lazy { findViewById<ThemeTextView>(R.id.title2) }
    val authContainer:ThemeTextView by lazy { findViewById<ThemeTextView>(R.id.authenticate) }
    val loginDaysView:TScanTextView by lazy { findViewById<TScanTextView>(R.id.login_days) }
    val watchCountView:TScanTextView by lazy { findViewById<TScanTextView>(R.id.watch_count) }
    val fansCountView:TScanTextView by lazy { findViewById<TScanTextView>(R.id.fans_count) }
    val goodCountView:TScanTextView by lazy { findViewById<TScanTextView>(R.id.topic_good_count) }
    private val actionBar:View by lazy { findViewById<View>(R.id.action_bar) }
    val introView:ThemeTextView by lazy { findViewById<ThemeTextView>(R.id.brief_edit) }
    val closeView:View by lazy { findViewById<View>(R.id.back) }
    private val backIcon:ImageView by lazy { findViewById<ImageView>(R.id.back_icon) }
    private val moreIcon:ImageView by lazy { findViewById<ImageView>(R.id.more_icon) }
    val morePointContainer:View by lazy { findViewById<View>(R.id.more_point) }
    private val headContainer:View by lazy { findViewById<View>(R.id.head_container) }
    val qqHeadView :UserHeadView by lazy { findViewById<UserHeadView>(R.id.user_qqhead) }
    private val titleView :View by lazy { findViewById<View>(R.id.action_bar_title) }
    private val msgFrame :View by lazy { findViewById<View>(R.id.msg_frame) }
    val welroTorIcon:ImageView by lazy { findViewById<ImageView>(R.id.v_club_icon) }
    val levelView:LevelNumView by lazy { findViewById<LevelNumView>(R.id.detailLevel) }
    private val actionBarMsgContainer:View by lazy { findViewById<View>(R.id.action_bar_msg_container)}
    private val indicator:View by lazy { findViewById<View>(R.id.indicator)}
    val toolbar:View by lazy { findViewById<View>(R.id.toolbar)}
    val useButton:View by lazy { findViewById<View>(R.id.use)}
    /**
     * Profile data from the "vp_detail" extra; bindDetail is the only reader.
     */
    private var vCenterResponse: VCenterResponse? = null
    /**
     * The background being previewed: its imgUrl is displayed and its imgId is sent when applying
     * it. It is null if the extra is missing.
     */
    var bgData: UserBackgroundData? = null
        private set
    /**
     * Attached to this activity at the end of onNewCreate; its setUserBackground result comes back
     * through onSetBackgroundSuccess or onSetBackgroundFail.
     */
    val presenter = TopicPresenter()
    /**
     * Both list callbacks only forward to the inherited implementation, because this page never
     * loads the list.
     */
    override fun onBackgroundListLoaded(data: UserBackgroundResponse) {
        super.onBackgroundListLoaded(data)
    }

    override fun onBackgroundListError() {
        super.onBackgroundListError()
    }

    override fun onSetBackgroundSuccess() {
        // Event 33 makes the background list page close as well
        RxBus.getDefault().post(33, bgData)
        // Finishes 100 ms after the post, so the list page (through event 33) and this preview
        // both close.
        android.os.Handler().postDelayed({ this@UserCardBgPreViewActivity.finish() }, 100)
    }

    override fun onSetBackgroundFail() {
        // The page stays open after a failure, so the use button can be tapped again.
        ToastHelper.showToast(this@UserCardBgPreViewActivity, "设置失败")
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        // Stays 0 below KITKAT, so on those versions the toolbar margin below is left unchanged.
        var statusBarHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        setContentView(R.layout.activity_bg_preview)
        // Keep the toolbar below the translucent status bar
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a top margin of 10 px with a status bar of 60 px becomes 70 px.
        params.topMargin += statusBarHeight
        toolbar.layoutParams = params
        // Both extras are set by UserCardBgActivity.bindItem. A missing extra leaves null, and
        // binding and image loading still run with nulls.
        vCenterResponse = intent?.getSerializableExtra("vp_detail") as VCenterResponse?
        bgData = intent?.getSerializableExtra("vp_bg") as UserBackgroundData?
        bindDetail(vCenterResponse)
        hideMorePoint()
        // Loads the previewed background into bgContainer, behind the profile card.
        ImageLoaderHelper.getInstance().loadImage(this@UserCardBgPreViewActivity, bgData?.imgUrl, bgContainer)
        closeView.setOnClickListener { finish() }
        // Sends the previewed background's imgId to the presenter; the outcome returns through
        // onSetBackgroundSuccess or onSetBackgroundFail.
        useButton.setOnClickListener { presenter.setUserBackground(bgData?.imgId) }
        // Attaching here is early enough, because clicks on useButton are handled only after
        // onNewCreate returns.
        presenter.attachView(this@UserCardBgPreViewActivity)
    }

    private fun bindDetail(response: VCenterResponse?) {
        val introduce = response?.data?.introduce
        // A null or empty introduction shows a fixed hint in text_color_9 instead of any text.
        if (StringUtils2.isEmpty(introduce)) {
            introView.hint = "天啦噜，什么都没有，可能是神秘的外星人"
            introView.setHintTextColor(resources.getColor(R.color.text_color_9))
        } else {
            // Three spaces are appended, and introductions longer than 38 characters are cut
            // first. Example: a 50-character intro shows characters 0 to 37 plus three spaces,
            // while a 20-character intro shows in full plus three spaces.
            var s: String? = introduce + "   "
            if ((response?.data?.introduce?.length?: 0)> 38) {
                s = response?.data?.introduce?.substring(0, 38) + "   "
            }
            introView.text = s
        }
        // Chained setup of the head view; a missing userType is passed as 0.
        qqHeadView.loadHeadPic(response?.data?.qqHead).loadHeadBox(response?.data?.avatarBox).setVIcon(response?.data?.userType?: 0)
        nickNameView.text = response?.data?.nickName
        // Each missing count is formatted as 0 instead of being left blank.
        loginDaysView.text = StringUtils2.formatCount(response?.data?.loginDays?: 0)
        watchCountView.text = StringUtils2.formatCount(response?.data?.watchCount?: 0)
        fansCountView.text = StringUtils2.formatCount(response?.data?.fansCount?: 0)
        goodCountView.text = StringUtils2.formatCount(response?.data?.goodCount?: 0)
        // The authentication label is shown only when the text is non-empty; otherwise its
        // container is hidden.
        if (!TextUtils.isEmpty(response?.data?.authentication)) {
            authView.text = response?.data?.authentication
            authContainer.visibility = View.VISIBLE
        } else {
            authContainer.visibility = View.GONE
        }
        // The yearly flag is checked first, so it wins when both flags are set; a null flag counts
        // as false.
        if (response?.data?.isYearWelroTor ?: false) {
            welroTorIcon.visibility = View.VISIBLE
            welroTorIcon.setImageResource(R.drawable.v_club_year_icon)
        } else if (response?.data?.isWelroTor ?: false) {
            welroTorIcon.visibility = View.VISIBLE
            welroTorIcon.setImageResource(R.drawable.v_club_icon)
        } else {
            welroTorIcon.visibility = View.GONE
        }
        // The level view is always shown, even when grade and level are null.
        levelView.visibility = View.VISIBLE
        levelView.setLevelBig(response?.data?.grade,response?.data?.level)
    }

    private fun hideMorePoint() {
        // The preview never shows the more-point indicator.
        morePointContainer.visibility = View.GONE
    }

    /**
     * Fixed page identifier supplied to the base activity.
     */
    override val reportPageId: String get() {
        return "UserBgPreviewPage"
    }


}
