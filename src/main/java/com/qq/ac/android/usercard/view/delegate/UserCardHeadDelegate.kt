/*
 * Drives the header of a user profile screen hosted by UserCardActivity: it fills header views
 * from a VCenterResponse, routes header clicks, and keeps the follow buttons, privacy tips and
 * per-tab filter widgets in step. Every click registered with this delegate arrives at onClick,
 * which looks the view id up in clickMap and runs the matching handler. Follow state lives in
 * isFollow; bindFollowState, onFollowedState and onUnfollowed write it, and
 * updateMsgContainerVisibility and updateScrollAlpha read it. The privacy flags are written by
 * setters that redraw their tab's row, and each show*State method acts only while
 * activity.currentTab is its own tab. Dialogs, login and navigation are handed to
 * UserCardDependencyHolder.getDependence() or to the activity.
 */
package com.qq.ac.android.usercard.view.delegate

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import app.autoscroll.UnlimitedAutoScrollData
import app.drawable.CornerDrawable
import app.event3.FollowRefreshEvent
import app.image.ImageLoader as ImageLoaderHelper
import app.usercard.UserCardDependencyHolder
import app.resource4.CardGameResources
import app.resource4.ColorResources
import resources.StringRes
import app.resource4.ViewIds
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.view.UnlimitedAutoScrollRecyclerView
import com.qq.ac.android.usercard.view.UserCardDecorationBg
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.bean.VCenterResponse
import com.qq.ac.android.usercard.view.dialog.BlockUserDialog
import com.qq.ac.android.usercard.view.dialog.PrivacySettingDialog
import com.qq.ac.android.usercard.view.edit.EditProfileActivity
import com.qq.ac.android.usercard.view.edit.UserHeaderActivity
import com.qq.ac.android.usercard.view.fragment.view.TopicFilterWidget
import com.qq.ac.android.usercard.view.fragment.view.UserCreateFilterWidget
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.toInt
import com.qq.ac.android.view.FragmentViewPagerIndicate
import com.qq.ac.android.view.LevelNumView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ParallelogramTextView
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the one View.OnClickListener for the header. initView registers most listeners, and
 * bindProfile registers the avatar and level views. bindProfile, bindFollowState, initIndicator
 * and bindMedals fill data once a response exists.
 */
