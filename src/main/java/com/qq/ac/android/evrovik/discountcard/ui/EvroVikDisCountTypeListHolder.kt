package com.qq.ac.android.evrovik.discountcard.ui

import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.LayoutDiscountTypeItemBinding
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountItem

class EvroVikDisCountTypeListHolder(val binding: LayoutDiscountTypeItemBinding) : RecyclerView.ViewHolder(binding.root){
    /**
     * Set to the bound item on every bind in WelroTorDiscountDelegate, so the attach-time report can
     * read its button title.
     */
    var selectedItem : WelroTorDiscountItem? = null

    init {
        binding.discountMsgTitle2.background = CornerDrawable().apply {
            setRadiusDpRes(2)
            setColor(binding.discountMsgTitle2.resources.getColor(ColorRes2.product_color_default))
        }
    }
}
