package com.qq.ac.android.view.activity.comicdetail.holder

import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.ComicDetailMonthTicketBinding
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.delegate.MonthTicketDelegate

/**
 * One delegate per holder, created at construction, so recycling keeps the same delegate and
 * binding for later binds.
 */
class ComicDetailMonthTicketHolder(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailMonthTicketBinding
) : RecyclerView.ViewHolder(binding.root) {
    val delegate = MonthTicketDelegate(activity, binding)
}