class UserCardHeadDelegate(val activity: UserCardActivity): View.OnClickListener {
    /**
     * Last index picked in the topic filter widget. showTopicState and showOwnerTabs restore the
     * widget selection from it, and the value 3 stops showTopicState from hiding the draft entry.
     */
    private var lastTabIndex = 0
    /**
     * Set only through setWatchHidden, which also redraws the watch tab. It is passed to
     * PrivacySettingDialog together with postHidden.
     */
    private var watchHidden = false
    private var postHidden = false
    /**
     * Becomes true when a card privacy callback reports state 1. While it is true,
     * showHiddenCardState shows the host a tip for making the cards public.
     */
    private var quickPrivacyOpen = false
    /**
     * Starts false. Only bindFollowState (isFans 1 or 2), onFollowedState and onUnfollowed change
     * it. It decides whether clickAttention unfollows or follows and whether guests see the more
     * button.
     */
    private var isFollow: Boolean = false
    /**
     * Each lazy view runs findViewById on first use and caches the result, so the first access
     * must come after the activity's layout is set; before that findViewById returns null and the
     * null stays cached.
     */
    private val decorationBg by lazy { activity.findViewById<UserCardDecorationBg>(ViewIds.usercard_decoration_bg) }
    private val attentionBtn by lazy { activity.findViewById<ThemeButton2>(ViewIds.attention_container) }
    private val actionBarAttentionBtn by lazy { activity.findViewById<ThemeButton2>(ViewIds.action_bar_attention_container) }
    private val cardView by lazy { activity.findViewById<View>(ViewIds.card_view) }
    private val nickName by lazy { activity.findViewById<TextView>(ViewIds.title1) }
    private val authenticateStub by lazy { activity.findViewById<UnlimitedAutoScrollRecyclerView>(ViewIds.authenticate) }
    private val authenticateContainer by lazy { activity.findViewById<LinearLayout>(ViewIds.authenticate_container) }
    private val loginDaysNum by lazy { activity.findViewById<ParallelogramTextView>(ViewIds.active_day) }
    private val watchCount by lazy { activity.findViewById<TScanTextView>(ViewIds.watch_count) }
    private val fansCount by lazy { activity.findViewById<TScanTextView>(ViewIds.fans_count) }
    private val goodCountContainer by lazy { activity.findViewById<View>(ViewIds.good_count_layout) }
    private val topicGoodsCount by lazy { activity.findViewById<TScanTextView>(ViewIds.topic_good_count) }
    private val topicRewardContainer by lazy { activity.findViewById<View>(ViewIds.topic_reward_layout) }
    private val topicRewardsCount by lazy { activity.findViewById<TScanTextView>(ViewIds.topic_reward_count) }
    private val brief by lazy { activity.findViewById<TextView>(ViewIds.brief_edit) }
    private val backBtnContainer by lazy { activity.findViewById<View>(ViewIds.back) }
    private val backBtn by lazy { activity.findViewById<ThemeIcon>(ViewIds.back_icon) }
    private val moreBtn by lazy { activity.findViewById<ThemeIcon>(ViewIds.more_icon) }
    private val morePoint by lazy { activity.findViewById<View>(ViewIds.more_point) }
    private val avatar by lazy { activity.findViewById<UserHeadView>(ViewIds.user_qqhead) }
    private val actionBarTitle by lazy { activity.findViewById<TextView>(ViewIds.action_bar_title) }
    private val topbarLayout: View by lazy { activity.findViewById(ViewIds.toolbar_content_container) }
    private val welroTorIcon by lazy { activity.findViewById<ImageView>(ViewIds.v_club_icon) }
    private val detailLevel by lazy { activity.findViewById<LevelNumView>(ViewIds.detailLevel) }
    private val actionBarMsgContainer by lazy { activity.findViewById<View>(ViewIds.action_bar_msg_container) }
    private val indicator by lazy { activity.findViewById<FragmentViewPagerIndicate>(ViewIds.indicator) }
    private val quickPrivacyOpenTips by lazy { activity.findViewById<TextView>(ViewIds.quick_privacy_open) }
    private val draftCount by lazy { activity.findViewById<TextView>(ViewIds.draft_count) }
    private val draftSpliteLine by lazy { activity.findViewById<View>(ViewIds.draft_divider) }
    private val topicFilterWidget by lazy { activity.findViewById<TopicFilterWidget>(ViewIds.topic_filter) }
    private val hideFilterTopicLayout by lazy { activity.findViewById<View>(ViewIds.topic_hide_container) }
    private val createFilterWidget by lazy { activity.findViewById<UserCreateFilterWidget>(ViewIds.user_create_filter) }
    private val hideTopicText by lazy { activity.findViewById<TextView>(ViewIds.hide_topic_text) }
    private val fansMedalIcon by lazy { activity.findViewById<ImageView>(ViewIds.iv_fans_medal) }
    /**
     * Unlike the views, this is computed eagerly when the delegate is built: 44dp converted to
     * pixels with the application context.
     */
    private val toolbarHeight = ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 44f)
    private val tvBannedTip by lazy { activity.findViewById<TextView>(ViewIds.tv_banned_tip) }
    private val layoutEdit by lazy { activity.findViewById<View>(ViewIds.edit_layout) }
    private val layoutMedal by lazy { activity.findViewById<ViewGroup>(ViewIds.layout_medal) }
    /**
     * Background image URL from the last bindProfile. A null URL is stored as an empty string, so
     * updateDecoration never receives null.
     */
    private var backgroundUrl = ""

    /**
     * Maps a view id to its handler. A view reaches this table only if its click listener is this
     * delegate. Both follow buttons share clickAttention, and both privacy tips share
     * onPrivacyStateClick.
     */
    private val clickMap: Map<Int, () -> Unit> = mapOf(
            ViewIds.user_qqhead to { onPicClick() },
            ViewIds.detailLevel to { onLevelClick() },
            ViewIds.attention_container to { clickAttention() },
            ViewIds.action_bar_attention_container to { clickAttention() },
            ViewIds.edit_layout to { onEditClick() },
            ViewIds.layout_medal to { onMedalClick() },
            ViewIds.back to { onFinishClick() },
            ViewIds.fans_count to { onFansClick() },
            ViewIds.bg_container to { onRecordClick() },
            ViewIds.watch_count to { onFollowClick() },
            ViewIds.more_point to { onToolClick() },
            ViewIds.active_day to { onDaysClick() },
            ViewIds.good_count_layout to { onGoodCountClick() },
            ViewIds.quick_privacy_open to { onPrivacyStateClick() },
            ViewIds.hide_topic_text to { onPrivacyStateClick() },
            ViewIds.draft_count to { onDraftClick() },
            ViewIds.iv_fans_medal to { onFansMedalClick() },
            ViewIds.topic_reward_layout to { onRewardClick() })

    /**
     * Checks run in a fixed order: login, then the click report, then network, then activity
     * liveness, and only then editability. A logged-out user is handed to the dependency's
     * onActivityAttached and nothing is reported.
     */
    private fun onEditClick() {
        if (!LoginManager.isLoggedIn()) {
            UserCardDependencyHolder.getDependence().onActivityAttached(activity)
            return
        }
        activity.reportClick("edit", "edit")
        if (!NetworkManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringRes.net_error))
            return
        }
        if (!UserCardDependencyHolder.getDependence().isActivityAlive(activity)) return
        val vCenterResponseData = activity.getvCenterResponse()?.data
        //编辑功能是否可用
        if (vCenterResponseData?.isProfileEditable() == true) {
            val data = activity.getvCenterResponse()?.data

            // The !! depends on isProfileEditable() having returned true on the same data just
            // above. The three middle flags are true when the header picture, nickname or brief
            // has not been edited yet, and the audit flag is true only when isAuditPassed()
            // returns true.
            EditProfileActivity.run { activity.start(activity.getvCenterResponse()?.data!!, data?.isHeaderPicEdited() == false, data?.isNickNameEdited() == false, data?.isBriefEdited() == false, data?.isAuditPassed() == true, data?.getAuditMsg()) }
        } else {
            // Also reached when the response or its data is null, because a null check result is
            // not true.
            ToastHelper.showErrorToast("系统升级，资料编辑功能冷却中")
        }
    }

    /**
     * 勋章点击
     */
    private fun onMedalClick() {
        // Opens the medal center route, then reports the click.
        PubJumpType.startToJump(activity, "user/medal/index")
        BeaconReportUtil.reportClick(ReportBuilder().setPage(activity).setModuleId("medal_center").setButtonId("medal_center"))
    }

    private fun onToolClick() {
        // The host gets the privacy dialog with the current watch and post flags. A logged-in
        // guest gets the block dialog only while not following, which matches
        // updateMsgContainerVisibility hiding the more button from followers. A logged-out guest
        // goes to onActivityAttached. The click is reported in every branch.
        if (activity.isHost()) {
            PrivacySettingDialog(activity, watchHidden, postHidden, activity.isAuthor(), activity).show()
        } else {
            if (LoginManager.isLoggedIn()) {
                if (!isFollow)
                    BlockUserDialog(activity, activity.isBlocked(), activity).show()
            } else {
                UserCardDependencyHolder.getDependence().onActivityAttached(activity)
            }
        }
        activity.reportClick("tool", "tool")
    }

    /**
     * Ta的粉丝
     */
    private fun onFansClick() {
        // For a guest, a missing response or an isOpenUserFans() that is not true counts as
        // hidden. The guest then sees an explanation page instead of the list, and no report is
        // sent.
        if (isFansListHidden()) {
            UserCardDependencyHolder.getDependence().openTopicComments(activity, "Ta的粉丝", "由于对方隐藏了粉丝信息,Ta的粉丝列表不可见", 0)
        } else {
            UserCardDependencyHolder.getDependence().showPostDialog(activity, activity.isHost(), activity.hostQq)
            BeaconReportUtil.reportClick(ReportBuilder().setPage(activity).setModuleId("fans").setButtonId("fans"))
        }
    }

    private fun onFinishClick() {
        activity.finish()
    }

    private fun onPicClick() {
        // A missing response gives a null URL and false for every flag. The flags are derived the
        // same way as in onEditClick.
        val headpicUrl = activity.getvCenterResponse()?.data?.qqHead
        val isHost = activity.isHost()
        UserHeaderActivity.launch(activity,
                headpicUrl,
                isHost,
                activity.getvCenterResponse()?.data?.isProfileEditable() == true,
                activity.getvCenterResponse()?.data?.isHeaderPicEdited() == false,
                activity.getvCenterResponse()?.data?.isAuditPassed() == true,
                activity.getvCenterResponse()?.data?.getAuditMsg())
        BeaconReportUtil.reportClick(ReportBuilder().setPage(activity).setModuleId("pic").setButtonId("pic"))
    }

    private fun onLevelClick() {
        // Only the host navigates to the level page, but the click is reported for everyone.
        if (activity.isHost()) {
            UserCardDependencyHolder.getDependence().openLevelPage(activity)
        }
        BeaconReportUtil.reportClick(ReportBuilder().setPage(activity).setModuleId("level").setButtonId("level"))
    }

    private fun hasAuthentications(authentications: List<String>?): Boolean {
        // Returns false for both null and empty lists. checkAuthenticate relies on this, so its !!
        // is reached only with a non-empty list.
        return authentications?.isNotEmpty() ?: false
    }

    /**
     * Wraps each string in UnlimitedAutoScrollData, keeping order. An empty input gives an empty
     * list.
     */
    private fun toTopicItems(authentications: List<String>): List<UnlimitedAutoScrollData<String>> {
        val list = mutableListOf<UnlimitedAutoScrollData<String>>()
        for (item in authentications) {
            list.add(UnlimitedAutoScrollData(item))
        }
        return list
    }

    /**
     * Shows the auto-scrolling authentication strip when there is at least one entry; otherwise
     * only its container is hidden.
     */
    private fun checkAuthenticate(authentications: List<String>?, isYellowV: Boolean) {
        if (hasAuthentications(authentications)) {
            authenticateContainer.visibility = View.VISIBLE
            // A new two-color gradient drawn left to right is built on every call that shows the
            // strip.
            authenticateContainer.background = CornerDrawable().apply {
                val color1 = Color.parseColor("#FFF8E7")
                val color2 = Color.parseColor("#29FFEFC5")
                colors = intArrayOf(color1, color2)
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            }
            // Each row is a plain TextView built from the parent's context. The binder sets its
            // text from the item's data.
            authenticateStub.setItems(
                    { parent: ViewGroup, _: Int -> object : RecyclerView.ViewHolder(TextView(parent.context)) {} },
                    { holder: RecyclerView.ViewHolder, item: UnlimitedAutoScrollData<String>, _: Boolean ->
                        val itemView = holder.itemView
                        (itemView as? TextView)?.text = item.data
                        // Every row gets the same selected state, taken from the yellow V flag.
                        itemView.isSelected = isYellowV
                    },
                    toTopicItems(authentications!!))
        } else {
            authenticateContainer.visibility = View.GONE
        }
    }

    private fun onDaysClick() {
        // Hands off to the dependency's initTitleBar, then reports the click.
        UserCardDependencyHolder.getDependence().initTitleBar(activity)
        activity.reportClick("days", "days")
    }

    private fun onRecordClick() {
        // Only the host's clicks do anything; a guest's click is ignored.
        if (activity.isHost()) activity.onThemeChange()
    }

    /**
     * A logged-out user goes to onActivityAttached. While following, showVoteDialog confirms; on
     * success, local state is reset and FollowRefreshEvent(false, uin, null) is posted. While not
     * following, it continues only when the dependency's isEmpty() returns true, then calls
     * requestTopicInfo.
     */
    internal fun clickAttention() {
        if (!LoginManager.isLoggedIn()) {
            UserCardDependencyHolder.getDependence().onActivityAttached(activity)
            return
        }
        if (isFollow) {
            // 如果已关注，则取消关注
            UserCardDependencyHolder.getDependence().showVoteDialog(activity.hostQq) { isSuccess: Boolean, uin: String ->
                // 取消关注成功的回调
                if (isSuccess) {
                    // The local follow state and buttons are updated before the event reaches
                    // other subscribers.
                    onUnfollowed(uin)
                    EventBus.getDefault().post(FollowRefreshEvent(false, uin, null))
                }
            }
        } else {
            // Returns without any message when isEmpty() is false.
            if (!UserCardDependencyHolder.getDependence().isEmpty()) return
            UserCardDependencyHolder.getDependence().requestTopicInfo(activity.hostQq) { isChanged: Boolean, uin: String, topicId: Int? ->
                if (isChanged) {
                    EventBus.getDefault().post(FollowRefreshEvent(true, uin, topicId))
                    UserCardDependencyHolder.getDependence().initToolbar(activity)
                } else {
                    refreshAfterAttention(uin)
                }
            }
        }
    }

    private fun refreshAfterAttention(uin: String) {
        updateMsgContainerVisibility()
    }

    /**
     * 关注
     */
    private fun onFollowClick() {
        // Uses the same hidden rule as the fans list: the host is never blocked, and a guest is
        // blocked unless isOpenUserFans() is true.
        if (isFollowingListHidden()) {
            UserCardDependencyHolder.getDependence().openTopicComments(activity, "Ta的关注", "由于对方隐藏了关注信息,Ta的关注列表不可见", 0)
        } else {
            UserCardDependencyHolder.getDependence().showCommentInput(activity, activity.isHost(), activity.hostQq)
            BeaconReportUtil.reportClick(ReportBuilder().setPage(activity).setModuleId("follow").setButtonId("follow"))
        }
    }

    /**
     * Returns activity.headerOffset. showOwnerTabs uses it to decide whether the draft entry
     * shows.
     */
    private fun getTopicCount() = activity.headerOffset

    fun updateMsgContainerVisibility() {
        // The host always sees the more button, and a guest sees it only while not following. Call
        // this after any change to isFollow.
        morePoint.visibility = if (activity.isHost()) {
            // 主人态显示更多按钮
            View.VISIBLE
        } else {
            if (isFollow) {
                // 已关注用户，隐藏更多按钮
                View.GONE
            } else {
                // 未关注用户，显示更多按钮
                View.VISIBLE
            }
        }
    }

    private fun isFansListHidden(): Boolean {
        return if (activity.isHost()) false else activity.getvCenterResponse()?.data?.isOpenUserFans() != true
    }

    /**
     * The host sees the edit entry and fans medal and no follow buttons. For a guest, isFans 1
     * means not followed and 2 means followed. Any other value leaves isFollow and the button
     * texts unchanged, and morePoint is not updated here.
     */
    fun bindFollowState(vCenterResponse: VCenterResponse) {
        if (activity.isHost()) {
            attentionBtn.visibility = View.GONE
            actionBarAttentionBtn.visibility = View.GONE
            layoutEdit.visibility = View.VISIBLE
            fansMedalIcon.visibility = View.VISIBLE
        } else {
            layoutEdit.visibility = View.GONE
            attentionBtn.visibility = View.VISIBLE
            actionBarAttentionBtn.visibility = View.VISIBLE
            fansMedalIcon.visibility = View.GONE

            if (vCenterResponse.data.isFans == 1) {
                isFollow = false// 关注
                attentionBtn.setText("关注TA")
                actionBarAttentionBtn.setText("关注TA")
                attentionBtn.refresh()
                actionBarAttentionBtn.visibility = View.VISIBLE
                actionBarAttentionBtn.refresh()
            } else if (vCenterResponse.data.isFans == 2) {
                attentionBtn.setText("已关注")
                actionBarAttentionBtn.setText("已关注")
                attentionBtn.refresh()
                // Once the user is followed, the toolbar follow button is hidden.
                // updateScrollAlpha shows it again only for a guest who is not following.
                actionBarAttentionBtn.visibility = View.GONE
                isFollow = true

            }
        }
    }

    private fun isFollowingListHidden(): Boolean {
        return if (activity.isHost()) false else activity.getvCenterResponse()?.data?.isOpenUserFans() != true
    }

    /**
     * Builds the banned tip from the description, a space, and an appeal phrase that only the host
     * gets. An empty description returns early and leaves the tip as it was.
     */
    private fun setBlackDescription(text: String) {
        if (text.isEmpty()) return
        val finalText = StringBuilder().apply {
            append(text)
            append(" ")
            if (activity.isHost()) append("点击申诉")
        }
        val spannableString = SpannableString(finalText.toString())
        // Non-greedy match of the first segment enclosed in 《 and 》, brackets included. Only that
        // first segment becomes the agreement link.
        val match = "《(.*?)》".toRegex().find(spannableString)
        if (match != null) {
            val range = match.range
            val agreementClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogUtil.info("===> agreementClickableSpan onClick")
                    activity.reportOnPageClick("forbid", "protocol")
                    UserCardDependencyHolder.getDependence().jumpToLink(activity, "https://comic.example/event/appHtmlPage/user-agreement.html", "示例动漫平台服务协议")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    // The link keeps the tip's own text color and adds only an underline.
                    ds.color = tvBannedTip.currentTextColor
                }
            }
            // IntRange.last is inclusive but setSpan's end is exclusive, hence the +1. For
            // example, a match at 4..9 gives a span from 4 to 10.
            spannableString.setSpan(agreementClickableSpan, range.first, range.last + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Only the first occurrence is linked. If the description already contains the phrase, the
        // link lands there instead of on the appended suffix.
        val match2 = "点击申诉".toRegex().find(spannableString)
        if (match2 != null) {
            val range = match2.range
            val appealClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogUtil.info("===> appealClickableSpan onClick")
                    activity.reportOnPageClick("forbid", "appeal")
                    UserCardDependencyHolder.getDependence().openTopicDetail(activity, "account_appeal")
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.color = tvBannedTip.currentTextColor
                }
            }
            spannableString.setSpan(appealClickableSpan, range.first, range.last + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        tvBannedTip.visibility = View.VISIBLE
        // LinkMovementMethod is needed for taps on the ClickableSpans to be delivered.
        tvBannedTip.movementMethod = LinkMovementMethod.getInstance()
        tvBannedTip.text = spannableString
    }

    /**
     * Appends four titles in order: posts, 创作, then 作品 for authors or 在看 otherwise, then 卡牌. Only
     * a positive count adds a suffix, shrunk to 11sp. For example, if formatCount(12) returns
     * "12", subStr is 动态(12), and the span covers index 2 to 6.
     */
    private fun buildIndicatorTitles(titles: ArrayList<CharSequence>, topicCount: Int) {
        if (topicCount > 0) {
            val topicCountStr: String = StringUtils.formatCount(topicCount)
            val subStr = "动态($topicCountStr)"
            val span = SpannableString(subStr)
            // indexOf finds the first bracket pair. The prefix before it has no brackets, so this
            // is the count.
            val startIndex = subStr.indexOf("($topicCountStr)", 0)
            val endIndex = startIndex + "($topicCountStr)".length
            span.setSpan(AbsoluteSizeSpan(11, true), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            titles.add(span)
        } else {
            titles.add("动态")
        }
        titles.add("创作")
        if (activity.isAuthor()) {
            titles.add("作品")
        } else {
            titles.add("在看")
        }
        titles.add("卡牌")
    }

    fun initIndicator(detail: VCenterResponse) {
        val titles: ArrayList<CharSequence> = ArrayList()
        // Missing data gives a count of 0 and a plain title.
        buildIndicatorTitles(titles, detail.data?.topicCount ?: 0)
        // Each indicator is 45dp wide, and the binding starts at activity.currentTab.
        indicator.setIndicates(ScreenUtils.dpToPx(45f), *titles.toList().toTypedArray())
        indicator.bindViewPager(activity.viewPager, activity.currentTab)
    }

    fun bindProfile(vCenterResponse: VCenterResponse) {
        //初始化黑名单
        vCenterResponse.data.blackData?.let { setBlackDescription(it.description) }
        // The stored URL is also what updateDecoration receives next to the theme fields.
        backgroundUrl = vCenterResponse.data.backgroundImage ?: ""
        decorationBg.updateDecoration(backgroundUrl, vCenterResponse.data.getThemeName(), vCenterResponse.data.getThemeNo(), vCenterResponse.data.getThemePic())
        // This replaces the listener that initView set on the same view. From now on its clicks
        // call handleThemeClick instead of going through onClick.
        decorationBg.setOnClickListener { activity.handleThemeClick() }
        //绑定用户信息
        setIntroduction(vCenterResponse.data.introduce)

        // Loads the head picture and box and sets the V icon from userType, all through chained
        // calls on the avatar view.
        avatar
                .loadHeadPic(vCenterResponse.data.qqHead)
                .loadHeadBox(vCenterResponse.data.avatarBox)
                .setVIcon(vCenterResponse.data.userType)
                .setVIcon(vCenterResponse.data.userType)
        // The avatar and level view get their listeners here rather than in initView, and both
        // route through clickMap.
        avatar.setOnClickListener(this)
        // 用户昵称
        nickName.text = vCenterResponse.data.nickName
        actionBarTitle.text = vCenterResponse.data.nickName
        activity.collapseToolbar.title = vCenterResponse.data.nickName
        // 活跃天数
        loginDaysNum.text = "活跃" + StringUtils.formatCount(vCenterResponse.data?.loginDays ?: 0) + "天"
        watchCount.text = StringUtils.formatCount(vCenterResponse.data?.watchCount ?: 0)
        fansCount.text = StringUtils.formatCount(vCenterResponse.data?.fansCount ?: 0)
        topicGoodsCount.text = StringUtils.formatCount(vCenterResponse.data?.goodCount ?: 0)
        topicRewardsCount.text = StringUtils.formatCount(vCenterResponse.data?.getTopicRewardCount() ?: 0)
        checkAuthenticate(vCenterResponse.data?.authentications, vCenterResponse.data?.isYellowV() == true)
        // The yearly check runs first, so it wins when both flags are set. The icon is hidden when
        // neither is set.
        if (vCenterResponse.data.isYearWelroTor()) {
            welroTorIcon.visibility = View.VISIBLE
            welroTorIcon.setImageResource(CardGameResources.v_club_year_icon)
        } else if (vCenterResponse.data.isWelroTor()) {
            welroTorIcon.visibility = View.VISIBLE
            welroTorIcon.setImageResource(CardGameResources.v_club_icon)
        } else {
            welroTorIcon.visibility = View.GONE
        }
        detailLevel.setLevelBig(vCenterResponse.data.grade, vCenterResponse.data.level)
        detailLevel.setOnClickListener(this)
    }

    fun bindMedals(data: VCenterResponse.Data) {
        // Old medals are cleared first so repeated binds don't stack. A null or empty list leaves
        // the row empty.
        layoutMedal.removeAllViews()
        val medalList = data.medalList
        if (medalList.isNullOrEmpty()) return
        medalList.forEachIndexed { index, medal ->
            val medalView = ImageView(layoutMedal.context)
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // 最后一个勋章不留右边距
            params.marginEnd = if (index == medalList.size - 1) 0 else toInt(5)
            medalView.layoutParams = params
            ImageLoaderHelper.with(activity).loadImage(medal.icon, medalView)
            layoutMedal.addView(medalView)
        }
    }

    /**
     * Registers this delegate as the click listener on the header views and sets up the filter
     * widgets. Clicks on these views are routed only after this has run.
     */
    fun initView() {
        loginDaysNum.setRadius(toInt(2).toFloat())
        loginDaysNum.setGradientColor(Color.parseColor("#F5FFDA"), Color.parseColor("#DAFFFB"))
        attentionBtn.setOnClickListener(this)
        actionBarAttentionBtn.setOnClickListener(this)
        morePoint.setOnClickListener(this)
        backBtnContainer.setOnClickListener(this)
        fansCount.setOnClickListener(this)
        watchCount.setOnClickListener(this)
        decorationBg.setOnClickListener(this)
        // An empty listener makes the card view clickable, so taps on it are consumed and do not
        // reach the views behind it.
        cardView.setOnClickListener { }
        loginDaysNum.setOnClickListener(this)
        goodCountContainer.setOnClickListener(this)
        topicRewardContainer.setOnClickListener(this)
        quickPrivacyOpenTips.setOnClickListener(this)
        hideTopicText.setOnClickListener(this)
        draftCount.setOnClickListener(this)
        fansMedalIcon.setOnClickListener(this)
        layoutEdit.setOnClickListener(this)
        layoutMedal.setOnClickListener(this)
        // Gives the hidden-topic row a rounded grey background.
        hideFilterTopicLayout.background = CornerDrawable().apply { setRadiusDpRes(25); setColor(Color.parseColor("#F4F4F4")) }
        topicFilterWidget.setData(activity.isHost())
        // The topic filter reports to onTabIndexChanged and the create filter to
        // onSecondaryTabChanged.
        topicFilterWidget.clickListener = { onTabIndexChanged(it) }
        createFilterWidget.setData()
        createFilterWidget.clickListener = { onSecondaryTabChanged(it) }
    }

    /**
     * Matches the isFans == 2 branch of bindFollowState and also refreshes the more button.
     */
    fun onFollowedState() {
        isFollow = true//表示关注
        attentionBtn.text = "已关注"
        actionBarAttentionBtn.text = "已关注"
        attentionBtn.refresh()
        actionBarAttentionBtn.visibility = View.GONE
        updateMsgContainerVisibility()
    }

    /**
     * Matches the isFans == 1 branch of bindFollowState and also refreshes the more button.
     */
    fun onUnfollowed(uin: String) {
        isFollow = false
        attentionBtn.text = "关注TA"
        actionBarAttentionBtn.text ="关注TA"
        attentionBtn.refresh()
        actionBarAttentionBtn.visibility = View.VISIBLE
        actionBarAttentionBtn.refresh()
        updateMsgContainerVisibility()
    }

    /**
     * 鸡腿数说明
     */
    private fun onRewardClick() {
        // The explanation text is handed to openWebPage before the click is reported.
        val tips = "大大发表的帖子所获得鸡腿数之和，获得鸡腿越多说明大大越受欢迎"
        UserCardDependencyHolder.getDependence().openWebPage(activity, tips)
        activity.reportClick("rewards", "rewards")
    }

    /**
     * 获赞数点击
     */
    private fun onGoodCountClick() {
        // Hands off to the dependency's showShareDialog, then reports.
        UserCardDependencyHolder.getDependence().showShareDialog(activity)
        activity.reportClick("goods", "goods")
    }

    private fun onPrivacyStateClick() {
        // Maps the current tab to a privacy type and always asks for status 2 with fromQuickOpen
        // true. Tabs 0 and 1 both change post_topic_state, and any other tab value does nothing.
        when (activity.currentTab) {

            0 -> {
                //帖子
                setUserCommunityPrivacyStates("post_topic_state", 2, true)
                BeaconReportUtil.reportClick(ReportBuilder().setPage(activity).setModuleId("topic").setItemId("public_topic"))
            }
            1 -> {
                //创作
                setUserCommunityPrivacyStates("post_topic_state", 2, true)
            }

            2 -> {
                //读
                setUserCommunityPrivacyStates("read_history_state", 2, true)
                activity.reportOnPageClick("comic", "public_read")
            }
            3 -> {
                //卡牌
                setUserCommunityPrivacyStates("card_show_state", 2, true)
                BeaconReportUtil.reportClick(ReportBuilder().setPage(activity).setModuleId("public_card_ticket").setButtonId("open"))
            }
        }
    }

    fun isQuickPrivacyOpen() = quickPrivacyOpen

    /**
     * Redraws the card row only when tab 3 is current.
     */
    fun setQuickPrivacyOpen(isOpen: Boolean) {
        quickPrivacyOpen = isOpen
        showHiddenCardState()
    }

    fun updateCreateFilterIndex(index: Int) {
        createFilterWidget.updateSelection(index)
    }

    fun updateTopicFilterIndex(index: Int) {
        topicFilterWidget.updateSelection(index)
    }

    /**
     * The caller supplies already formatted text.
     */
    fun updateFansCount(numToChineseForUserCard: String) {
        fansCount.text = numToChineseForUserCard
    }

    fun updateRewardCount(count: String?) {
        // A null count clears the text.
        topicRewardsCount.text = count
    }

    fun updateAvatarBox(avatarBox: String?) {
        avatar.loadHeadBox(avatarBox)
    }

    fun updateWatchCount(str: String) {
        watchCount.text = str
    }

    /**
     * Redraws the watch row only when tab 2 is current.
     */
    fun setWatchHidden(isHidden: Boolean) {
        watchHidden = isHidden
        showWatchState()
    }

    fun isWatchHidden() = watchHidden

    /**
     * Redraws the topic row only when tab 0 is current.
     */
    fun setPostHidden(isPostHidden: Boolean) {
        postHidden = isPostHidden
        showTopicState()
    }

    fun isPostHidden() = postHidden

    override fun onClick(v: View?) {
        // A null view, or an id missing from clickMap, does nothing.
        val open = clickMap[v?.id] ?: return
        open()
    }

    /**
     * 设置个人简介
     * @param str 原本简介
     */
    private fun setIntroduction(str: String?) {
        // A blank introduction shows a placeholder hint in a grey color.
        if (StringUtils.isBlank(str)) {
            brief.text = ""
            brief.hint = "天啦噜，什么都没有，可能是神秘的外星人"
            brief.setHintTextColor(activity.resources.getColor(ColorResources.text_color_9))
        } else {
            var formatStr = str.toString()
            // Anything longer than 38 UTF-16 units is cut to its first 38 and followed by three
            // spaces. A 50-unit intro becomes 41 units, and one of exactly 38 is kept as it is.
            if (str!!.length > 38) {
                //简介过长时截断
                formatStr = str.substring(0, 38) + "   "
            }
            brief.text = formatStr
        }
    }

    /**
     * 隐藏草稿箱入口
     */
    fun unbindFollow() {
        // Hides only the draft entry and its divider.
        draftCount.visibility = View.GONE
        draftSpliteLine.visibility = View.GONE
    }

    fun showOwnerTabs() {
        // Acts only on tab 0. For guests the hide row is always gone, and for the host it shows
        // drafts and the posts-hidden label as needed.
        if (activity.currentTab != 0) return
        topicFilterWidget.visibility = View.VISIBLE
        topicFilterWidget.updateSelection(lastTabIndex)
        if (activity.isHost()) {
            hideFilterTopicLayout.visibility = View.VISIBLE
            // The draft entry shows only when getTopicCount() is positive.
            if (getTopicCount() > 0) {
                draftCount.visibility = View.VISIBLE
                draftSpliteLine.visibility = View.VISIBLE
                draftCount.text = getDraftsText()
            } else {
                draftCount.visibility = View.GONE
                draftSpliteLine.visibility = View.GONE
            }
            quickPrivacyOpenTips.visibility = View.GONE
            if (postHidden) {
                hideTopicText.visibility = View.VISIBLE
                hideTopicText.text = "帖子已隐藏"
            } else {
                hideTopicText.visibility = View.GONE
            }

            // The divider shows only between two visible items. When both are gone, the whole row
            // collapses.
            if (draftCount.visibility == View.VISIBLE && hideTopicText.visibility == View.VISIBLE) {
                draftSpliteLine.visibility = View.VISIBLE
            } else {
                draftSpliteLine.visibility = View.GONE
            }
            if (draftCount.visibility == View.GONE && hideTopicText.visibility == View.GONE) {
                hideFilterTopicLayout.visibility = View.GONE
            }
        } else {
            hideFilterTopicLayout.visibility = View.GONE
        }
    }

    private fun onTabIndexChanged(index: Int) {
        // Remembers the index and switches the activity's topic tab. Index 3 redraws through
        // showOwnerTabs, which may show drafts; other indexes use showTopicState.
        lastTabIndex = index
        activity.switchTopicTab(index)
        if (index==3){
            showOwnerTabs()
        }else
            showTopicState()
    }

    private fun onSecondaryTabChanged(position: Int) {
        // Switches the publish tab, then redraws the create row when tab 1 is current.
        activity.switchPublishTab(position)
        showCreateState()
    }

    /**
     * 草稿箱
     */
    private fun onDraftClick() {
        // Hands off to the dependency's openDraftBox.
        UserCardDependencyHolder.getDependence().openDraftBox(activity)
    }

    private fun getDraftsText(): String =
        "草稿箱"

    private fun onFansMedalClick() {
        // Reports the click before opening the fans medal page.
        activity.reportOnPageClick("iron", "fans")
        UserCardDependencyHolder.getDependence().openFansMedal(activity)
    }

    fun showTopicState() {
        // Acts only on tab 0. The draft entry is hidden unless lastTabIndex is 3. When posts are
        // not hidden, the hide row is gone even for the host, so it shows only for a host whose
        // posts are hidden.
        if (activity.currentTab != 0) return
        createFilterWidget.visibility = View.GONE
        topicFilterWidget.visibility = View.VISIBLE
        topicFilterWidget.updateSelection(lastTabIndex)
        if (activity.isHost()) {
            hideFilterTopicLayout.visibility = View.VISIBLE
        } else {
            hideFilterTopicLayout.visibility = View.GONE
        }

        if (lastTabIndex != 3) {
            draftCount.visibility = View.GONE
            draftSpliteLine.visibility = View.GONE
        }

        quickPrivacyOpenTips.visibility = View.GONE
        if (postHidden) {
            hideTopicText.visibility = View.VISIBLE
            hideTopicText.text = "帖子已隐藏"
        } else {
            hideTopicText.visibility = View.GONE
            hideFilterTopicLayout.visibility = View.GONE
        }
    }

    fun showCreateState() {
        // Tab 1 shows only the create filter and hides every other row.
        if (activity.currentTab != 1) return
        createFilterWidget.visibility = View.VISIBLE
        hideFilterTopicLayout.visibility = View.GONE
        topicFilterWidget.visibility = View.GONE
        quickPrivacyOpenTips.visibility = View.GONE
    }

    fun showWatchState() {
        // On tab 2 the tip shows only to a host whose watching list is hidden.
        if (activity.currentTab != 2) return
        createFilterWidget.visibility = View.GONE
        hideFilterTopicLayout.visibility = View.GONE
        topicFilterWidget.visibility = View.GONE
        if (watchHidden && activity.isHost()) {
            quickPrivacyOpenTips.visibility = View.VISIBLE
            quickPrivacyOpenTips.text = "已对他人隐藏，点击公开我的在看"
        } else {
            quickPrivacyOpenTips.visibility = View.GONE
        }
    }

    fun showHiddenCardState() {
        // On tab 3 the tip shows only when quickPrivacyOpen is set and the viewer is the host.
        if (activity.currentTab != 3) return
        createFilterWidget.visibility = View.GONE
        hideFilterTopicLayout.visibility = View.GONE
        topicFilterWidget.visibility = View.GONE
        if (quickPrivacyOpen && activity.isHost()) {
            quickPrivacyOpenTips.visibility = View.VISIBLE
            quickPrivacyOpenTips.text = "已对他人隐藏，点击公开我的卡牌"
        } else {
            quickPrivacyOpenTips.visibility = View.GONE
        }
    }

    /**
     * 设置用户隐私
     */
    fun setUserCommunityPrivacyStates(type: String, status: Int, fromQuickOpen: Boolean) {
        // The callback dispatches on the type it returns, and unknown types are ignored. The
        // message choice uses this call's fromQuickOpen, not the callback's third argument.
        UserCardDependencyHolder.getDependence().setUserCommunityPrivacyState(type, status, fromQuickOpen) { type: String, state: Int, _: Boolean ->
            when (type) {
                "post_topic_state" -> onPostPrivacyChanged(state, fromQuickOpen)
                "read_history_state" -> onWatchPrivacyChanged(state, fromQuickOpen)
                "card_show_state" -> onCardPrivacyChanged(state, fromQuickOpen)
            }
        }
    }

    /**
     * 卡牌
     */
    private fun onCardPrivacyChanged(state: Int, isQuickPrivacyOpen: Boolean) {
        // State 1 counts as hidden. If a quick-open request has made the cards visible, a page is
        // opened through openTopicComments with 2; any other result shows a success toast.
        setQuickPrivacyOpen(state == 1)
        if (!quickPrivacyOpen && isQuickPrivacyOpen) {
            UserCardDependencyHolder.getDependence().openTopicComments(activity, "我的卡牌", "欢迎回到地球！卡牌权限已打开，其他漫星居民可以看到大大抽到的卡牌内容啦", 2)
        } else {
            ToastHelper.showDefaultToast("设置成功")
        }
    }

    /**
     * 帖子
     */
    private fun onPostPrivacyChanged(state: Int, isQuickPrivacyOpen: Boolean) {
        // Same rule for posts: state 1 hides them, and a quick-open that makes them visible gets
        // the page instead of a toast.
        setPostHidden(state == 1)
        if (!postHidden && isQuickPrivacyOpen) {
            UserCardDependencyHolder.getDependence().openTopicComments(activity, "我的帖子", "欢迎回到地球！帖子权限已打开，其他漫星居民可以看到大大的帖子啦", 2)
        } else {
            ToastHelper.showDefaultToast("设置成功")
        }
    }

    /**
     * 在看
     */
    private fun onWatchPrivacyChanged(state: Int, isQuickPrivacyOpen: Boolean) {
        // Same rule for the watching list, applied through setWatchHidden.
        setWatchHidden(state == 1)
        if (!watchHidden && isQuickPrivacyOpen) {
            UserCardDependencyHolder.getDependence().openTopicComments(activity, "我的在看", "欢迎回到地球！在看权限已打开，其他漫星居民可以看到大大在看的内容啦", 2)
        } else {
            ToastHelper.showDefaultToast("设置成功")
        }
    }

    /**
     * 更新 CollapsingLayout未折叠时导航栏布局显隐
     */
    fun updateScrollAlpha(numOffset: Int, numHeader: Int, numToolbar: Int) {
        // Has three regimes, checked in order. An offset at or past numToolbar shows the full
        // title bar, even when numHeader is 0. Otherwise numHeader 0 shows the fully expanded
        // header. Everything else fades between the two.
        if (numOffset >= numToolbar) {
            // titleBar完全显示
            actionBarMsgContainer.alpha = 1f
            actionBarAttentionBtn.alpha = 1f
            topbarLayout.alpha = 0f
            backBtn.setIconType(8)
            moreBtn.visibility = View.GONE
            decorationBg.alpha = 0F
        } else if (numHeader == 0) {
            // 完全不显示
            actionBarMsgContainer.alpha = 0f
            actionBarAttentionBtn.alpha = 0f
            actionBarAttentionBtn.visibility = View.GONE
            decorationBg.alpha = 1f
            topbarLayout.alpha = 1f
            backBtn.setIconType(4)
            moreBtn.setIconType(4)
            moreBtn.visibility = View.VISIBLE
        } else {
            // The header fades linearly. With numToolbar 300, an offset of 150 gives alpha 0.5 and
            // an offset of 0 gives 1.
            decorationBg.alpha = ((numToolbar - numOffset) * 1f / numToolbar)
            topbarLayout.alpha = ((numToolbar - numOffset) * 1f / numToolbar)
            val titleHeight = ScreenUtils.dpToPxWithContext(activity, 44f)
            // The action bar items stay invisible until the offset enters the last titleHeight
            // pixels before numToolbar. With numToolbar 300 and titleHeight 132, an offset of 150
            // is below 168 and gives 0, while 234 gives (234 - 168) / 132 = 0.5.
            if (numOffset < numToolbar - titleHeight) {
                actionBarMsgContainer.alpha = 0f
                actionBarAttentionBtn.alpha = 0f
                backBtn.setIconType(8)
                moreBtn.setIconType(8)
            } else {
                // titleBar部分显示
                actionBarMsgContainer.alpha = (numOffset - (numToolbar - titleHeight)) * 1f / titleHeight
                actionBarAttentionBtn.alpha = (numOffset - (numToolbar - titleHeight)) * 1f / titleHeight
                // The toolbar follow button is brought back only for a guest who is not following.
                if (!isFollow && !activity.isHost())
                    actionBarAttentionBtn.visibility = View.VISIBLE
                backBtn.setIconType(4)
                moreBtn.setIconType(4)
            }
        }
    }
}
