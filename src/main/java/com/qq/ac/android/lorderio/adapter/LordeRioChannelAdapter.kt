/*
 * Displays a list of Topic items in a RecyclerView, each row showing the topic post and, when the
 * topic has one, an author reply beneath it. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK, onCreateViewHolder inflates a row and caches its views in TopicVH, and
 * onBindViewHolder configures both CommonTopicView instances and wires their click listeners.
 * Topic and comment clicks in either view go to openTopicDetail, which reports a page click and
 * then starts TopicDetailActivity. tagId can be changed with setTagId: rows read it when they are
 * bound and again when they are clicked.
 */
package com.qq.ac.android.lorderio.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import component.bridge.ActivityStack
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.presenter.CommentPresenter3
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.TopicDetailActivity
import app.event3.TypedContentInfo
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget
import ui.view.PairView

/**
 * iReport is used both as the report target and, when it is also an Activity, as the host for
 * video preloading. pageCode is passed only to the main post; the author reply gets -1 instead.
 */
class LordeRioChannelAdapter(
    private val iReport: ReportTarget,
    private var tagId: String?,
    private val comicId: String? = null,
    private val pageCode: Int = AutoPlayManager.groupKey,
) : ListAdapter<Topic, LordeRioChannelAdapter.TopicVH>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match by topicId, so a topic whose other fields change is rebound in place rather
         * than removed and reinserted. Contents are compared with Topic's equals.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Topic>() {
                override fun areItemsTheSame(
                    oldItem: Topic,
                    newItem: Topic,
                ): Boolean = oldItem.topicId == newItem.topicId

                override fun areContentsTheSame(
                    oldItem: Topic,
                    newItem: Topic,
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * A new Config is built on every bind. The max-lines value is 32 dp converted to pixels using
     * the context from ActivityStack, not ctx.
     */
    private fun buildTopicConfig(ctx: Context): CommonTopicView.Config =
        CommonTopicView.Config().apply {
            setFollowEnabled(false)
            setReportEnabled(false)
            setShowTags(true)
            setShowAttachments(true)
            setShowMenu(true)
            setLevelInfo(true, ctx.getString(StringResourceIds.fan_club_comment_hint))
            setMaxLines(ScreenUtils.dpToPxWithContext(ActivityStack.getContext(), 32f))
        }

    /**
     * Holds the same settings as buildTopicConfig, but as a separate instance applied only to the
     * author reply view.
     */
    private fun buildAuthorReplyConfig(ctx: Context): CommonTopicView.Config =
        CommonTopicView.Config().apply {
            setFollowEnabled(false)
            setReportEnabled(false)
            setShowTags(true)
            setShowAttachments(true)
            setShowMenu(true)
            setLevelInfo(true, ctx.getString(StringResourceIds.fan_club_comment_hint))
            setMaxLines(ScreenUtils.dpToPxWithContext(ActivityStack.getContext(), 32f))
        }

    private fun openTopicDetail(
        context: Context,
        topicId: String,
    ) {
        // The click is reported before the screen is launched, with event type "fans_qa" and
        // category "qa".
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport).withEventType("fans_qa").withCategory("qa"),
        )
        val intent = Intent(context, TopicDetailActivity::class.java)
        intent.putExtra("STR_MSG_TOPIC_ID", topicId)
        // tagId is read when the click happens, so a value set through setTagId after binding is
        // used here. The extra is added even when tagId is null.
        intent.putExtra("STR_TAG_ID", tagId)
        // The comic id extra is added only when it is non-null and non-empty; otherwise the key is
        // left out entirely.
        if (!comicId.isNullOrEmpty()) {
            intent.putExtra("STR_MSG_COMIC_ID", comicId)
        }
        intent.putExtra("comment_hint", context.getString(StringResourceIds.fan_club_comment_hint))
        intent.putExtra("is_fan_qa", true)
        context.startActivity(intent)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TopicVH {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.item_fan_club_channel, parent, false)
        return TopicVH(itemView)
    }

    override fun onBindViewHolder(
        holder: TopicVH,
        position: Int,
    ) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.topicUserPost.apply {
            // Holders are reused for different topics, so the config is set again before each new
            // message.
            setConfig(buildTopicConfig(context))
            setMsg(item, pageCode, position, tagId)
        }
        // Guards the lookahead. With itemCount 5, position 4 gives 5 < 5, which is false, so the
        // last row preloads nothing.
        if (position + 1 < itemCount) {
            val nextItem = getItem(position + 1)
            // Preload the next topic's video when it has one.
            if (nextItem?.videoInfo?.vid != null && nextItem.videoInfo.videoPic != null) {
                (iReport as? Activity)
                    ?.let {
                        // Preloading happens only when iReport is an Activity and the next topic
                        // has both a vid and a video picture; otherwise it is skipped.
                        AutoPlayManager.getInstance().open(it, nextItem.videoInfo.vid)
                    }
            }
        }
        holder.topicUserPost.setReportInfo(iReport, "fans_qa")
        holder.topicUserPost.setCommentContainerBackground(true)
        holder.topicUserPost.setElementClickListener(
            object : CommonTopicView.ElementClickListener {
                // Returns false in every case, including when topic is null.
                override fun interceptPraise(
                    topic: Topic?,
                    praiseState: Boolean,
                    goodCount: Int,
                ): Boolean {
                    if (topic == null) {
                        return false
                    }
                    // The third argument is 1 for the main post and 2 for the author reply, which
                    // tells the two kinds of praise events apart.
                    EventBus.getDefault().post(TypedContentInfo(topic.topicId, goodCount, 1, praiseState))
                    ItemListPresenter.instance.load(
                        topic.topicId,
                        topic.targetType,
                        object : PairView {
                            override fun onPairSet(
                                first: String?,
                                second: Int?,
                            ) {
                                // Only the exact code -113 opens the permission dialog; a null
                                // value or any other code does nothing.
                                if (second != null && second == -113) {
                                    PublishPermissionManager.showPermissionDialog()
                                }
                            }

                            override fun onPairCleared(
                                first: String?,
                                second: Int?,
                            ) {
                            }
                        },
                        praiseState,
                    )
                    return false
                }

                // Ignores the topic argument and opens the item captured at bind time.
                override fun onTopicClick(
                    context: Context,
                    topic: Topic?,
                ): Boolean {
                    openTopicDetail(context, item.topicId)
                    return true
                }

                override fun onFollowTopic(
                    topic: Topic?,
                    followStatus: Int?,
                ) {
                }

                override fun onDeleteTopic(topic: Topic?) {
                }

                // Opens the same detail screen as a topic click, using the row's current context.
                override fun interceptComment(topic: Topic?): Boolean {
                    openTopicDetail(holder.itemView.context, item.topicId)
                    return true
                }
            },
        )
        // Copied into a local so that the non-null check still holds inside the listener below.
        val authorReply = item.authorReply
        if (authorReply != null) {
            holder.authorReplyDivider.setVisibility(View.VISIBLE)
            holder.authorReplyLayout.setVisibility(View.VISIBLE)
            holder.authorReplyView.setAuthorReplyFlag(true)
            holder.authorReplyView.setConfig(buildAuthorReplyConfig(context))
            // The reply is turned into a Topic built from the parent item. Its page code is -1,
            // unlike the main post's pageCode.
            holder.authorReplyView.setMsg(authorReply.convertToTopic(item), -1, position, tagId)
            holder.authorReplyView.setReportInfo(iReport, "fans_qa")
            holder.authorReplyView.setElementClickListener(
                object : CommonTopicView.ElementClickListener {
                    override fun interceptPraise(
                        topic: Topic?,
                        praiseState: Boolean,
                        goodCount: Int,
                    ): Boolean {
                        // Returns false without doing anything when topic or its topicId is null.
                        val topicId = topic?.topicId ?: return false
                        // Updates the reply model first, so rebinding the same item shows the new
                        // praise state and count.
                        authorReply.setPraise(praiseState, null)
                        authorReply.goodCount = goodCount
                        EventBus.getDefault().post(TypedContentInfo(topicId, goodCount, 2, praiseState))
                        // Creates a new presenter for each click. If praiseState is true it calls
                        // requestCommentCount, otherwise requestLikeState, passing the parent
                        // topic id and the reply id in both cases.
                        val presenter = CommentPresenter3(null)
                        if (praiseState) {
                            presenter.requestCommentCount(item.topicId, topicId)
                        } else {
                            presenter.requestLikeState(item.topicId, topicId)
                        }
                        return false
                    }

                    override fun onFollowTopic(
                        topic: Topic?,
                        followStatus: Int?,
                    ) {
                    }

                    override fun onDeleteTopic(topic: Topic?) {
                    }

                    override fun onTopicClick(
                        context: Context,
                        topic: Topic?,
                    ): Boolean {
                        openTopicDetail(context, item.topicId)
                        return true
                    }

                    override fun interceptComment(topic: Topic?): Boolean {
                        openTopicDetail(holder.itemView.context, item.topicId)
                        return true
                    }
                },
            )
        } else {
            // Required because holders are reused. Without this branch, a row that last showed a
            // reply would keep it visible for a topic that has none.
            holder.authorReplyDivider.setVisibility(View.GONE)
            holder.authorReplyLayout.setVisibility(View.GONE)
            holder.authorReplyView.setAuthorReplyFlag(false)
        }
    }

    /**
     * Only the main post is reset here; authorReplyView is updated on the next bind.
     */
    override fun onViewRecycled(holder: TopicVH) {
        super.onViewRecycled(holder)
        holder.topicUserPost.resetContent()
    }

    /**
     * No notify call is made, so rows already on screen keep the tagId they were bound with until
     * they are rebound, while clicks use the new value right away.
     */
    fun setTagId(tagId: String?) {
        this.tagId = tagId
    }

    /**
     * Looks up the four views once per holder so binding does not repeat the findViewById calls.
     */
    class TopicVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topicUserPost: CommonTopicView = itemView.findViewById(ViewIds.topic_user_post)
        val authorReplyDivider: View = itemView.findViewById(ViewIds.divider_author_reply)
        val authorReplyLayout: View = itemView.findViewById(ViewIds.cl_author_reply)
        val authorReplyView: CommonTopicView =
            itemView.findViewById(ViewIds.topic_author_reply)
    }
}
