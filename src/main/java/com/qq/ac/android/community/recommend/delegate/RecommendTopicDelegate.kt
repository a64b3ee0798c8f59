/*
 * Shows a Topic as one list row in a TopicCardView built in code, as a ComicLastBaseDelegate. A
 * full bind passes the item, its exposure state, the report target, moduleId and localIndex to the
 * card. It also passes a FeedBackListener that sends feedback actions to actionListener and praise
 * changes to EventBus and praiseCallback. bindCallback then runs for any extra setup. Payloads
 * handle exposure reporting and praise count updates, where a count can match either the topic or
 * the source topic of a repost.
 */
package com.qq.ac.android.community.recommend.delegate

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ralratix.beacon.ReportTarget

import app.event3.TypedContentInfo

import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.topic.doubleflow.TopicCardView
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastBaseDelegate
import com.qq.ac.android.utils.ScreenUtils

import counter.CounterStoreImpl

import org.greenrobot.eventbus.EventBus

class RecommendTopicDelegate(private val iReport: ReportTarget, private val moduleId: String, flag: Boolean = false,
        private val praiseCallback: ((Topic?, Boolean, Int) -> Unit)? = null, private val actionListener: TopicActionListener? = null, private val commentSource: String? = null, private val showLargeStyle: Boolean = false
) : ComicLastBaseDelegate<Topic, RecommendTopicDelegate.RecommendTopicVH>() {
    /**
     * The same store is used in every count payload for rows this delegate binds.
     */
    private val praiseManager = CounterStoreImpl()
    /**
     * It runs at the end of each full bind, so it sees the card after setData.
     */
    var bindCallback: ((TopicCardView, Topic) -> Unit)? = null

    override fun getItemId(item: Topic): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: RecommendTopicVH, item: Topic) {
        super.onBindViewHolder(holder, item)
        if (showLargeStyle) {
            // The large style sets 16dp, converted to pixels, together with the value 12f.
            holder.topicCardView.setUserViewStyle(ScreenUtils.dpToPx(16f), 12f)
        }
        // holder.adapterPosition runs when the user acts, not at bind time, so it reflects the row's
        // current position.
        holder.topicCardView.setData(item, commentSource, actionListener?.isExposed(item) == true, iReport, moduleId, item.localIndex, object : TopicCardView.FeedBackListener {
            override fun onUnlikeAuthor() {
                // Unliking the author is reported as onItemAction and unliking the topic as
                // onItemLongPress.
                actionListener?.onItemAction(item, holder.adapterPosition)
            }

            override fun onUnlikeTopic() {
                actionListener?.onItemLongPress(item, holder.adapterPosition)
            }

            override fun isFeedBackEnabled(): Boolean {
                // Feedback is enabled only when an actionListener was passed in.
                return actionListener != null
            }

            override fun onFeedBackShow(topic: Topic?) {
                actionListener?.onItemClick(topic)
            }

            override fun onPraiseChanged(topic: Topic?, isPraising: Boolean, position: Int) {
                // The same event shape is used as in the single-topic delegate, posted before
                // praiseCallback.
                EventBus.getDefault().post(TypedContentInfo(topic?.topicId, position, 1, isPraising))
                praiseCallback?.invoke(topic, isPraising, position)
            }
        })
        bindCallback?.invoke(holder.topicCardView, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecommendTopicVH {
        val itemView = TopicCardView(context)
        // Layout params are set here because the card is created without a parent: full width and
        // wrapped height.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return RecommendTopicVH(itemView)
    }

    override fun onPayloadBound(holder: RecommendTopicVH, item: Topic, payload: Any, position: Int) {
        super.onPayloadBound(holder, item, payload, position)
        when (payload) {
            Payload.REPORT -> {
                // The need-report check and the recorded id both come from the card.
                if (iReport.checkIsNeedReport(holder.topicCardView.getExposureId())) {
                    iReport.addAlreadyReportId(holder.topicCardView.reportExposure())
                }
            }
            else -> {
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecommendTopicVH) {
        super.onViewDetachedFromWindow(holder)
        // Any feedback the card is showing is closed when the row leaves the window.
        holder.topicCardView.dismissFeedBack()
    }

    override fun onPayloadCounts(holder: RecommendTopicVH, item: Topic, targetId: String?, position: Int, goodCount: Int) {
        super.onPayloadCounts(holder, item, targetId, position, goodCount)
        val srcInfo = item.getSourceTopicInfo()
        val id = item.topicId
        // For example, a repost with topicId "a" whose source topic is "b" gets targetId "b". The
        // first branch fails on "a", so the source topic's count is updated and the praise view is
        // refreshed.
        if (id != null && id == targetId) {
            item.goodCount = goodCount
            item.setPraiseAndComment(praiseManager, commentSource)
            holder.topicCardView.refreshPraiseState()
        } else {
            // A reposted topic carries its praise count on the source topic
            if (srcInfo?.topicId != null && srcInfo.topicId == targetId) {
                srcInfo.goodCount = goodCount
                srcInfo.setPraiseAndComment(praiseManager, commentSource)
                holder.topicCardView.refreshPraiseState()
            }
        }
    }

    override fun isFullSpan(): Boolean {
        return false
    }

    /**
     * The delegate calls these for card feedback and praise actions and to decide whether a row
     * counts as already exposed.
     */
    interface TopicActionListener {
        fun onItemClick(topic: Topic?)
        fun onItemAction(topic: Topic, position: Int)
        fun onItemLongPress(topic: Topic, position: Int)
        fun isExposed(topic: Topic): Boolean
    }

    /**
     * The card is the item view itself, so the holder needs no view lookup.
     */
    class RecommendTopicVH(val topicCardView: TopicCardView) : RecyclerView.ViewHolder(topicCardView)
}
