/*
 * Binds the topic header row: the comic title from the page callback shown as a hashtag, a fire
 * icon when the topic is hot, and a participant line whose tap calls onPageReady. Each time the
 * row is attached to the window, it also reports its view to the callback as the TOPIC scroll
 * item.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.comic.lastview.ComicLastPageCallback

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.reader.comic.comiclast.data.ScrollItem
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.StringFormatUtils

class ComicLastTopicHeaderDelegate(
        private val comicLastListener: ComicLastPageCallback
) : PayloadItemDelegate<ComicLastTopicHeaderData, ComicLastTopicHeaderVH>() {

    private fun onHeaderClick(view: View) {
        comicLastListener.onPageReady()
    }

    override fun onBindViewHolder(holder: ComicLastTopicHeaderVH, item: ComicLastTopicHeaderData) {
        super.onBindViewHolder(holder, item)
        // A null comic or title gives an empty string, so the text becomes just "#".
        val title = comicLastListener.comic?.title ?: ""
        holder.workCircleTitle?.text = "#$title"
        if (item.comicLastInfo.isHot) {
            holder.fireIcon.visibility = View.VISIBLE
        } else {
            holder.fireIcon.visibility = View.GONE
        }
        val count = item.comicLastInfo.topicUserCount
        // Below 100 users the line leaves out the number, while 100 or more puts in the count
        // formatted to one decimal.
        if (count < 100) {
            holder.topicUserCount.text = "和大家一起讨论"
        } else {
            holder.topicUserCount.text = "和${StringFormatUtils.formatCountOneDecimal(count)}人一起讨论"
        }
        holder.topicUserCount.setOnClickListener { onHeaderClick(it) }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastTopicHeaderVH {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.item_comic_last_topic_header, parent, false)
        return ComicLastTopicHeaderVH(view)
    }

    override fun onViewAttachedToWindow(holder: ComicLastTopicHeaderVH) {
        super.onViewAttachedToWindow(holder)
        // This runs on every attach, including when a recycled row scrolls back into view, not
        // only the first time.
        comicLastListener.onScrollItemClick(ScrollItem.TOPIC, holder.itemView)
    }
}
