/*
 * A ConstraintLayout that inflates its own layout into itself from either constructor and keeps a
 * handle to the account line, which setData then overwrites with the user's borrow-ticket and
 * permanent-ticket counts from an EvroVikInfo each time it is called.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.EvroVikInfo

class UnReadCollAndBorrowView : ConstraintLayout {
    private lateinit var accountMsg: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_unread_coll_and_borrow, this)
        val borrowBtn: TextView = findViewById(ViewIds.borrow_btn)
        val collBtn: TextView = findViewById(ViewIds.coll_btn)
        accountMsg = findViewById(ViewIds.account_msg)
        val rememberText: TextView = findViewById(ViewIds.remember_text)
        val rememberCheck: ImageView = findViewById(ViewIds.remember_check)
    }

    fun setData(info: EvroVikInfo) {
        // Builds the line by plain concatenation, with two spaces between the two parts; for
        // example borrowTicketCount 3 and collTicketCount 1 give "我的：借阅券3  永久券1".
        accountMsg.text = StringBuilder().append("我的：借阅券")
            .append(info.borrowTicketCount)
            .append("  ")
            .append("永久券")
            .append(info.collTicketCount)
            .toString()
    }
}
