/*
 * Shows a Topic as one list row in a CommonTopicView inflated from a layout, as a
 * ComicLastBaseDelegate. A full bind fills in the praise state, a default config, the message, the
 * click listener and the report info. Payload callbacks then refresh exposure reporting, follow
 * state or praise counts without a full rebind. Clicks inside the view come back through
 * elementListener, which passes praise changes to EventBus and praiseCallback and follow actions
 * to commentCallback. One praiseManager is shared by every row this delegate binds.
 */
package com.qq.ac.android.community.recommend.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ralratix.beacon.ReportTarget

import app.event3.TypedContentInfo

import com.qq.ac.android.R
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.library.manager.FeedReportManager
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastBaseDelegate
import com.qq.ac.android.utils.ParseHelper

import counter.CounterStoreImpl

import org.greenrobot.eventbus.EventBus

class RecommendSingleTopicDelegate(
    private val iReport: ReportTarget,
    private val enableReport: Boolean = false,
    private val praiseCallback: ((Topic?, Boolean, Int) -> Unit)? = null,
    private val commentCallback: ((Topic?, Int) -> Unit)? = null,
    private val commentSource: String? = null,
    private val countProvider: (() -> Int)? = null
) : ComicLastBaseDelegate<Topic, RecommendSingleTopicDelegate.RecommendTopicVH>() {
    /**
     * The same store is passed to setPraiseAndComment on full binds and on count payloads, for
     * every row this delegate handles.
     */
    private val praiseManager = CounterStoreImpl()

    /**
     * A new default config is built on each bind, and nothing on it is changed before use.
     */
    private fun createConfig(): CommonTopicView.Config {
        val config = CommonTopicView.Config()
        return config
    }

    /**
     * The id comes from Topic.hashCode, so two topics that are equal get the same id.
     */
    override fun getItemId(item: Topic): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecommendTopicVH, item: Topic) {
        super.onBindViewHolder(holder, item)
        // The position is also stored on the topic itself, so later code holding only the item can
        // read it.
        item.localIndex = holder.adapterPosition
        val commentSource = commentSource
        val position = holder.adapterPosition
        // Praise and comment state is first worked out against praiseManager, then written back
        // with the same comment source.
        item.setPraise(item.setPraiseAndComment(praiseManager, commentSource), commentSource)
        holder.topicView.setConfig(createConfig())
        // When no countProvider is given, the view receives -1 as the count.
        holder.topicView.setMsg(item, countProvider?.invoke() ?: -1, position, commentSource)
        // elementListener is declared below, but property initializers run at construction, so it
        // is set before any bind.
        holder.topicView.setElementClickListener(elementListener)
        holder.topicView.setReportInfo(iReport, "topic")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecommendTopicVH {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_single_topic_item, parent, false)
        return RecommendTopicVH(view)
    }

    override fun onPayloadBound(holder: RecommendTopicVH, item: Topic, payload: Any, position: Int) {
        super.onPayloadBound(holder, item, payload, position)
        // Only Payload.REPORT does anything here, and other payloads get only the base handling.
        when (payload) {
            Payload.REPORT -> {
                reportExposure(holder, item)
            }
            else -> {
            }
        }
    }

    private fun reportExposure(vh: RecommendTopicVH, topic: Topic) {
        val id = topic.topicId
        val idx = vh.adapterPosition
        // The check is keyed on topicId, while the id recorded afterwards is the one returned by
        // the view; a null return is recorded as an empty string.
        if (iReport.checkIsNeedReport(id)) {
            val exposureId = vh.topicView.reportExposure(idx)
            iReport.addAlreadyReportId(exposureId ?: "")
        }
    }

    override fun onPayloadText(holder: RecommendTopicVH, item: Topic, text: String?) {
        super.onPayloadText(holder, item, text)
        // Text that does not parse as an Int reaches refreshFollow as null.
        holder.topicView.refreshFollow(ParseHelper.parseIntOrNull(text))
    }

    override fun onPayloadCounts(holder: RecommendTopicVH, item: Topic, targetId: String?, position: Int, goodCount: Int) {
        // Only an exact id match updates the row. For example, targetId "42" on topic "42" sets
        // goodCount, recomputes the praise state and refreshes the praise view, while any other id
        // leaves the row unchanged.
        if (item.topicId == targetId) {
            item.goodCount = goodCount
            item.setPraiseAndComment(praiseManager, commentSource)
            holder.topicView.refreshPraise()
        }
    }

    private val elementListener = object :
        CommonTopicView.ElementClickListener {
        override fun onTopicClick(context: Context, topic: Topic?): Boolean {
            // The click report is sent only when reporting is enabled, with the time in epoch seconds
            // in the view_num place, as FeedRecommendFragment sends it.
            if (enableReport) {
                val commentMode = FeedReportManager.getMode2()
                val commentType = FeedReportManager.getType2()
                FeedReportManager.reportImmediately(
                    FeedReportManager.buildReport(
                        commentType,
                        commentMode,
                        topic,
                        spendTimes = 0L,
                        watchRate = "0",
                        startIndex = 0L,
                        endIndex = 0L,
                        viewNum = System.currentTimeMillis() / 1000,
                        itemPosition = 2
                    )
                )
            }
            // The base handler's result is returned, so the default click handling still runs
            // after the report.
            return super.onTopicClick(context, topic)
        }

        override fun onUserClick(context: Context, userId: String?) {
            super.onUserClick(context, userId)
        }

        override fun onFollowTopic(topic: Topic?, actionId: Int?) {
            // A follow action goes to commentCallback, and a null actionId becomes 0.
            commentCallback?.invoke(topic, actionId ?: 0)
        }

        // Delete requests are ignored in this list.
        override fun onDeleteTopic(topic: Topic?) {
        }

        override fun interceptPraise(topic: Topic?, isAdd: Boolean, position: Int): Boolean {
            // The event carries the topic id, row position, the constant 1 and the add or remove
            // flag, and it is posted before praiseCallback runs.
            EventBus.getDefault().post(TypedContentInfo(topic?.topicId, position, 1, isAdd))
            praiseCallback?.invoke(topic, isAdd, position)
            // false is returned in every case.
            return false
        }
    }

    override fun isFullSpan(): Boolean {
        return false
    }

    class RecommendTopicVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout must contain a CommonTopicView with id topic_item.
         */
        val topicView: CommonTopicView = itemView.findViewById(R.id.topic_item)
    }
}
