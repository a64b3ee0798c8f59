/*
 * Fills the recommendation block of a comic detail screen with up to three cover grids and reports
 * exposures and clicks through the activity. bind shows or hides the three slots, and bindGrid
 * fills each grid, sizes it for a three-column row and attaches a draw listener. On each draw, the
 * grid and block listeners check whether the view sits within the window and is still due for
 * reporting, then record it with the activity so it is reported once. The listener fields keep one
 * listener per view, so each new bind replaces the old listeners instead of adding more.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.dialog2.JumpHelper
import app.report.page.ViewActionFactory
import app.image.ImageLoader2
import com.qq.ac.android.databinding.ComicDetailMayLikeDefaultBinding
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.RecommendReportManager
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class MayLikeDelegate(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailMayLikeDefaultBinding
) {

    /**
     * Keyed by grid view. bindGrid removes the old entry before adding a new one, so a rebound
     * grid does not go on reporting the item it showed before.
     */
    private val gridDrawListeners = HashMap<VerticalGrid, ViewTreeObserver.OnDrawListener>()
    private var mayLikeDrawListener: ViewTreeObserver.OnDrawListener? = null

    private fun bindGrid(grid: VerticalGrid, item: DySubViewActionBase, pos: Int): VerticalGrid {
        gridDrawListeners[grid]?.let { grid.getViewTreeObserver().removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener {
            reportGridExposure(item, grid, pos)
        }
        gridDrawListeners[grid] = drawListener
        grid.getViewTreeObserver().addOnDrawListener(drawListener)
        if (grid.title != null) {
            grid.title?.setText(item.view?.title)
        }
        if (grid.msg != null) {
            grid.msg?.setText(item.view?.description)
        }
        if (item.view?.tag != null) {
            if (grid.tagView != null) {
                grid.tagView?.setTagText(item.view?.tag)
            }
            if (grid.tagView != null) {
                grid.tagView?.setVisibility(View.VISIBLE)
            }
        } else {
            if (grid.tagView != null) {
                grid.tagView?.setVisibility(View.GONE)
            }
        }
        ImageLoader2.getInstance().loadImage(activity, item.view?.pic, grid.cover)
        // traceId becomes null when report is not a map, and stays as the map's value otherwise.
        // The click handler uses it for the detail page and the click report.
        var traceId: String? = ""
        val report = item.report
        val map = if (report is Map<*, *>) report else null
        try {
            traceId = map?.get("trace_id")?.toString()
        } catch (e: Exception) {
        }
        try {
            map?.get("adpos")?.toString() ?: ""
        } catch (e: Exception) {
        }
        grid.setOnClickListener {
            onGridClick(item, traceId, pos, it)
        }
        // pos is the item's position in the whole list. Positions 2, 5, 8… end a row and get no
        // right margin, while the others get 8dp. Width example: screen 1080px at density 3 gives
        // (1080 - 78*2) / 3 = 308px.
        val layoutParams = grid.getLayoutParams() as ViewGroup.MarginLayoutParams
        if ((pos + 1) % 3 == 0) {
            //只需要调整底部间距
        } else {
            layoutParams.rightMargin = ScreenUtils.dpToPx(8f)
        }
        layoutParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(26f) * 2) / 3
        layoutParams.bottomMargin = ScreenUtils.dpToPx(16f) - 1
        grid.setLayoutParams(layoutParams)
        return grid
    }

    /**
     * Reports only when the activity still needs this comic id and the grid's top is non-zero and
     * at least 68dp above the bottom of the decor view. Example: decor 2000px, top 1900px, 68dp =
     * 204px at density 3, so 2104 is not below 2000 and nothing is reported. Positions are
     * reported 1-based.
     */
    private fun reportGridExposure(item: DySubViewActionBase, grid: VerticalGrid, pos: Int) {
        if (activity.checkIsNeedReport("recommend", item.view?.comicId ?: "")) {
            val location = IntArray(2)
            grid.getLocationOnScreen(location)
            if (location[1] != 0 && (location[1] + ScreenUtils.dpToPx(68f)) < activity.getWindow().getDecorView().getHeight()) {
                activity.addAlreadyReportId("recommend", item.view?.comicId ?: "")
                activity.reportEvent("recommend", ViewActionFactory.INSTANCE.createAction("comic/detail", item.view?.comicId), "", pos + 1, item.report, item.view?.tag)
                item.view?.comicId?.let { RecommendReportManager.addComicId(it) }
            }
        }
    }

    /**
     * Page parameters are set before the jump so the detail page opens with them. The click is
     * then reported with the same traceId and a 1-based position.
     */
    private fun onGridClick(item: DySubViewActionBase, traceId: String?, pos: Int, v: View) {
        PageParamsUtil.setNoFullExp(activity, true)
        PageParamsUtil.setFromComicId(activity, activity.getComicId())
        JumpHelper.openComicDetailFull(activity, item.view?.comicId, null, traceId, activity.getFromId("recommend"), -1, activity.reportPageRefer, item.report, null)
        activity.reportEventWithAction("recommend", item.action, traceId, pos + 1, item.report, item.view?.tag)
    }

    /**
     * Same on-screen test as reportGridExposure, applied to the whole block and keyed only by
     * "recommend".
     */
    private fun reportMayLikeExposure() {
        if (activity.checkIsNeedReport("recommend")) {
            val location = IntArray(2)
            binding.itemMayLike.getLocationOnScreen(location)
            if (location[1] != 0 && (location[1] + ScreenUtils.dpToPx(68f)) < activity.getWindow().getDecorView().getHeight()) {
                activity.addAlreadyReportId("recommend")
                activity.reportExposure("recommend")
            }
        }
    }

    /**
     * data must not be empty, because data[0] throws on an empty list. Only the first three items
     * are used.
     */
    fun bind(data: List<ComicDetailAdapter.MayLikeItem>) {
        binding.itemMayLike.setVisibility(View.VISIBLE)

        val item1 = data[0]
        val item2 = if (data.size > 1) data[1] else null
        val item3 = if (data.size > 2) data[2] else null

        val item1View = binding.first
        bindGrid(item1View, item1.data, item1.position)

        // A missing item hides its slot and drops that slot's draw listener, so a hidden grid
        // stops reporting its old item.
        item2?.let {
            binding.second.setVisibility(View.VISIBLE)
            val item2View = binding.second
            bindGrid(item2View, it.data, it.position)
        } ?: run {
            binding.second.setVisibility(View.GONE)
            gridDrawListeners.remove(binding.second)?.let { binding.second.getViewTreeObserver().removeOnDrawListener(it) }
        }
        item3?.let {
            binding.third.setVisibility(View.VISIBLE)
            val item3View = binding.third
            bindGrid(item3View, it.data, it.position)
        } ?: run {
            binding.third.setVisibility(View.GONE)
            gridDrawListeners.remove(binding.third)?.let { binding.third.getViewTreeObserver().removeOnDrawListener(it) }
        }
        mayLikeDrawListener?.let { binding.itemMayLike.getViewTreeObserver().removeOnDrawListener(it) }
        val drawListener = ViewTreeObserver.OnDrawListener {
            reportMayLikeExposure()
        }
        mayLikeDrawListener = drawListener
        binding.itemMayLike.getViewTreeObserver().addOnDrawListener(drawListener)

        // The heading shows only when the first item marks the start of the section. Its text
        // depends on AppPreferences.isRecommendCloseKey.
        if (item1.isStart) {
            binding.mayLikeTitle.setVisibility(View.VISIBLE)
            if (AppPreferences.isRecommendCloseKey()) {
                binding.mayLikeTitle.setText("编辑精选")
            } else {
                binding.mayLikeTitle.setText("喜欢这部作品的人也喜欢")
            }
        } else {
            binding.mayLikeTitle.setVisibility(View.GONE)
        }
    }
}
