/*
 * Shows novel comment topics in a RecyclerView, one row per NovelTopic held in an ArrayList that
 * setData replaces and appendData extends. Binding fills the avatar, nick, date, emoji-rendered
 * content and the praise and reply counts, and sends clicks to NovelTopicView callbacks. A praise
 * tap changes the topic in place, redraws the row through updatePraiseView, reports the new counts
 * and then notifies the view. onPraiseChanged applies counts that arrive from outside the row.
 * Counts above 99999 show as "99999+", and counts of zero or less show as empty text.
 */
package com.qq.ac.android.readengine.ui.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import toast.ToastHelper
import app.listener.DependenceHolder
import app.novel.view.NovelTopicView
import app.resource.ids.ColorResources
import app.resource.ids.DrawableRes2
import app.resource.ids.LayoutRes2
import app.resource.ids.ReadEngineString
import app.resource.ids.ViewIds
import locator.ServiceLocator
import app.storage.JumpActions
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.readengine.bean.response.NovelTopic
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PatchedTextView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.UserNick
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.ac.export.ILoginService
import com.qq.emoji.bean.ContentSize
import org.apache.commons.lang3.StringEscapeUtils

// 小说书评列表的Adapter
class NovelCommentAdapter(val activity: Activity, private val iview: NovelTopicView, private val hideLine:Boolean = false) : HeaderAndFooterAdapter() {
    /**
     * Stays null until setData or appendData runs. setData keeps the caller's list reference, so a
     * later appendData adds items to that same list.
     */
    private var topics:ArrayList<NovelTopic>? = null

    /**
     * Every row inflates the same layout, whatever the viewType is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NovelCommentViewHolder(LayoutInflater.from(activity).inflate(LayoutRes2.layout_comment_list_header, parent, false))
    }

    // 绑定数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A row is bound only when the holder is this adapter's type and the list has been set.
        if (holder is NovelCommentViewHolder && topics != null && topics!![position] != null) {
            bindItem(holder, topics!![position], position)
        }
    }

    override fun getItemCount(): Int {
        return topics?.size?:0
    }

    private fun bindItem(holder: NovelCommentViewHolder, topic: NovelTopic, position: Int) {
        // A null userType gives a V icon value of 0.
        holder.head.loadHeadPic(topic.qqHead)?.loadHeadBox(topic.avatarBox)?.setVIcon(topic.userType?.toInt() ?: 0)
        holder.nick.level.visibility = View.GONE
        holder.nick.setNickName(topic.nickName?:"")
        holder.date.text = topic.date
        // HTML entities are unescaped before emoji codes are turned into images, so escaped text
        // never reaches the emoji builder.
        holder.content.text = EmotionUtil.buildEmotionText(activity, ContentSize.COMMENT,
                StringEscapeUtils.unescapeHtml4(topic.content))

        // The initial praised state comes from isTopicFollowed, not from topic.isPraised.
        updatePraiseView(holder, DependenceHolder.dependence.isTopicFollowed(topic), topic.goodCount ?: "")

        // A null reply count counts as 0 and shows empty text. For example, "150000" shows
        // "99999+" and "42" shows "42".
        if ((topic.replyCount?.toLong() ?: 0) >= 1) {
            val commentCount = if ((topic.replyCount?.toLong() ?: 0)>99999)"99999+" else topic.replyCount
            holder.replyCount.text = commentCount
        } else {
            holder.replyCount.text = ""
        }

        //赞加一减一
        holder.goodCountLayout.setOnClickListener {
            handlePraiseClick(topic, holder)
        }

        holder.head.setOnClickListener { iview.onTopicFollowed(topic) }
        holder.replyCount.setOnClickListener { iview.onTopicShared(topic) }
        holder.replyIcon.setOnClickListener { iview.onTopicShared(topic) }
        holder.content.setOnClickListener { iview.onTopicUnfollowed(topic) }
    }

    fun getData(): ArrayList<NovelTopic>? {
        return topics
    }

    // 赞加一减一实现
    private fun handlePraiseClick(topic: NovelTopic, holder: NovelCommentViewHolder) {
        // When offline, only a toast is shown and neither the topic nor the row changes.
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(ReadEngineString.net_error))
            return
        }
        // Only a logged-in user can toggle. Anyone else is sent to openHome and the topic is left
        // unchanged.
        if (ServiceLocator.getService(ILoginService::class.java)!!.isLogin()) {
            // The flag flips first and the count follows it. For example, goodCount "5" becomes
            // "6" on praise and goes back to "5" on unpraise.
            topic.isPraised = !topic.isPraised
            if (topic.isPraised) {
                topic.goodCount =
                    (ParseHelper.parseIntOrZero(topic.goodCount) + 1).toString()
            } else {
                topic.goodCount =
                    (ParseHelper.parseIntOrZero(topic.goodCount) - 1).toString()
            }
            updatePraiseView(holder, topic.isPraised, topic.goodCount ?: "")
            // The report runs after the local update, so it carries the new count and state
            // together with the parsed reply count.
            DependenceHolder.dependence.reportCounter("1", topic.commentId,
                ParseHelper.parseIntOrZero(topic.goodCount),
                ParseHelper.parseIntOrZero(topic.replyCount), topic.isPraised, CounterBean.Type.COMMENT
            )

            // The view is notified last, after the topic and the row already reflect the toggle.
            iview.onTopicClicked(topic)
        } else {
            ServiceLocator.getService(JumpActions::class.java)!!.openHome(activity)
        }
    }

    /**
     * Sets the icon image, the icon type and the text color from isPraised, then writes the capped
     * count text.
     */
    private fun updatePraiseView(holder: NovelCommentViewHolder, isPraised:Boolean, goodCount:String) {
        if (isPraised) {
            holder.praiseIcon.setImageResource(DrawableRes2.novel_praised)
            holder.praiseIcon.setIconType(6)
            holder.goodCount.setTextColor(activity.resources.getColor(ColorResources.support_color_green_default))
        } else {
            holder.praiseIcon.setImageResource(DrawableRes2.novel_praise)
            holder.praiseIcon.setIconType(2)
            holder.goodCount.setTextColor(activity.resources.getColor(
                ColorResources.text_color_9))
        }
        // For example, "0" gives "", "42" gives "42" and "120000" gives "99999+".
        val praise = if (goodCount.toLong() > 0) {
            if (goodCount.toLong() > 99999)
                "99999+"
            else
                goodCount
        }
        else {
            ""
        }
        holder.goodCount.text = praise
    }

