/*
 * Plain RecyclerView ViewHolder that keeps only the item view passed in, adding no state of its
 * own.
 */
package com.qq.ac.android.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MsgDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
