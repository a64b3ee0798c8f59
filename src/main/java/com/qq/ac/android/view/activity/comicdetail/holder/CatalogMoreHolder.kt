/*
 * Plain ViewHolder that only keeps rootView, with no view lookups or behavior.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class CatalogMoreHolder internal constructor(val rootView: View) :
    RecyclerView.ViewHolder(rootView)
