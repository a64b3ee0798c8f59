/*
 * Fills the comic detail page's rank section from one DySubViewActionBase with a click-through
 * jump, a title and a horizontal list of its children. Exposure is not reported at bind time.
 * After a post, a draw listener checks on every frame whether the section sits inside the window.
 * It reports once checkIsNeedReport allows it, and marks the id through addAlreadyReportId.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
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

class RankDelegate(val activity: ComicDetailActivity, val binding: ComicDetailRankBinding) {

    fun bind(classify: DySubViewActionBase) {
        binding.itemRank.setOnClickListener {
            // A null action leaves the tap doing nothing; otherwise page params are set first,
            // then the jump runs and the click is reported.
            if (classify.action != null) {
                PageParamsUtil.setNoFullExp(activity, true)
                PageParamsUtil.setFromComicId(activity, activity.comicId)
                PubJumpType.startToJump(activity, classify, activity.getFromId("rank"), "rank")
                activity.reportSubClick("rank", "more")
            }
        }
        binding.itemRank.visibility = View.VISIBLE
        val layoutManager = CustomLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rankRecycler.layoutManager = layoutManager
        binding.rankTitle.text = classify.view?.title
        binding.rankRecycler.adapter = ComicDetailRankAdapter(activity, classify.children)
        // post defers the listener swap until after this bind call returns.
        binding.itemRank.post {
            // The tag keeps the listener so a later bind can remove it before adding another;
            // otherwise each bind would add another draw listener.
            val odl = binding.itemRank.tag
            if (odl is ViewTreeObserver.OnDrawListener) {
                binding.itemRank.viewTreeObserver.removeOnDrawListener(odl)
            }
            // Report exposure once the rank section is drawn inside the visible window
            binding.itemRank.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (activity.checkIsNeedReport("rank")) {
                        val location = IntArray(2)
                        binding.itemRank.getLocationOnScreen(location)
                        val top = location[1]
                        // A top of 0 is skipped. So is a section whose top plus 68dp reaches the
                        // decor view height. For example, at 3x density 68dp is 204px, so with a
                        // 2000px window a top of 1800 gives 2004 and is skipped, while 1700 gives
                        // 1904 and is reported.
                        if (top == 0 || top + ScreenUtils.dp2px(68f) >= activity.window.decorView.height) {
                            return
                        }
                        activity.addAlreadyReportId("rank")
                        activity.reportExposure("rank")
                    }
                }
            }.also { binding.itemRank.tag = it })
        }
    }
}
