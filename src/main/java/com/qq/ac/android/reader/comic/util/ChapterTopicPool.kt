/*
 * Uses a RecyclerView pool that keeps at most 10 recycled holders for view type 3. A holder whose
 * itemView is a TopicIndentationCardView is pooled only while its type holds fewer than 10; past
 * that, the card goes back to the ChapterTopicPreloader instead of being dropped.
 */
package com.qq.ac.android.reader.comic.util

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.view.ChapterTopicPreloader

class ChapterTopicPool(private val chapterTopicPreload: ChapterTopicPreloader) : RecyclerView.RecycledViewPool() {
    private val VIEW_TYPE_TOPIC = 3

    init {
        setMaxRecycledViews(VIEW_TYPE_TOPIC, 10)
    }

    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
        val itemView = scrap.itemView
        if (itemView is TopicIndentationCardView) {
            if (getRecycledViewCount(scrap.itemViewType) < 10) {
                super.putRecycledView(scrap)
            } else {
                // Reached when the pool for this holder's type already has 10 entries.
                chapterTopicPreload.recycleCard(itemView)
            }
        } else {
            super.putRecycledView(scrap)
        }
    }
}
