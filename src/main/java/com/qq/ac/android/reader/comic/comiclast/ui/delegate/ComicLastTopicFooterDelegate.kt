/*
 * Binds the footer row under the topic list. With no topics it shows a blank row 200dp tall.
 * Otherwise it shows a row 66dp tall with a "see more" prompt, and tapping the prompt asks the
 * page callback to start loading.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.comic.lastview.ComicLastPageCallback

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils

class ComicLastTopicFooterDelegate(
        private val comicLastListener: ComicLastPageCallback
) : PayloadItemDelegate<ComicLastTopicFooterData, ComicLastTopicFooterVH>() {

    private fun onClickMore(view: View) {
        comicLastListener.onLoadStart()
    }

    override fun onBindViewHolder(holder: ComicLastTopicFooterVH, item: ComicLastTopicFooterData) {
        super.onBindViewHolder(holder, item)
        // New params are built on every bind, so a recycled holder never keeps the height set for
        // an earlier item.
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (item.topicListSize == 0L) {
            holder.topicCountMsg.visibility = View.GONE
            params.height = ScreenUtils.dpToPx(200f)
        } else {
            val count = item.topicCount
            holder.topicCountMsg.visibility = View.VISIBLE
            // Worked example: a topicCount of 19 shows the plain prompt, and 20 or more puts the
            // count into the text as formatted by formatCountOneDecimal.
            holder.topicCountMsg.text =
                    if (count < 20) "查看更多内容"
                    else "查看更多${StringFormatUtils.formatCountOneDecimal(count)}条新内容"
            holder.topicCountMsg.setOnClickListener { onClickMore(it) }
            params.height = ScreenUtils.dpToPx(66f)
        }
        holder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastTopicFooterVH {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.layout_comic_last_footer, parent, false)
        return ComicLastTopicFooterVH(view)
    }
}
