/*
 * Renders one group card with its name, count, cover grid and a rounded gray background. The card
 * also has a click area that logs a page click and opens ComicGroupActivity for the group. Clicks
 * only do anything when the group's count is positive. The report source is kept in a field and
 * read at click time.
 */
package com.qq.ac.android.bookshelf.comic.view.delegate

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ralratix.beacon.ReportTarget
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroupItem
import com.qq.ac.android.bookshelf.comic.view.activity.ComicGroupActivity
import com.qq.ac.android.databinding.BookshelfComicGroupItemBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.drawable.CornerDrawable

class GroupItemBinder (private val iReport: ReportTarget) :
    ItemViewBinder<LocalGroupItem, GroupItemHolder>() {

    private var reportSource: String? = null

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): GroupItemHolder {
        return GroupItemHolder(
            BookshelfComicGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: GroupItemHolder, item: LocalGroupItem) {
        holder.binding.title.text = item.name
        holder.binding.count.text = item.count.toString()
        val coverList = ArrayList<String>()
        // Null cover URLs become empty strings so GroupCoverBinder falls back to its default
        // cover.
        item.representDetails.forEach {
            coverList.add(it.coverUrl?: "")
        }
        // A new rounded drawable is built on every bind.
        holder.binding.root.background = CornerDrawable().apply {
            setRadiusDpRes(8)
            setColor(Color.parseColor("#F4F4F4"))
        }
        // Pad with empty covers so the 2x2 grid is always full
        if (coverList.size < 4) {
            // Padding only adds entries: one cover gains three empty strings, while a list of more
            // than four keeps every entry.
            for (i in 0 until 4 - coverList.size) {
                coverList.add("")
            }
        }
        holder.coverAdapter.submitList(coverList)
        // The listener is replaced on every bind, so a recycled card never opens the group it
        // showed before.
        holder.binding.clickSpace.setOnClickListener {
            // With a count of zero or less, a click neither reports nor navigates.
            if (item.count > 0) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType(reportSource)
                        .withCategory(item.buttonId)
                )
                ComicGroupActivity.start(holder.binding.root.context, item.group)
            }
        }
    }

    fun setReportSource(reportSource: String?) {
        this.reportSource = reportSource
    }
}
