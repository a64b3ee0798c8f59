/*
 * Shows a talent picture beside a message line. Both constructors inflate the same layout into
 * this view and look up its picture and message views. setMsg updates the text, and the two talent
 * setters swap only the picture drawable.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class HotTopPicView : ConstraintLayout {

    private var picView: ImageView
    private var msgView: TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.layout_talent_top_pic, this)
        // Assigned in every constructor, so these non-null fields are set before any setter is
        // called.
        picView =
            findViewById(ViewIds.pic)
        msgView = findViewById(ViewIds.msg)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.layout_talent_top_pic, this)
        picView =
            findViewById(ViewIds.pic)
        msgView = findViewById(ViewIds.msg)
    }

    fun setMsg(text: String) {
        msgView.text = text
    }

    fun setTagTalent() {
        picView.setImageResource(DrawableRes2.tag_talent_pic)
    }

    fun setTopicTalent() {
        picView.setImageResource(DrawableRes2.topic_talent_pic)
    }

}
