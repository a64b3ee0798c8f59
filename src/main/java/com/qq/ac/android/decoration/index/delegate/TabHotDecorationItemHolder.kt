package com.qq.ac.android.decoration.index.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.DelegateDecorationCatalogBinding

/**
 * Exposes the catalog binding so the delegate can reach catalogItem directly.
 */
class TabHotDecorationItemHolder(val binding: DelegateDecorationCatalogBinding) : RecyclerView.ViewHolder(binding.root)
