/*
 * A history row that inflates its layout into itself and shows one title beside a remove button,
 * whose click handling the caller supplies.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class LocalHistoryView : LinearLayout {
    private var titleView: TextView? = null
    private var removeView: ImageView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs in both secondary constructors after the super call; if either id is missing from the
     * layout, its field stays null and the matching setter does nothing.
     */
    init {
        LayoutInflater.from(getContext()).inflate(
            LayoutRes2.layout_search_history_item,
            this
        )
        titleView = findViewById(ViewIds.title)
        removeView = findViewById(ViewIds.remove)
    }

    fun setOnRemoveListener(listener: View.OnClickListener) {
        removeView?.setOnClickListener(listener)
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }
}
