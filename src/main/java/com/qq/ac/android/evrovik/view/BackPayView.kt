/*
 * Shows a back-pay panel. Both constructors inflate the layout and look up the text views once.
 * After that, setData writes the gift ticket count and the minimum discount message from an
 * EvroVikInfo.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo

class BackPayView : ConstraintLayout {
    private lateinit var ticketCount: TextView
    private lateinit var buyTag: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    /**
     * This must run before setData, because the lateinit fields are assigned here and reading them
     * earlier throws.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_back_pay, this)
        ticketCount = findViewById(R.id.back_pay_ticket_count)
        val getTicketBtn: TextView = findViewById(R.id.get_ticket_btn)
        val buyBtn: TextView = findViewById(R.id.buy_btn)
        buyTag = findViewById(R.id.right_tag)
    }

    fun setData(info: EvroVikInfo) {
        ticketCount.text = info.giftTicketNum.toString()
        buyTag.text = info.minDiscountMsg
    }
}
