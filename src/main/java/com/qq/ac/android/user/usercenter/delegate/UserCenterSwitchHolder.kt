/*
 * Holds the inflated ItemUserCenterSwitchBinding that UserCenterSwitchDelegate updates on bind and
 * click.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterSwitchBinding

class UserCenterSwitchHolder(val binding: ItemUserCenterSwitchBinding) :
    RecyclerView.ViewHolder(binding.root)
