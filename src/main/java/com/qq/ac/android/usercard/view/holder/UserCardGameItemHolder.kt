/*
 * Wraps a game item row's generated view binding in a RecyclerView view holder whose item view is
 * the binding's root.
 */
package com.qq.ac.android.usercard.view.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.ac_usercard.databinding.UserCardGameItemBinding

class UserCardGameItemHolder(
    layout: UserCardGameItemBinding
) : RecyclerView.ViewHolder(layout.root) {
    private val binding: UserCardGameItemBinding = layout

    fun getBinding(): UserCardGameItemBinding = binding
}
