/*
 * Inflates the combined cd-and-coll layout into this ConstraintLayout from either constructor.
 * setData accepts an EvroVikInfo but writes nothing, so the inflated layout's own content is what
 * appears.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.EvroVikInfo

class ReadedCdAndCollView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    /**
     * Inflating with this as parent attaches the layout's views as children of this view.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_readed_cd_and_coll, this)
        val jumpMsg: TextView = findViewById(ViewIds.jump_msg)
    }

    fun setData(info: EvroVikInfo) {

    }
}
