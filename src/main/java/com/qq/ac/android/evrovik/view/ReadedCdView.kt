/*
 * Inflates the cd layout, which holds cd, buy and tag views, into this ConstraintLayout when the
 * view is constructed. It fills the tag from an EvroVikInfo on each setData call.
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

class ReadedCdView : ConstraintLayout {
    private lateinit var buyTag: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_readed_cd, this)
        val cdBtn: TextView = findViewById(ViewIds.cd_btn)
        val buyBtn: TextView = findViewById(ViewIds.buy_btn)
        buyTag = findViewById(ViewIds.right_tag)
        val jumpMsg: TextView = findViewById(ViewIds.jump_msg)
    }

    /**
     * Overwrites the right tag with minDiscountMsg. Calling it again with new info replaces the
     * previous text and keeps no earlier value.
     */
    fun setData(info: EvroVikInfo) {
        buyTag.text = info.minDiscountMsg

    }
}
