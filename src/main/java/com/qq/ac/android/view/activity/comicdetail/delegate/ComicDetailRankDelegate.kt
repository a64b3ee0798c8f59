/*
 * Shows a comic's rank section and reports when it has been seen on screen. `bind` wires the click
 * to `onRankClick`, builds a horizontal list from `classify.children` and sets the title. It then
 * posts `reportOnDraw` to run after the current message queue. `reportOnDraw` adds a draw listener
 * that checks the item's on-screen position on each frame. It reports exposure once the item is in
 * view and `checkIsNeedReport("rank")` allows it. The listener is kept in `itemRank.tag`, so a
 * later bind can remove the previous one first.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ComicDetailRankBinding
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager as CustomLayoutManager
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailRankAdapter
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import android.view.View

class ComicDetailRankDelegate(val activity: ComicDetailActivity, val binding: ComicDetailRankBinding) {

    /**
     * Does nothing when `action` is null. Otherwise it sets the page params on the activity before
     * the jump and reports the "more" click after it.
     */
    private fun onRankClick(classify: DySubViewActionBase) {
        classify.action?.let {
            PageParamsUtil.setNoFullExp(activity, true)
            PageParamsUtil.setFromComicId(activity, activity.comicId)
            PubJumpType.startToJump(activity, classify, activity.getFromId("rank"), "rank")
            activity.reportClickEvent("rank", "more")
        }
    }

    fun bind(classify: DySubViewActionBase) {
        binding.itemRank.setOnClickListener {
            onRankClick(classify)
        }
        binding.itemRank.visibility = View.VISIBLE
        val layoutManager: LinearLayoutManager = CustomLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rankRecycler.layoutManager = layoutManager
        binding.rankTitle.text = classify.view?.title
        binding.rankRecycler.adapter = ComicDetailRankAdapter(activity, classify.children)
        // Posting defers the draw-listener setup until the view's queued work, such as layout, has
        // run.
        binding.itemRank.post {
            reportOnDraw()
        }
    }
    
    private fun reportOnDraw() {
        // The tag holds the listener from an earlier bind. Removing it before adding a new one
        // keeps a single rank listener on the view's tree observer.
        val onDrawListener = binding.itemRank.tag as? ViewTreeObserver.OnDrawListener
        onDrawListener?.let {
            binding.itemRank.viewTreeObserver.removeOnDrawListener(onDrawListener)
        }
        binding.itemRank.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                if (activity.checkIsNeedReport("rank")) {
                    val locationArr = IntArray(2)
                    binding.itemRank.getLocationOnScreen(locationArr)
                    // 条目在屏幕内才上报曝光
                    if (locationArr[1] == 0 || locationArr[1] + ScreenUtils.dpToPx(68f) >= activity.window.decorView.height) {
                        return
                    }
                    activity.addAlreadyReportId("rank")
                    activity.reportExposure("rank")
                }
            }

        }.also { binding.itemRank.tag = it })
    }
}
