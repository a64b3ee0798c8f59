/*
 * Inflates the normal login layout into this ConstraintLayout from both constructors through
 * initView, so the view's content comes entirely from that layout.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo

class NormalLoginView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, atts: AttributeSet) : super(context, atts) {
        initView()
    }

    private fun initView() {
        // Passing this as the root attaches the inflated children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_normal_login, this)
    }

    fun setData(data: EvroVikInfo) {

    }
}
