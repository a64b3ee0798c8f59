/*
 * Holds one picture row and toggles the group that CytaViaAdapter shows over unavailable items.
 */
package com.qq.ac.android.decoration.view.catalogview

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.ItemDecorationCytaViaBinding
import com.qq.ac.android.utils.DensityUtil
import app.drawable.CornerDrawable

class FocusHolder(val binding: ItemDecorationCytaViaBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The mask drawable is built once per holder rather than on each bind, with a 7.5dp radius
        // and half-transparent black.
        binding.notOwnMask.background = CornerDrawable().apply {
            setRadius(DensityUtil.doubleDpToPx(7.5).toFloat())
            setColor(Color.parseColor("#7F000000"))
        }
    }

    fun showNotOwnGroup() {
        binding.notOwnGroup.visibility = View.VISIBLE
    }

    fun hideNotOwnGroup() {
        binding.notOwnGroup.visibility = View.GONE
    }
}
