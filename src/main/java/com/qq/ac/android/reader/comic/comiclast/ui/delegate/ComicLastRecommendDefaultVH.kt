/*
 * Holds the views of the default recommendation row, all found once at construction: a tips text,
 * a scroll view and a linear container.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendScrollView

class ComicLastRecommendDefaultVH(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val tipsView: TextView
    val recommendLayout: ComicLastRecommendScrollView
    val recommendContainer: LinearLayout
    init {
        tipsView = itemView.findViewById(R.id.recommend_tips)
        // This id must resolve to a ComicLastRecommendScrollView.
        recommendLayout = itemView.findViewById(R.id.recommend_layout)
        recommendContainer = itemView.findViewById(R.id.recommend_lin)
    }
}
