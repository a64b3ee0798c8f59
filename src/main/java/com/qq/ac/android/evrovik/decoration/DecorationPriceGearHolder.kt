/*
 * Wraps a gear cell whose root view is the styled TextView itself.
 */
package com.qq.ac.android.evrovik.decoration

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DecorationPriceGearHolder(view: TextView) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view
}
