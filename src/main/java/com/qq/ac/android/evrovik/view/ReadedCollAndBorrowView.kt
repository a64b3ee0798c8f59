/*
 * Inflates the coll-and-borrow layout into this ConstraintLayout from both constructors. setData
 * takes an EvroVikInfo yet changes no view, so the layout stays as inflated.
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

class ReadedCollAndBorrowView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    /**
     * Runs once per instance from the constructor and adds the layout's views as children of this
     * view.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_readed_coll_and_borrow, this)
        val jumpMsg: TextView = findViewById(ViewIds.jump_msg)

    }

    fun setData(info: EvroVikInfo) {
    }
}
