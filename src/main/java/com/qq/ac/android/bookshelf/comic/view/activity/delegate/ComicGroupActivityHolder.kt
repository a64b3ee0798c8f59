/*
 * A RecyclerView holder whose item view is the given binding's root, kept for binding rows.
 */
package com.qq.ac.android.bookshelf.comic.view.activity.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicGroupActivityItemBinding

class ComicGroupActivityHolder(val binding: ComicGroupActivityItemBinding) : RecyclerView.ViewHolder(binding.root)
