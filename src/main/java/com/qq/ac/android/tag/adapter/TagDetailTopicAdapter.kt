/*
 * Extends the topic list adapter for a tag detail page by adding a notice row and a row of three
 * top contributors to the rows the parent already handles. getItemViewType decides which row sits
 * at each position, and getTopicAt converts a position into an index in topicList by skipping the
 * rows placed before the topics. onCreateViewHolder and onBindViewHolder handle the two new row
 * types and pass every other type to the parent. setHotUsers and setNoticeTopics provide the data
 * for the new rows, and bindExtraHolder refreshes the follow buttons of the contributor row.
 * Clicks send a report with the page id and one of the key strings, then open another page or ask
 * the view to follow a user.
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
import com.qq.ac.android.LayoutIdConstants
import com.qq.ac.android.R
import com.qq.ac.android.ViewIdConstants
import com.qq.ac.android.adapter.TopicAdapter
import com.qq.ac.android.bean.BaseTopic
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.TalentRankingUser
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.tag.view.TagNoticeListView
import com.qq.ac.android.utils.FollowAnimRecorder
import com.qq.ac.android.utils.FollowUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.view.RoundImageView
import contract.ITopicView
import app.image.ImageLoader2 as ImageLoader
import navigation.PageNavigator

class TagDetailTopicAdapter(
    activity: Activity,
    iView: ITopicView,
    pageCode: Int,
    tagId: String
) : TopicAdapter(activity, iView, pageCode, tagId) {
    /**
     * Set only by setHotUsers, and only to true when at least three users are supplied, so the
     * contributor row is never laid out with empty slots.
     */
    private var showHotUsers = false
    private var hotUsers: List<TalentRankingUser>? = null
    /**
     * The key strings are the module and button ids sent with exposure and click reports. headcard
     * and notice are used by the notice row; the other four are used by the contributor row.
     */
    private val headCardKey = "headcard"
    private val talentKey = "tagtalent"
    private val followKey = "follow"
    private val picKey = "pic"
    private val moreKey = "more"
    private val noticeKey = "notice"

    /**
     * Both values must stay clear of the other types returned by getItemViewType (1, 2, 3, 100 and
     * 101), because onCreateViewHolder and onBindViewHolder select the holder by type alone.
     */
    private val hotUserViewType = 4
    private val noticeViewType = 5

    /**
     * This adapter owns the list. setNoticeTopics replaces its contents, and whether it is empty
     * moves every later row down by one position.
     */
    private val noticeTopics by lazy { mutableListOf<Topic>()  }

    /**
     * Returns null for the header, topic-extension and extra-header positions; every other
     * position is mapped into topicList. Example: with a header, an extra header and notices,
     * position 3 gives 3 - 1 - 1 - 1 = 0, which is the first topic.
     */
    override fun getTopicAt(index: Int): BaseTopic? {
        if (isHeader(index) || hasTopicExt(index)) {
            return null
        }
        // The extra header sits at position 1, or at position 2 when the notice row takes position
        // 1, so this must match the check in getItemViewType.
        if (extraHeader != null && ((noticeTopics.size == 0 && index == 1) || (noticeTopics.size != 0 && index == 2))) {
            return null
        }
        // skip the header, extra header and notice rows that precede the topics
        var index1 = index
        if (header != null) {
            index1--
        }
        if (extraHeader != null) {
            index1--
        }
        if (noticeTopics.size != 0) {
            index1--
        }
        // A negative index is clamped to 0, so positions before the topics map to the first topic
        // rather than returning null.
        if (index1 < 0) {
            index1 = 0
        }
        val list = topicList
        // An index past the end of the list, or a null list, gives null, and getItemViewType then
        // reports type 2.
        return if (list != null && index1 < list.size) {
            list[index1]
        } else {
            null
        }
    }

    /**
     * The checks run in order, and the first one that matches decides the type. The notice check
     * comes before the extra-header check so that position 1 goes to the notices when there are
     * any. The contributor row takes position 3, or 4 when notices are present.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isHeader(position)) {
            100
        } else if (hasTopicExt(position)) {
            101
        } else if(
            noticeTopics.size != 0 && position == 1
        ){
            noticeViewType
        } else if (extraHeader != null && ((noticeTopics.size == 0 && position == 1) || (noticeTopics.size != 0 && position == 2))) {
            3
        } else if (
            showHotUsers &&
            ((noticeTopics.size == 0 && position == 3) || (noticeTopics.size != 0 && position == 4))
        ) {
            hotUserViewType
        } else if (getTopicAt(position) is Topic) {
            1
        } else {
            2
        }
    }

    /**
     * Only the contributor row is handled here. FollowAnimRecorder supplies the hash code of the
     * button tied to this host, so bindFollowStates can animate that button and set the others
     * without animation.
     */
    override fun bindExtraHolder(holder: RecyclerView.ViewHolder?, position: Int, hostId: String?) {
        if (holder is HotUserHolder) {
            holder.bindFollowStates(hotUsers, hostId, FollowAnimRecorder.getViewHashCode(hostId))
        } else {
            super.bindExtraHolder(holder, position, hostId)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Each slot loads the avatar with a white placeholder and fills in the nickname and
            // counts. It sets the follow button from FollowUtil and sets click handlers that
            // capture the user's uid as a string.
            hotUserViewType -> {
                // The slot comes from indexOf, so equal users share the first matching slot. Index
                // 0, 1 and 2 get the three slots; later users are not shown. setHotUsers only
                // enables this row with at least three users.
                hotUsers?.forEach { user ->
                    when (hotUsers?.indexOf(user)) {
                        0 -> (holder as HotUserHolder).apply {
                            firstLayout.visibility = View.VISIBLE
                            ImageLoader.getInstance().loadImage(mActivity, user.avatar, firstHead, R.color.white)
                            firstNick.text = user.nickName
                            setCountTexts(
                                user.lastWeekCommentCount,
                                user.lastWeekGoodCount,
                                firstCommentCount,
                                firstPraiseCount
                            )
                            val hostId = user.uid.toString()
                            updateFollowState(hostId, firstFollowBtn)
                            firstNick.setOnClickListener { onFirstNickClick(hostId, it) }
                            firstHead.setOnClickListener { onFirstHeadClick(hostId, it) }
                            firstFollowBtn.setOnClickListener { onFirstFollowClick(hostId, it) }
                        }
                        1 -> (holder as HotUserHolder).apply {
                            secondLayout.visibility = View.VISIBLE
                            ImageLoader.getInstance().loadImage(mActivity, user.avatar, secondHead, R.color.white)
                            secondNick.text = user.nickName
                            setCountTexts(
                                user.lastWeekCommentCount,
                                user.lastWeekGoodCount,
                                secondCommentCount,
                                secondPraiseCount
                            )
                            val hostId = user.uid.toString()
                            updateFollowState(hostId, secondFollowBtn)
                            secondNick.setOnClickListener { onSecondNickClick(hostId, it) }
                            secondHead.setOnClickListener { onSecondHeadClick(hostId, it) }
                            secondFollowBtn.setOnClickListener { onSecondFollowClick(hostId, it) }
                        }
                        2 -> (holder as HotUserHolder).apply {
                            thirdLayout.visibility = View.VISIBLE
                            ImageLoader.getInstance().loadImage(mActivity, user.avatar, thirdHead, R.color.white)
                            thirdNick.text = user.nickName
                            setCountTexts(
                                user.lastWeekCommentCount,
                                user.lastWeekGoodCount,
                                thirdCommentCount,
                                thirdPraiseCount
                            )
                            val hostId = user.uid.toString()
                            updateFollowState(hostId, thirdFollowBtn)
                            thirdNick.setOnClickListener { onThirdNickClick(hostId, it) }
                            thirdHead.setOnClickListener { onThirdHeadClick(hostId, it) }
                            thirdFollowBtn.setOnClickListener { onThirdFollowClick(hostId, it) }
                        }
                    }
                    (holder as HotUserHolder).goRankList.setOnClickListener { onMoreClick(it) }
                }
                // An exposure report is sent on each bind of this row, not just the first time it
                // appears.
                BeaconReportUtil.reportExposure(ReportBean().setPageId(reportPageId).setModuleId(talentKey))
            }
            noticeViewType -> {
                // The notice view is created in code and not inflated with a parent, so it gets
                // full-width, wrap-height layout params before data is set.
                val params = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                holder.itemView.layoutParams = params
                (holder as NoticeHolder).noticeList.setData(noticeTopics?: return, object : TagNoticeListView.OnItemClickListener{
                    override fun onItemClick(info: Topic) {
                        BeaconReportUtil.reportClick(ReportBean().setPageId(reportPageId).setModuleId(headCardKey).setButtonId(noticeKey))
                        // A notice tap reports with the headcard module and notice button id, then
                        // opens that topic's detail page.
                        PageNavigator.openTopicDetail(mActivity,info.topicId,false)
                    }
                })
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * The contributor row is inflated from a layout. The notice row is a TagNoticeListView created
     * directly, and NoticeHolder relies on that when it casts its view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == hotUserViewType) {
            HotUserHolder(
                LayoutInflater.from(mActivity)
                    .inflate(LayoutIdConstants.layout_tag_talent, parent, false)
            )
        } else if (viewType == noticeViewType) {
            NoticeHolder(TagNoticeListView(mActivity))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }


    /**
     * Fewer than three users, a null list or show set to false turns the row off. In that case
     * hotUsers keeps its earlier value. Example: show = true with two users gives showHotUsers =
     * false.
     */
    fun setHotUsers(show: Boolean, users: List<TalentRankingUser>?) {
        if (show && (users?.size?:0) >= 3) {
            showHotUsers = show
            hotUsers = users
        } else {
            showHotUsers = false
        }
    }

    /**
     * The supplied list is copied into noticeTopics and not kept itself, so later changes to the
     * caller's list do not reach the adapter.
     */
    fun setNoticeTopics(list : List<Topic>){
        noticeTopics?.clear()
        noticeTopics?.addAll(list)
    }

    private fun onFirstNickClick(hostId: String, view: View) {
        jumpToHostPage(hostId)
    }

    private fun onFirstHeadClick(hostId: String, view: View) {
        jumpToHostPage(hostId)
    }

    /**
     * Only hostQq is set on the Topic passed to follow. The clicked button's hash code is passed
     * with it and is later compared in bindFollowStates to choose which button plays the follow
     * animation. Nothing happens when topicView is null.
     */
    private fun onFirstFollowClick(hostId: String, view: View) {
        topicView?.let {
            BeaconReportUtil.reportClick(ReportBean().setPageId(reportPageId).setModuleId(talentKey).setButtonId(followKey))
            val topic = Topic()
            topic.hostQq = hostId
            it.follow(topic, view.hashCode())
        }
    }

    private fun onSecondNickClick(hostId: String, view: View) {
        jumpToHostPage(hostId)
    }

    private fun onSecondHeadClick(hostId: String, view: View) {
        jumpToHostPage(hostId)
    }

    private fun onSecondFollowClick(hostId: String, view: View) {
        topicView?.let {
            BeaconReportUtil.reportClick(ReportBean().setPageId(reportPageId).setModuleId(talentKey).setButtonId(followKey))
            val topic = Topic()
            topic.hostQq = hostId
            it.follow(topic, view.hashCode())
        }
    }

    private fun onThirdNickClick(hostId: String, view: View) {
        jumpToHostPage(hostId)
    }

    private fun onThirdHeadClick(hostId: String, view: View) {
        jumpToHostPage(hostId)
    }

    private fun onThirdFollowClick(hostId: String, view: View) {
        topicView?.let {
            BeaconReportUtil.reportClick(ReportBean().setPageId(reportPageId).setModuleId(talentKey).setButtonId(followKey))
            val topic = Topic()
            topic.hostQq = hostId
            it.follow(topic, view.hashCode())
        }
    }

    /**
     * Opens the ranking page for the tag this adapter was created with and reports a click with
     * the more button id.
     */
    private fun onMoreClick(view: View) {
        BeaconReportUtil.reportClick(ReportBean().setPageId(reportPageId).setModuleId(talentKey).setButtonId(moreKey))
        PageNavigator.openTalentRanking(mActivity, tagId)
    }

    /**
     * Nickname and avatar taps in all three slots come here, and each reports the pic button id
     * before opening the user's home page.
     */
    private fun jumpToHostPage(hostId: String) {
        BeaconReportUtil.reportClick(ReportBean().setPageId(reportPageId).setModuleId(talentKey).setButtonId(picKey))
        PageNavigator.openUserHome(mActivity, hostId)
    }

    /**
     * A progress of 1 shows the animation's final frame for a user already followed, and the
     * button is disabled so it cannot be tapped again. Unlike bindFollowStates, this does not
     * check whether anyone is logged in.
     */
    private fun updateFollowState(hostId: String?, followBtn: LottieAnimationView) {
        if (FollowUtil.isFollowed(hostId)) {
            followBtn.isEnabled = false
            followBtn.progress = 1f
        } else {
            followBtn.isEnabled = true
            followBtn.progress = 0f
        }
    }

    /**
     * A count is shown only when it is at least 10, and the comment view holds the first count
     * that qualifies. Example: 5 comments and 20 likes puts the like text in the comment view and
     * the prompt text in the like view. When neither count reaches 10, the comment view holds the
     * prompt and the like view is hidden but still takes up space.
     */
    private fun setCountTexts(
        commentCount: Long,
        goodCount: Long,
        commentView: TextView,
        goodView: TextView
    ) {
        // The like view is made visible again first, because a recycled holder may have been set
        // to INVISIBLE by the last branch.
        goodView.visibility = View.VISIBLE
        if (commentCount >= 10 && goodCount >= 10) {
            commentView.text = "收到" + StringUtil.formatCount(commentCount) + "评论"
            goodView.text = "获" + StringUtil.formatCount(goodCount) + "赞"
        } else if (commentCount >= 10) {
            commentView.text = "收到" + StringUtil.formatCount(commentCount) + "评论"
            goodView.text = "去ta主页逛逛"
        } else if (goodCount >= 10) {
            commentView.text = "获" + StringUtil.formatCount(goodCount) + "赞"
            goodView.text = "去ta主页逛逛"
        } else {
            commentView.text = "去ta主页逛逛"
            goodView.visibility = View.INVISIBLE
        }
    }

    /**
     * Holds the views for three fixed slots, each with a layout, avatar, nickname, two count texts
     * and a follow button, all looked up once when the holder is created.
     */
    class HotUserHolder(item: View) : RecyclerView.ViewHolder(item) {
        val goRankList: View = itemView.findViewById(ViewIdConstants.go_rank_list)

        val firstLayout: ConstraintLayout = itemView.findViewById(ViewIdConstants.first_layout)
        val firstHead: RoundImageView = itemView.findViewById(ViewIdConstants.first_head)
        val firstNick: TextView = itemView.findViewById(ViewIdConstants.first_nick)
        val firstCommentCount: TextView =
            itemView.findViewById(ViewIdConstants.first_comment_count)
        val firstPraiseCount: TextView = itemView.findViewById(ViewIdConstants.first_praise_count)
        val firstFollowBtn: LottieAnimationView =
            itemView.findViewById(ViewIdConstants.first_follow_btn)

        val secondLayout: ConstraintLayout = itemView.findViewById(ViewIdConstants.second_layout)
        val secondHead: RoundImageView = itemView.findViewById(ViewIdConstants.second_head)
        val secondNick: TextView = itemView.findViewById(ViewIdConstants.second_nick)
        val secondCommentCount: TextView =
            itemView.findViewById(ViewIdConstants.second_comment_count)
        val secondPraiseCount: TextView = itemView.findViewById(ViewIdConstants.second_praise_count)
        val secondFollowBtn: LottieAnimationView =
            itemView.findViewById(ViewIdConstants.second_follow_btn)

        val thirdLayout: ConstraintLayout = itemView.findViewById(ViewIdConstants.third_layout)
        val thirdHead: RoundImageView = itemView.findViewById(ViewIdConstants.third_head)
        val thirdNick: TextView = itemView.findViewById(ViewIdConstants.third_nick)
        val thirdCommentCount: TextView =
            itemView.findViewById(ViewIdConstants.third_comment_count)
        val thirdPraiseCount: TextView = itemView.findViewById(ViewIdConstants.third_praise_count)
        val thirdFollowBtn: LottieAnimationView =
            itemView.findViewById(ViewIdConstants.third_follow_btn)

        /**
         * Any position other than 0 or 1 returns the third button.
         */
        fun getFollowBtn(position: Int) = when (position) {
            0 -> firstFollowBtn
            1 -> secondFollowBtn
            else -> thirdFollowBtn
        }

        /**
         * Only the first three users are looked at, and each one's slot comes from indexOf on the
         * whole list. A user counts as followed only when someone is logged in and FollowUtil
         * agrees. Followed buttons are disabled. All others are enabled, visible and reset to
         * progress 0.
         */
        fun bindFollowStates(
            hotUsers: List<TalentRankingUser>?,
            uid: String?,
            animViewHashCode: Int?
        ) {
            hotUsers?.take(3)?.forEach { user ->
                val position = hotUsers.indexOf(user)
                val btn = getFollowBtn(position)
                val hostId = user.uid
                if ( LoginManager.isLogin() && FollowUtil.isFollowed(hostId.toString())) {
                    val hashCode = btn.hashCode()
                    // only the button that triggered the follow plays the animation
                    if (animViewHashCode != null && animViewHashCode == hashCode) {
                        // The animation is posted to run later on the button's message queue, not
                        // during this bind call.
                        btn.post { playFollowAnimation(btn) }
                    } else {
                        btn.progress = 1.0f
                        btn.visibility = View.VISIBLE
                    }
                    btn.isEnabled = false
                } else {
                    btn.progress = 0f
                    btn.visibility = View.VISIBLE
                    btn.isEnabled = true
                }
            }
        }

        private fun playFollowAnimation(followBtn: LottieAnimationView) {
            followBtn.playAnimation()
        }
    }

    /**
     * The cast succeeds only because onCreateViewHolder always passes a TagNoticeListView for this
     * holder.
     */
    class NoticeHolder(item: View) : RecyclerView.ViewHolder(item) {
        val noticeList: TagNoticeListView = (item as TagNoticeListView)
    }
}
