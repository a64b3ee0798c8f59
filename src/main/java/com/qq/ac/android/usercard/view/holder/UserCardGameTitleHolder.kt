/*
 * Wraps a game title row's binding in a RecyclerView view holder and exposes it through getBinding
 * for the adapter.
 */
package com.qq.ac.android.usercard.view.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.ac_usercard.databinding.UserCardGameTitleBinding

class UserCardGameTitleHolder(
    layout: UserCardGameTitleBinding
) : RecyclerView.ViewHolder(layout.root) {
    private val binding: UserCardGameTitleBinding = layout

    fun getBinding(): UserCardGameTitleBinding = binding
}
