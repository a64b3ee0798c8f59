/*
 * Holds the inflated ItemUserCenterUserAccountBinding so a delegate can reach its views directly.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterUserAccountBinding

class UserCenterUserAccountHolder(val binding: ItemUserCenterUserAccountBinding) :
    RecyclerView.ViewHolder(binding.root)
