package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailWorkCircleBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.WorkCircleDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class ComicDetailWorkCircleHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailWorkCircleBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = WorkCircleDelegate(activity, binding)
}
