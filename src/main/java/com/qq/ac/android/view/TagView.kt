/*
 * Shows a short text label on a coloured background chosen from the label text. setTag and
 * setTagText both forward to setTagStyled with styling off. A null or empty tag hides the whole
 * view; any other tag shows the view, picks the background and sets the text. Each setter returns
 * this so calls can be chained.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import viewres.R

class TagView : RelativeLayout {
    private var tagText: TextView? = null

    constructor(context: Context) : super(context) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_tag_view, this)
        tagText = v.findViewById(R.id.tag_text)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_tag_view, this)
        tagText = v.findViewById(R.id.tag_text)
    }

    fun setTag(tag: String?): TagView {
        return setTagStyled(tag, false)
    }

    fun setTagText(tag: String?): TagView = setTag(tag)

    fun setTagStyled(tag: String?, useStyle: Boolean): TagView {
        if (TextUtils.isEmpty(tag)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // Only these two exact strings get the grey or green shape; every other non-empty tag
            // gets the orange one.
            when (tag) {
                "更新" -> setBackgroundResource(R.drawable.tag_shape_grey)
                "小说" -> setBackgroundResource(R.drawable.tag_shape_green)
                else -> setBackgroundResource(R.drawable.tag_shape_orange)
            }
            if (useStyle) {
                // mutate() gives this view its own drawable state, so the corner change does not
                // spread to other views using the same resource. If the background is not a
                // GradientDrawable, its corners are left as they are.
                val bg = background?.mutate()
                if (bg is GradientDrawable) {
                    val displayMetrics = resources.displayMetrics
                    // 3dp converted to pixels; at a density of 2.0 the radius is 6px.
                    bg.cornerRadius = displayMetrics.density * 3
                    background = bg
                }
            }
            tagText?.text = tag
        }
        return this
    }

    companion object {
    }
}
