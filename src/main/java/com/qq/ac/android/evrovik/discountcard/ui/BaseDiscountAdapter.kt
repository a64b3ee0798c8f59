/*
 * Shared single-selection state for the discount list delegates: an index into the adapter's items
 * plus the one ImageView now showing the selected icon. Subclasses set the index and paint icons
 * through these helpers. Before marking a new icon, showSelected repaints the previously tracked
 * icon white, so at most one tracked icon looks selected.
 */
package com.qq.ac.android.evrovik.discountcard.ui

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.DrawableRes2

abstract class BaseDiscountAdapter<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>() {

    // Icon currently shown as selected; reset when another item gets selected
    private var selectedImage: ImageView? = null

    /**
     * -1 means nothing is selected; subclasses compare it with a holder's adapter position while
     * binding.
     */
    private var selectedPosition = -1

    /**
     * Returns null for -1 or any index past the current item list.
     */
    fun getSelectedItem(): T? {
        return if (selectedPosition >= 0 && selectedPosition < adapterItems.size) {
            adapterItems[selectedPosition] as T
        } else {
            null
        }
    }

    protected fun getSelectedPosition() = selectedPosition

    protected fun showSelected(image: ImageView) {
        selectedImage?.let {
            showUnselectedWhite(it)
        }
        with(image) {
            setImageResource(DrawableRes2.icon_selected_orange)
        }
        selectedImage = image
    }

    protected fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    protected fun showUnselected(image: ImageView) {
        with(image) {
            setImageResource(DrawableRes2.icon_discount_unselect)
        }
    }

    protected fun showUnselectedWhite(image: ImageView) {
        with(image) {
            setImageResource(DrawableRes2.icon_unselect_white)
        }
    }
}
