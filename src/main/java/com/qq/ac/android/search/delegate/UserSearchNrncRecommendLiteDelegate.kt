/*
 * Renders a recommendation module that can show a text banner above a flow of tag and icon
 * entries, built from the item's datList on every bind. Each entry's view.type decides its form.
 * "operation" fills the single banner, "classify" adds a tag view, and any other type adds a
 * normal item with an icon. Binding reports the module exposure, then one exposure per entry. Each
 * banner, tag or item gets a listener that sends a click report and then calls
 * PubJumpType.startToJump. The host context must implement ReportTarget and be an Activity for
 * these casts to hold.
 */
package com.qq.ac.android.search.delegate

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.UserSearchNrncRecommendLiteItem
import com.qq.ac.android.search.view.SearchFlowLayout
import com.qq.ac.android.search.view.UserSearchNrncRecommendLiteNormalItem
import com.qq.ac.android.search.view.UserSearchNrncRecommendLiteTagItem
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class UserSearchNrncRecommendLiteDelegate :
    ItemViewDelegate<UserSearchNrncRecommendLiteItem, UserSearchNrncRecommendLiteDelegate.UserSearchNrncRecommendLiteViewHolder>() {
    /**
     * Both views are looked up once per holder, and the flow layout's children are rebuilt on
     * every bind.
     */
    class UserSearchNrncRecommendLiteViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val flowLayout: SearchFlowLayout = itemView.findViewById(ViewIds.flow_layout)
        val gradientBanner: TextView = itemView.findViewById(ViewIds.tv_gradient_banner)
    }

    override fun onBindViewHolder(
        holder: UserSearchNrncRecommendLiteViewHolder,
        item: UserSearchNrncRecommendLiteItem
    ) {
        (holder.itemView.context as ReportTarget).reportExpose(item.modId ?: "")
        // Holders are recycled, so old entries are cleared and the banner is hidden. It reappears
        // only if this item has an operation entry.
        holder.flowLayout.removeAllViews()
        holder.gradientBanner.visibility = View.GONE
        var hasGradientBanner = false
        // With a null datList nothing is added, the banner stays hidden and the top margin becomes
        // 0. The position sent is the 1-based index of the first equal entry, so the third entry
        // reports 3.
        item.datList?.forEach {
            (holder.itemView.context as ReportTarget).reportExposeWithTitle(
                item.modId ?: "",
                it,
                (item.datList?.indexOf(it) ?: 0) + 1,
                (holder.itemView.context as ReportTarget).getFromId(item.modId)
            )

            // Only one banner view exists. If several operation entries are present, the last
            // one's title and click listener win.
            if (it.view?.type == operationType) {
                hasGradientBanner = true
                holder.gradientBanner.visibility = View.VISIBLE
                holder.gradientBanner.text = it.view?.title
                holder.gradientBanner.setOnClickListener { view ->
                    (holder.itemView.context as ReportTarget).reportClick(
                        item.modId ?: "",
                        it,
                        (item.datList?.indexOf(it) ?: 0) + 1,
                        (holder.itemView.context as ReportTarget).getFromId(item.modId)
                    )
                    PubJumpType.startToJump(
                        holder.itemView.context as Activity,
                        it,
                        (holder.itemView.context as ReportTarget).getFromId(item.modId),
                        item.modId
                    )
                }
            } else {
                // A null view or type does not match either constant, so such an entry falls
                // through to the normal item branch.
                if (it.view?.type == classifyType) {
                    val tag = UserSearchNrncRecommendLiteTagItem(holder.itemView.context)
                    tag.setTitle(it.view?.title)
                    holder.flowLayout.addView(tag)
                    tag.setOnClickListener { view ->
                        (holder.itemView.context as ReportTarget).reportClick(
                            item.modId ?: "",
                            it,
                            (item.datList?.indexOf(it) ?: 0) + 1,
                            (holder.itemView.context as ReportTarget).getFromId(item.modId)
                        )
                        PubJumpType.startToJump(
                            holder.itemView.context as Activity,
                            it,
                            (holder.itemView.context as ReportTarget).getFromId(item.modId),
                            item.modId
                        )
                    }
                } else {
                    // Normal items are the only ones that take an icon as well as a title.
                    val normalItem = UserSearchNrncRecommendLiteNormalItem(holder.itemView.context)
                    normalItem.setTitle(it.view?.title)
                    normalItem.setIcon(it.view?.icon)
                    holder.flowLayout.addView(normalItem)
                    normalItem.setOnClickListener { view ->
                        (holder.itemView.context as ReportTarget).reportClick(
                            item.modId ?: "",
                            it,
                            (item.datList?.indexOf(it) ?: 0) + 1,
                            (holder.itemView.context as ReportTarget).getFromId(item.modId)
                        )
                        PubJumpType.startToJump(
                            holder.itemView.context as Activity,
                            it,
                            (holder.itemView.context as ReportTarget).getFromId(item.modId),
                            item.modId
                        )
                    }
                }
            }
        }

        // Leave space above the tags only when the banner is shown
        (holder.flowLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // When a banner is shown, the flow gets a 10dp top margin converted to pixels with
            // this context. Otherwise the margin is 0, which resets a margin left over from a
            // previous bind.
            topMargin = if (hasGradientBanner) ScreenUtils.dpToPxWithContext(
                holder.itemView.context,
                10f
            ) else 0
            // The params object is reassigned so the layout picks up the changed margin.
            holder.flowLayout.layoutParams = this
        }
        holder.flowLayout.invalidate()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): UserSearchNrncRecommendLiteViewHolder {
        return UserSearchNrncRecommendLiteViewHolder(
            LayoutInflater.from(context).inflate(
                LayoutIds.layout_search_nrnc_recommend_lite,
                parent,
                false
            )
        )
    }

    /**
     * Unlike the exposure reports, every click is sent without a gate, so repeated taps each
     * produce a report.
     */
    private fun ReportTarget.reportClick(
        modId: String,
        data: DySubViewActionBase,
        position: Int,
        fromId: String
    ) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withViewAction(data.action)
                .withCount(position)
                .withData(data.report)
        )
    }

    private fun ReportTarget.reportExposeWithTitle(
        modId: String,
        data: DySubViewActionBase,
        position: Int,
        fromId: String
    ){
        // Per-entry exposure is keyed by modId plus the entry title, with an empty string for
        // none. Entries with equal titles in one module therefore share one key.
        if (checkIsNeedReport(modId, data.view?.title?: "")) {
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(modId)
                    .withViewAction(data.action)
                    .withCount(position)
                    .withData(data.report)
            )
            addAlreadyReportId(modId, data.view?.title?: "")
        }
    }

    /**
     * The module-level exposure is gated and recorded by modId alone, before any per-entry
     * reports.
     */
    private fun ReportTarget.reportExpose(modId: String) {
        if (checkIsNeedReport(modId)) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(modId)
            )
            addAlreadyReportId(modId)
        }
    }

    /**
     * These are the view.type values compared in onBindViewHolder. Property initializers run at
     * construction, so they are set before any bind uses them.
     */
    private val classifyType = "classify"
    private val operationType = "operation"
}
