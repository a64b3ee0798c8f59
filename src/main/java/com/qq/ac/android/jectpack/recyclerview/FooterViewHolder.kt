/*
 * Plain ViewHolder wrapping the given view; FooterDelegate passes its shared footer view.
 */
package com.qq.ac.android.jectpack.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(view: View): RecyclerView.ViewHolder(view)
