/*
 * Binds search-result cards into a RecyclerView and reports click and exposure events for them.
 * The first onCreateViewHolder call whose parent is a RecyclerView stores that list and adds a
 * scroll listener, so exposure checks run while scrolling and when scrolling stops;
 * checkAndReportVisibleItems runs the same check on demand. Binding sets the card data in a posted
 * task and checks visibility in a second posted task. modId and reportType from setReportInfo are
 * read at report time, and reportedKeys keeps every exposure sent for the life of the delegate.
 */
package com.qq.ac.android.search.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.view.UserSearchNrncWaterFallChildItem
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.ralratix.beacon.ReportTarget
import search.preload.ViewHolderPreloader

/**
 * 搜索结果
 * SearchModuleItemDelegate
 */
class SearchModuleItemDelegate :
    ItemViewDelegate<DySubViewActionBase, SearchModuleItemDelegate.SearchModuleItemViewHolder>() {
    private val tag = SearchModuleItemDelegate::class.java.simpleName
    /**
     * Stays null until a row is first created, so checkAndReportVisibleItems does nothing before
     * then.
     */
    private var recyclerView: RecyclerView? = null
    private var reportType = ""
    private var modId = ""
    /**
     * Holds keys of the form modId-pic-itemSeq. This set is checked before the ReportTarget
     * frequency control, so an item this delegate has already reported is skipped even if the
     * target would allow it again.
     */
    private val reportedKeys = mutableSetOf<String>()

    // 检查元素是否在屏幕上可见
    private fun isViewVisibleOnScreen(view: View): Boolean {
        // Hidden or unmeasured views return false here, which also keeps totalArea above zero for
        // the division below.
        if (!view.isShown || view.width <= 0 || view.height <= 0) {
            LogUtil.debug(tag, "isViewVisibleOnScreen: not shown or invalid size type=$reportType")
            return false
        }
        // 检查视图是否在可见区域
        val visibleRect = Rect()
        if (!view.getLocalVisibleRect(visibleRect)) {
            LogUtil.debug(tag, "isViewVisibleOnScreen: getLocalVisibleRect false type=$reportType")
            return false
        }

        // 计算可见区域占总区域的比例
        val visibleArea = visibleRect.width() * visibleRect.height()
        val totalArea = view.width * view.height
        // Example: a 1000x200 view with 1000x20 of it visible gives 20000/200000 = 0.1, which just
        // meets the threshold.
        val visibleRatio = visibleArea.toFloat() / totalArea
        LogUtil.debug(
            tag,
            "isViewVisibleOnScreen: visibleArea=$visibleArea, totalArea=$totalArea, visibleRatio=$visibleRatio, type=$reportType"
        )
        // 如果可见比例大于等于10%，则认为元素在屏幕上可见
        return visibleRatio >= 0.1f
    }

    /**
     * Walks only the children attached right now and maps each one to its adapter position and
     * item. It reports exposure only for this delegate's card holders that pass the visibility
     * test; rows of other types are skipped.
     */
    private fun checkVisibleItemsAndReport(recyclerView: RecyclerView) {
        recyclerView.layoutManager ?: return
        val context = recyclerView.context
        // Exposure needs the page info and frequency control that ReportTarget provides, so a list
        // hosted in any other context reports nothing.
        if (context !is ReportTarget) {
            return
        }
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val childView = recyclerView.getChildAt(i)
            val position = recyclerView.getChildAdapterPosition(childView)
            // 跳过无效位置
            if (position == RecyclerView.NO_POSITION) {
                continue
            }
            LogUtil.debug(tag, "checkVisibleItemsAndReport: checking position=$position, type=$reportType")
            // 检查当前项是否是我们需要上报的类型
            val holder = recyclerView.getChildViewHolder(childView)
            if (holder is SearchModuleItemViewHolder) {
                val adapter = recyclerView.adapter as? MultiTypeAdapter
                // The item is read from MultiTypeAdapter's items by adapter position. The row is
                // skipped if the adapter is of another type, the position is out of range, or the
                // item is not a DySubViewActionBase.
                val item = adapter?.items?.getOrNull(position) as? DySubViewActionBase ?: continue

                // 再次检查元素是否真的在屏幕上可见
                if (isViewVisibleOnScreen(childView)) {
                    // 上报曝光
                    LogUtil.debug(tag, "checkVisibleItemsAndReport: reporting item at position=$position, type=$reportType")
                    reportExposure(context, modId, item, item.itemSeq, context.getFromId(""))
                }
            }
        }
    }

    // 公共方法，用于手动触发检查
    fun checkAndReportVisibleItems() {
        LogUtil.debug(tag, "checkAndReportVisibleItems: type=$reportType")
        recyclerView?.let { checkVisibleItemsAndReport(it) }
    }

    private fun reportClick(context: ReportTarget, modId: String, item: DySubViewActionBase, count: Int, fromId: String) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(context)
                .withEventType(modId)
                .withViewAction(item.action)
                .withCount(count)
                .withData(item.report)
                .withExts(reportType)
        )
    }

    /**
     * An exposure has to pass two gates: the local reportedKeys set, then checkIsNeedReport with
     * modId plus reportType, pic and count. Only when both pass is the view event sent and both
     * records updated, so repeating the call with the same item and count does nothing.
     */
    private fun reportExposure(context: ReportTarget, modId: String, item: DySubViewActionBase, count: Int, fromId: String) {
        // 检查是否已经上报过
        val key = "$modId-${item.view?.pic ?: ""}-$count"
        if (reportedKeys.contains(key)) {
            return
        }
        // 检查曝光上报频次控制
        val checkKeys = arrayOf(modId + reportType, item.view?.pic ?: "", count.toString())
        if (context.checkIsNeedReport(*checkKeys)) {
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(context)
                    .withEventType(modId)
                    .withViewAction(item.action)
                    .withCount(count)
                    .withData(item.report)
                    .withExts(reportType)
            )
            // 记录已上报的key
            reportedKeys.add(key)
            // 添加到频次控制
            context.addAlreadyReportId(*checkKeys)
        }
    }

    /**
     * Every later report reads these values, so calling this again changes the event type and exts
     * of all later events. Keys already in reportedKeys stay as they are.
     */
    fun setReportInfo(modId: String, type: String) {
        this.reportType = type
        this.modId = modId
    }

    override fun onBindViewHolder(holder: SearchModuleItemViewHolder, item: DySubViewActionBase) {
        val context = holder.itemView.context
        val startTime = System.currentTimeMillis()

        // 使用post延迟绑定
        holder.itemView.post {
            val postStartTime = System.currentTimeMillis()
            holder.childItemView.setData(item)
            val postDuration = System.currentTimeMillis() - postStartTime
            LogUtil.debug(tag, "onBindViewHolder async setData duration=${postDuration}ms")

            holder.childItemView.setOnClickListener {
                if (context is ReportTarget) {
                    reportClick(context, modId, item, item.itemSeq, context.getFromId(""))
                }
                // 跳转
                PubJumpType.startToJump(
                    (context as Activity),
                    item,
                    (context as? ReportTarget)?.getFromId("hot_new") ?: "",
                    ""
                )
            }

            // 布局完成后检查是否可见
            holder.itemView.post {
                if (isViewVisibleOnScreen(holder.itemView) && context is ReportTarget) {
                    reportExposure(context, modId, item, item.itemSeq, context.getFromId(""))
                }
            }
        }

        val endTime = System.currentTimeMillis()
        LogUtil.debug(tag, "onBindViewHolder sync duration=${endTime - startTime}ms")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): SearchModuleItemViewHolder {
        val startTime = System.currentTimeMillis()
        val view = ViewHolderPreloader.getPreloadedView(context, parent)
        val endTime = System.currentTimeMillis()
        LogUtil.debug(tag, "onCreateViewHolder duration=${endTime - startTime}ms")

        // Only the first RecyclerView parent is captured. Later calls skip this block, so the
        // scroll listener is added once and the recycled pool for view type 0 is capped at 20 only
        // once.
        if (this.recyclerView == null && parent is RecyclerView) {
            this.recyclerView = parent
            parent.recycledViewPool.setMaxRecycledViews(0, 20)

            // 添加滚动监听
            parent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    checkVisibleItemsAndReport(recyclerView)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 滚动停止时检查可见项
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkVisibleItemsAndReport(recyclerView)
                    }
                }
            })
        }
        return SearchModuleItemViewHolder(view)
    }

    class SearchModuleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val childItemView: UserSearchNrncWaterFallChildItem =
            itemView.findViewById(ViewIds.child_item)
    }
}
