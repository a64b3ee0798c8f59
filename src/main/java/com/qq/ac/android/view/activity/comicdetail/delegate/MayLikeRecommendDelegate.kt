/*
 * Fills a two-item recommendation row of the comic detail page with collect-enabled covers and
 * reports their exposure, clicks and collect actions. bind shows the section heading only on the
 * starting row, binds the left item, and either binds or hides the right one. It then attaches a
 * single section-level draw listener. Each item view keeps at most one draw listener in
 * itemDrawListeners, replaced on rebind. Every draw runs an exposure check, and the activity's
 * already-reported ids decide whether a report is sent again. Collect and uncollect both update
 * CollectionManager and send two reports.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import android.view.ViewTreeObserver
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ComicDetailMayLikeBinding
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CyreVikWithCollect
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.RecommendReportManager
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class MayLikeRecommendDelegate(val activity: ComicDetailActivity,private val binding: ComicDetailMayLikeBinding) {

    private val itemDrawListeners = HashMap<CyreVikWithCollect, ViewTreeObserver.OnDrawListener>()
    private var mayLikeDrawListener: ViewTreeObserver.OnDrawListener? = null

    fun bind(data: MutableList<ComicDetailAdapter.MayLikeItem>) {
        val first = data[0]
        // The right item exists only when the list has exactly two entries. A list of three or
        // more leaves the right cover hidden, and an empty list throws at data[0].
        val second = if (data.size == 2) data[1] else null

        if (first.isStart) {
            binding.mayLikeTitle.visibility = View.VISIBLE
            if (AppPreferences.isRecommendCloseKey()) {
                binding.mayLikeTitle.text = "编辑精选"
            } else {
                binding.mayLikeTitle.text = "喜欢这部作品的人也喜欢"
            }

        } else {
            binding.mayLikeTitle.visibility = View.GONE
        }

        bindItem(binding.left, first.data, first.position)
        if (second == null) {
            binding.right.visibility = View.GONE
            // Detaching the hidden view's listener stops exposure checks for data that is no
            // longer shown.
            itemDrawListeners.remove(binding.right)?.let { binding.right.viewTreeObserver.removeOnDrawListener(it) }
        } else {
            binding.right.visibility = View.VISIBLE
            bindItem(binding.right, second.data, second.position)
        }
        //曝光
        mayLikeDrawListener?.let { binding.itemMayLike.viewTreeObserver.removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener {
            reportMayLikeExposure()
        }
        mayLikeDrawListener = drawListener
        binding.itemMayLike.viewTreeObserver.addOnDrawListener(drawListener)
    }

    private fun bindItem(collect: CyreVikWithCollect, data: DySubViewActionBase, i: Int) {
        collect.setCoverRatio("H,33:44")
        collect.setRecommendViewClickListener(object : CyreVikWithCollect.RecommendClickListener {
            // This listener only records the current comic as the source page on an item click.
            override fun onItemClick(data: DySubViewActionBase?) {
                PageParamsUtil.setFromComicId(activity, activity.comicId)
            }

            // Sends a collect report with id as the trace id. Then, when data and its comic id
            // exist, it adds the comic to the collection and sends a page click with ext flag "1".
            // pos is 0-based, so the count is pos + 1, for example 1 for the left cover at pos 0.
            override fun onCollect(bookView: CyreVikWithCollect, data: DySubViewActionBase?, id: String?, pos: Int) {
                BeaconReporter.reportCollect(pageId = activity.reportPageId,
                    itemId = data?.action?.params?.comicId,
                    chapterId = "",
                    itemType = "comic",
                    modId = null,
                    traceId = id);
                //收藏
                if (data != null) {
                    data.view?.comicId?.let {
                        CollectionManager.addTargetCollection(it, "comic")
                        BeaconReportUtil.reportPageClick(ReportBuilder().withCategory("collect").withPageInfo(activity)
                            .withEventType(id)
                            .withViewAction(data.action)
                            .withCount(pos + 1)
                            .withData(data.report)
                            .withExts(data.view?.comicId, "1"))
                    }
                }
            }

            // Mirrors onCollect: it removes the comic from the collection and reports with ext
            // flag "0". No trace id is passed to reportUncollect.
            override fun onCancelCollect(bookView: CyreVikWithCollect, data: DySubViewActionBase?, id: String?, pos: Int) {
                BeaconReporter.reportUncollect(pageId = activity.reportPageId,
                    itemId = data?.action?.params?.comicId,
                    chapterId = "",);
                //取消收藏
                if (data != null) {
                    data.view?.comicId?.let {
                        CollectionManager.delTargetCollection(it, "comic")

                        BeaconReportUtil.reportPageClick(ReportBuilder().withCategory("collect").withPageInfo(activity)
                            .withEventType(id)
                            .withViewAction(data.action)
                            .withCount(pos + 1)
                            .withData(data.report)
                            .withExts(data.view?.comicId, "0"))
                    }
                }
            }
        })
        // setData receives the recommend module name and the 0-based position i.
        collect.setData(data, activity, "recommend", i)
        // The listener left from a previous bind of this view is removed before the new one is
        // added, so a recycled view reports only its current data.
        itemDrawListeners[collect]?.let { collect.viewTreeObserver.removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener {
            reportItemExposure(data, collect, i)
        }
        itemDrawListeners[collect] = drawListener
        collect.viewTreeObserver.addOnDrawListener(drawListener)
    }


    /**
     * The comic id becomes an empty string when absent, and the report carries the item's own
     * action.
     */
    private fun reportItemExposure(data: DySubViewActionBase, item: CyreVikWithCollect, i: Int) {
        if (activity.checkIsNeedReport("recommend", data.view?.comicId.orEmpty())) {
            val locations = IntArray(2)
            item.getLocationOnScreen(locations)
            // A y of 0 from getLocationOnScreen is treated as not on screen, and the top plus 68dp
            // must be above the window height. For example, at 3x density, y = 2000 plus 204px
            // gives 2204, which fails in a 2160px-high window.
            if (locations[1] != 0 && (locations[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height) {
                activity.addAlreadyReportId( "recommend", data.view?.comicId.orEmpty())
                activity.reportEvent("recommend", data.action, "", i + 1, data.report, data.view?.tag)
                data.view?.comicId?.let { RecommendReportManager.addComicId(it) }
            }
        }
    }

    /**
     * Applies the same on-screen test to the whole section container, keyed by the module alone
     * and sent through reportExposure.
     */
    private fun reportMayLikeExposure() {
        if (activity.checkIsNeedReport("recommend")) {
            val locations = IntArray(2)
            binding.itemMayLike.getLocationOnScreen(locations)
            if (locations[1] != 0 && (locations[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height) {
                activity.addAlreadyReportId("recommend")
                activity.reportExposure("recommend")
            }
        }
    }
}
