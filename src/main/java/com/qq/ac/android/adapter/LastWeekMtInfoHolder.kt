/*
 * A RecyclerView holder whose whole item view is a single TextView, exposed directly as a field.
 */
package com.qq.ac.android.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LastWeekMtInfoHolder(text: TextView): RecyclerView.ViewHolder(text) {
    val textView = text
}
