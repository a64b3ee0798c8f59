/*
 * A ConstraintLayout card that inflates the join layout into itself when it is built and shows a
 * caller's EvroVikInfo in its three text views through setData.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo

class WelrotorJoinView : ConstraintLayout {
    private lateinit var btnOpen: TextView
    private lateinit var tagMsg: TextView
    private lateinit var welrotorMsg: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    /**
     * Both constructors run this, so all three lateinit fields are set before setData can use
     * them. Passing this as the root attaches the inflated children straight to this view.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_welrotor_join, this)
        btnOpen = findViewById(R.id.open_btn)
        tagMsg = findViewById(R.id.tag)
        welrotorMsg = findViewById(R.id.welrotor_msg)
    }

    fun setData(info: EvroVikInfo) {
        btnOpen.text = info.buttonText
        tagMsg.text = info.tips
        welrotorMsg.text = info.desc
    }
}
