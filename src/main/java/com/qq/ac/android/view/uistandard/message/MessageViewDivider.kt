/*
 * Shows a message row that is only a divider line. initView inflates the divider layout into this
 * view, and bindData hands the model on as DynamicViewData.
 */
package com.qq.ac.android.view.uistandard.message

import android.content.Context
import android.view.LayoutInflater

import com.qq.ac.android.R
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class MessageViewDivider(context: Context) : MessageCommonView(context) {
    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.message_type_devider, this)
        // Registers the divider line as msgLine, as MessageViewBase does with its bottom
        // line.
        msgLine = findViewById(R.id.divider_line)
    }

    override fun bindData(model: Any?, index: Int?) {
        // A model of another type throws ClassCastException, while null passes through as null.
        bindDivider(model as DynamicViewData?, index)
    }

    fun bindDivider(data: DynamicViewData?, index: Int?) {
    }
}
