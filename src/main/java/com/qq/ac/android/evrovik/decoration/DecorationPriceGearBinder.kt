/*
 * Renders each PeriodPrice as a rounded TextView gear in one row whose items share the screen
 * width. The binder keeps the selected index itself. A click stores the new index and refreshes
 * the whole adapter, so every gear rebinds and restyles. The selected gear is highlighted, and
 * onGearSelected fires whenever that gear is bound, including the first bind.
 */
package com.qq.ac.android.evrovik.decoration

import android.graphics.Color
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
import com.qq.ac.android.utils.dp2px as dip2PxForMVVM
import app.drawable.CornerDrawable

/**
 * An index that matches no adapter position leaves every gear unselected.
 */
class  DecorationPriceGearBinder(
    private var selectedPosition: Int,
    private val onGearSelected: (PeriodPrice) -> Unit,
) :
    ItemViewBinder<PeriodPrice, DecorationPriceGearHolder>() {

    private fun selectGear(position: Int, view: View) {
        selectedPosition = position
        // A full refresh is needed so the previously selected gear also rebinds and loses its
        // highlight.
        adapter.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DecorationPriceGearHolder, item: PeriodPrice) {
        // Captured at bind time and reused by the click listener below.
        val itemPosition = holder.adapterPosition

        if (itemPosition == selectedPosition) {
            // Two layers: a light fill with a thin stroke drawn over it.
            holder.textView.background = LayerDrawable(
                arrayOf(
                    CornerDrawable().apply {
                        setRadius(20.dip2PxForMVVM().toFloat())
                        setColor(Color.parseColor("#FFEAEB"))
                    },
                    CornerDrawable().apply {
                        setRadius(20.dip2PxForMVVM().toFloat())
                        setStroke(1.dip2PxForMVVM(), Color.parseColor("#FFA1A6"))
                    }
                )
            )
            holder.textView.setTextColor(Color.parseColor("#F16C5E"))
            // 选中档位收到修改
            onGearSelected(item)
        } else {
            holder.textView.background = CornerDrawable().apply {
                setRadius(20.dip2PxForMVVM().toFloat())
                setColor(Color.parseColor("#F4F4F4"))
            }
            holder.textView.setTextColor(
                holder.textView.resources.getColor(
                    ColorRes2.color_3
                )
            )
        }
        holder.textView.text = item.title


        // Replaced on each bind, so a click selects the position recorded at the latest bind.
        holder.textView.setOnClickListener {
            selectGear(itemPosition, it)
        }

        val layoutParams = holder.textView.layoutParams as ViewGroup.MarginLayoutParams
        val itemCount = adapter.itemCount
        // 屏幕宽度减去两侧边距和档位间距后平分
        layoutParams.width =
            (ScreenUtils.getScreenWidth() - 24.dip2PxForMVVM() * 2 - 25.5.dip2PxForMVVM() * (itemCount - 1)) / itemCount


        // Only gaps between gears get a margin, matching the itemCount - 1 gaps subtracted in the
        // width formula.
        if (itemPosition != itemCount - 1) {
            layoutParams.rightMargin = 25.5.dip2PxForMVVM()
        } else {
            layoutParams.rightMargin = 0
        }
        holder.textView.layoutParams = layoutParams

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DecorationPriceGearHolder {
        // The layout root must be a TextView for this cast to succeed.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.item_decoration_pay_gear, parent, false) as TextView
        return DecorationPriceGearHolder(
            view
        )
    }


}
