/*
 * Holds the mini-game tile binding, so bind code can reach its views directly.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ItemUserCenterMiniGameItemBinding

class MiniGameItemHolder(val binding: ItemUserCenterMiniGameItemBinding) : RecyclerView.ViewHolder(binding.root)
