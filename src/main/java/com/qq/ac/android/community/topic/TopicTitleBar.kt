/*
 * Builds the top bar of the topic detail page. It has back, more and origin-topic buttons, an
 * author card, a follow control and a decoration bar. The host registers a TopicTitleBarCallback
 * for clicks and supplies data through setTitleUserInfo. Follow results return through
 * updateFollowState, whose integer is compared with the follow views' hash codes. Short-comics
 * topics use the text follow view and a throttled tip popup, while other topics use the animated
 * button. slideTitleBar and showTitleBar move the whole bar by titleHeight.
 */
package com.qq.ac.android.community.topic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import app.drawable.CornerDrawable
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.ui.popup.FollowTipsPopup
import toast.ToastUtil2 as ToastHelper

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CardUserInfoView
import com.qq.ac.android.databinding.ActionbarTopicDetailBinding
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.dp2px
import com.qq.ac.android.view.activity.TopicDetailActivity

class TopicTitleBar : FrameLayout {
    /**
     * onFollow receives the clicked view's hashCode, the same value updateFollowState compares
     * against to tell a click from this bar apart from a plain refresh.
     */
    interface TopicTitleBarCallback {
        fun onBack()
        fun onMore()
        fun onOriginTopic()
        fun onUserAction(type: String)
        fun onFollow(viewId: Int)
    }