    /**
     * Only style 2 is handled. The row is redrawn only when the topic at this position has the
     * targeted commentId, so a holder that has been reused for a different topic is left alone.
     */
    override fun onPraiseChanged(holder: RecyclerView.ViewHolder?, position: Int, targetID: String, style: Int, praiseCount: Int) {
        if (holder is NovelCommentViewHolder) {
            if (style == 2) {
                // Returns early when no list has been set.
                val topic: NovelTopic? = topics?.let { it[position] } ?: return
                if (topic?.commentId == targetID) {
                    val isPraise = DependenceHolder.dependence.isTopicFollowed(topic)
                    // The count is replaced with the pushed value rather than adjusted up or down.
                    topic.goodCount = praiseCount.toString()
                    updatePraiseView(holder, isPraise, topic.goodCount ?: "")
                }
            }
        }
    }

    // 更新数据
    fun setData(topics: ArrayList<NovelTopic>?) {
        // Replaces the whole list and redraws every row.
        this.topics = topics
        notifyDataSetChanged()
    }

    // 更新一部分的数据
    fun appendData(data: ArrayList<NovelTopic>?) {
        if (data != null) {
            // A null batch is ignored. The first batch goes through setData, so the adapter then
            // keeps that list's reference.
            if (topics == null) {
                setData(data)
            } else {
                // The start position is read before addAll, so it equals the old size. For
                // example, 20 existing items plus 10 new ones gives notifyItemRangeInserted(20,
                // 10).
                val startPosition = itemCount
                topics?.addAll(data)
                notifyItemRangeInserted(startPosition, data.size)
            }
        }
    }

    /**
     * Read by each view holder's init block to decide whether the divider is shown.
     */
    fun isHideLine(): Boolean {
        return hideLine
    }

    /**
     * An inner class so that init can read hideLine and activity from the adapter.
     */
    inner class NovelCommentViewHolder(private val root: View): RecyclerView.ViewHolder(root) {
        val head: UserHeadView = root.findViewById(ViewIds.qqhead) as UserHeadView
        val nick: UserNick = root.findViewById(ViewIds.user_nick) as UserNick
        val date: TextView = root.findViewById(ViewIds.date) as TextView
        val content: PatchedTextView = root.findViewById(ViewIds.content) as PatchedTextView
        val replyCount: TextView = root.findViewById(ViewIds.reply_count) as TextView
        val goodCountLayout: ViewGroup = root.findViewById(ViewIds.good_count_layout) as ViewGroup
        val goodCount: TextView = root.findViewById(ViewIds.good_count) as TextView
        val praiseIcon: ThemeIcon = root.findViewById(ViewIds.icon_praise) as ThemeIcon
        val replyIcon: ThemeImageView = root.findViewById(ViewIds.reply_icon) as ThemeImageView
        private val line: View = root.findViewById(ViewIds.lin)

        /**
         * Runs once per created holder, so the divider and nick styling are fixed here and are not
         * redone on each bind.
         */
        init {
            replyIcon.visibility = View.VISIBLE
            if(isHideLine()){
                line.visibility = View.GONE
            }else{
                line.layoutParams.apply {
                    // The cast requires the divider's parent to be a LinearLayout. Both margins
                    // are 16dp converted to pixels.
                    val layoutParams = this as LinearLayout.LayoutParams
                    layoutParams.leftMargin = ScreenUtils.dpToPxWithContext(activity, 16f)
                    layoutParams.rightMargin = ScreenUtils.dpToPxWithContext(activity, 16f)
                    line.layoutParams = layoutParams
                }
            }
            // Nick text is set to 13sp, bold, in text_color_3 for every row.
            nick.nickname.textSize = 13F
            nick.nickname.setTextColor(root.getContext().getResources().getColor(ColorResources.text_color_3))
            nick.nickname.setTypeface(nick.nickname.typeface, Typeface.BOLD)
        }
    }

    // 空实现
    fun setSortKey(sortKey: String?) {}
    fun setSearchKey(searchKey: String?) {}
}
