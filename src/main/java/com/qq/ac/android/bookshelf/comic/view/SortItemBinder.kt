/*
 * Renders each SortItem as a TextView row whose look depends on the style value: style 0 shows the
 * title followed by any positive count inside a rounded, outlined chip, while any other style
 * shows only the title at full width. Selection changes the text color in both styles, and also
 * the outline color in style 0. A tap passes the item and its current adapter position to the
 * listener given to the constructor.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.utils.dpToPx
import app.drawable.CornerDrawable

class SortItemBinder(
    private val style: Int,
    private val clickListener: (SortItem, Int) -> Unit
) : ItemViewDelegate<SortItem, SortItemHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): SortItemHolder {
        return SortItemHolder(
            TextView(context).apply {
                gravity = Gravity.LEFT
            }
        )
    }

    override fun onBindViewHolder(holder: SortItemHolder, data: SortItem) {
        holder.textView.setOnClickListener { onItemClick(data, holder, it) }
        // In style 0, a count of zero or less is left out, so title "Hot" with count 5 reads
        // "Hot5" and with count 0 reads "Hot".
        if (style == 0) {
            holder.textView.text = "${data.title}${if (data.count > 0) data.count else ""}"
        } else {
            holder.textView.text = data.title
            holder.textView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Both branches set the text color (and, in style 0, the outline) on every bind, so a
        // recycled holder does not keep the previous item's selection look.
        if (data.isSelected) {
            if (style == 0) {
                holder.textView.background =
                        CornerDrawable().apply {
                            this.setRadius(12f.dpToPx())
                            this.setStroke(
                                1.dpToPx(), Color.parseColor("#FFCDC2")
                            )
                        }
            }

            holder.textView.setTextColor(
                holder.textView.context.resources.getColor(
                    R.color.product_color
                )
            )
        } else {
            if (style == 0) {
                holder.textView.background =
                CornerDrawable().apply {
                    this.setRadius(12f.dpToPx())
                    this.setStroke(
                        1.dpToPx(),
                        holder.textView.context.resources.getColor(R.color.color_e2e2e2)
                    )
                }
            }
            holder.textView.setTextColor(
                holder.textView.context.resources.getColor(
                    R.color.text_color_9
                )
            )
        }
    }

    /**
     * The position is read from the holder at click time, so it reflects the item's current place
     * in the adapter; it can be RecyclerView.NO_POSITION if the holder is no longer bound.
     */
    private fun onItemClick(data: SortItem, holder: SortItemHolder, view: View) {
        clickListener.invoke(data, holder.adapterPosition)
    }
}
