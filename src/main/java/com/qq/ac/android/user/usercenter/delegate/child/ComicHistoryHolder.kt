/*
 * Wraps a view binding for a RecyclerView row, using its root as the item view.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ItemComicHistoryBinding

class ComicHistoryHolder(val binding: ItemComicHistoryBinding) : RecyclerView.ViewHolder(binding.root)
