/*
 * Adds a ranking block of three talent users to a topic list that otherwise behaves like
 * TopicAdapter. updateHotUsers decides whether the block shows. getItemViewType then gives the
 * third row its own view type, and onCreateViewHolder and onBindViewHolder route that type to
 * HotUserHolder while every other row goes to the parent adapter. A follow click passes the
 * button's hash code to the view interface. bindViewHolderWithTag later hands an int-parsed tag to
 * HotUserHolder.bindUsers, which plays the follow animation only on the button whose hash code
 * matches that value.
 */
package com.qq.ac.android.tag.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.TopicAdapter
import com.qq.ac.android.bean.TalentRankingUser
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.image.ImageLoaderHelper
import com.qq.ac.android.library.common.CommonActionHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.mtareport.util.MtaReportHelper
import com.qq.ac.android.utils.NumberFormatUtils
import com.qq.ac.android.utils.StrUtils
import com.qq.ac.android.utils.ValueUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.interfacev.IRecommendTopicView

class TagRecommendTopicAdapter(activity: Activity, iView: IRecommendTopicView, type: Int, tagId: String) : TopicAdapter(activity, iView, type, tagId) {
    /**
     * Page id shared by every report call for the talent block; the three event ids below tell
     * follow, avatar or nickname, and see-more clicks apart.
     */
    private val talentPageId = "tagtalent"
    private val followEventId = "follow"
    private val picEventId = "pic"
    private val moreEventId = "more"
    /**
     * Must stay different from the header (100), footer (101), topic (1) and other (2) view types
     * returned by getItemViewType.
     */
    private val hotUserViewType = 4

    /**
     * Set only by updateHotUsers, and true only when at least three users were supplied.
     */
    private var showHotUsers = false
    private var hotUsers: List<TalentRankingUser>? = null

    /**
     * Header and footer checks run first, so position 2 becomes the talent row only when it is
     * neither a header nor a footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeader(position) -> 100
            isFooter(position) -> {
                101
            }
            // the talent ranking block takes the third row
            showHotUsers && position == 2 -> hotUserViewType
            getItem(position) is Topic -> {
                1
            }
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            hotUserViewType -> {
                // The talent layout is inflated here because the parent adapter does not know the
                // hot-user view type.
                val view = LayoutInflater.from(mActivity).inflate(R.layout.layout_tag_talent, parent, false)
                HotUserHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputes the view type so only the talent row skips the parent's binding.
        if (getItemViewType(position) != hotUserViewType) {
            super.onBindViewHolder(holder, position)
        } else {
            // Each user is matched to a slot by indexOf, so the first three users fill slots 0, 1
            // and 2. Any later users match no branch but still rebind the see-more listener.
            hotUsers?.forEach { user ->
                val index = hotUsers?.indexOf(user)
                when(index) {
                    0 -> {
                        (holder as HotUserHolder).firstLayout.visibility = View.VISIBLE
                        ImageLoaderHelper.getInstance().loadImage(mActivity, user.avatar, holder.firstHead, R.color.white)
                        holder.firstNick.text = user.nick_name
                        val commentCount = user.comments
                        val praiseCount = user.goods
                        updateCountTexts(commentCount, praiseCount, holder.firstCommentCount, holder.firstPraiseCount)
                        // The uid is turned into a string once, and this string is shared by the
                        // follow-state check, the profile clicks and the follow request.
                        val uid = user.uid.toString()
                        updateFollowButton(uid, holder.firstFollowBtn)
                        holder.firstNick.setOnClickListener { openUserProfile(uid) }
                        holder.firstHead.setOnClickListener { openUserProfile(uid) }
                        // The Topic built here carries only host_qq, the uid to follow. The
                        // button's hash code goes along so the later rebind can find this same
                        // button.
                        holder.firstFollowBtn.setOnClickListener { view ->
                            if (iView != null) {
                                MtaReportHelper.reportClick(imta, talentPageId, followEventId)
                                val topic = Topic()
                                topic.host_qq = uid
                                iView?.onFollowClick(topic, view.hashCode())
                            }
                        }
                    }
                    1 -> {
                        (holder as HotUserHolder).secondLayout.visibility = View.VISIBLE
                        ImageLoaderHelper.getInstance().loadImage(mActivity, user.avatar, holder.secondHead, R.color.white)
                        holder.secondNick.text = user.nick_name
                        val commentCount = user.comments
                        val praiseCount = user.goods
                        updateCountTexts(commentCount, praiseCount, holder.secondCommentCount, holder.secondPraiseCount)
                        val uid = user.uid.toString()
                        updateFollowButton(uid, holder.secondFollowBtn)
                        holder.secondNick.setOnClickListener { openUserProfile(uid) }
                        holder.secondHead.setOnClickListener { openUserProfile(uid) }
                        holder.secondFollowBtn.setOnClickListener { view ->
                            if (iView != null) {
                                MtaReportHelper.reportClick(imta, talentPageId, followEventId)
                                val topic = Topic()
                                topic.host_qq = uid
                                iView?.onFollowClick(topic, view.hashCode())
                            }
                        }
                    }
                    2 -> {
                        (holder as HotUserHolder).thirdLayout.visibility = View.VISIBLE
                        ImageLoaderHelper.getInstance().loadImage(mActivity, user.avatar, holder.thirdHead, R.color.white)
                        holder.thirdNick.text = user.nick_name
                        val commentCount = user.comments
                        val praiseCount = user.goods
                        updateCountTexts(commentCount, praiseCount, holder.thirdCommentCount, holder.thirdPraiseCount)
                        val uid = user.uid.toString()
                        updateFollowButton(uid, holder.thirdFollowBtn)
                        holder.thirdNick.setOnClickListener { openUserProfile(uid) }
                        holder.thirdHead.setOnClickListener { openUserProfile(uid) }
                        holder.thirdFollowBtn.setOnClickListener { view ->
                            if (iView != null) {
                                MtaReportHelper.reportClick(imta, talentPageId, followEventId)
                                val topic = Topic()
                                topic.host_qq = uid
                                iView?.onFollowClick(topic, view.hashCode())
                            }
                        }
                    }
                }
                (holder as HotUserHolder).goRankListView.setOnClickListener {
                    MtaReportHelper.reportClick(imta, talentPageId, moreEventId)
                    CommonActionHelper.startTalentRank(mActivity, tagId)
                }
            }
            // The view report runs once per bind of the talent row, after the loop, and it runs
            // even when hotUsers is null.
            MtaReportHelper.reportView(imta, talentPageId)
        }
    }

    /**
     * Shared by the avatar and nickname clicks in every slot, so these clicks log the pic event
     * and open the user's home page.
     */
    private fun openUserProfile(uid: String) {
        MtaReportHelper.reportClick(imta, talentPageId, picEventId)
        CommonActionHelper.startUserHomePage(mActivity, false, uid)
    }

