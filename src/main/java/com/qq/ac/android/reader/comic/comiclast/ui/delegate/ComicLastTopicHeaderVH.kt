/*
 * Holds a topic header's title, fire icon and user count views, all found once at construction.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R

class ComicLastTopicHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only the title is typed nullable, so code that uses it must handle a null.
     */
    val workCircleTitle: TextView?
    val fireIcon: ImageView
    val topicUserCount: TextView

    init {
        workCircleTitle = itemView.findViewById(R.id.work_circle_title)
        fireIcon = itemView.findViewById(R.id.fire_icon)
        topicUserCount = itemView.findViewById(R.id.topic_user_count)
    }
}
