/*
 * Holds the one text view that shows a topic footer's count message, found once at construction.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R

class ComicLastTopicFooterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
     val topicCountMsg: TextView

    init {
        topicCountMsg = itemView.findViewById(R.id.topic_count_msg)
    }
}
