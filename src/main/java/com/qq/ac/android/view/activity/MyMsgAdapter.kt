/*
 * A RecyclerView adapter that delegates item count, view type and binding to a
 * MessageAdapterCallback, adding a header and footer slot from HeaderAndFooterAdapter. View types
 * 100 and 101 are reserved for the header and footer. All other types are MessageType ordinals
 * that choose which message view is built. Adapter positions are shifted down by one when a header
 * exists before being passed to the callback.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.view.dynamicview.DyViewDisplayNone
import com.qq.ac.android.view.uistandard.message.MessageAdapterCallback
import com.qq.ac.android.view.uistandard.message.MessageCommonView
import com.qq.ac.android.view.uistandard.message.MessageType
import com.qq.ac.android.view.uistandard.message.MessageViewBase
import com.qq.ac.android.view.uistandard.message.MessageViewDivider
import com.qq.ac.android.view.uistandard.message.MessageViewFive
import com.qq.ac.android.view.uistandard.message.MessageViewSeven
import com.qq.ac.android.view.uistandard.message.MessageViewSix
import com.qq.ac.android.view.uistandard.message.ViewBindData

class MyMsgAdapter : HeaderAndFooterAdapter {

    private val presenter: MessageAdapterCallback<ViewBindData>?
    private var context: Context

    constructor(presenter: MessageAdapterCallback<ViewBindData>?, context: Context) : super() {
        this.presenter = presenter
        this.context = context
    }

    // message items plus header and footer
    override fun getItemCount(): Int {
        // Two rows are always added. For example, 5 presenter items give 7 rows: the header at 0,
        // items at 1..5 and the footer at 6. A null presenter gives 2.
        var base = presenter?.getItemCount() ?: 0
        return base + 2
    }


    override fun getItemViewType(position: Int): Int {
        return if (isHeaderPosition(position)) {
            100
        } else if (isFooterPosition(position)) {
            101
        } else {
            // With a header, position 3 maps to data index 2.
            val index = if (hasHeader()) position - 1 else position
            // Without a presenter the NONE type is used, which builds a DyViewDisplayNone.
            presenter?.getType(index) ?: MessageType.MESSAGE_TYPE_NONE.ordinal
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder.itemView
        // Only MsgHolder holders wrapping a MessageCommonView are bound; any other holder is left
        // as created.
        if (holder is MsgHolder && item is MessageCommonView) {
            val index = if (hasHeader()) position - 1 else position
            // The presenter is set on every bind so a recycled view always calls back into the
            // current presenter.
            item.setPresenter(presenter)
            presenter?.bindItem(item, index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> createHeaderAndFooterViewHolder(headerView)
            101 -> createHeaderAndFooterViewHolder(footerView)
            MessageType.MESSAGE_TYPE_NONE.ordinal -> MsgHolder(DyViewDisplayNone(context))
            MessageType.MESSAGE_TYPE_DIVIDER.ordinal -> MsgHolder(MessageViewDivider(context))
            // Types 1 to 4 share MessageViewBase, which receives the view type to tell them apart.
            MessageType.MESSAGE_TYPE_1.ordinal,
            MessageType.MESSAGE_TYPE_2.ordinal,
            MessageType.MESSAGE_TYPE_3.ordinal,
            MessageType.MESSAGE_TYPE_4.ordinal -> {
                val baseview = MessageViewBase(context)
                baseview.setViewType(viewType)
                MsgHolder(baseview)
            }
            MessageType.MESSAGE_TYPE_5.ordinal -> MsgHolder(MessageViewFive(context))
            MessageType.MESSAGE_TYPE_6.ordinal -> MsgHolder(MessageViewSix(context))
            MessageType.MESSAGE_TYPE_7.ordinal -> MsgHolder(MessageViewSeven(context))
            else -> MsgHolder(DyViewDisplayNone(context))
        }
    }
}
