/*
 * Holds the inflated ItemUserCenterLimitCardBinding so a delegate can reach its views directly.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterLimitCardBinding

class UserCenterLimitCardHolder(val binding: ItemUserCenterLimitCardBinding) :
    RecyclerView.ViewHolder(binding.root)
