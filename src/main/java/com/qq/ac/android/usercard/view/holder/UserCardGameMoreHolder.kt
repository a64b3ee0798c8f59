/*
 * Wraps the game list's more-entry binding in a RecyclerView view holder; getBinding returns the
 * same binding instance passed in.
 */
package com.qq.ac.android.usercard.view.holder

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.ac_usercard.databinding.UserCardGameMoreBinding

class UserCardGameMoreHolder(
    layout: UserCardGameMoreBinding
) : RecyclerView.ViewHolder(layout.root) {
    private val binding: UserCardGameMoreBinding = layout

    fun getBinding(): UserCardGameMoreBinding = binding
}
