/*
 * Holds just its item view for RecyclerView, with no fields or binding logic of its own.
 */
package com.qq.ac.android.view.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
