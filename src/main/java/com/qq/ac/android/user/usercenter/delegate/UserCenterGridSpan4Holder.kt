/*
 * Holds the inflated ItemUserCenterGridSpan4Binding so a delegate can reach its views directly.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterGridSpan4Binding

class UserCenterGridSpan4Holder(val binding: ItemUserCenterGridSpan4Binding) :
    RecyclerView.ViewHolder(binding.root)
