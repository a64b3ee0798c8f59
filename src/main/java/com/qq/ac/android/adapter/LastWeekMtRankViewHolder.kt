/*
 * Holds the three views that a ranked row binds: the cover list widget, the popularity text and
 * its container, looked up once when the holder is created.
 */
package com.qq.ac.android.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.view.uistandard.covergrid.VerticalList

class LastWeekMtRankViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
    var coverList: VerticalList = root.findViewById(R.id.item)
    var popularityText: TextView = root.findViewById(R.id.popularity)
    var popularityContainer: View = root.findViewById(R.id.popularity_container)
}
