/*
 * Builds a two-column search card, with one child view on each side. Each side shows one
 * DySubViewActionBase taken from leftInfo or rightInfo. Module views, child exposures and child
 * clicks go to beacon reporting, through the host context cast to IReport. That host also decides,
 * using checkIsNeedReport and addAlreadyReportId, whether an exposure was already sent. bindChild
 * treats both sides the same way: it hides a side with no data, or else reports its exposure,
 * fills the child and wires a click that reports and then jumps. Report positions come from each
 * entry's itemSeq, not from a list index.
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
import app.ralratix.beacon.ReportTarget as IReport
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.UserSearchNrncWaterFallItem
import com.qq.ac.android.search.view.UserSearchNrncWaterFallChildItemOldStyle
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class UserSearchNrncWaterFallDelegate : ItemViewDelegate<UserSearchNrncWaterFallItem, UserSearchNrncWaterFallDelegate.UserSearchNrncWaterFallViewHolder>() {

    private fun reportClickEvent(reportTarget: IReport, modId: String, item: DySubViewActionBase, position: Int, fromId: String?) {
        BeaconReportUtil.reportClick(ReportBuilder()
            .withPageInfo(reportTarget)
            .withEventType(modId)
            .withViewAction(item.action)
            .withCount(position)
            .withData(item.report)
        )
    }

    private fun reportModuleView(reportTarget: IReport, modId: String) {
        if (reportTarget.checkIsNeedReport(modId)) {
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(reportTarget).withEventType(modId))
            reportTarget.addAlreadyReportId(modId)
        }
    }

    private fun reportItemExposure(reportTarget: IReport, modId: String, item: DySubViewActionBase, position: Int, fromId: String?) {
        // The key is made of modId, pic and position. The same picture shown at itemSeq 2 and at
        // itemSeq 5 is therefore reported twice, once for each position.
        val needReportArray: Array<String> = arrayOf(modId, item.view?.pic ?: "", position.toString())
        if (reportTarget.checkIsNeedReport(*needReportArray)) {
            BeaconReportUtil.reportView(ReportBuilder()
                .withPageInfo(reportTarget)
                .withEventType(modId)
                .withViewAction(item.action)
                .withCount(position)
                .withData(item.report)
            )
            // These must be the same three values, in the same order, as the check above, so that
            // a later check for this child is skipped.
            reportTarget.addAlreadyReportId(
                modId,
                item.view?.pic ?: "",
                position.toString()
            )
        }
    }

    override fun onBindViewHolder(holder: UserSearchNrncWaterFallViewHolder, item: UserSearchNrncWaterFallItem) {
        val reportTarget = holder.itemView.context as IReport
        val modeId = item.modId ?: ""
        // The module view is reported once for each modId, before either child is bound.
        reportModuleView(reportTarget, modeId)

        val reportTargetSubLeft = holder.itemView.context as IReport
        val modeIdLeft = item.modId ?: ""
        // Both sides use the same modId and host; only the child view and its data differ.
        bindChild(reportTargetSubLeft, modeIdLeft, holder.leftItem, item.leftInfo)

        val reportTargetSubRight = holder.itemView.context as IReport
        val modeIdRight = item.modId ?: ""
        bindChild(reportTargetSubRight, modeIdRight, holder.rightItem, item.rightInfo)
    }

    // A side without info stays in the layout but is hidden
    private fun bindChild(reportTarget: IReport, modeId: String, rightItem: UserSearchNrncWaterFallChildItemOldStyle, info: DySubViewActionBase?) {
        if (info == null) {
            rightItem.visibility = View.INVISIBLE
        } else {
            // itemSeq is both the reported count and part of the dedup key, so it should stay
            // stable for a given child.
            reportItemExposure(reportTarget, modeId, info, info.itemSeq, reportTarget.getFromId(modeId))
            // Visibility is set on both branches because holders are recycled; a side hidden for
            // an earlier item has to be shown again here.
            rightItem.visibility = View.VISIBLE
            rightItem.setData(info)
            // The listener is replaced on each bind, so it captures this bind's info and not that
            // of a recycled item.
            rightItem.setOnClickListener { view ->
                onItemClick(reportTarget, modeId, info, view)
            }
        }
    }

    private fun onItemClick(reportTarget: IReport, modeId: String, item: DySubViewActionBase, view: View) {
        reportClickEvent(reportTarget, modeId, item, item.itemSeq, reportTarget.getFromId(modeId))
        // The host is cast to Activity for the jump, and the click report has already been sent by
        // this point.
        PubJumpType.startToJump(reportTarget as Activity, item, reportTarget.getFromId(modeId), modeId)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserSearchNrncWaterFallViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.layout_search_nrnc_water_fall, parent, false)
        return UserSearchNrncWaterFallViewHolder(view)
    }

    class UserSearchNrncWaterFallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leftItem: UserSearchNrncWaterFallChildItemOldStyle = itemView.findViewById(ViewIds.left_item)
        val rightItem: UserSearchNrncWaterFallChildItemOldStyle = itemView.findViewById(ViewIds.right_item)
    }
}
