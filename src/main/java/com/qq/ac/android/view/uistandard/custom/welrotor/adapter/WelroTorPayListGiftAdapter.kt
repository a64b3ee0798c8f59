/*
 * Turns a WelroTorGiftList into rows, one for each gift kind whose count is positive, and shows
 * each row in a WelroTorPayListGiftItemView. setData refills listData in a fixed order and
 * refreshes the list. onBindViewHolder then reads the row at its position.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.bean.WelroTorGiftList
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorPayListGiftItemView

/**
 * Rows are rebuilt from a WelroTorGiftList on each setData. Every row uses the same
 * WelroTorPayListGiftItemView.
 */
class WelroTorPayListGiftAdapter : RecyclerView.Adapter<WelroTorPayListGiftAdapter.ViewHolder>() {
    private val listData = ArrayList<PayItemData>(0)

    data class PayItemData(
        val type: String,
        val size: Int
    )

    /**
     * 构建列表数据
     */
    private fun buildItems(list: WelroTorGiftList) {
        listData.clear()
        // The order of these calls sets the row order. If surpriseGift is 0 and ydCount is 3, the
        // first row is "yd" with size 3.
        addItem("surprise_gift", list.surpriseGift)
        addItem("chapter", list.chapterExchangeCount)
        addItem("yd", list.ydCount)
        addItem("mtp", list.mtpCount)
        addItem("dct", list.dctCount)
        addItem("daily_yd_count", list.dailyYdCount)
        addItem("daily_mtp_count", list.dailyMtpCount)
    }

    private fun addItem(type: String, size: Int) {
        // Zero or negative counts add no row, so a list whose counts are all zero leaves the
        // adapter empty.
        if (size > 0) {
            listData.add(
                PayItemData(
                    type,
                    size
                )
            )
        }
    }

    fun setData(data: WelroTorGiftList) {
        buildItems(data)
        // A full refresh is used because the number and positions of rows can all change between
        // calls.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = listData.size

    /**
     * Every row gets the same constant view type, so any holder can be reused for any row.
     */
    override fun getItemViewType(position: Int): Int = 2000

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItemView(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = WelroTorPayListGiftItemView(parent.context)
        return ViewHolder(view)
    }

    private fun bindItemView(position: Int, holder: ViewHolder) {
        // The cast holds because onCreateViewHolder only ever creates WelroTorPayListGiftItemView.
        val itemView = holder.itemView as WelroTorPayListGiftItemView
        val item = listData[position]
        // 绑定数据
        itemView.setData(item.type, item.size)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun onItemSelected(position: Int) {
    }

}
