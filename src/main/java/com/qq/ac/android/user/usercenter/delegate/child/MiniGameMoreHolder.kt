/*
 * Holds the "more" tile binding for MiniGameMoreDelegate.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ItemUserCenterMiniGameMoreBinding

class MiniGameMoreHolder(val binding: ItemUserCenterMiniGameMoreBinding) : RecyclerView.ViewHolder(binding.root)
