/*
 * Holds an ItemUserCenterGridCharPartnerBinding, exposed as binding, whose root is the item view.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterGridCharPartnerBinding

class UserCenterGridSpan5Holder(val binding: ItemUserCenterGridCharPartnerBinding) :
    RecyclerView.ViewHolder(binding.root)
