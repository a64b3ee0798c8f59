package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailRankBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.ComicDetailRankDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class ComicDetailRankHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailRankBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = ComicDetailRankDelegate(activity, binding)
}
