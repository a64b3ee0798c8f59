/*
 * Binds one row of the comic detail page's recommendation section: an optional title and one or
 * two recommended comics in the left and right collect views, with collect and uncollect handling
 * and exposure reporting. bindData sets the title, binds each item through bindRecommendItem and
 * attaches a section-level draw listener. Each listener runs on every draw of its view and reports
 * exposure only when the activity's checkIsNeedReport allows it and the view sits high enough on
 * screen. It then marks the report with addAlreadyReportId before reporting. The listener fields
 * let a rebind replace old listeners instead of adding more.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import android.view.ViewTreeObserver
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.databinding.ComicDetailMayLikeBinding
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CyreVikWithCollect
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.RecommendReportManager
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicMayLikeDelegate(val activity: ComicDetailActivity, private val binding: ComicDetailMayLikeBinding) {

    /**
     * Keeps each bound view's current draw listener, so a rebind or hiding can detach it from that
     * view's ViewTreeObserver.
     */
    private val itemDrawListeners = HashMap<CyreVikWithCollect, ViewTreeObserver.OnDrawListener>()
    private var mayLikeDrawListener: ViewTreeObserver.OnDrawListener? = null

    fun bindData(data: MutableList<ComicDetailAdapter.MayLikeItem>) {
        // data[0] must exist. A second item is used only when the size is exactly 2, so any longer
        // list shows just the first item.
        val item1 = if (data.size == 2) data[1] else null
        if (data[0].showTitle) {
            binding.mayLikeTitle.visibility = View.VISIBLE
            if (PreferenceHelper.isRecommendCloseKey()) {
                binding.mayLikeTitle.text = "编辑精选"
            } else {
                binding.mayLikeTitle.text = "喜欢这部作品的人也喜欢"
            }
        } else {
            binding.mayLikeTitle.visibility = View.GONE
        }
        bindRecommendItem(binding.left, data[0].base, data[0].index)
        if (item1 == null) {
            binding.right.visibility = View.GONE
            // Hiding the right view also detaches its draw listener, so it no longer reports
            // exposure for the item it showed before.
            itemDrawListeners.remove(binding.right)?.let { binding.right.viewTreeObserver.removeOnDrawListener(it) }
        } else {
            binding.right.visibility = View.VISIBLE
            bindRecommendItem(binding.right, item1.base, item1.index)
        }
        // Removes the previous section listener before adding the new one. Without this, each
        // bindData would add another listener, and reportMayLikeExposure would run several times
        // per draw.
        mayLikeDrawListener?.let { binding.itemMayLike.viewTreeObserver.removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener { reportMayLikeExposure() }
        mayLikeDrawListener = drawListener
        binding.itemMayLike.viewTreeObserver.addOnDrawListener(drawListener)
    }

    private fun bindRecommendItem(collect: CyreVikWithCollect, base: DySubViewActionBase, position: Int) {
        collect.setCoverRatio("H,33:44")
        collect.setRecommendViewClickListener(object : CyreVikWithCollect.RecommendViewClickListener {
            override fun onAddCollect(bookView: CyreVikWithCollect, base: DySubViewActionBase?, comicId: String?, position: Int) {
                BeaconReporter.reportCollectDefaults(activity.reportPageId, base?.action?.params?.comicId, "", "comic", comicId)
                // With no comic id on the item's view, return leaves the callback after the
                // default collect report but before the collection change and the "collect" event.
                // The extension value "0" marks an add here and "1" marks a removal below.
                CollectionManager.addTargetCollection(base?.view?.comicId ?: return, "comic")
                ReportUtil.report(
                        BeaconReportBuilder()
                                .withEventName("collect")
                                .withPageInfoFrom(activity)
                                .withCategory(comicId)
                                .withAction(base.action)
                                .withSequence(position + 1)
                                .withExtra(base.report)
                                .withExtensionArray(base.view?.comicId, "0")
                )
            }

            override fun onRemoveCollect(bookView: CyreVikWithCollect, base: DySubViewActionBase?, comicId: String?, position: Int) {
                BeaconReporter.reportCancelCollectDefaults(activity.reportPageId, base?.action?.params?.comicId, "")
                CollectionManager.removeTargetCollection(base?.view?.comicId ?: return, "comic")
                ReportUtil.report(
                        BeaconReportBuilder()
                                .withEventName("collect")
                                .withPageInfoFrom(activity)
                                .withCategory(comicId)
                                .withAction(base.action)
                                .withSequence(position + 1)
                                .withExtra(base.report)
                                .withExtensionArray(base.view?.comicId, "1")
                )
            }

            override fun onItemClick(base: DySubViewActionBase?) {
                // Records the current comic as the source page for whatever the item click opens.
                PageParamsUtil.setFromComicId(activity, activity.comicId)
            }

        })
        collect.setData(base, activity, "recommend", position)
        // Each rebind of the same view replaces its listener, so reporting follows the latest data
        // and position.
        itemDrawListeners[collect]?.let { collect.viewTreeObserver.removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener {
            reportRecommendExposure(base, collect, position)
        }
        itemDrawListeners[collect] = drawListener
        collect.viewTreeObserver.addOnDrawListener(drawListener)
    }

    private fun reportRecommendExposure(data: DySubViewActionBase, item: CyreVikWithCollect, position: Int) {
        // This check is per comic id, so each recommended comic is judged separately.
        if (activity.checkIsNeedReport("recommend", data.view?.comicId)) {
            val location = IntArray(2)
            item.getLocationOnScreen(location)
            // A y of 0 counts as not shown. Otherwise the top plus 68dp must be below the decor
            // height. For example, with a 2000px decor and 68dp equal to 204px, a top at 1700
            // passes and a top at 1800 fails.
            if (location[1] != 0 && location[1] + ScreenUtils.dpToPx(68f) < activity.window.decorView.height) {
                activity.addAlreadyReportId("recommend", data.view?.comicId)
                activity.reportExposure("recommend", data.action, "", position + 1, data.report, data.view?.tag)
                // After the exposure report, the comic id is queued with RecommendReportManager.
                data.view?.comicId?.let { RecommendReportManager.addPendingComic(it) }
            }
        }

    }

    private fun reportMayLikeExposure() {
        // This check takes no comic id, so it covers the recommendation section as a whole,
        // separate from the per-item checks.
        if (activity.checkIsNeedReport("recommend")) {
            val location = IntArray(2)
            binding.itemMayLike.getLocationOnScreen(location)
            if (location[1] != 0 && location[1] + ScreenUtils.dpToPx(68f) < activity.window.decorView.height) {
                activity.addAlreadyReportId("recommend")
                activity.reportMayLike("recommend")
            }
        }
    }
}
