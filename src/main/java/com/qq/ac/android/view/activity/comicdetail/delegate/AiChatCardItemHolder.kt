/*
 * Wraps a generated view binding in a RecyclerView row holder, keeping the binding available to
 * callers.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailCardAiChatItemBinding

/**
 * The binding's root view becomes this holder's itemView.
 */
class AiChatCardItemHolder(val layout: ComicDetailCardAiChatItemBinding): RecyclerView.ViewHolder(layout.root)
