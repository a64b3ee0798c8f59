/*
 * Binds one card of the recommendation grid shown after a comic, where each card can be collected
 * or uncollected and is reported to the beacon analytics pipeline. A full bind passes the item to
 * a CyreVikWithCollect view and installs a click listener. That listener updates CollectionManager
 * and then calls reportCollect. A REPORT payload posts an exposure check that fires once per
 * comic, keyed on the ReportTarget. Cards occupy a single span, so they sit side by side in the
 * grid.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comic.lastview.ComicLastPageCallback
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.utils.toPixels as toPixel
import com.qq.ac.android.view.CyreVikWithCollect
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicLastRecommendDelegate(
    val iReport: ReportTarget,
    private val comicLastListener: ComicLastPageCallback
) : PayloadItemDelegate<ComicLastRecommendData, ComicLastRecommendVH>() {

    /**
     * Sends two analytics events for a collect change: a collect or uncollect beacon using the
     * comic id from the action params, then a page-click event carrying the comic id from the view
     * data and a flag.
     */
    private fun reportCollect(data: ComicLastRecommendData, isCollect: Boolean) {
        val comicId: String?
        val isRec: String?
        if (isCollect) {
            comicId = data.dySubViewActionBase.view?.comicId
            // The flag is "1" when collecting and "0" when uncollecting; it is passed with the
            // comic id as the extra fields of the click event.
            isRec = "1"
            BeaconReporter.reportCollect(
                iReport.reportPageId, data.dySubViewActionBase.action?.params?.comicId, "",
                "comic", "recommend"
            )
        } else {
            comicId = data.dySubViewActionBase.view?.comicId
            isRec = "0"
            BeaconReporter.reportUncollect(
                iReport.reportPageId, data.dySubViewActionBase.action?.params?.comicId, ""
            )
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport).withEventType("recommend").withCategory("collect")
                .withData(data.dySubViewActionBase.report)
                .withExts(comicId, isRec)
        )
    }

    override fun onBindViewHolder(holder: ComicLastRecommendVH, item: ComicLastRecommendData) {
        super.onBindViewHolder(holder, item)
        // The position given to the card is 1-based, so localIndex 0 is shown and reported as
        // position 1.
        holder.recommendItem.setData(item.dySubViewActionBase, iReport, "recommend", item.localIndex + 1, true)
        // Cover margins alternate by index parity: localIndex 0 gets (16, 6) pixels-from-dp and
        // localIndex 1 gets (6, 16), mirroring the spacing between neighbouring cards.
        if (item.localIndex % 2 == 0) {
            holder.recommendItem.setCoverMargin(16.toPixel(), 6.toPixel())
        } else {
            holder.recommendItem.setCoverMargin(6.toPixel(), 16.toPixel())
        }
        holder.recommendItem.setRecommendViewClickListener(object : CyreVikWithCollect.RecommendClickListener {
            override fun onCancelCollect(bookView: CyreVikWithCollect, base: DySubViewActionBase?, sourceId: String?, position: Int) {
                // Collection changes run only when the callback's item has a non-null comic id;
                // the analytics report uses the bound item rather than the callback's base.
                base?.view?.comicId?.let {
                    CollectionManager.delTargetCollection(it, "comic")
                    reportCollect(item, false)
                }
            }

            override fun onCollect(bookView: CyreVikWithCollect, base: DySubViewActionBase?, sourceId: String?, position: Int) {
                base?.view?.comicId?.let {
                    CollectionManager.addTargetCollection(it, "comic")
                    reportCollect(item, true)
                }
            }

            override fun onItemClick(base: DySubViewActionBase?) {
                // Before the click is handled elsewhere, records the page's report context id as
                // the source comic for the next page.
                PageParamsUtil.setFromComicId(iReport, iReport.getReportContextId())
            }
        })
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastRecommendVH {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_comic_last_recommend, parent, false)
        val viewHolder = ComicLastRecommendVH(view)
        // Cover ratio and full-width layout are set once per holder at creation, so binds do not
        // need to repeat them.
        viewHolder.recommendItem.setCoverRatio("H,33:44")
        viewHolder.recommendItem.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        return viewHolder
    }

    override fun onPayloadBound(holder: ComicLastRecommendVH, item: ComicLastRecommendData, payload: Any, position: Int) {
        super.onPayloadBound(holder, item, payload, position)
        when (payload) {
            Payload.REPORT -> {
                val data = item.dySubViewActionBase
                val collect = holder.recommendItem
                // Posting defers the check until after the view has been laid out, so the
                // visibility test sees the card's real on-screen bounds.
                holder.recommendItem.post(Runnable {
                    val comicId = data.action?.params?.comicId ?: ""
                    val sourceId = "recommend"
                    // The dedup key joins source and comic id, for example "recommend_123"; a
                    // missing id gives "recommend_".
                    val key = sourceId + "_" + comicId
                    // Exposure is sent only if this key has not yet been reported, the card is
                    // visible enough and report data exists; the key is recorded before sending,
                    // so later REPORT payloads for the same comic are skipped.
                    if (iReport.checkIsNeedReport(key) && ViewImageUtils.isVisibleEnough(collect) && data.report != null) {
                        BeaconReportUtil.getAdPos(data.report)
                        BeaconReportUtil.getTraceId(data.report)
                        iReport.addAlreadyReportId(key)
                        BeaconReportUtil.reportView(ReportBuilder().withPageInfo(iReport).withEventType("recommend")
                            .withViewAction(data.action)
                            .withCount(item.localIndex + 1).withData(data.report).withExts(data.view?.tag))
                    }
                })
            }
        }
    }
    /**
     * Returning false keeps each card in a single grid column instead of spanning the full row.
     */
    override fun isFullSpan(): Boolean {
        return false
    }
}
