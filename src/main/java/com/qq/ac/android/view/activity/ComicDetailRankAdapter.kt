/*
 * Binds a ranking strip of comic covers on the comic detail page, one VerticalGrid per sub-view.
 * Each bind loads the cover and sets the title, medal and left margin. It also attaches a click
 * listener that jumps and reports, and a draw listener that reports exposure once the cover is
 * fully inside the window. drawListeners ties each holder to its current draw listener so that a
 * rebind can detach the previous one.
 */
package com.qq.ac.android.view.activity

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.report.mtareport.util.DyToMtaUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class ComicDetailRankAdapter(val context: ComicDetailActivity, private val subViews: ArrayList<DySubViewActionBase>?) : RecyclerView.Adapter<ComicDetailRankHolder>() {
    /**
     * One entry per holder, replaced on each bind so that a recycled holder does not keep
     * reporting its earlier element.
     */
    private val drawListeners = HashMap<ComicDetailRankHolder, ViewTreeObserver.OnDrawListener>()

    override fun onBindViewHolder(holder: ComicDetailRankHolder, position: Int) {
        val element = subViews?.get(position)
        ImageLoaderHelper.getInstance().displayImage(context, element?.view?.pic, holder.grid.cover)

        // Exposure is keyed by the action's comic_id, while the cover image uses the view's pic.
        // A recycled holder is bound while detached, when its own observer is a new one; a
        // listener added earlier has by then moved to the window's observer, so it is removed there
        // too.
        drawListeners.remove(holder)?.let {
            holder.grid.viewTreeObserver.removeOnDrawListener(it)
            context.window.decorView.viewTreeObserver.removeOnDrawListener(it)
        }
        val drawListener = object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                if (context.checkIsNeedReport(element?.action?.params?.comic_id)) {
                    val location = IntArray(2)

                    holder.grid.getLocationOnScreen(location)

                    var isOnScreen = false

                    // A cover counts as visible only when its top is below the screen's top edge
                    // and its top plus 68dp is above the window's bottom; e.g. top 1800px plus
                    // 68dp converted by dpToPx, say 204px, gives 2004, which is not below a 2000px
                    // window, so nothing is reported.
                    if (location[1] > 0) {

                        val height = location[1] + ScreenUtils.dpToPx(
                                68f
                        )

                        isOnScreen = height < context.window.decorView.height
                    }

                    if (isOnScreen) {
                        context.addAlreadyReportId(element?.action?.params?.comic_id)
                        // Position is reported 1-based, so the first cover reports 1.
                        context.reportModClickWithInfo(context.rankPageId, DyToMtaUtil.toMtaInfo(element?.action), element?.action?.params?.trace_id, context.getSessionId(context.rankPageId), position + 1)
                    }

                }
            }
        }
        drawListeners[holder] = drawListener
        holder.grid.viewTreeObserver.addOnDrawListener(drawListener)

        holder.grid.title?.text = element?.view?.title
        // Only the first three covers get a medal; every other position sets GONE explicitly
        // because a recycled grid may still show one.
        if (position == 0) {
            holder.grid.rSubscrip?.visibility = View.VISIBLE
            holder.grid.setRsubscripRes(R.drawable.gold_medal)
        } else if (position == 1) {
            holder.grid.rSubscrip?.visibility = View.VISIBLE
            holder.grid.setRsubscripRes(R.drawable.silver_medal)
        } else if (position == 2) {
            holder.grid.rSubscrip?.visibility = View.VISIBLE
            holder.grid.setRsubscripRes(R.drawable.bronze_medal)
        } else {
            holder.grid.rSubscrip?.visibility = View.GONE

        }

        // Fresh params replace the grid's own on each bind; only the first cover sits flush, and
        // the rest are 7dp apart.
        val margin = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        if (position != 0) {
            margin.leftMargin = ScreenUtils.dpToPx(7f)
        } else {
            margin.leftMargin = 0
        }

        holder.grid.layoutParams = margin

        // The listener captures this bind's element and position, and replaces any listener set by
        // an earlier bind.
        holder.grid.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                element?.action?.let {
                    DynamicViewBase.getJumpAction(it).startToJump(context, element, context.getSessionId(context.rankPageId))
                    context.reportDynamicItemClick(context.rankPageId, DyToMtaUtil.toMtaInfo(element.action), element.action?.params?.trace_id, context.getSessionId(context.rankPageId), position + 1)

                }
            }

        })
    }

    override fun getItemCount(): Int {

        // A null list shows an empty strip.
        return subViews?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComicDetailRankHolder {
        return ComicDetailRankHolder(VerticalGrid(context))
    }
}
