/*
 * A RecyclerView that sets up its own item animator and layout manager in every constructor,
 * whether it is built in code or inflated from XML.
 */
package com.qq.ac.android.community.publish.tag.customview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.ScreenUtils

/**
 * Tag list laid out by TagFlowLayoutManager, with 12dp passed for both spacing arguments.
 */
class TagLayout : RecyclerView {

    constructor(context: Context) : super(context) {
        // With no item animator, adding, removing or changing items redraws at once, without
        // animations.
        itemAnimator = null
        // This is set during construction, so anything assigned to layoutManager later replaces
        // this flow layout.
        layoutManager = TagFlowLayoutManager(
            ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(
                12f
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        itemAnimator = null
        layoutManager = TagFlowLayoutManager(
            ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(
                12f
            )
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        itemAnimator = null
        layoutManager = TagFlowLayoutManager(
            ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(
                12f
            )
        )
    }
}
