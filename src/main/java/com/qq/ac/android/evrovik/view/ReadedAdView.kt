/*
 * Inflates a layout into a ConstraintLayout and fills two tag labels from an EvroVikInfo. Both
 * constructors inflate and bind the tags first, so setData can rely on the lateinit fields being
 * set.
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

class ReadedAdView : ConstraintLayout {
    private lateinit var adTag: TextView
    private lateinit var buyTag: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_readed_ad, this)
        val adBtn = findViewById<TextView>(ViewIds.ad_btn)
        val buyBtn = findViewById<TextView>(ViewIds.buy_btn)
        adTag = findViewById(ViewIds.left_tag)
        buyTag = findViewById(ViewIds.right_tag)
        val jumpMsg = findViewById<TextView>(ViewIds.jump_msg)
    }

    /**
     * Call only after construction. adTag shows adRemainCount inside fixed text, so a count of 3
     * yields a label containing 3. buyTag shows minDiscountMsg as given.
     */
    fun setData(info: EvroVikInfo) {
        adTag.text = "今日剩${info.adRemainCount}次"
        buyTag.text = info.minDiscountMsg
    }
}
