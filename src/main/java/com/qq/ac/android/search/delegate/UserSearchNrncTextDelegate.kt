/*
 * Builds a search result card with a title and a wrapping row of keyword tags, one tag for each
 * entry in the item's dataList. It also sends module exposures, tag exposures and tag clicks to
 * the beacon reporting. The host context is cast to IReport, so it must be an Activity that
 * implements IReport. That host supplies the page info and remembers which ids were already
 * reported, so exposures go out only when checkIsNeedReport allows and are then recorded with
 * addAlreadyReportId. Each bind rebuilds the tags and gives each one a click listener that reports
 * the click before jumping through PubJumpType.
 */
package com.qq.ac.android.search.delegate

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget as IReport
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.UserSearchNrncTextItem
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.FilterFlowLayout
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class UserSearchNrncTextDelegate : ItemViewDelegate<UserSearchNrncTextItem, UserSearchNrncTextDelegate.UserSearchNrncTextViewHolder>() {

    private fun onSubViewClick(holder: UserSearchNrncTextViewHolder, item: UserSearchNrncTextItem, subViewItem: DySubViewActionBase, view: View?) {
        val reportTarget = holder.itemView.context as IReport
        val modeId = item.modId ?: ""
        // Positions are 1-based. If the tag is the third entry, indexOf returns 2 and the position
        // is 3. A null dataList gives 0 + 1 = 1.
        val itemPos = (item.dataList?.indexOf(subViewItem) ?: 0) + 1
        val fromId = (holder.itemView.context as IReport).getFromId(item.modId)
        reportClickEvent(reportTarget, modeId, subViewItem, itemPos, fromId)
        // The click is reported first, and then the jump runs from the clicked view's own context.
        PubJumpType.startToJump(view?.context as Activity, subViewItem, (view?.context as IReport).getFromId(item.modId), item.modId)
    }

    override fun onBindViewHolder(holder: UserSearchNrncTextViewHolder, item: UserSearchNrncTextItem) {
        val reportTarget = holder.itemView.context as IReport
        val modeId = item.modId ?: ""
        reportModuleView(reportTarget, modeId)
        holder.titleView.text = item.title
        // Holders are recycled, so the previous item's tags are cleared here; without this, tags
        // from earlier binds would pile up.
        holder.hotListView.removeAllViews()
        item.dataList?.forEach { subViewItem ->
            val tagView = LayoutInflater.from(holder.itemView.context).inflate(LayoutRes2.item_search_rank_keyword,
                null)
            val tvKeyword: TextView = tagView.findViewById(ViewIds.keyword)

            tvKeyword.text = subViewItem.view?.title

            val marginLayoutParams = FilterFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT)
            // Each side gets 6dp, so two neighbouring tags end up 12dp apart.
            marginLayoutParams.setMargins(
                ScreenUtils.dpToPx(6.0f),
                ScreenUtils.dpToPx(6.0f),
                ScreenUtils.dpToPx(6.0f),
                ScreenUtils.dpToPx(6.0f)
            )
            holder.hotListView.addView(tagView, marginLayoutParams)
            val reportTargetSub = holder.itemView.context as IReport
            val modeIdSub = item.modId ?: ""
            // If two entries are equal, indexOf finds the first one, so both report the same
            // position.
            val itemPosSub = (item.dataList?.indexOf(subViewItem) ?: 0) + 1
            val fromIdSub = (holder.itemView.context as IReport).getFromId(item.modId)
            // Exposure is checked on every bind but deduplicated by modId and title, so scrolling
            // back does not send it again.
            reportSubViewExposure(reportTargetSub, modeIdSub, subViewItem, itemPosSub, fromIdSub)

            tagView.setOnClickListener { view -> onSubViewClick(holder, item, subViewItem, view) }
        }

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserSearchNrncTextViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.layout_search_nrnc_text, parent, false)
        return UserSearchNrncTextViewHolder(view)
    }

    class UserSearchNrncTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ViewIds.title)
        val hotListView: FilterFlowLayout = itemView.findViewById(ViewIds.hot_listview)

        init {
            // The limit is set once per holder, so every item bound into it shares the same
            // three-line tag flow.
            hotListView.setMaxLines(3)
        }
    }

    private fun reportModuleView(reportTarget: IReport, modId: String) {
        // Keyed only by modId, so each module's view is reported once for each host, however many
        // rebinds happen.
        if (reportTarget.checkIsNeedReport(modId)) {
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(reportTarget).withEventType(modId))
            reportTarget.addAlreadyReportId(modId)
        }
    }

    private fun reportSubViewExposure(reportTarget: IReport, modId: String, item: DySubViewActionBase, position: Int, fromId: String?) {
        // A missing title becomes an empty string. Untitled tags in the same module then share one
        // key, and only the first of them is reported.
        val needReportArray: Array<String> = arrayOf(modId, item.view?.title ?: "")
        if (reportTarget.checkIsNeedReport(*needReportArray)) {
            BeaconReportUtil.reportView(ReportBuilder()
                .withPageInfo(reportTarget)
                .withEventType(modId)
                .withViewAction(item.action)
                .withCount(position)
                .withData(item.report)
            )
            reportTarget.addAlreadyReportId(*arrayOf(modId, item.view?.title ?: ""))
        }
    }

    /**
     * No deduplication check is made here, so every tap sends a click report.
     */
    private fun reportClickEvent(reportTarget: IReport, modId: String, item: DySubViewActionBase, position: Int, fromId: String?) {
        BeaconReportUtil.reportClick(ReportBuilder()
            .withPageInfo(reportTarget)
            .withEventType(modId)
            .withViewAction(item.action)
            .withCount(position)
            .withData(item.report)
        )
    }
}
