/*
 * Holds a display-none item binding and gives its root to RecyclerView as the item view.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.databinding.ItemUserCenterDisplaynoneBinding

class DisplayNoneHolder(val binding: ItemUserCenterDisplaynoneBinding) : RecyclerView.ViewHolder(binding.root)
