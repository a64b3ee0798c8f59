/*
 * A RecyclerView that arranges tags in flowing rows through TagFlowLayoutManager, with spacings of
 * 8dp and 12dp converted to pixels; the item animator is removed, so list changes show without
 * animation.
 */
package com.qq.ac.android.publish.tag.customview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.community.publish.tag.customview.TagFlowLayoutManager
import com.qq.ac.android.utils.DisplayUtils

class TagLayout : RecyclerView {

    init {
        this.itemAnimator = null
        layoutManager = TagFlowLayoutManager(DisplayUtils.dpToPx(8f), DisplayUtils.dpToPx(12f))
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
