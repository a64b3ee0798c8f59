/*
 * Wraps a place-holder layout binding, public so the caller can reach its views directly.
 */
package com.qq.ac.android.community.delegate

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.LayoutPlaceHolderBinding

class TopicCommentStateViewHolder(val binding: LayoutPlaceHolderBinding) : RecyclerView.ViewHolder(binding.root)
