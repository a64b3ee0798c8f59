/*
 * Holds the inflated ItemUserCenterHeadBinding so a delegate can reach its views directly.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterHeadBinding

class UserCenterHeadHolder(val binding: ItemUserCenterHeadBinding) :
    RecyclerView.ViewHolder(binding.root)
