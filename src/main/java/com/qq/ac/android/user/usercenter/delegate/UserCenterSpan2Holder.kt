/*
 * Holds the inflated ItemUserCenterSpan2Binding so a delegate can reach its views directly.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterSpan2Binding

class UserCenterSpan2Holder(val binding: ItemUserCenterSpan2Binding) :
    RecyclerView.ViewHolder(binding.root)
