package com.qq.ac.android.decoration.catalog

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.ItemDecorationCytaViaBinding

/**
 * Keeps an item view binding on a RecyclerView holder so adapters reach its views through layout.
 */
class FocusHolder(val layout: ItemDecorationCytaViaBinding) : RecyclerView.ViewHolder(layout.root)
