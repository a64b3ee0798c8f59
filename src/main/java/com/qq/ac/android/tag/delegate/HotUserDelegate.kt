/*
 * Renders a ranked block of up to three users inside a RecyclerView list. Each slot shows an
 * avatar, a nickname, last-week comment and like counts, and a Lottie follow button. A full bind
 * hides all three slots, fills one slot for each leading user and reports a module exposure.
 * Payload updates go through HotUserVH.bindFollowStates instead and refresh only the follow
 * buttons. Nickname and avatar taps open the user card, the more link opens the hot-topic page,
 * and follow taps are handed to itemClickListener. Each tap is first reported with moduleName as
 * the event type and an action name as the category.
 */
package com.qq.ac.android.tag.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.TalentRankInfo
import com.qq.ac.android.bean.httpresponse.TalentRankingUser
import com.qq.ac.android.databinding.LayoutTagTalentBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastBaseDelegate
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.BaseActionBarActivity

/**
 * 大神排行区域
 */
class HotUserDelegate(
    private val activity: BaseActionBarActivity,
    private val reporter: ReportTarget,
    private val topicId: String?,
    private val itemClickListener: ((Topic, Int) -> Unit)?
) : ComicLastBaseDelegate<TalentRankInfo, HotUserDelegate.HotUserVH>() {

    /**
     * moduleName is sent as the event type of every report below, and each of the three action
     * names that follow is the category of its matching click report.
     */
    private val moduleName: String = "tagtalent"  //模块名
    private val followActionName: String = "follow"  //关注
    private val picActionName: String = "pic"  //点击头像
    private val moreActionName: String = "more"  //查看更多

    /**
     * A full bind rebuilds every slot from the item; follow state here comes only from
     * RelationshipUtil, without the login check that bindFollowStates applies.
     */
    override fun onBindViewHolder(holder: HotUserVH, item: TalentRankInfo) {
        super.onBindViewHolder(holder, item)
        bindRankUsers(holder.binding, item)
    }

    //更新关注按钮
    private fun updateFollowButton(uid: String, followBtn: LottieAnimationView) {
        // A followed user's button is held on the animation's last frame and disabled so it cannot
        // be tapped again; otherwise it is reset to frame zero and enabled, which matters because
        // recycled holders keep the previous user's button state.
        if (RelationshipUtil.isRelationship(uid)) {
            followBtn.isEnabled = false
            followBtn.progress = 1f
        } else {
            followBtn.isEnabled = true
            followBtn.progress = 0f
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): HotUserVH {
        val inflater = LayoutInflater.from(context)
        val binding = LayoutTagTalentBinding.inflate(inflater, parent, false)
        return HotUserVH(binding)
    }

    /**
     * The payload string is read as an integer, the hashCode of a tapped follow button; if it does
     * not parse, null is passed, no button animates, and every followed button jumps to its final
     * frame.
     */
    override fun onPayloadText(holder: HotUserVH, item: TalentRankInfo, payloadText: String?) {
        super.onPayloadText(holder, item, payloadText)
        holder.bindFollowStates(item.talentRankingUsers, payloadText, ParseHelper.parseIntOrNull(payloadText))
    }

    //打开人物主页
    private fun openHostProfile(uid: String) {
        // The click is reported before navigating, so the report is sent even if opening the card
        // leaves this screen.
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(reporter)
                .withEventType(moduleName)
                .withCategoryName(picActionName)
        )
        JumpHelper.openUserCard(activity, uid)
    }

    private fun bindCounts(lastWeekCommentCount: Long, lastWeekGoodCount: Long, tvCommentCount: TextView, tvPraiseCount: TextView) {
        tvPraiseCount.visibility = View.VISIBLE
        // Each count is shown only when it reaches 10, and the spare text view falls back to a
        // prompt to visit the profile. For example, 25 comments and 3 likes puts the formatted
        // comment count in the first view and the prompt in the second. When both are under 10,
        // the prompt moves to the first view and the second becomes INVISIBLE, still taking its
        // space, so visibility is reset to VISIBLE at the start of every call.
        when {
            lastWeekCommentCount >= 10 && lastWeekGoodCount >= 10 -> {
                tvCommentCount.text = "收到${StringFormatUtils.formatCountOneDecimal(lastWeekCommentCount)}评论"
                tvPraiseCount.text = "获${StringFormatUtils.formatCountOneDecimal(lastWeekGoodCount)}赞"
            }
            lastWeekCommentCount >= 10 -> {
                tvCommentCount.text = "收到${StringFormatUtils.formatCountOneDecimal(lastWeekCommentCount)}评论"
                tvPraiseCount.text = "去ta主页逛逛"
            }
            lastWeekGoodCount >= 10 -> {
                tvCommentCount.text = "获${StringFormatUtils.formatCountOneDecimal(lastWeekGoodCount)}赞"
                tvPraiseCount.text = "去ta主页逛逛"
            }
            else -> {
                tvCommentCount.text = "去ta主页逛逛"
                tvPraiseCount.visibility = View.INVISIBLE
            }
        }
    }

    private fun bindRankUsers(binding: LayoutTagTalentBinding, item: TalentRankInfo) {
        val talentRankingUsers = item.talentRankingUsers
        // All three slots are hidden first so a list shorter than the previous one leaves no stale
        // slots; a null or empty list returns here with no more-link listener set and no exposure
        // report.
        binding.firstLayout.visibility = View.GONE
        binding.secondLayout.visibility = View.GONE
        binding.thirdLayout.visibility = View.GONE
        if (talentRankingUsers.isNullOrEmpty()) return
        // Positions 0, 1 and 2 get the three slots; later users are not shown.
        talentRankingUsers.forEachIndexed { index, user ->
            when (index) {
                0 -> bindUserItem(binding.firstLayout, binding.firstHead, binding.firstNick, binding.firstCommentCount, binding.firstPraiseCount, binding.firstFollowBtn, user)
                1 -> bindUserItem(binding.secondLayout, binding.secondHead, binding.secondNick, binding.secondCommentCount, binding.secondPraiseCount, binding.secondFollowBtn, user)
                2 -> bindUserItem(binding.thirdLayout, binding.thirdHead, binding.thirdNick, binding.thirdCommentCount, binding.thirdPraiseCount, binding.thirdFollowBtn, user)
            }
        }
        // The more-link listener and the module exposure report are redone on every full bind that
        // has at least one user.
        binding.goRankList.setOnClickListener(::openRankList)
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(
                reporter
            ).withEventType(moduleName)
        )
    }

    private fun openRankList(view: View) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(reporter)
                .withEventType(moduleName)
                .withCategoryName(moreActionName)
        )
        JumpHelper.openHotTopic(activity, topicId)
    }

    private fun bindUserItem(
        layout: View,
        head: RoundImageView,
        nick: TextView,
        commentCount: TextView,
        praiseCount: TextView,
        followBtn: LottieAnimationView,
        user: TalentRankingUser,
    ) {
        // Only slots that receive a user are made visible here; bindRankUsers hides the
        // other slots before binding.
        layout.visibility = View.VISIBLE
        // White is shown as the placeholder until the avatar image loads.
        ImageLoader2.getInstance().loadWithPlaceholder(activity, user.avatar, head, ColorRes2.white)
        nick.text = user.nickName
        bindCounts(user.lastWeekCommentCount, user.lastWeekGoodCount, commentCount, praiseCount)
        val uid: String = user.uid.toString()
        updateFollowButton(uid, followBtn)
        // These listeners capture this bind's uid and replace any earlier ones, so a recycled slot
        // always acts on the user it currently shows.
        nick.setOnClickListener { onNickClick(uid, it) }
        head.setOnClickListener { onAvatarClick(uid, it) }
        followBtn.setOnClickListener { onFollowClick(uid, it) }
    }

    private fun onNickClick(uid: String, view: View) {
        openHostProfile(uid)
    }

    private fun onAvatarClick(uid: String, view: View) {
        openHostProfile(uid)
    }

    private fun onFollowClick(uid: String, view: View) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(reporter)
                .withEventType(moduleName)
                .withCategoryName(followActionName)
        )
        // The follow request is passed up as a Topic carrying only hostQq, with the tapped
        // button's hashCode as the Int argument; bindFollowStates matches payload numbers against
        // that same hashCode to pick the button that animates. With no itemClickListener the tap
        // is only reported.
        val topic = Topic()
        topic.hostQq = uid
        val list = itemClickListener
        list?.invoke(topic, view.hashCode())
    }

    class HotUserVH(val binding: LayoutTagTalentBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Indices 0 and 1 map to their own buttons and any other index maps to the third one;
         * bindFollowStates passes at most index 2.
         */
        private fun getFollowButton(index: Int): LottieAnimationView {
            val followButton = when (index) {
                0 -> binding.firstFollowBtn
                1 -> binding.secondFollowBtn
                else -> binding.thirdFollowBtn
            }
            return followButton
        }

        private fun playFollowAnimation(followButton: LottieAnimationView) {
            followButton.playAnimation()
        }

        //pos 为刚点击的关注按钮的 hashCode，对应按钮播放关注动画
        fun bindFollowStates(users: List<TalentRankingUser>?, hostQq: String?, pos: Int?) {
            // Only the first three users are considered, matching the three slots. A user counts
            // as followed only while logged in and reported by RelationshipUtil, so when logged
            // out every button returns to the unfollowed, enabled state.
            users?.take(3)?.forEach { user ->
                val index: Int = users.indexOf(user)
                val followButton = getFollowButton(index)
                val uid: String = user.uid.toString()
                val isRelationship = LoginManager.isLoggedIn() && RelationshipUtil.isRelationship(uid)
                if (isRelationship) {
                    val hashCode = followButton.hashCode()
                    // The button whose hashCode equals pos plays the follow animation, posted so
                    // it starts after the current frame's work; other followed buttons jump
                    // straight to the last frame, and all followed buttons are disabled.
                    if (pos == null || pos != hashCode) {
                        followButton.progress = 1f
                        followButton.visibility = View.VISIBLE
                    } else {
                        followButton.post {
                            playFollowAnimation(followButton)
                        }
                    }
                    followButton.isEnabled = false
                } else {
                    followButton.progress = 0f
                    followButton.visibility = View.VISIBLE
                    followButton.isEnabled = true
                }
            }
        }
    }

}
