/*
 * Binds each PeriodPrice to a one-line gear cell and styles the cell at selectedPosition
 * differently from the rest. Clicking a gear stores its position and refreshes the whole list, so
 * every cell is bound again with the new styling. The selected cell calls callback with its item
 * each time it is bound, not only on click, so the callback can run repeatedly for the same item.
 * Cell widths come from the screen width so that all gears share one row.
 */
package com.qq.ac.android.evrovik.decoration

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.decoration.netapi.data.PeriodPrice
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPixels
import app.drawable.CornerDrawable as RoundRectDrawable

class DecorationPriceGearAdapter(
    private var selectedPosition: Int,
    private val callback: (PeriodPrice) -> Unit
) : ItemViewBinder<PeriodPrice, DecorationPriceGearHolder>() {

    override fun onBindViewHolder(holder: DecorationPriceGearHolder, item: PeriodPrice) {
        // The position is read at bind time and captured by the click listener below, so a click
        // selects the position the cell had when it was last bound.
        val index = holder.getAdapterPosition()
        val radius = 20
        if (index == selectedPosition) {
            val bgCorlor = Color.parseColor("#FFEAEB")
            val borderColor = Color.parseColor("#FFA1A6")
            val fillDrawable = RoundRectDrawable()
            fillDrawable.setRadius(radius.toPixels().toFloat())
            fillDrawable.setColor(bgCorlor)
            val borderDrawable = RoundRectDrawable()
            borderDrawable.setRadius(radius.toPixels().toFloat())
            borderDrawable.setStroke(1.toPixels(), borderColor)
            // The fill is drawn first and the stroke on top of it, and both use the same radius so
            // the border follows the rounded fill.
            holder.textView.background = LayerDrawable(arrayOf<Drawable>(fillDrawable, borderDrawable))
            holder.textView.setTextColor(Color.parseColor("#F16C5E"))
            callback(item)
        } else {
            val bgCorlor = Color.parseColor("#F4F4F4")
            val textColor = ColorRes2.color_3
            val defaultDrawable = RoundRectDrawable()
            defaultDrawable.setRadius(radius.toPixels().toFloat())
            defaultDrawable.setColor(bgCorlor)
            holder.textView.background = defaultDrawable
            holder.textView.setTextColor(holder.textView.resources.getColor(textColor))
        }

        holder.textView.text = item.title
        holder.textView.setOnClickListener { onGearClicked(index, it) }

        // Share the screen width (minus 24dp on each side) evenly among the gears, separated by 25.5dp gaps
        val layoutParams = holder.textView.layoutParams as ViewGroup.MarginLayoutParams
        val count = adapter.itemCount
        val totalWidthPx = ScreenUtils.getScreenWidth() - 24.toPixels() * 2
        val totalMarginPx = 25.5.toPixels()
        // For example, with 936px of usable width, a count of 3 and 76px gaps: (936 - 152) / 3 =
        // 261px per gear. Integer division drops any remainder, and a count of 1 gives the full
        // width.
        val w = (totalWidthPx - (totalMarginPx * (count - 1))) / count
        layoutParams.width = w
        // Only gears before the last one get a gap, so the widths plus the gaps add up to the
        // usable width.
        if (index != count - 1) {
            layoutParams.rightMargin = 25.5.toPixels()
        } else {
            layoutParams.rightMargin = 0
        }
        holder.textView.layoutParams = layoutParams
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DecorationPriceGearHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes2.item_decoration_pay_gear, parent, false)
        // The cast needs the inflated layout's root to be a TextView.
        return DecorationPriceGearHolder(view as TextView)
    }

    private fun onGearClicked(itemPosition: Int, view: View) {
        // A full refresh is needed because the previously selected cell must also be restyled, and
        // rebinding the new selection fires callback.
        selectedPosition = itemPosition
        adapter.notifyDataSetChanged()
    }
}
