package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailMayLikeBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.MayLikeRecommendDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class ComicDetailMayLikeHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailMayLikeBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = MayLikeRecommendDelegate(activity, binding)
}
