package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailGdtNativeAdViewBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.GDTNativeAdDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class GDTNativeAdHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailGdtNativeAdViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = GDTNativeAdDelegate(activity, binding)
}
