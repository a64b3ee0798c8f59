/*
 * Binds each DateItem to one row of a RecyclerView through the multitype PayloadItemDelegate.
 * onCreateViewHolder inflates the lite date layout without attaching it. onBindViewHolder fills
 * the two week titles, sets the background and text colors from the item's selected and
 * highlighted flags, and sends clicks to the constructor listener.
 */
package com.qq.ac.android.view.uistandard.custom.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.CustomScrollDateLiteItemBinding
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import date.DateItem

class CustomDateDelegate(
    private val listener: ((DateItem) -> Unit)
) : PayloadItemDelegate<DateItem, CustomDateDelegate.DateVH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): DateVH {
        val binding = CustomScrollDateLiteItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return DateVH(binding)
    }

    override fun onBindViewHolder(holder: DateVH, item: DateItem) {
        super.onBindViewHolder(holder, item)
        holder.binding.titleWeekEng.text = item.weekEngTitle()
        holder.binding.titleWeek.text = item.weekTitle()
        if(item.isSelected()) {
            holder.binding.root.background = holder.binding.root.context.getDrawable(DrawableRes2.bg_data_item_lite_title)
        } else {
            // Clearing the background matters because holders are recycled; otherwise a row that
            // once showed a selected item would keep the selected drawable.
            holder.binding.root.background = null
        }
        if(item.isHighlighted()) {
            holder.binding.titleWeekEng.setTextColor(Color.parseColor("#FF613E"))
            holder.binding.titleWeek.setTextColor(Color.parseColor("#FF613E"))
        } else {
            holder.binding.titleWeekEng.setTextColor(Color.parseColor("#999999"))
            holder.binding.titleWeek.setTextColor(Color.parseColor("#333333"))
        }

        // The click listener is replaced on every bind, so a recycled row reports the item it
        // shows now and not an earlier one.
        holder.binding.root.setOnClickListener {
            listener.invoke(item)
        }
    }

    class DateVH(val binding: CustomScrollDateLiteItemBinding) : RecyclerView.ViewHolder(binding.root)
}
