/*
 * Shows the fixed footer row of the recharge list, whose underlined link opens the payment
 * protocol page. The row carries no data, so the holder sets up the link once when it is created
 * and binding does nothing.
 */
package com.qq.ac.android.evrovik.dq.pay.delegate

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.JumpHelper
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R

class RechargeProtocolDelegate :
    ItemViewDelegate<RechargeProtocolDelegate.RechargeProtocolItem, RechargeProtocolDelegate.RechargeProtocolViewHolder>() {
    /**
     * Marker item with no fields; putting it in the list only makes this footer appear.
     */
    class RechargeProtocolItem

    class RechargeProtocolViewHolder : RecyclerView.ViewHolder {
        private val rootView: View
        private var goWebTv: TextView? = null

        constructor(view: View) : super(view) {
            rootView = view
            goWebTv = view.findViewById(R.id.go_web)
            // Adds the underline flag while keeping the existing paint flags.
            goWebTv?.paint?.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
            goWebTv?.setOnClickListener {
                JumpHelper.openPayProtocol(it.context)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RechargeProtocolViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dq_recharge_bottom, parent, false)
        return RechargeProtocolViewHolder(view)
    }

    /**
     * Empty because the row's content and click handling are fixed in the holder constructor.
     */
    override fun onBindViewHolder(holder: RechargeProtocolViewHolder, item: RechargeProtocolItem) {
    }
}
