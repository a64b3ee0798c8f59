/*
 * Inflates the ticket-buy layout into this ConstraintLayout from either constructor and shows it
 * unchanged. setData ignores the EvroVikInfo it receives, and no child views are looked up.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.bean.EvroVikInfo

class TicketBuyView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_ticket_buy, this)
    }

    fun setData(info: EvroVikInfo) {

    }
}
