/*
 * Binds the older search-history item, which lists the stored keys in sorted order through a
 * ListView backed by SearchHistoryAdapter. On each bind it reloads preferences and collapses the
 * item when nothing is stored. Otherwise it hands the list to the adapter, wires row taps to
 * onKeySelected and the empty-history view to a full clear, and reports module exposure, each
 * key's exposure and clicks. There is no edit mode or per-key removal here, and the clear action
 * hides the item directly instead of rebinding it.
 */
package com.qq.ac.android.search.delegate

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.SearchHistoryAdapter
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget as IReport
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.LocalHistoryOldItem
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.StringFormatUtils

/**
 * The listener receives clear-all and key-selection events from this item.
 */
class LocalHistoryOldDelegate(private var listener: OldHistoryActionListener) : ItemViewDelegate<LocalHistoryOldItem, LocalHistoryOldDelegate.LocalHistoryOldViewHolder>() {
    private val deleteAllId = "delete_all"
    private val reportPath = "comic/search/result"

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


    // The stored history is a single string with the keys joined by "__"
    fun loadHistory(): List<String>? {
        val list = mutableListOf<String>()
        val historyListStr = AppPreferences.getSearchHistoryList()
        if (!StringFormatUtils.isEmptyOrNull(historyListStr)) {
            historyListStr.split("__".toRegex()).toTypedArray().forEach {
                list.add(it)
            }
        }
        // Sorting uses natural String order, so "b__a__c" yields [a, b, c]; the list returned here
        // is never null even though the type allows it.
        list.sort()
        return list
    }

    override fun onBindViewHolder(holder: LocalHistoryOldViewHolder, item: LocalHistoryOldItem) {
        val historyList = loadHistory()
        val lp = holder.itemView.layoutParams
        // Collapse the item when there is no history
        if (historyList != null && historyList.isEmpty()) {
            lp.height = 1
            holder.itemView.layoutParams = lp
            return
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = lp
        }
        // The module exposure is reported only after the empty case has returned, so an empty
        // history reports nothing.
        holder.itemView.context.apply {
            reportExposureOnce(this as IReport,item.modId?:"")
        }
        if (historyList == null || historyList.isEmpty()) {
            holder.itemView.visibility = View.GONE
        } else {
            // Resetting to VISIBLE matters because the clear handler below sets GONE on this same
            // view, which may be bound again later.
            holder.itemView.visibility = View.VISIBLE
            holder.adapter.setHistory(historyList)
            // The handler captures this bind's list, so position i indexes the keys handed to the
            // adapter on this bind.
            holder.historyListView.setOnItemClickListener { _, _, i, _ ->
                holder.itemView.context.apply {
                    val key = historyList[i]
                    reportEventWithValue(this as IReport,item.modId?:"",reportPath,key)
                }
                listener?.onKeySelected(historyList!![i])
            }
            // Clearing hides the item at once instead of rebinding; the next bind reads the
            // emptied preferences.
            holder.emptyView.setOnClickListener {
                AppPreferences.setSearchHistoryList("")
                holder.itemView.visibility = View.GONE
                listener?.onClearAll()
                holder.itemView.context.apply {
                    reportDeleteEvent(this as IReport,item.modId?:"",deleteAllId)
                }
            }
            // Each key is reported separately, gated per id and key by the report target.
            historyList!!.forEach {
                holder.itemView.context.apply {
                    reportExposureWithKey(this as IReport,item.modId?:"",reportPath,it)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): LocalHistoryOldViewHolder {
        val root = LayoutInflater.from(context).inflate(LayoutRes2.layout_search_history_old, parent, false)
        return LocalHistoryOldViewHolder(root)
    }

    class LocalHistoryOldViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val historyListView: ListView = itemView.findViewById(ViewIds.history_listview)
        val emptyView: View = itemView.findViewById(ViewIds.empty_history_text)
        /**
         * The item view's context must be an Activity, or this cast throws; the init block
         * attaches the adapter to the ListView once per holder.
         */
        val adapter: SearchHistoryAdapter = SearchHistoryAdapter(itemView.context as Activity)

        init {
            historyListView.adapter = adapter
        }

    }

    /**
     * onClearAll fires after the stored history is emptied, and onKeySelected fires with the key
     * from the tapped row.
     */
    interface OldHistoryActionListener {
        fun onClearAll()

        fun onKeySelected(key: String)
    }
}
