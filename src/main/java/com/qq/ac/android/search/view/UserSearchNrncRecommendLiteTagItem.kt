/*
 * Shows a single tag title in a ConstraintLayout that both constructors inflate from the same
 * layout; setTitle just writes the text.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class UserSearchNrncRecommendLiteTagItem : ConstraintLayout {
    private var titleView: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(LayoutRes2.layout_search_nrnc_recommend_lite_tag, this)
        titleView = findViewById<TextView?>(ViewIds.title)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
            .inflate(LayoutRes2.layout_search_nrnc_recommend_lite_tag, this)
        titleView = findViewById<TextView?>(ViewIds.title)
    }

    /**
     * A null title clears the text. If the layout has no title view, this call does nothing.
     */
    fun setTitle(title: String?) {
        titleView?.text = title
    }
}
