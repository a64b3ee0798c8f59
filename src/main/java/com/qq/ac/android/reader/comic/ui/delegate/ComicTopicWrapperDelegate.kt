/*
 * Binds a TopicWrapper row that may or may not hold a topic. With no topic the row collapses to
 * zero height and its card is hidden; otherwise the card shows the topic and the row takes the
 * wrapper's measured height. Rows are inflated from a layout whose card is found by id, and every
 * bind reapplies one shared CardConfig with actions and decoration off.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.reader.comic.data.TopicWrapper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.ChapterTopicPreloader

class ComicTopicWrapperDelegate(chapterTopicPreload: ChapterTopicPreloader) : ItemViewDelegate<TopicWrapper, ComicTopicWrapperDelegate.TopicWrapperViewHolder>() {

    private val cardConfig = IndentationCardView.CardConfig()

    init {
        cardConfig.setShowAction(false)
        cardConfig.setShowDecoration(false)
    }

    override fun onBindViewHolder(holder: TopicWrapperViewHolder, item: TopicWrapper) {
        LogUtil.info("ComicTopicWrapperDelegate","onBindViewHolder: ${item.detailId?.chapterId}")
        val topic = item.topic
        // A missing topic still occupies a row, so the row is made zero-height rather than
        // removed; the card stays GONE until a later bind has a topic.
        if (topic == null) {
            holder.cardView.visibility = View.GONE
            val emptyParams = holder.itemView.layoutParams
            // Layout params are written back only when the height changes, which avoids a relayout
            // on every rebind.
            if (emptyParams.height != 0) {
                emptyParams.height = 0
                holder.itemView.layoutParams = emptyParams
            }
        } else {
            holder.cardView.visibility = View.VISIBLE
            holder.cardView.setConfig(cardConfig)
            holder.cardView.setMsg(topic, -1, topic.localIndex, "")
            val layoutParams = holder.itemView.layoutParams
            // A measureHeight of 0 means no measured height, so the row wraps its content; e.g. 0
            // gives WRAP_CONTENT and 480 gives a fixed 480 px.
            val height = if (item.measureHeight == 0) RecyclerView.LayoutParams.WRAP_CONTENT else item.measureHeight
            if (height != layoutParams.height) {
                layoutParams.height = height
                holder.itemView.layoutParams = layoutParams
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TopicWrapperViewHolder {
        val inflate = LayoutInflater.from(context)
                .inflate(LayoutRes2.layout_comic_reader_topic_item, parent, false)
        return TopicWrapperViewHolder(inflate)
    }

    class TopicWrapperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: TopicIndentationCardView = itemView.findViewById(ViewIds.topic_item_view)

        /**
         * Backgrounds are set once at creation: grey around the row and white behind the card.
         */
        init {
            itemView.setBackgroundResource(ColorRes2.support_color_grey_default)
            cardView.setBackgroundResource(ColorRes2.white)
        }
    }
}