    /**
     * Property initializers run before this body, so reading binding here inflates the layout and
     * the listeners attach to its children; both follow views go through requestFollow.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        setBackgroundResource(R.color.white)
        binding.titleUserInfo.setOnClickListener { openUserProfile() }
        binding.titleUserInfo.setOnElementClickListener(object : CardUserInfoView.OnElementClickListener {
            override fun onElementClick() {
                openUserProfile()
            }
        })
        binding.titleFollowBtn.setOnClickListener { v -> requestFollow(v) }
        binding.titleFollowText.setOnClickListener { v -> requestFollow(v) }
        binding.btnActionbarMore.setOnClickListener { callback?.onMore() }
        binding.originTopic.setOnClickListener { callback?.onOriginTopic() }
        binding.btnActionbarBack.setOnClickListener { callback?.onBack() }
    }

    /**
     * Inflating with attach set to true makes the layout a child of this bar on first access of
     * binding.
     */
    private val bindingLazy: Lazy<ActionbarTopicDetailBinding> = lazy {
        ActionbarTopicDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: ActionbarTopicDetailBinding by bindingLazy

    private var callback: TopicTitleBarCallback? = null
    private var topic: Topic? = null
    /**
     * Set by refreshFollowTips once the waiting window has passed for an unfollowed short-comics
     * author, and read when the right-side layout becomes visible.
     */
    private var followTipShown: Boolean = false

    /**
     * A 44dp bar plus the status bar, e.g. at density 3 that is 132px plus a 72px status bar for
     * 204px; it is the slide distance.
     */
    private val titleHeight: Int = ScreenUtils.dpToPx(44f) + ScreenNotchUtils.getStatusBarHeight(context)

    fun setCallback(callback: TopicTitleBarCallback) {
        this.callback = callback
    }

    /**
     * With animation the bar slides up by titleHeight over 300 ms after cancelling any running
     * slide; without it the bar is just hidden and its translation left unchanged.
     */
    fun slideTitleBar(hasAnim: Boolean = true) {
        if (hasAnim) {
            visibility = View.VISIBLE
            animate().cancel()
            animate().translationY(-titleHeight * 1f).setDuration(300).start()
        } else {
            visibility = View.GONE
        }
    }

    /**
     * The origin-topic entry and the more button are never visible together.
     */
    fun setOriginTopic(isOrigin: Boolean) {
        if (isOrigin) {
            binding.btnActionbarMore.visibility = View.GONE
            binding.originTopic.visibility = View.VISIBLE
        } else {
            binding.btnActionbarMore.visibility = View.VISIBLE
            binding.originTopic.visibility = View.GONE
        }
    }

    /**
     * Stores the topic for later profile and follow clicks and fills the card. updateFollowState
     * runs before the decoration check, so followTipShown already reflects this topic when the tip
     * is considered.
     */
    fun setTitleUserInfo(topic: Topic, isAuthor: Boolean) {
        this.topic = topic
        binding.titleUserInfoContainer.visibility = View.VISIBLE
        binding.decorationBar.alpha = 1f
        binding.titleUserInfo.setReportInfo(context as TopicDetailActivity, "topic", topic.topicId)
        binding.titleUserInfo.setNickName(topic.nickName)
        binding.titleUserInfo.setUserAuthorFlag(isAuthor)
        binding.titleUserInfo.setHeader(topic.qqHead, topic.avatarBox, topic.userType)
        binding.titleUserInfo.setExtInfo(null)
        updateFollowState(topic, 0)
        val gradeInfo = topic.gradeInfo
        // The score shows only for a positive grade; a null gradeInfo or grade 0 hides it.
        if (gradeInfo != null && gradeInfo.grade > 0) {
            binding.titleUserInfo.setScore(true, topic.gradeInfo.grade)
        } else {
            binding.titleUserInfo.setScore(false, 0)
        }
        binding.titleUserInfo.setLevel(true, topic.grade, topic.level)
        binding.titleUserInfo.setTime(topic.date)
        binding.titleUserInfo.setWelroTorIcon(topic.isWelroTor(), topic.isYearWelroTor())
        binding.titleUserInfo.setFansMedalInfo(topic.fansMedal?.level, topic.fansMedal?.action)
        binding.titleUserInfo.setViewCount("", false)
        binding.decorationBar.setDecorationBarInfo(topic.themeInfo, topic.medalInfo, false)
        binding.titleUserInfo.setLordeRioBadge(topic.titleLevel, topic.titleName, topic.titleState)

        // If the decoration bar ends up gone, the right layout shows at once. Otherwise the bar
        // stays 2000 ms, fades out over 330 ms, and is then removed while the right layout fades
        // in from 0 to 1 over 330 ms.
        if (binding.decorationBar.visibility == View.GONE) {
            // 没有饰品
            binding.actionbarRightLayout.visibility = View.VISIBLE
            if (followTipShown) {
                showFollowTips()
            }
        } else {
            // 有饰品
            binding.actionbarRightLayout.visibility = View.GONE
            binding.decorationBar.postDelayed({
                binding.decorationBar.animate().alpha(0f).duration = 330
                binding.decorationBar.animate().start()
                binding.actionbarRightLayout.postDelayed({
                    binding.decorationBar.visibility = View.GONE
                    binding.actionbarRightLayout.alpha = 0f
                    binding.actionbarRightLayout.visibility = View.VISIBLE
                    binding.actionbarRightLayout.animate().alpha(1f).duration = 330
                    binding.actionbarRightLayout.animate().start()
                    // The tip waits until the right layout is visible, so it anchors to a shown
                    // follow text.
                    if (followTipShown) {
                        showFollowTips()
                    }
                }, 330)
            }, 2000)
        }
    }

    private var followTipPopup: FollowTipsPopup? = null
    /**
     * The popup is created once and reused; each call shows it again at the follow text.
     */
    private fun showFollowTips() {
        if (followTipPopup == null) {
            followTipPopup = FollowTipsPopup(context) {}
        }
        followTipPopup?.showAt(binding.titleFollowText)
    }

    /**
     * Throttled per account and author: the key is the open key plus hostQq. The tip is allowed
     * only when at least 259200000 ms (72 hours) have passed since the stored time, which is then
     * reset to now. For example, a tip last shown two days ago leaves about 172800000 ms, so no
     * tip.
     */
    private fun refreshFollowTips(isFollow: Boolean, hostQq: String?) {
        // 检查是否达到可以展示的时间（3天）
        LogsManager.error("short_comics", "订阅提示时间（$hostQq）-- isFollow = $isFollow")
        if (!isFollow && hostQq != null) {
            val key = LoginManager.getOpenKey() + "_$hostQq"
            val lastTime = AppPreferences.getSetShortComicsTimeStatus(key)
            val updateTime = System.currentTimeMillis() - lastTime
            LogsManager.error("short_comics", "订阅提示时间（$key）-- lastTime = $lastTime, updateTime = $updateTime")
            if (updateTime >= 259200000L) {
                AppPreferences.setShortComicsTimeStatus(key, System.currentTimeMillis())
                followTipShown = true
            }
        } else {
            // A followed author or a null hostQq clears the flag and dismisses any open tip.
            followTipShown = false
            followTipPopup?.dismiss()
        }
    }

    /**
     * The callback is told first; short-comics topics then open the user card on tab "1", and
     * others open the default card.
     */
    private fun openUserProfile() {
        callback?.onUserAction("user")
        if (topic?.isShortComics() == true) {
            JumpHelper.openUserCardWithTab(context, topic?.hostQq, "1")
        } else {
            JumpHelper.openUserCard(context, topic?.hostQq)
        }
    }

    /**
     * Already related authors are ignored. Logged-out users are sent to login with a toast, and
     * missing permission shows a dialog. Only then does the host get onFollow.
     */
    private fun requestFollow(v: View) {
        if (RelationshipUtil.isRelationship(topic?.hostQq)) {
            return
        }
        // 未登录
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            ToastHelper.show(FrameworkApplication.getInstance().getString(R.string.please_login))
            return
        }
        if (!PublishPermissionManager.canFollow()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        callback?.onFollow(v.hashCode())
    }

    fun hideFollowViews() {
        binding.titleFollowBtn.visibility = View.GONE
        binding.titleFollowText.visibility = View.GONE
    }

    /**
     * integer is the hashCode passed to onFollow, or another value such as the 0 from
     * setTitleUserInfo for plain refreshes.
     */
    fun updateFollowState(topic: Topic?, integer: Int?) {
        if (topic != null && topic.isShortComics()) {
            // 短漫
            updateFollowText(topic, integer)
        } else {
            updateFollowButton(topic, integer)
        }
    }

    /**
     * Followed means logged in and either related to hostQq or hostQq equal to
     * LoginManager.getRefreshToken(). A followed author hides the button unless integer matches
     * its hashCode; in that case the follow animation plays. Otherwise progress resets to 0 and
     * the button shows.
     */
    private fun updateFollowButton(topic: Topic?, integer: Int?) {
        if (LoginManager.isLoggedIn() && (RelationshipUtil.isRelationship(topic?.hostQq) || topic?.hostQq == LoginManager.getRefreshToken())) {
            // 已关注
            val viewHashCode = binding.titleFollowBtn.hashCode()
            if (integer == null || integer != viewHashCode) {
                // 如果等于，则是自己点出来的
                binding.titleFollowBtn.visibility = View.GONE
            } else {
                // post defers the animation to the view's message queue instead of starting it
                // inside this call.
                binding.titleFollowBtn.post {
                    binding.titleFollowBtn.playAnimation()
                }
            }
        } else {
            binding.titleFollowBtn.progress = 0f
            binding.titleFollowBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same followed test as the button. On a matching hashCode the text is restyled as a
     * subscribed label: white rounded background, grey 0.5dp stroke, no icons. Tip state is
     * refreshed on every call.
     */
    private fun updateFollowText(topic: Topic?, integer: Int?) {
        val isFollow = LoginManager.isLoggedIn() && (RelationshipUtil.isRelationship(topic?.hostQq) || topic?.hostQq == LoginManager.getRefreshToken())
        if (isFollow) {
            val viewHashCode = binding.titleFollowText.hashCode()
            if (integer == null || integer != viewHashCode) {
                // 如果等于，则是自己点出来的
                binding.titleFollowText.visibility = View.GONE
            } else {
                binding.titleFollowText.setBackgroundResource(R.drawable.shape_ff613e_corner_12)
                binding.titleFollowText.text = "已订阅"
                binding.titleFollowText.setCompoundDrawables(null, null, null, null)
                binding.titleFollowText.visibility = View.VISIBLE
                binding.titleFollowText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_color_9
                    )
                )
                binding.titleFollowText.background = CornerDrawable().apply {
                    // 默认12dp的圆角
                    setRadiusDpRes(12.dp2px())
                    setColor(ContextCompat.getColor(context, R.color.white))
                    setStroke(0.5.dp2px(), ContextCompat.getColor(context, R.color.text_color_9))
                }
            }
        } else {
            binding.titleFollowText.visibility = View.VISIBLE
        }
        // 尝试显示订阅窗口
        refreshFollowTips(isFollow, topic?.hostQq)
    }

    /**
     * The same distance slideTitleBar moves the bar.
     */
    fun getTranslationHeight(): Int {
        return titleHeight
    }

    /**
     * Undoes slideTitleBar by sliding back to translationY 0 over 300 ms, or snapping there
     * without animation.
     */
    fun showTitleBar(hasAnim: Boolean = true) {
        visibility = View.VISIBLE
        if (hasAnim) {
            animate().cancel()
            animate().translationY(0f).setDuration(300).start()
        } else {
            translationY = 0f
        }
    }
}
