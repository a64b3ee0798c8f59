/*
 * Wraps a game tab row's view binding in a RecyclerView view holder whose item view is the
 * binding's root.
 */
package com.qq.ac.android.usercard.view.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.ac_usercard.databinding.UserCardGameTabBinding

class UserCardGameTabHolder(
    layout: UserCardGameTabBinding
) : RecyclerView.ViewHolder(layout.root) {
    private val binding: UserCardGameTabBinding = layout

    fun getBinding(): UserCardGameTabBinding = binding
}
