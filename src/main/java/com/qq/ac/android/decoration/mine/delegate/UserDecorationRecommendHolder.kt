/*
 * Wraps a generated view binding in a RecyclerView view holder, so adapters can reach the row's
 * views directly.
 */
package com.qq.ac.android.decoration.mine.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.UserDecorationRecommendBinding

/**
 * The binding's root view becomes this holder's itemView.
 */
class UserDecorationRecommendHolder(
    val binding: UserDecorationRecommendBinding
) : RecyclerView.ViewHolder(binding.root)
