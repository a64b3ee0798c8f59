/*
 * Holds one item binding for a RecyclerView, with a settable draw-listener slot, and rounds two
 * image corners once.
 */
package com.qq.ac.android.decoration.mine.delegate

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.decoration.databinding.ItemPropsTabBinding

class UserDecorationPropViewHolder(
    val binding: ItemPropsTabBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** The exposure listener of the item bound last. */
    var drawListener: ViewTreeObserver.OnDrawListener? = null

    /**
     * Runs once per holder, so recycled rebinds keep these radii without setting them again.
     */
    init {
        binding.topImgBg.setBorderRadiusInDP(6)
        binding.decorationCover.setBorderRadiusInDP(4)
    }
}