    /**
     * Progress 1 shows the animation's final (followed) frame and disables the button so it cannot
     * be clicked again. Progress 0 shows the unfollowed frame and enables the button.
     */
    private fun updateFollowButton(uid: String, followBtn: LottieAnimationView) {
        if (StrUtils.isFollowing(uid)) {
            followBtn.isEnabled = false
            followBtn.progress = 1f
        } else {
            followBtn.isEnabled = true
            followBtn.progress = 0f
        }
    }

    /**
     * Each count is shown only once it reaches 10. For example, comments 5 and praise 20 put the
     * praise text in the comment view and the homepage prompt in the praise view. Comments 3 and
     * praise 4 show only the prompt.
     */
    private fun updateCountTexts(commentCount: Long, praiseCount: Long, commentView: TextView, praiseView: TextView) {
        // Made visible first because the else branch hides it, and a recycled holder would
        // otherwise stay hidden.
        praiseView.visibility = View.VISIBLE
        when {
            commentCount >= 10 && praiseCount >= 10 -> {
                commentView.text = "收到${NumberFormatUtils.formatCount(commentCount)}评论"
                praiseView.text = "获${NumberFormatUtils.formatCount(praiseCount)}赞"
            }
            commentCount >= 10 -> {
                commentView.text = "收到${NumberFormatUtils.formatCount(commentCount)}评论"
                praiseView.text = "去ta主页逛逛"
            }
            praiseCount >= 10 -> {
                commentView.text = "获${NumberFormatUtils.formatCount(praiseCount)}赞"
                praiseView.text = "去ta主页逛逛"
            }
            else -> {
                commentView.text = "去ta主页逛逛"
                // INVISIBLE rather than GONE keeps the view's space in the layout.
                praiseView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Fewer than three users hides the block. For example, show = true with two users leaves
     * showHotUsers false. In that case hotUsers keeps whatever list it held before.
     */
    fun updateHotUsers(show: Boolean, users: List<TalentRankingUser>?) {
        if (!show || (users?.size ?: 0) < 3) {
            showHotUsers = false
        } else {
            showHotUsers = show
            hotUsers = users
        }
    }

    /**
     * For the talent row, the tag string is passed both as-is and parsed to an int by
     * ValueUtils.getInt. bindUsers compares that int with follow-button hash codes. All other
     * holders go to the parent's tag binding.
     */
    override fun bindViewHolderWithTag(holder: RecyclerView.ViewHolder?, position: Int, type: String?) {
        when(holder) {
            is HotUserHolder -> {holder.bindUsers(hotUsers, type, ValueUtils.getInt(type))}
            else -> {super.bindViewHolderWithTag(holder, position, type)}
        }
    }

    /**
     * Every view is looked up once when the holder is built. The three slots share one structure:
     * a layout, avatar, nickname, two count texts and a follow button.
     */
    class HotUserHolder(item: View) : RecyclerView.ViewHolder(item) {
        val goRankListView = item.findViewById<View>(R.id.go_rank_list)

        val firstLayout = item.findViewById<ConstraintLayout>(R.id.first_layout)
        val firstHead = item.findViewById<RoundImageView>(R.id.first_head)
        val firstNick = item.findViewById<TextView>(R.id.first_nick)
        val firstCommentCount = item.findViewById<TextView>(R.id.first_comment_count)
        val firstPraiseCount = item.findViewById<TextView>(R.id.first_praise_count)
        val firstFollowBtn = item.findViewById<LottieAnimationView>(R.id.first_follow_btn)

        val secondLayout = item.findViewById<ConstraintLayout>(R.id.second_layout)
        val secondHead = item.findViewById<RoundImageView>(R.id.second_head)
        val secondNick = item.findViewById<TextView>(R.id.second_nick)
        val secondCommentCount = item.findViewById<TextView>(R.id.second_comment_count)
        val secondPraiseCount = item.findViewById<TextView>(R.id.second_praise_count)
        val secondFollowBtn = item.findViewById<LottieAnimationView>(R.id.second_follow_btn)

        val thirdLayout = item.findViewById<ConstraintLayout>(R.id.third_layout)
        val thirdHead = item.findViewById<RoundImageView>(R.id.third_head)
        val thirdNick = item.findViewById<TextView>(R.id.third_nick)
        val thirdCommentCount = item.findViewById<TextView>(R.id.third_comment_count)
        val thirdPraiseCount = item.findViewById<TextView>(R.id.third_praise_count)
        val thirdFollowBtn = item.findViewById<LottieAnimationView>(R.id.third_follow_btn)

        /**
         * Updates only the follow buttons, for at most the first three users. The slot index again
         * comes from indexOf on the full list.
         */
        fun bindUsers(users: List<TalentRankingUser>?, type: String?, lastClickBtnId: Int?) {
            users?.take(3)?.forEach { user ->
                val position = users?.indexOf(user)
                val followBtn = getFollowBtn(position!!)

                val uid = user.uid
                // A button counts as followed only when the user is logged in and the uid is in
                // the following set. Otherwise it is reset to the enabled, unfollowed frame.
                if (LoginManager.isLogin() && StrUtils.isFollowing(uid.toString())) {
                    val btnId = followBtn.hashCode()
                    // only the button that was just clicked plays the follow animation
                    if (lastClickBtnId != null && lastClickBtnId == btnId) {
                        // Posting delays playAnimation until the view's message queue runs, so the
                        // animation starts after the current binding pass.
                        followBtn.post {
                            followBtn.playAnimation()
                        }
                    } else {
                        // Buttons that were not just clicked jump straight to the final frame
                        // without playing the animation.
                        followBtn.progress = 1f
                        followBtn.visibility = View.VISIBLE
                    }
                    // Disabled in both followed cases, so a followed user cannot be followed again
                    // from this row.
                    followBtn.isEnabled = false
                } else {
                    followBtn.progress = 0f
                    followBtn.visibility = View.VISIBLE
                    followBtn.isEnabled = true
                }
            }

        }

        /**
         * Any position other than 0 or 1 maps to the third button.
         */
        fun getFollowBtn(position: Int): LottieAnimationView {
            return when(position) {
                0 -> firstFollowBtn
                1 -> secondFollowBtn
                else -> thirdFollowBtn
            }
        }
    }
}
