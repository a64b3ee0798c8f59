/*
 * Holds one recommendation view for a row, found once when the holder is created and reused on
 * every later bind.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.view.CyreVikWithCollect

/**
 * The layout must contain a CyreVikWithCollect under recommend_item.
 */
class ComicLastRecommendVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recommendItem: CyreVikWithCollect

    init {
        recommendItem = itemView.findViewById(R.id.recommend_item)
    }
}
