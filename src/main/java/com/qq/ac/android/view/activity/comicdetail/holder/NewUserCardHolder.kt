package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ViewNewUserCardBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.NewUserCardDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class NewUserCardHolder(
    private val activity: ComicDetailActivity,
    private val binding: ViewNewUserCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = NewUserCardDelegate(activity, binding)
}
