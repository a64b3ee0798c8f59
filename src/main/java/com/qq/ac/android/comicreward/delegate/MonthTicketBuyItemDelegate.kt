/*
 * Shows month-ticket purchase options in a multitype list, each as a BuyMtItemView wrapping a
 * ComicMonthTicketPreBuyMenuCell and a mutable selected flag. The holder sets 5dp margins once
 * when it is created. Each bind pushes the count, title and selection state into the view and
 * wires taps to report the holder's adapter position to the constructor callback.
 */
package com.qq.ac.android.comicreward.delegate

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.bean.ComicMonthTicketPreBuyMenuCell
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.BuyMtItemView

class MonthTicketBuyItemDelegate(
    private val onClickListener: ((position: Int) -> Unit)
) : ItemViewDelegate<MonthTicketBuyItemDelegate.BuyItemData, MonthTicketBuyItemDelegate.ViewHolder>() {

    /**
     * The private select flag is a constructor property, so it takes part in the generated equals
     * and hashCode, and toggling it changes equality.
     */
    data class BuyItemData(
        val data: ComicMonthTicketPreBuyMenuCell,
        private var select: Boolean
    ) {
        /**
         * Joins the selection flag, ticket count and title, so the same cell gives a different key
         * once toggled; e.g. a selected 10-ticket cell titled X gives "true _ 10_X".
         */
        fun getKey(): String {
            return "${select} _ ${data.mtCount}_${data.title}"
        }

        fun isSelected() = select

        fun setSelected(value: Boolean) {
            select = value
        }
    }

    class ViewHolder
    internal constructor(view: BuyMtItemView) : RecyclerView.ViewHolder(view) {
        val buyItemView: BuyMtItemView = view

        init {
            // Reuses the view's RelativeLayout params when it has them, otherwise creates
            // wrap_content ones; the margins only take effect once the params are assigned back
            // below.
            val param = buyItemView.layoutParams as? RelativeLayout.LayoutParams ?: RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            val margin = ScreenUtils.dpToPx(5f)
            param.setMargins(margin, margin, margin, margin)

            buyItemView.layoutParams = param
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, item: BuyItemData) {
        holder.buyItemView.setMsg(item.data.mtCount, item.data.title)
        holder.buyItemView.setSelect(item.isSelected())
        holder.buyItemView.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it follows later
            // moves; RecyclerView reports NO_POSITION (-1) when the holder has no current adapter
            // position.
            onClickListener(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(BuyMtItemView(context))
    }
}
