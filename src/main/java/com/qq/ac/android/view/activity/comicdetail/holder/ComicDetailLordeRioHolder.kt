package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailLordeRioBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.LordeRioDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class ComicDetailLordeRioHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailLordeRioBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = LordeRioDelegate(activity, binding)
}
