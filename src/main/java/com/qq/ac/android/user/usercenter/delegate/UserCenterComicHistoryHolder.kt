/*
 * Holds the inflated ItemUserCenterComicHistoryBinding so a delegate can fill its views directly.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterComicHistoryBinding

class UserCenterComicHistoryHolder(val binding: ItemUserCenterComicHistoryBinding) :
    RecyclerView.ViewHolder(binding.root)
