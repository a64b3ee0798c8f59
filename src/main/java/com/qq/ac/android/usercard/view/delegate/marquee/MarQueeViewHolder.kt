/*
 * Holder for a marquee item that looks up its ParallelogramTextView by R.id.text once, at
 * construction, so binders use the field directly.
 */
package com.qq.ac.android.usercard.view.delegate.marquee

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac_usercard.R
import com.qq.ac.android.view.themeview.ParallelogramTextView

class MarQueeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val rootView: View
    val textView: ParallelogramTextView

    init {
        rootView = view
        textView = view.findViewById(R.id.text)
    }
}
