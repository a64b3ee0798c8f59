package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailSameNameSeriesBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.SameNameSeriesDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class ComicDetailSameSeriesHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailSameNameSeriesBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = SameNameSeriesDelegate(activity, binding)
}
