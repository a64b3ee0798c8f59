/*
 * Wraps a treasure item row's binding in a RecyclerView view holder and exposes it through
 * getBinding.
 */
package com.qq.ac.android.usercard.view.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.ac_usercard.databinding.UserTreasureItemBinding

class UserTreasureItemHolder(
    layout: UserTreasureItemBinding
) : RecyclerView.ViewHolder(layout.root) {
    private val binding: UserTreasureItemBinding = layout

    /**
     * Runs once when the holder is created, so the card's 4 dp corner radius is set before any
     * bind.
     */
    init {
        layout.card.setBorderRadiusInDP(4)
    }

    fun getBinding(): UserTreasureItemBinding = binding
}
