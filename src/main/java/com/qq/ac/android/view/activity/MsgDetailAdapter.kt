/*
 * Feeds message items from a MessageAdapterCallback presenter into a RecyclerView that always
 * counts one header row and one footer row. View types 100 and 101 stand for the header and the
 * footer. Every other position is shifted back by one when a header exists and then passed to the
 * presenter for its MessageType ordinal. onCreateViewHolder turns that ordinal into a message
 * view. onBindViewHolder hands each MessageCommonView to the presenter along with the same shifted
 * index.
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
import com.qq.ac.android.view.uistandard.message.MessageViewFive
import com.qq.ac.android.view.uistandard.message.MessageViewSeven
import com.qq.ac.android.view.uistandard.message.MessageViewSix
import com.qq.ac.android.view.uistandard.message.ViewBindData

class MsgDetailAdapter(
    private val presenter: MessageAdapterCallback<ViewBindData>?,
    private var context: Context
) : HeaderAndFooterAdapter() {

    override fun getItemCount(): Int {
        // A null presenter gives 0 items, so the count is 2; five items give 7.
        var count = presenter?.getItemCount() ?: 0
        count += 2
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // These checks run before the presenter is asked, so header and footer positions
            // always get 100 or 101.
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            else -> {
                // With a header, adapter position 1 maps to item 0.
                val pos = if (hasHeader()) position - 1 else position
                presenter?.getType(pos) ?: MessageType.MESSAGE_TYPE_NONE.ordinal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            100 -> createHeaderAndFooterViewHolder(headerView)
            101 -> createHeaderAndFooterViewHolder(footerView)
            // MESSAGE_TYPE_NONE and any unmatched type both get an empty DyViewDisplayNone view.
            MessageType.MESSAGE_TYPE_NONE.ordinal -> MsgDetailHolder(DyViewDisplayNone(context))
            // Types 1 to 4 share one view class; setViewType tells it which variant to draw.
            MessageType.MESSAGE_TYPE_1.ordinal, MessageType.MESSAGE_TYPE_2.ordinal, MessageType
                    .MESSAGE_TYPE_3.ordinal, MessageType.MESSAGE_TYPE_4.ordinal -> MsgDetailHolder(
                MessageViewBase(context).apply {
                    setViewType(viewType)
                }
            )
            MessageType.MESSAGE_TYPE_5.ordinal -> MsgDetailHolder(MessageViewFive(context))
            MessageType.MESSAGE_TYPE_6.ordinal -> MsgDetailHolder(MessageViewSix(context))
            MessageType.MESSAGE_TYPE_7.ordinal -> MsgDetailHolder(MessageViewSeven(context))
            else -> MsgDetailHolder(DyViewDisplayNone(context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // Any holder that is not a MsgDetailHolder is left as it was created.
        if (holder !is MsgDetailHolder) return
        // Views that are not MessageCommonView get no binding.
        if (holder.itemView is MessageCommonView) {
            var position = index
            if (hasHeader()) {
                position -= 1
            }
            (holder.itemView as? MessageCommonView)?.apply {
                // The presenter is attached before bindItem, so the view has its callback when it
                // is bound.
                setPresenter(presenter)
            }
            // This is the same header shift as in getItemViewType, so the type and the bound data
            // refer to one item.
            presenter?.bindItem(holder.itemView as MessageCommonView, position)
        }
    }
}
