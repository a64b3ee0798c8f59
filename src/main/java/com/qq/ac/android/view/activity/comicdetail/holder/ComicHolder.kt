package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

/**
 * One cover of the detail page's rank row: the grid is the whole item.
 */
class ComicHolder(val view: VerticalGrid) : RecyclerView.ViewHolder(view)
