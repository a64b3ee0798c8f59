/*
 * Shows pay configurations as a single-choice list, with selectedPosition marking the highlighted
 * row. A tap stores the new position, redraws every row, then notifies the listener and posts an
 * IntHolder carrying that item's giftPrice on the default EventBus. setData replaces the list,
 * stores the listener and the starting index, and announces that index right away, before the
 * redraw.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event3.IntHolder
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorPayLIstItemView
import org.greenrobot.eventbus.EventBus

class WelroTorPayListAdapter : RecyclerView.Adapter<WelroTorPayListAdapter.ViewHolder>() {

    private val listData = mutableListOf<WelroTorPayConfig>()

    private var selectListener: OnPayItemSelectListener? = null

    /**
     * setData's index must be a valid position in its data, because postPriceEvent reads
     * listData[index] at once; with empty data it throws IndexOutOfBoundsException.
     */
    private var selectedPosition: Int = 0

    private fun bindItem(position: Int, holder: ViewHolder) {
        val view = holder.itemView as WelroTorPayLIstItemView
        view.setData(listData[position], position == selectedPosition)
        // The lambda keeps the bound position. A full notifyDataSetChanged redraws the previously
        // selected row as unselected.
        view.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            postPriceEvent(position)
        }
    }

    private fun postPriceEvent(position: Int) {
        // The listener is called first, then the price is posted as an IntHolder.
        selectListener?.onPayConfigSelected(position, listData[position])
        EventBus.getDefault().post(IntHolder(listData[position].giftPrice))
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(WelroTorPayLIstItemView(parent.context))
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_PAY_CONFIG
    }
    fun setData(data: List<WelroTorPayConfig>, listener: OnPayItemSelectListener, index: Int) {
        listData.clear()
        listData.addAll(data)

        // The list and listener are stored before postPriceEvent, so the event reads the new data
        // and reaches the new listener.
        selectListener = listener
        selectedPosition = index
        postPriceEvent(index)

        notifyDataSetChanged()
    }

    fun onItemSelected(position: Int) {

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnPayItemSelectListener {
        fun onPayConfigSelected(position: Int, payConfig: WelroTorPayConfig)
    }

    companion object {
        private const val VIEW_TYPE_PAY_CONFIG = 2000
    }

}
