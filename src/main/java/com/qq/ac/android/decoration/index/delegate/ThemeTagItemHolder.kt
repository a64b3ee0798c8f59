/*
 * Holds the inflated tag-chip binding so ThemeTagDelegate can set its text, state and click
 * handler.
 */
package com.qq.ac.android.decoration.index.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.decoration.databinding.DelegateThemeTagItemBinding

class ThemeTagItemHolder(val binding: DelegateThemeTagItemBinding) : RecyclerView.ViewHolder(binding.root)
