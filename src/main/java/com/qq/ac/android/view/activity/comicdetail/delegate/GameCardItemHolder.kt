/*
 * Holds the inflated game-card item binding so the adapter can reach this row's views when it
 * binds data.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailCardGameItemBinding

class GameCardItemHolder(layout: ComicDetailCardGameItemBinding) : RecyclerView.ViewHolder(layout.root) {
    val binding: ComicDetailCardGameItemBinding = layout
}
