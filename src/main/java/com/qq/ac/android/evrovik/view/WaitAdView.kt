/*
 * A ConstraintLayout that inflates layout_wait_ad into itself from either constructor; setData
 * accepts an EvroVikInfo, but its body makes no change to the views.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.bean.EvroVikInfo

class WaitAdView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_wait_ad, this)
    }

    fun setData(info: EvroVikInfo) {
    }
}
