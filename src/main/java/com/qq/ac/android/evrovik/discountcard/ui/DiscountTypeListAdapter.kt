/*
 * Binds DiscountListData rows into the shared discount item layout with single selection. Each
 * bind reads the holder's adapter position, paints the select icon from the selected index and
 * sets or clears the row click. It then applies one of three styles (perfect, selectable,
 * unselectable) and shows optional texts only when they are non-blank. Taps change the index held
 * in BaseDiscountAdapter and repaint icons directly, while selectById only moves the index.
 */
package com.qq.ac.android.evrovik.discountcard.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.drawable.CornerDrawable
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.LayoutDiscountTypeItemBinding
import com.qq.ac.android.evrovik.discountcard.data.DiscountListData
import com.qq.ac.android.widget.CornerType

class DiscountTypeListAdapter : BaseDiscountAdapter<DiscountListData, EvroVikDisCountTypeListHolder>() {

    /**
     * Items without an id all map to -1, so they share one id; otherwise the id string's hash is
     * widened to Long.
     */
    override fun getItemId(item: DiscountListData): Long {
        return item.id?.hashCode()?.toLong() ?: -1
    }

    override fun onBindViewHolder(
        holder: EvroVikDisCountTypeListHolder,
        item: DiscountListData
    ) {
        // This position is captured at bind time and reused by the click listener, so a tap uses
        // the value from the last bind.
        val position = holder.adapterPosition
        bindSelectIcon(holder.binding, position, item)
        bindClickListener(position, holder, item)
        bindStyle(holder.binding, item)
        holder.binding.apply {
            discountCount.text = item.percent
            discountMsgTitle.text = item.discountName

            bindExtraInfo(item, holder)
            bindLowestUse(item, holder)
            bindDiscountDesc(item, holder)
        }
    }

    private fun bindDiscountDesc(item: DiscountListData, holder: EvroVikDisCountTypeListHolder) {
        if (!item.discountDesc.isNullOrBlank()) {
            holder.binding.discountMsgDesc.visibility = View.VISIBLE
            holder.binding.discountMsgDesc.text = item.discountDesc
        } else {
            holder.binding.discountMsgDesc.visibility = View.GONE
        }
    }

    /**
     * The perfect check comes first, so a perfect item gets the perfect palette whatever
     * isValidState returns. All three branches set the type icon, title and description colors and
     * the background.
     */
    private fun bindStyle(binding: LayoutDiscountTypeItemBinding, item: DiscountListData) {
        if (isPerfect(item)) {
            binding.apply {
                discountType.setImageResource(DrawableRes2.discount_perfect)
                discountMsgTitle.setTextColor(discountMsgTitle.resources.getColor(ColorRes2.FF610F00))
                discountMsgDesc.setTextColor(discountMsgDesc.resources.getColor(ColorRes2.FF582626))
                discountMsgDesc.alpha = 0.59f
                lowestUse.setTextColor(lowestUse.resources.getColor(ColorRes2.FF582626))
                lowestUse.alpha = 0.59f

                // A new CornerDrawable with 6dp corners is built on each bind; only its fill color
                // differs between the three styles.
                discountMsgBg.background = CornerDrawable().apply {
                    setTypedCornerRadiusDp(CornerType.CORNER, 6)
                    setColor(discountMsgBg.context.resources.getColor(ColorRes2.FFEFEC))
                }
            }
        } else {
            if (isSelectable(item)) {
                binding.apply {
                    discountType.setImageResource(DrawableRes2.discount_normal)
                    discountMsgTitle.setTextColor(discountMsgTitle.resources.getColor(ColorRes2.FF582626))
                    discountMsgDesc.setTextColor(discountMsgDesc.resources.getColor(ColorRes2.FF582626))
                    discountMsgDesc.alpha = 0.59f

                    lowestUse.setTextColor(lowestUse.resources.getColor(ColorRes2.FF582626))
                    lowestUse.alpha = 0.59f
                    discountMsgBg.background = CornerDrawable().apply {
                        setTypedCornerRadiusDp(CornerType.CORNER, 6)
                        setColor(discountMsgBg.context.resources.getColor(ColorRes2.FFECE1))
                    }
                }
            } else {
                // Description alpha goes back to 1 here because the other two styles lower it to
                // 0.59 on the same recycled views.
                binding.apply {
                    discountType.setImageResource(DrawableRes2.discount_unenable)
                    discountMsgTitle.setTextColor(discountMsgTitle.resources.getColor(ColorRes2.color_9))
                    discountMsgDesc.setTextColor(discountMsgDesc.resources.getColor(ColorRes2.BABABA))
                    discountMsgDesc.alpha = 1f
                    discountMsgBg.background = CornerDrawable().apply {
                        setTypedCornerRadiusDp(CornerType.CORNER, 6)
                        setColor(discountMsgBg.context.resources.getColor(ColorRes2.F2F2F2))
                    }
                }
            }
        }
    }

