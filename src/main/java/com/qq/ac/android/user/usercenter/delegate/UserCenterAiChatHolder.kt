/*
 * A plain view holder that exposes the AI chat detail item binding to whatever binds it.
 */
package com.qq.ac.android.user.usercenter.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ItemUserCenterAiChatDetailBinding

class UserCenterAiChatHolder(val binding: ItemUserCenterAiChatDetailBinding) :
    RecyclerView.ViewHolder(binding.root)
