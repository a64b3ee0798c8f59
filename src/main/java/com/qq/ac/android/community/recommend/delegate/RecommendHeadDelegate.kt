/*
 * Binds the recommend feed's header, a full-width IndoorsyHeadMsgView showing banners, super tags,
 * history tags and a page-state overlay. Each bind resets the view to empty, then wires the
 * listeners and data, and finally picks the overlay from the item's state. Banner selection is
 * written back into the item, so a rebind can see which banner was last visible. One main-thread
 * Handler is shared by every bind of this delegate.
 */
package com.qq.ac.android.community.recommend.delegate

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.community.recommend.data.RecommendHeadData
import com.qq.ac.android.view.IndoorsyHeadMsgView
import com.qq.ac.android.view.PageStateView
import app.ralratix.beacon.ReportTarget
import ui.view.IndoorsyListView

class RecommendHeadDelegate(private val iReport: ReportTarget, private val iRecommend: IndoorsyListView, private val pageStateClickListener: PageStateView.PageStateListener2) : ItemViewDelegate<RecommendHeadData, RecommendHeadDelegate.RecommendHeadVH>() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getItemId(item: RecommendHeadData): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: RecommendHeadVH, item: RecommendHeadData) {
        holder.headView.showEmpty()
        holder.headView.setIView(iRecommend)
        holder.headView.setPageStateListener(pageStateClickListener)
        // Views are recycled, so the IView, the listener and all the data are set again on every
        // bind.
        holder.headView.setData(iReport, item.bannerList, item.superTagList, item.superTagAction)
        holder.headView.addHistoryTags(item.historyList)
        // Keeps the selected index and banner on the data item rather than the view, so they
        // survive recycling.
        holder.headView.onBannerSelected = { position, banner ->
            item.visibleBannerIndex = position
            item.visibleBanner = banner
        }
        // Drops any post left from an earlier bind, so a stale overlay cannot replace the one
        // chosen below.
        mainHandler.removeCallbacksAndMessages(null)
        when (item.state) {
            RecommendHeadData.State.LOADING -> {
                // Runs on a later main-loop turn, after the bind has finished.
                mainHandler.post {
                    holder.headView.showNoData()
                }
            }
            RecommendHeadData.State.ERROR -> {
                holder.headView.showLoadError()
            }
            RecommendHeadData.State.EMPTY -> {
                holder.headView.showLoading()
            }
            else -> {
                holder.headView.showEmpty()
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecommendHeadVH {
        val headerView = IndoorsyHeadMsgView(context)
        headerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return RecommendHeadVH(headerView)
    }

    override fun onViewAttachedToWindow(holder: RecommendHeadVH) {
        super.onViewAttachedToWindow(holder)
        // The safe cast gives null under any layout manager that is not staggered, so the span
        // flag is set only for a staggered grid.
        val lp = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true
    }


    class RecommendHeadVH(val headView: IndoorsyHeadMsgView) : RecyclerView.ViewHolder(headView)
}
