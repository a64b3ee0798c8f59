package com.qq.ac.android.decoration.detail

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.ItemDecorationDetailBinding

/**
 * One page of the decoration detail list, holding the page's view binding.
 */
class DetailHolder(val binding: ItemDecorationDetailBinding) : RecyclerView.ViewHolder(binding.root)
