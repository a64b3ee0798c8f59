/*
 * Renders the fallback recommendation row at the end of a comic. Each recommendation becomes a
 * VerticalGrid cell placed in a horizontally scrolling ComicLastRecommendScrollView. Cell clicks
 * and scroll stops are passed to the shared ComicLastPageCallback, which also receives
 * module-exposure reports. Cell width comes from the screen width read once when the delegate is
 * constructed. A full bind rebuilds every cell, while a REPORT payload only reports exposure and
 * notifies the scroll view.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.comic.lastview.ComicLastPageCallback
import app.image.ImageLoader2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendScrollView
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class ComicLastRecommendDefaultDelegate(private val comicLastListener: ComicLastPageCallback) : PayloadItemDelegate<ComicLastRecommendDefaultData, ComicLastRecommendDefaultVH>() {
    companion object

    /**
     * Screen width and spacing are captured once at construction, so every cell this delegate
     * builds uses the same sizes.
     */
    private val screenWidth: Int = ScreenUtils.getScreenWidth()
    private val itemSpacing: Int = ScreenUtils.dpToPx(12f)
    private val columnWidth: Int

    init {
        // Each cell takes 40% of the width left after three spacings, so about two and a half
        // cells are visible at once; for example 1080px width and 36px spacing give (1080 - 108) *
        // 0.4 = 388.8, truncated to 388.
        columnWidth = ((screenWidth - itemSpacing * 3) * 0.4).toInt()
    }

    /**
     * Rebuilds the whole row from data.recommendList on every full bind, creating a new
     * VerticalGrid per entry rather than reusing cells.
     */
    private fun bindRecommendList(holder: ComicLastRecommendDefaultVH, data: ComicLastRecommendDefaultData) {
        val context = holder.itemView.context
        val recommendList = data.recommendList
        // With no recommendations, both the tip label and the scroll row are hidden, and nothing
        // else is touched.
        if (recommendList.isEmpty()) {
            holder.tipsView.visibility = View.GONE
            holder.recommendLayout.visibility = View.GONE
        } else {
            holder.tipsView.visibility = View.VISIBLE
            holder.recommendLayout.visibility = View.VISIBLE
            // Clears the cells left from the previous bind, because this holder may be recycled
            // with a different list.
            holder.recommendContainer.removeAllViews()

            // Every cell gets a left spacing and only the final cell also gets a right spacing;
            // with three cells the margins are left, left, then left plus right, so the row ends
            // with a trailing gap.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = itemSpacing

            val layoutParams2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams2.rightMargin = itemSpacing
            layoutParams2.leftMargin = itemSpacing

            // The tip label text depends on a stored preference flag, with one of two fixed
            // strings shown.
            if (AppPreferences.isRecommendCloseKey()) {
                holder.tipsView.text = "更多相似作品"
            } else {
                holder.tipsView.text = "相关推荐"
            }

            recommendList.forEach { base ->
                val recommendGrid = VerticalGrid(context)
                recommendGrid.setWidth(columnWidth)
                recommendGrid.setMsg(base.view?.title ?: "", "")
                // Items whose action name is "novel/detail" or "novel/view" get a fixed novel tag
                // and a title capped at 6 ems; all other items use the tag from view data and
                // allow up to 20 ems.
                if ("novel/detail" == base.action?.name ?: "" || "novel/view" == base.action?.name ?: "") {
                    recommendGrid.setTagMsg("小说")
                    recommendGrid.title?.maxEms = 6
                } else {
                    recommendGrid.title?.maxEms = 20
                    recommendGrid.setTagMsg(base.view?.tag)
                }
                ImageLoader2.getInstance()
                    .loadInto(context, base.view?.pic ?: "", recommendGrid.cover)
                // The item whose index equals lastIndex receives layoutParams2, the params with
                // the extra right margin.
                if (recommendList.indexOf(base) == recommendList.lastIndex) {
                    holder.recommendContainer.addView(recommendGrid, layoutParams2)
                } else {
                    holder.recommendContainer.addView(recommendGrid, layoutParams)
                }
                // A click passes the cell view, the item, its report data and its list index to
                // the page callback.
                recommendGrid.setOnClickListener {
                    comicLastListener.onDynamicSubViewAction(
                        recommendGrid, base, base.report,
                        recommendList.indexOf(base)
                    )
                }
                // Resets the row to its start so a recycled holder does not keep the previous
                // scroll offset.
                holder.recommendLayout.scrollTo(0, 0)
            }
            // The stop listener is replaced on each bind, and when scrolling stops it hands the
            // scroll view to the page callback.
            holder.recommendLayout.setStopListener(object : ComicLastRecommendScrollView.ScrollStopListener {
                override fun onStop() {
                    Log.i("ComicLastRecommend", "onStop: ")
                    comicLastListener.bindRecommendScrollView(holder.recommendLayout)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: ComicLastRecommendDefaultVH, item: ComicLastRecommendDefaultData) {
        super.onBindViewHolder(holder, item)
        bindRecommendList(holder, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastRecommendDefaultVH {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_comic_last_recommend_default, parent, false)
        return ComicLastRecommendDefaultVH(view)
    }

    override fun onPayloadBound(
        holder: ComicLastRecommendDefaultVH,
        item: ComicLastRecommendDefaultData,
        payload: Any,
        position: Int
    ) {
        super.onPayloadBound(holder, item, payload, position)
        // A REPORT payload reports exposure of the whole module under "recommend" and then calls
        // notifyStop on the scroll view; other payloads do nothing here.
        when (payload) {
            Payload.REPORT -> {
                comicLastListener.onCommonModuleView(holder.itemView, "recommend")
                holder.recommendLayout.notifyStop()
            }
        }
    }
}
