/*
 * Shows a horizontal strip of date entries built from the navs of a DynamicViewData and reacts to
 * taps on them. setData turns each nav into a DateItem, stores the list in items and submits it to
 * a multi-type adapter, which diffs it with diffCallback. Taps go through CustomDateDelegate: when
 * the action carries slots, a HomeRefreshSlotsData event is posted on the default EventBus, and
 * every tap is reported with the report target.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.databinding.CustomScrollDateLiteBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.custom.delegate.CustomDateDelegate
import app.event3.HomeRefreshSlotsData
import app.ralratix.beacon.ReportTarget
import date.DateItem
import org.greenrobot.eventbus.EventBus

class CustomScrollDateView : HomeItemComposeView {
    private val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {}
    /**
     * diffCallback is a getter-only property, so it can be read here although it is declared
     * further down; each read builds a new callback object.
     */
    private val adapter = ComicMultiAnyTypeAdapter(diffCallback)
    private var items: ArrayList<DateItem>? = null

    private val binding = CustomScrollDateLiteBinding.inflate(LayoutInflater.from(context), this, true)

    private var report : ReportTarget? = null

    init {
        binding.itemRecycler.layoutManager = layoutManager
        adapter.register(DateItem::class.java, CustomDateDelegate {
            // The lambda reads report only when tapped, so the value assigned in the two-argument
            // constructor body, which runs after this init block, is the one used; with the
            // AttributeSet constructor it stays null.
            it.action?.params?.slots?.let { slots ->
                EventBus.getDefault().post(HomeRefreshSlotsData(slots, it.action?.params?.slotsFlag))
            }
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(report).withEventType("week_list").withCategoryName("week").withExts(it.title))
        })
        binding.itemRecycler.adapter = adapter
        binding.itemRecycler.addItemDecoration(object: RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                // Only items after the first get a 4dp left gap, so spacing falls between items
                // and not before the first one.
                if (position != 0) {
                    outRect.left = ScreenUtils.dpToPx(4f)
                }
            }
        })
    }

    constructor(context: Context, report: ReportTarget) : super(context) {
        this.report = report
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    override fun setData(data: DynamicViewData) {
        setData(data.view?.navs)
        adapter.submitList(items)
    }

    private fun setData(list: ArrayList<DySubViewActionBase>?) {
        // items is replaced on every call, so a null or empty navs list submits an empty list and
        // clears the strip.
        items = ArrayList()
        list?.forEach {
            // Type "1" sets only the first flag, "2" only the second and "3" both; any other or
            // null type leaves both false.
            val view = DateItem(
                it.view?.title ?: "",
                it.view?.description ?: "",
                it.view?.type.equals("1") || it.view?.type.equals("3"),
                it.view?.type.equals("2") || it.view?.type.equals("3"), it.action
            )
            items?.add(view)
        }
    }

    private val diffCallback: DiffUtil.ItemCallback<Any>
        get() = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is DateItem && newItem is DateItem) {
                    oldItem.title == newItem.title && oldItem.description == newItem.description && oldItem.flag == newItem.flag
                } else oldItem == newItem
            }

            // Items matched by areItemsTheSame are always treated as unchanged, so they are not
            // rebound even when other fields differ.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = true
        }
}
