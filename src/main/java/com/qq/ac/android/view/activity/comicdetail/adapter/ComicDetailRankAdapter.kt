/*
 * Binds a horizontal rank list of comics. Each row loads a cover and a title, shows a gold, silver
 * or bronze badge on the first three positions, and jumps to the item's action when tapped.
 * Exposure is reported from a draw listener that checks and records the comic id with the activity
 * under the "rank" key. Click and exposure events both carry a one-based rank.
 */
package com.qq.ac.android.view.activity.comicdetail.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.holder.ComicHolder
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class ComicDetailRankAdapter(private val activity: ComicDetailActivity, private val items: ArrayList<DySubViewActionBase>?) : RecyclerView.Adapter<ComicHolder>() {
    fun getContext() = activity

    // Reports the item's exposure once it is drawn on screen above the bottom edge of the window.
    private fun reportExposure(holder: ComicHolder, adapter: ComicDetailRankAdapter, base: DySubViewActionBase?, position: Int) {
        // Holders are reused, so the listener left by an earlier bind is read from the view tag
        // and removed before a new one is added; otherwise it would keep reporting the previous
        // item.
        val listener = holder.view.tag as? ViewTreeObserver.OnDrawListener
        if (listener != null) {
            holder.view.viewTreeObserver.removeOnDrawListener(listener)
        }

        val newListener = object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                // Checked on every draw; addAlreadyReportId below records the same id under the
                // same key once the item counts as seen.
                if (adapter.getContext().checkIsNeedReport("rank", base?.action?.params?.comicId.orEmpty())) {
                    val locationArr = IntArray(2)
                    holder.view.getLocationOnScreen(locationArr)
                    // A screen y of exactly 0 is treated as not yet placed, and nothing is
                    // reported on that draw.
                    if (locationArr[1] == 0) {
                        return
                    }
                    // The item counts as seen when its top plus 68dp lies inside the window
                    // height. With a 2000px window and 68dp = 204px, a top at 1700 (1904) reports,
                    // and a top at 1800 (2004) waits for a later draw.
                    if (locationArr[1] + ScreenUtils.dpToPx(68f) < adapter.getContext().window.decorView.height) {
                        adapter.getContext().addAlreadyReportId("rank", base?.action?.params?.comicId.orEmpty())
                        // position + 1 turns the zero-based adapter index into the rank sent with
                        // the event; the click report does the same.
                        activity.reportEvent("rank", base?.action, base?.action?.params?.traceId, position + 1, base?.report)
                    }
                }
            }
        }
        // Stored on the view as soon as it is added, so a later bind can remove it even if it
        // never drew.
        holder.view.tag = newListener
        holder.view.viewTreeObserver.addOnDrawListener(newListener)
    }

    private fun onItemClick(base: DySubViewActionBase?, adapter: ComicDetailRankAdapter, i: Int, view: View) {
        if (base == null || base.action == null) {
            return
        }
        PageParamsUtil.setNoFullExp(activity, true)
        PubJumpType.startToJump(activity, base, activity.getFromId("rank"), "rank")
        activity.reportEventWithAction("rank", base.action, base.action?.params?.traceId, i + 1, base.report)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items.size
    }

    override fun onBindViewHolder(holder: ComicHolder, i: Int) {
        val base = items?.get(i)
        ImageLoader2.getInstance().load(activity, base?.view?.pic, holder.view.cover)
        // Posted, so the listener is attached after the current bind returns.
        holder.view.post { reportExposure(holder, this, base, i) }
        holder.view.title?.text = base?.view?.title
        // Every branch sets the badge visibility, so a recycled view that showed a medal loses it
        // at positions past 2.
        when (i) {
            0 -> {
                holder.view.rSubscrip?.visibility = View.VISIBLE
                holder.view.setRsubscripRes(DrawableRes2.gold_medal)
            }
            1 -> {
                holder.view.rSubscrip?.visibility = View.VISIBLE
                holder.view.setRsubscripRes(DrawableRes2.silver_medal)
            }
            2 -> {
                holder.view.rSubscrip?.visibility = View.VISIBLE
                holder.view.setRsubscripRes(DrawableRes2.bronze_medal)

            }
            else -> {
                holder.view.rSubscrip?.visibility = View.GONE
            }
        }
        // New params are built on each bind: the first item sits flush left, and the others get a
        // 7dp gap.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (i != 0) {
            params.leftMargin = ScreenUtils.dpToPx(7f)
        } else {
            params.leftMargin = 0
        }
        holder.view.layoutParams = params
        holder.view.setOnClickListener { onItemClick(base, this, i, it) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ComicHolder {
        return ComicHolder(VerticalGrid(activity))
    }
}
