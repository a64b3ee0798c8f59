/*
 * Shows a hot-topic ranking card in the recommend feed. The card has a title, a discussion count,
 * up to three ranked topic rows and a "more" button. Each row is bound by bindRankItem from the
 * topic at its index. A row shows its content and opens the topic when tapped. If there is no
 * topic at that index, the row is hidden. Taps are reported to beacon with the page info from the
 * ReportTarget given to the constructor.
 */
package com.qq.ac.android.community.recommend.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse
import com.qq.ac.android.databinding.LayoutRecommendHotRankBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget

class RecommendHotRankDelegate(private val iReport: ReportTarget) : PayloadItemDelegate<IndoorsyListResponse.HotRankingInfo, RecommendHotRankDelegate.RecommendHotRankVH>() {

    /**
     * Unlike the header delegate, this card does not ask to span the whole grid width.
     */
    override fun isFullSpan(): Boolean = false

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecommendHotRankVH {
        val binding = LayoutRecommendHotRankBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecommendHotRankVH(binding)
    }

    /**
     * getOrNull means a short or null list hides the missing rows instead of throwing. With two
     * topics, rows 1 and 2 show and row 3 becomes GONE.
     */
    private fun bindRankItem(view: View, textView: TextView, info: IndoorsyListResponse.HotRankingInfo, index: Int) {
        val topic: Topic? = info.hotRankingTopicList?.getOrNull(index)
        val content = info.getContent(index)
        if (topic != null) {
            // Set again here because a recycled row may still be GONE from an earlier bind.
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                JumpHelper.newTopicDetailLauncher(view.context, topic.topicId)
                    .setTraceId(topic.report?.traceId)
                    .launch()
                // The report uses a 1-based rank, so index 0 is sent as "1", with the topic id.
                BeaconReportUtil.reportClick(
                    ReportBuilder().withPageInfo(iReport).withEventType("topic_hot").withExts(topic.topicId, (index + 1).toString())
                )
            }
            textView.text = content
        } else {
            view.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: RecommendHotRankVH, item: IndoorsyListResponse.HotRankingInfo) {
        super.onBindViewHolder(holder, item)
        holder.binding.apply {
            tvTitle.text = item.hotRankingEntranceTitle
            // The interactive number is followed by a fixed suffix meaning "people discussing".
            tvCount.text = item.hotRankingInteractiveNum.toString() + "人讨论"

            // Indexes 0 to 2 fix the card at three rows; topics past the third are not shown.
            val index1 = 0
            bindRankItem(layoutRank1, tvRank1, item, index1)

            val index2 = 1
            bindRankItem(layoutRank2, tvRank2, item, index2)

            val index3 = 2
            bindRankItem(layoutRank3, tvRank3, item, index3)

            // Taken once at bind time and captured by the click listener.
            val context = holder.itemView.context
            btnMore.setOnClickListener {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(iReport).withEventType("topic_hot").withCategoryName("all")
                )
                JumpHelper.openHotTopic(context, "")
            }
        }
    }

    class RecommendHotRankVH(val binding: LayoutRecommendHotRankBinding) : RecyclerView.ViewHolder(binding.root)
}
