/*
 * Binds a search result row that shows two child entries side by side, left and right, and sends
 * beacon reports for it. onBindViewHolder first sends a module exposure keyed by modId alone, then
 * binds each side through bindChildItem. bindChildItem sends a per-entry exposure and installs a
 * click handler that reports and jumps. Deduplication state lives in the ReportTarget that the
 * item view's context must be: checkIsNeedReport gates each exposure, and addAlreadyReportId
 * records it afterwards.
 */
package com.qq.ac.android.search.delegate

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.UserSearch3r2cItem
import com.qq.ac.android.search.view.UserSearch3r2cChildItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.ralratix.beacon.ReportTarget

class UserSearch3r2cDelegate : ItemViewDelegate<UserSearch3r2cItem, UserSearch3r2cDelegate.UserSearch3r2cViewHolder>() {

    class UserSearch3r2cViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leftItem: UserSearch3r2cChildItem = itemView.findViewById(ViewIds.left_item)
        val rightItem: UserSearch3r2cChildItem = itemView.findViewById(ViewIds.right_item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserSearch3r2cViewHolder {
        val itemView = LayoutInflater.from(context).inflate(LayoutRes2.layout_search_3r2c_fall, parent, false)
        return UserSearch3r2cViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: UserSearch3r2cViewHolder, item: UserSearch3r2cItem) {
        // The cast requires the hosting context to implement ReportTarget, or it throws
        // ClassCastException. A null modId is passed on as an empty string to every report and
        // dedupe key below.
        val context = holder.itemView.context as ReportTarget

        // 曝光 (只上报一次)
        reportExposureOnce(context, item.modId ?: "")

        // 绑定左侧item
        bindChildItem(
            context,
            item.modId ?: "",
            holder.leftItem,
            item.leftInfo
        )

        // 绑定右侧item
        bindChildItem(
            context,
            item.modId ?: "",
            holder.rightItem,
            item.rightInfo
        )
    }

    private fun bindChildItem(
        context: ReportTarget,
        modId: String,
        itemView: UserSearch3r2cChildItem,
        actionBase: DySubViewActionBase?
    ) {
        // A missing entry leaves its slot INVISIBLE rather than GONE, so the slot still takes its
        // space and the other entry keeps its half of the row.
        if (actionBase != null) {
            reportExposure(context, modId, actionBase, actionBase.itemSeq, context.getFromId(modId))
            itemView.setVisibility(View.VISIBLE)
            itemView.setData(actionBase)
            // The listener captures this bind's actionBase, so a recycled view opens the entry it
            // was last bound to. The jump casts the same context to Activity, so the host must
            // also be an Activity.
            itemView.setOnClickListener {
                reportClick(context, modId, actionBase, actionBase.itemSeq, context.getFromId(modId))
                PubJumpType.startToJump(context as Activity, actionBase, context.getFromId(modId), modId)
            }
        } else {
            itemView.setVisibility(View.INVISIBLE)
        }
    }

    private fun reportClick(context: ReportTarget, modId: String, actionBase: DySubViewActionBase, index: Int, fromId: String) {
        val reportBuilder = ReportBuilder()
            .withPageInfo(context)
            .withEventType(modId)
            .withViewAction(actionBase.action)
            .withCount(index)
            .withData(actionBase.report)
        BeaconReportUtil.reportClick(reportBuilder)
    }

    private fun reportExposureOnce(context: ReportTarget, modId: String) {
        val needReport = context.checkIsNeedReport(
            modId
        )
        if (needReport) {
            val modData = ReportBuilder()
                .withPageInfo(context)
                .withEventType(modId)
            BeaconReportUtil.reportPageMod(modData)
            context.addAlreadyReportId(modId)
        }
    }

    private fun reportExposure(context: ReportTarget, modId: String, actionBase: DySubViewActionBase, index: Int, fromId: String) {
        // Unlike reportExposureOnce, the key here is modId plus the entry's pic (empty if view or
        // pic is null) plus itemSeq as a string, so each distinct entry in the module is reported
        // once. For example, itemSeq 3 gives the key part "3".
        val needReport = context.checkIsNeedReport(modId, actionBase.view?.pic ?: "", index.toString())
        if (needReport) {
            val reportBuilder = ReportBuilder()
                .withPageInfo(context)
                .withEventType(modId)
                .withViewAction(actionBase.action)
                .withCount(index)
                .withData(actionBase.report)
            BeaconReportUtil.reportView(reportBuilder)
            context.addAlreadyReportId(modId, actionBase.view?.pic ?: "", index.toString())
        }
    }
}
