/*
 * Shows the footer that prompts the reader to swipe up to the next chapter, filling its single
 * text view with the next chapter's title on each bind. The text view is looked up once in the
 * holder, so each bind only sets the text.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.TopicFooterRollItem

/**
 * 提示上滑看下一话的页尾 delegate
 */
class TopicFooterRollDelegate : ItemViewDelegate<TopicFooterRollItem, TopicFooterRollDelegate.TopicFooterRoll>() {

    override fun onBindViewHolder(holder: TopicFooterRoll, item: TopicFooterRollItem) {
        // The text is rebuilt on every bind, so a recycled footer always shows the title of its
        // current item rather than one left over from before.
        holder.textView.text = "上滑看下一话：${item.nextChapterTitle}"
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): TopicFooterRoll {
        val inflate = LayoutInflater.from(context).inflate(LayoutRes2.layout_comic_reader_topic_footer_roll, parent, false)
        return TopicFooterRoll(inflate)
    }

    class TopicFooterRoll(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookup happens once per holder, and the layout must contain roll_text_view for this
         * to find it.
         */
        val textView: TextView = itemView.findViewById(ViewIds.roll_text_view)

    }
}
