/*
 * Binds the search page's local search-history item in a multitype RecyclerView list. It reads the
 * stored keys from AppPreferences, draws them as LocalHistoryView rows inside keyLayout, and sends
 * beacon reports for exposure, clicks and deletions. In normal mode at most maxVisibleCount keys
 * are shown, and the button switches to edit mode, which shows every key; a second press wipes the
 * stored string and calls onClearAll. Each button press or row removal changes preferences first
 * and then rebinds the same holder, so the view is always redrawn from freshly loaded storage. The
 * host context must implement the report target, because every report casts it.
 */
package com.qq.ac.android.search.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget as IReport
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.LocalHistoryItem
import com.qq.ac.android.search.view.LocalHistoryView
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.StringFormatUtils

/**
 * The listener receives clear-all and key-selection events; it is a public var, so the host can
 * replace it after construction.
 */
class LocalHistoryDelegate(var listener: HistoryActionListener) : ItemViewDelegate<LocalHistoryItem, LocalHistoryDelegate.LocalHistoryViewHolder>() {
    /**
     * Shared by every item this delegate binds. Clearing all history sets it back to false.
     */
    private var inEditMode = false
    private val reportPath = "comic/search/result"
    private val deleteId = "delete"
    private val moreId = "more"
    private val deleteAllId = "delete_all"
    /**
     * Number of keys shown outside edit mode; the button appears only when the history holds more
     * keys than this.
     */
    private val maxVisibleCount = 2

    // The stored history is a single string with the keys joined by "__"
    private fun loadHistoryList(): MutableList<String> {
        val list = mutableListOf<String>()
        val historyListStr = AppPreferences.getSearchHistoryList()
        if (!StringFormatUtils.isEmptyOrNull(historyListStr)) {
            // Example: "a__b__c" gives [a, b, c]; the stored order is kept, unlike
            // LocalHistoryOldDelegate, which sorts.
            historyListStr.split("__".toRegex()).toTypedArray().forEach {
                list.add(it)
            }
        }
        return list
    }

    private fun reportEventWithValue(target: IReport, btnId: String, btnPath: String, btnValue: String) {
        ReportBuilder().withPageInfo(target).withEventType(btnId).withActionByName(btnPath, btnValue).let {
            BeaconReportUtil.reportClick(it)
        }
    }

    private fun reportDeleteEvent(target: IReport, btnId: String, btnValue: String) {
        ReportBuilder().withPageInfo(target).withEventType(btnId).withCategoryName(btnValue).let {
            BeaconReportUtil.reportPageClick(it)
        }
    }

    /**
     * Reports only when checkIsNeedReport allows it, then records the id with addAlreadyReportId
     * so that later calls can skip it.
     */
    private fun reportExposureOnce(target:IReport, btnId: String) {
        target.checkIsNeedReport(btnId).run {
            if (this) {
                ReportBuilder().withPageInfo(target).withEventType(btnId).let {
                    BeaconReportUtil.reportPageMod(it)
                }
                target.addAlreadyReportId(btnId)
            }
        }
    }

    /**
     * Same gate as reportExposureOnce, but keyed on the id plus the history key, so each key's
     * exposure is tracked separately.
     */
    private fun reportExposureWithKey(target:IReport, btnId: String, reportPath: String, btnValue: String) {
        target.checkIsNeedReport(btnId,btnValue).run {
            if (this) {
                ReportBuilder().withPageInfo(target).withEventType(btnId).withActionByName(reportPath, btnValue).let {
                    BeaconReportUtil.reportView(it)
                }
                target.addAlreadyReportId(btnId,btnValue)
            }
        }
    }

