/*
 * Defines a RecyclerView view holder that looks up and exposes the title TextView from its item
 * view.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ViewIds

class SegmentHolder(view: View) : RecyclerView.ViewHolder(view) {

    val titleView = view.findViewById<TextView>(ViewIds.title)

}
