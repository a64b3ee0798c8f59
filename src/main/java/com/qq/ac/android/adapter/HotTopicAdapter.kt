/*
 * Renders hot topic rows with a rank label and an interaction count, leaving other row types to
 * TopicAdapter. Rows of view type 1 go to bindHotTopic, which fills a CommonTopicView with the
 * topic's praise data, config, report info, message and click listener. The refresh methods update
 * an already bound HotTopicHolder in place after praise, comment, follow or good-count events
 * instead of rebinding the row. Label wording depends on whether refer is empty.
 */
package com.qq.ac.android.adapter

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.StringFormatUtils
import ui.view.CommonTopicView2

class HotTopicAdapter(activity: Activity,iView: CommonTopicView2,pageCode: Int,tagId: String?): TopicAdapter(activity, iView, pageCode, tagId){
    override fun createTopicHolder(): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_hot_topic, null)
        return HotTopicHolder(view)
    }

    /**
     * Recomputes praise and comment data on the topic before the view redraws its comments; a null
     * topic or another holder type is ignored.
     */
    override fun refreshPraise(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is HotTopicHolder) {
            val topic = getTopicAt(position)
            if (topic != null) {
                (topic as Topic).setPraiseAndComment(praiseHelper, refer)
                holder.topicView.refreshComments()
            }
        }
    }

    override fun refreshComment(holder: RecyclerView.ViewHolder?, type: Int, targetId: String?) {
        if(holder is HotTopicHolder){
            // Passes targetId through ParseHelper.parseIntOrNull to refreshFollow; the type
            // argument is not used.
            holder.topicView.refreshFollow(ParseHelper.parseIntOrNull(targetId))
        }
    }

    override fun refreshGoodCount(holder: RecyclerView.ViewHolder?, targetType: Int, targetID: String, eventType: Int, goodCount: Int) {
        if (holder is HotTopicHolder){
            // Only eventType 1 is handled, and the count is written and praise redrawn only when
            // the topic found through targetType has a non-null topicId equal to targetID.
            if (eventType == 1){
                val topic = getTopicAt(targetType) as Topic?
                if(topic != null){
                    val topicId = topic.topicId
                    if (topicId != null && topicId == targetID) {
                        topic.goodCount = goodCount
                        topic.setPraiseAndComment(praiseHelper, refer)
                        holder.topicView.refreshPraise()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // View type 1 assumes a HotTopicHolder and a Topic at that position; either cast throws
        // otherwise.
        if (getItemViewType(i) == 1) {
            val hotHolder = holder as HotTopicHolder
            val topic = getTopicAt(i) as Topic
            bindHotTopic(hotHolder, topic, i, true)
        }else{
            super.onBindViewHolder(holder, i)
        }
    }

    /**
     * 绑定topic的内容
     * @param holder 控件
     * @param topic 数据
     * @param position 在列表中的位置
     */
    private fun bindHotTopic(holder: HotTopicHolder, topic: Topic, position: Int, isSingle: Boolean) {
        topic.setPraise(topic.setPraiseAndComment(praiseHelper, refer), refer)
        holder.topicView.setConfig(listener.topicView)
        holder.topicView.setReportInfo(statsCallback, reportSource)
        holder.topicView.setMsg(topic, source, position, refer)

        holder.topicView.setElementClickListener(createTopicListener())

        // Example: position 3 with a non-empty refer gives "第3名 的热帖", and its last three
        // characters "的热帖" are drawn at 0.75 size; with an empty refer the label is just "第3名".
        val rankStr = "第" + position + "名" + if(hasTagId()) " 的热帖" else ""
        val spannableRankStr = SpannableString(rankStr)
        if(hasTagId()){
            spannableRankStr.setSpan(RelativeSizeSpan(0.75f),spannableRankStr.length - 3,spannableRankStr.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//设置大小
        }
        holder.rankView.text = spannableRankStr

        val viewNum = StringFormatUtils.formatCountOneDecimal(topic.userInteractiveNum)
        // The orange span covers the count, found by stepping back over the two-character suffix
        // 互动 and the count's length: with an empty refer and viewNum "12" the text "近一日收到12互动" has
        // length 9, so the span runs from 5 until 7.
        val interactiveString = SpannableString((if (hasTagId()) "ta上周" else "近一日") + "收到" + viewNum + "互动")
        interactiveString.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(activity,
                                ColorRes2.text_color_orange
                        )
                ),
                interactiveString.length - 2 - viewNum.length, interactiveString.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        holder.interactiveView.setText(interactiveString)
    }

    /**
     * True when refer is non-empty; it selects both the rank suffix and the interaction wording.
     */
    private fun hasTagId(): Boolean {
        return !TextUtils.isEmpty(refer)
    }

    class HotTopicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankView: TextView = itemView.findViewById(ViewIds.rank)
        val interactiveView: TextView = itemView.findViewById(ViewIds.interactive_msg)
        val topicView: CommonTopicView = itemView.findViewById(ViewIds.topic)
    }

}
