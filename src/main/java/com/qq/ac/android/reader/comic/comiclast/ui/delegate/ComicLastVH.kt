/*
 * Holds a row whose only stored view is the trace item layout, found once at construction.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView

class ComicLastVH(
    itemView: View,
    comicLastRecommendView: ComicLastRecommendView,
    comic: Comic?,
    tagId: String
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Typed as a plain View, so any view class fits this id.
     */
    val traceItemLayout = itemView.findViewById<View>(R.id.trace_comic_update_item_layout)
}
