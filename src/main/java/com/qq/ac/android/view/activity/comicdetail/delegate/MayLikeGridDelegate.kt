/*
 * Fills one row of up to three cover grids in the comic detail page's recommendation section and
 * wires their clicks and exposure reports. bind takes the row's items, binds each present grid
 * through bindGrid and hides the missing ones. It shows the section title only on the row that
 * starts the section. Exposure is driven by draw listeners on the view tree, and each grid and the
 * section keep at most one listener, tracked in gridDrawListeners and mayLikeDrawListener.
 * Rebinding a recycled view therefore replaces its listener rather than stacking a new one. The
 * activity's already-reported ids decide whether an exposure is sent again.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.dialog2.JumpHelper
import app.image.ImageLoader2
import app.report.page.ViewActionFactory
import com.qq.ac.android.databinding.ComicDetailMayLikeDefaultBinding
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.RecommendReportManager
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class MayLikeGridDelegate(private val activity: ComicDetailActivity, private val binding: ComicDetailMayLikeDefaultBinding) {

    /**
     * Maps each grid view to the draw listener currently attached to it, so the old listener can
     * be removed before a new one is added or when the grid is hidden.
     */
    private val gridDrawListeners = HashMap<VerticalGrid, ViewTreeObserver.OnDrawListener>()
    private var mayLikeDrawListener: ViewTreeObserver.OnDrawListener? = null

    fun bind(data: MutableList<ComicDetailAdapter.MayLikeItem>) {
        binding.itemMayLike.visibility = View.VISIBLE
        // data must not be empty, or data[0] throws. Items beyond the third are ignored.
        val first = data[0]
        val second = if (data.size > 1) data[1] else null
        val third = if (data.size > 2) data[2] else null
        bindGrid(binding.first, first.data, first.position)
        if (second != null) {
            binding.second.visibility = View.VISIBLE
            bindGrid(binding.second, second.data, second.position)
        } else {
            binding.second.visibility = View.GONE
            // A hidden grid's listener is detached so it stops running exposure checks for data it
            // no longer shows.
            gridDrawListeners.remove(binding.second)?.let { binding.second.viewTreeObserver.removeOnDrawListener(it) }
        }

        if (third != null) {
            binding.third.visibility = View.VISIBLE
            bindGrid(binding.third, third.data, third.position)
        } else {
            binding.third.visibility = View.GONE
            gridDrawListeners.remove(binding.third)?.let { binding.third.viewTreeObserver.removeOnDrawListener(it) }
        }

        //曝光
        mayLikeDrawListener?.let { binding.itemMayLike.viewTreeObserver.removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener {
            reportMayLikeExposure()
        }
        mayLikeDrawListener = drawListener
        // The previous section listener is removed first, so repeated bind calls on the same
        // binding keep a single one.
        binding.itemMayLike.viewTreeObserver.addOnDrawListener(drawListener)

        if (first.isStart) {
            binding.mayLikeTitle.visibility = View.VISIBLE
            // The heading text depends on the recommend-close preference.
            if (AppPreferences.isRecommendCloseKey()) {
                binding.mayLikeTitle.text = "编辑精选"
            } else {
                binding.mayLikeTitle.text = "喜欢这部作品的人也喜欢"
            }
        } else {
            binding.mayLikeTitle.visibility = View.GONE
        }

    }

    private fun bindGrid(grid: VerticalGrid, data: DySubViewActionBase, i: Int): VerticalGrid {
        gridDrawListeners[grid]?.let { grid.viewTreeObserver.removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener {
            reportGridExposure(data, grid, i)
        }
        gridDrawListeners[grid] = drawListener
        grid.viewTreeObserver.addOnDrawListener(drawListener)
        grid.getTitle()?.text = data.view?.title
        grid.getMsg()?.text = data.view?.description
        if (data.view?.tag != null) {
            grid.getTagView()?.setTagData(data.view?.tag)
            grid.getTagView()?.visibility = View.VISIBLE
        } else {
            grid.getTagView()?.visibility = View.GONE
        }
        ImageLoader2.getInstance().load(activity, data.view?.pic, grid.getCover())

        val report = data.report as? Map<*, *>
        // Starts as an empty string but becomes null when report is null or has no trace_id; only
        // an exception inside the try leaves it empty. The value goes to both the jump and the
        // click report.
        var traceId: String? = ""
        try {
            traceId = report?.get("trace_id")?.toString()
        } catch (e: Exception) {
        }
        if (report != null) {
            try {
                report["adpos"]?.toString()
            } catch (e: Exception) {
            }
        }
        // A click marks the page as not needing full exposure and records the current comic as the
        // source. It then opens the recommended comic's detail and reports the click with a
        // 1-based position.
        grid.setOnClickListener {
            PageParamsUtil.setNoFullExp(activity, true)
            PageParamsUtil.setFromComicId(activity, activity.comicId)
            JumpHelper.openComicDetailFull(activity, data.view?.comicId, null, traceId, activity.getFromId("recommend"), -1, activity.reportPageRefer, data.report, "")
            activity.reportClickEventWithAction("recommend", data.action, traceId, i + 1, data.report, data.view?.tag)
        }

        // three covers per row, the last one in a row has no right margin
        val layoutParams = grid.layoutParams as ViewGroup.MarginLayoutParams
        // i is 0-based, so only the third cover of a row (i = 2, 5, 8) skips this step. For i = 0
        // or 1 the right margin becomes 8dp, while for i = 2 it is left as it was.
        if ((i + 1) % 3 != 0) {
            layoutParams.rightMargin = ScreenUtils.dpToPx(8f)
        }
        // The screen width minus 26dp on each side is split into three with integer division. For
        // example, a 1080px screen at 3x density gives (1080 - 78 * 2) / 3 = 308px.
        layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(26f) * 2) / 3
        layoutParams.bottomMargin = ScreenUtils.dpToPx(16f) - 1
        grid.layoutParams = layoutParams
        return grid
    }

    /**
     * Runs on every draw, so it first asks the activity whether this comic still needs reporting.
     * It then checks that the grid is on screen: its y must be nonzero and its top plus 68dp must
     * be above the window's bottom edge. Only then does it record the id, report with a 1-based
     * position and add the comic to RecommendReportManager.
     */
    private fun reportGridExposure(data: DySubViewActionBase, grid: VerticalGrid, i: Int) {
        if (activity.checkIsNeedReport("recommend", data.view?.comicId)) {
            val locations = IntArray(2)
            grid.getLocationOnScreen(locations)
            if (locations[1] != 0 && (locations[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height) {
                activity.addAlreadyReportId("recommend", data.view?.comicId)
                val action = ViewActionFactory.INSTANCE.createAction("comic/detail", data.view?.comicId)
                activity.reportEvent("recommend", action, "", i + 1, data.report, data.view?.tag)
                data.view?.comicId?.let { RecommendReportManager.addComicId(it) }
            }
        }
    }

    /**
     * Applies the same on-screen test as reportGridExposure to the whole section container, keyed
     * by the recommend module alone rather than by a comic id.
     */
    private fun reportMayLikeExposure() {
        if (activity.checkIsNeedReport("recommend")) {
            val locations = IntArray(2)
            binding.itemMayLike.getLocationOnScreen(locations)
            if (locations[1] != 0 && (locations[1] + ScreenUtils.dpToPx(68f)) < activity.window.decorView.height) {
                activity.addAlreadyReportId("recommend")
                activity.reportEventWithAction("recommend")
            }
        }
    }
}
