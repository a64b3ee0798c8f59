/*
 * Matches reader items for DiffUtil: equal items match, Picture pairs are compared by
 * ComicReaderUtil.isSamePicture, and other pairs never match.
 */
package com.qq.ac.android.reader.comic.data

import androidx.recyclerview.widget.DiffUtil

import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.util.ComicReaderUtil

class ComicItemDiffCallback : DiffUtil.ItemCallback<ComicItem>() {
    override fun areItemsTheSame(oldItem: ComicItem, newItem: ComicItem): Boolean {
        return when {
            oldItem == newItem -> true
            oldItem is Picture && newItem is Picture -> ComicReaderUtil.isSamePicture(oldItem, newItem)
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: ComicItem, newItem: ComicItem): Boolean {
        // Matched items always count as unchanged, so DiffUtil never rebinds them for content
        // changes.
        return true
    }
}
