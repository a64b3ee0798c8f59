/*
 * Wraps a view binding for a RecyclerView row; its root becomes the holder's item view.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ItemUserCenterSpan4Binding

class UserCenterSpan4ItemHolder(val binding: ItemUserCenterSpan4Binding) : RecyclerView.ViewHolder(binding.root)
