/*
 * Plain ViewHolder that just wraps the header view passed in.
 */
package com.qq.ac.android.jectpack.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(headerView: View): RecyclerView.ViewHolder(headerView)
