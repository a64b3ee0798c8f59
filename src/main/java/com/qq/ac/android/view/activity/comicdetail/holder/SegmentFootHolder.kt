package com.qq.ac.android.view.activity.comicdetail.holder

import android.view.View
import com.qq.ac.android.databinding.ItemChapterSegmentFootBinding
import com.qq.ac.android.view.activity.comicdetail.adapter.ChapterSegmentAdapter
import com.qq.ac.android.view.expand.recyclerview.FootHolder
import segment.SegmentFootItem

/**
 * A volume's footer row: the fold button, shown while the group is open (a click on the row
 * folds it, as ExpandAdapter binds).
 */
class SegmentFootHolder(view: View, adapter: ChapterSegmentAdapter) : FootHolder<SegmentFootItem>(view) {
    private val binding = ItemChapterSegmentFootBinding.bind(view)

    override fun bind(data: SegmentFootItem?, expanded: Boolean, position: Int, isFirst: Boolean, isLast: Boolean) {
        binding.collapse.visibility = if (expanded) View.VISIBLE else View.GONE
    }
}