    /**
     * First press enters edit mode and reports "more". A press while already in edit mode clears
     * the stored history, leaves edit mode, reports "delete_all" and notifies the listener. Either
     * way it then rebinds the holder.
     */
    private inner class ClearOrEditClickListener(val holder: LocalHistoryViewHolder,val item: LocalHistoryItem) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (inEditMode) {
                holder.itemView.context.apply {
                    reportDeleteEvent(this as IReport,item.modId?:"",deleteAllId)
                }
                // Clears the stored keys before the rebind below reads them again.
                AppPreferences.setSearchHistoryList("")
                inEditMode = false
                listener?.onClearAll()
            } else {
                holder.itemView.context.apply {
                    reportDeleteEvent(this as IReport,item.modId?:"",moreId)
                }
                inEditMode = true
            }
            bindHistoryItems(holder,item)
        }
    }

    /**
     * Removes one key from storage, reports the delete, and redraws the holder from the updated
     * list; edit mode is left as it was.
     */
    private inner class RemoveItemClickListener(val key: String, val holder: LocalHistoryViewHolder, val item: LocalHistoryItem) : View.OnClickListener {
        override fun onClick(view: View?) {
            holder.itemView.context.apply {
                reportDeleteEvent(this as IReport,item.modId?:"",deleteId)
            }
            removeHistory(key)
            bindHistoryItems(holder,item)
        }
    }

    /**
     * Rebuilds the whole item from storage on each call: it sets the item height, picks which keys
     * to show, and recreates keyLayout's children with fresh click and remove listeners.
     */
    private fun bindHistoryItems(holder: LocalHistoryViewHolder, item: LocalHistoryItem) {
        val lp = holder.itemView.layoutParams
        val historyList = loadHistoryList()
        // Collapse the item when there is no history
        if (historyList.isEmpty()) {
            // A height of 1 px keeps the item in the list while showing nothing; the early return
            // skips building any rows.
            lp.height = 1
            holder.itemView.layoutParams = lp
            return
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = lp
        }
        // Every rebind adds new row views, so the old ones must be removed first or rows would
        // pile up.
        holder.keyLayout.removeAllViews()
        loadHistoryList().run {
            var drawList: List<String>? = null
            // With two or fewer keys nothing is hidden, so the button is gone and edit mode cannot
            // be entered from this item.
            if (this.size <= maxVisibleCount) {
                holder.button.visibility = View.GONE
            } else {
                holder.button.visibility = View.VISIBLE
                holder.button.setOnClickListener(ClearOrEditClickListener(holder,item))
            }
            if (inEditMode) {
                holder.button.text = "清除全部搜索记录"
                drawList = this
            } else {
                holder.button.text = "全部搜索记录"
                // Example: five keys [a, b, c, d, e] draw only [a, b] outside edit mode.
                drawList = this.subList(0, if (this.size <= maxVisibleCount) this.size else maxVisibleCount)
            }
            // Each row reports its own key's exposure, and tapping it reports the click and passes
            // the key to onKeySelected.
            drawList.toList().forEach {
                holder.itemView.context.apply {
                    reportExposureWithKey(this as IReport,item.modId?:"",reportPath,it)
                }
                val localHistoryView = LocalHistoryView(holder.itemView.context)
                localHistoryView.setTitle(it)
                localHistoryView.setOnRemoveListener(RemoveItemClickListener(it, holder,item))
                // Inserting at index 0 reverses the drawn order, so [a, b] is shown as b above a.
                holder.keyLayout.addView(localHistoryView, 0)
                localHistoryView.setOnClickListener { _ ->
                    holder.itemView.context.apply {
                        reportEventWithValue(this as IReport,item.modId?:"",reportPath,it)
                    }
                    listener?.onKeySelected(it)
                }
            }
        }
    }

    /**
     * The module exposure is reported only when some history exists; the item is then drawn.
     */
    override fun onBindViewHolder(holder: LocalHistoryViewHolder, item: LocalHistoryItem) {
        loadHistoryList().run {
            if (this.isNotEmpty()) {
                holder.itemView.context.apply {
                    reportExposureOnce(this as IReport,item.modId?:"")
                }
            }
        }
        bindHistoryItems(holder,item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): LocalHistoryViewHolder {
        val root = LayoutInflater.from(context).inflate(LayoutRes2.layout_search_history, parent, false)
        return LocalHistoryViewHolder(root)
    }

    class LocalHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keyLayout: LinearLayout = itemView.findViewById(ViewIds.search_key_layout)
        val button: TextView = itemView.findViewById(ViewIds.button)
    }

    /**
     * Rewrites the stored string without the key. remove drops only the first match, so a
     * duplicated key keeps one copy. Example: [a, b, c] minus b is saved as "a__c", and removing
     * the last key saves an empty string.
     */
    fun removeHistory(key: String) {
        val historyList: MutableList<String> = this.loadHistoryList()
        if (historyList.contains(key)) {
            historyList.remove(key)
        }
        val stringBuffer = StringBuffer()
        val historyItemCount = historyList.size
        for (i in 0 until historyItemCount) {
            stringBuffer.append(historyList[i])
            if (i != historyItemCount - 1) {
                stringBuffer.append("__")
            }
        }
        AppPreferences.setSearchHistoryList(stringBuffer.toString())
    }

    /**
     * Callbacks to the host: onClearAll after the stored history is wiped, and onKeySelected with
     * the tapped key.
     */
    interface HistoryActionListener {
        fun onClearAll()

        fun onKeySelected(key: String)
    }
}