    private fun bindLowestUse(item: DiscountListData, holder: EvroVikDisCountTypeListHolder) {
        if (!item.lowestUseDesc.isNullOrBlank()) {
            holder.binding.lowestUse.visibility = View.VISIBLE
            holder.binding.lowestUse.text = item.lowestUseDesc
        } else {
            holder.binding.lowestUse.visibility = View.GONE
        }
    }

    private fun bindExtraInfo(item: DiscountListData, holder: EvroVikDisCountTypeListHolder) {
        if (!item.extraInfo.isNullOrBlank()) {
            holder.binding.discountMsgTitle2.visibility = View.VISIBLE
            holder.binding.discountMsgTitle2.text = item.extraInfo
        } else {
            holder.binding.discountMsgTitle2.visibility = View.GONE
        }
    }

    /**
     * Unselectable items get the plain unselect icon even if their position equals the selected
     * index. Selectable ones get the orange selected icon or the white unselected one. Calling
     * showSelected here also records this row's icon as the one to repaint on the next selection.
     */
    private fun bindSelectIcon(binding: LayoutDiscountTypeItemBinding, position: Int, item: DiscountListData) {
        if (!isSelectable(item)) {
            showUnselected(binding.select)
        } else {
            if (position == getSelectedPosition()) {
                showSelected(binding.select)
            } else {
                showUnselectedWhite(binding.select)
            }
        }
    }

    /**
     * The listener is cleared for unselectable items so a recycled view does not keep a handler
     * from a selectable item bound earlier.
     */
    private fun bindClickListener(position: Int, holder: EvroVikDisCountTypeListHolder, item: DiscountListData) {
        if (isSelectable(item)) {
            holder.binding.root.setOnClickListener {
                onItemClick(position, holder, it)
            }
        } else {
            holder.binding.root.setOnClickListener(null)
        }
    }

    // When the first item is a perfect-type discount, a selected item cannot be deselected by tapping it again
    private fun onItemClick(position: Int, holder: EvroVikDisCountTypeListHolder, it: View) {
        // Example: when the first item is not perfect, tapping the already selected row 2 sets the
        // index to -1 and paints it white. Tapping row 3 instead selects 3, and showSelected
        // repaints row 2's icon white.
        if (hasPerfectFirstItem()) {
            selectItem(position, holder)
        } else {
            if (getSelectedPosition() == position) {
                setSelectedPosition(-1)
                showUnselectedWhite(holder.binding.select)
            } else {
                selectItem(position, holder)
            }
        }
    }
    /**
     * Checks only adapterItems[0]; a null first item or a non-perfect one gives false.
     */
    private fun hasPerfectFirstItem() = (adapterItems[0] as DiscountListData?)?.isPerfectType() == true
    /**
     * The index is set before repainting; showSelected then turns the previously tracked icon
     * white.
     */
    private fun selectItem(position: Int, holder: EvroVikDisCountTypeListHolder) {
        setSelectedPosition(position)
        showSelected(holder.binding.select)
    }

    private fun isSelectable(item: DiscountListData) = item.isValidState()

    private fun isPerfect(item: DiscountListData) = item.isPerfectType()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): EvroVikDisCountTypeListHolder {
        val binding = LayoutDiscountTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EvroVikDisCountTypeListHolder(binding)
    }

    /**
     * Changes only the index, with no repainting, so icons change when rows are next bound. With
     * duplicate ids the last match wins, and with no match the index stays -1.
     */
    fun selectById(selectId: String) {
        setSelectedPosition(-1)
        adapterItems.forEachIndexed { index, any ->
            if (any is DiscountListData) {
                if (any.id == selectId) {
                    setSelectedPosition(index)
                }
            }
        }
    }
}
