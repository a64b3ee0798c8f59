/*
 * Inflates a fixed layout holding one text view; setMessage writes the text and returns the view
 * itself, so creating the view and setting its text can be chained in one expression.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.R

/**
 * 话题页-活跃用户
 */
class TagHotUserLockView(context: Context) : LinearLayout(context) {

    private var messageView: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_tag_hot_user_lock_view, this)
        messageView = findViewById(R.id.talent_ranking_entrance_text)
    }

    fun setMessage(msg: String): TagHotUserLockView {
        messageView?.text = msg
        return this
    }

}
