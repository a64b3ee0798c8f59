/*
 * Shows a horizontal strip of image items on a home card, with one RecyclerView cell per entry of
 * the base class's infoData. setData hides the card when there are fewer than two entries;
 * otherwise it recomputes the spacing and rebinds every cell, and ItemAdapter sizes each cell by
 * how many entries there are. Each bound item shows a red point. That point is decided by
 * CardNewFlagFacade records kept under moduleId2, or, for async keys containing home_icon, by a
 * per-day view time in AppPreferences. A click hides the point, records the click and passes the
 * item with its absolute index to clickListener.
 */
package com.qq.ac.android.view.uistandard.custom

import app.image.ImageLoader2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.db.facade.CardNewFlagFacade
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeRedPoint

class CustomScrollW25View : HomeItemCommonView {
    /**
     * Key for this card's records in CardNewFlagFacade; the base class's moduleId is what gets
     * sent with clicks.
     */
    private val moduleId2 = "home-w25-id"
    /**
     * Cell width used when there are exactly two items; thirdWidth plays the same role for exactly
     * three.
     */
    private var halfWidth = 0
    private var thirdWidth = 0
    private var itemWidth = 0
    /**
     * Outer margin given to the first and last picture when there are four or more items.
     */
    private var edgeMargin = ScreenUtils.dpToPx(16f)
    /**
     * Assumed picture width, which calculateItemWidth subtracts from the usable width to find the
     * spare space.
     */
    private var itemBaseWidth = ScreenUtils.dpToPx(64f)
    lateinit var itemRecycler: RecyclerView
    private var layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    private var itemAdapter = ItemAdapter()

    constructor(context: Context) : super(context) {
        calculateItemWidth()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        calculateItemWidth()
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context)
            .inflate(LayoutRes2.custom_scroll_w25, this)
        itemRecycler = findViewById(ViewIds.item_recycler)
        itemRecycler.layoutManager = layoutManager
        itemRecycler.adapter = itemAdapter
    }

    // itemWidth holds half of the horizontal gap between neighbouring items
    private fun calculateItemWidth() {
        halfWidth = ScreenUtils.getScreenWidth() / 2
        thirdWidth = ScreenUtils.getScreenWidth() / 3
        val totalWidth = ScreenUtils.getScreenWidth() - edgeMargin * 2

        val size = infoData?.size ?: 0
        // With more than four items, the spare space assumes 4.1 pictures on screen split into
        // four gaps; otherwise it is split between size - 1 gaps, and either way it is then
        // halved. Example with totalWidth 1000 and itemBaseWidth 200: five items give (1000 - 820)
        // / 4 = 45, then 22; three items give (1000 - 600) / 2 = 200, then 100.
        itemWidth = if (size > 4) {
            ((totalWidth - itemBaseWidth * 4.1f) / 4).toInt() / 2
        } else {
            ((totalWidth - itemBaseWidth * size) / (size - 1)) / 2
        }

    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val list = arrayListOf<DySubViewActionBase>()
        try {
            // Both calls return -1 when nothing is laid out; get(-1) on a non-null infoData then
            // throws, and the catch returns the list empty.
            var start = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            while (start <= end) {
                // The item's adapter position is written into itemSeq before it is reported.
                infoData?.get(start)?.itemSeq = start
                infoData?.get(start)?.let {
                    list.add(it)
                }
                if (start == end) {
                    break
                }
                start++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    override fun setData(data: List<DySubViewActionBase>) {
        // Fewer than two entries collapse the card and return before super.setData, so this call
        // neither passes on the new list nor notifies the adapter.
        if (data.size < 2) {
            layoutParams = goneLayoutParams
            return
        } else {
            layoutParams = normalLayoutParams
        }
        super.setData(data)
        // Recomputed after super.setData so the gap reflects the entries infoData now holds; the
        // full notify then rebinds every cell with the new widths and margins.
        calculateItemWidth()
        itemAdapter.notifyDataSetChanged()
    }

    /**
     * Reports horizontal scrollability for every direction, whatever the scroll position, to any
     * parent that asks.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }


    inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {
        override fun getItemCount(): Int {
            return infoData?.size ?: 0
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val itemInfo = (infoData as MutableList<DySubViewActionBase>)[position]
            ImageLoader2.getInstance().load(context, itemInfo.view?.pic, holder.picView)
            // The async view time is stored first and the facade click second; both hide the red
            // point immediately instead of waiting for a rebind.
            holder.picView.setOnClickListener {
                if (!itemInfo.async.isNullOrEmpty()) {
                    markClicked(itemInfo.async ?: "", holder)
                }
                saveRedPointRecord(itemInfo, holder)
                // indexOf returns the first equal entry, so duplicate items all report the first
                // one's index, offset by indexInModule.
                clickListener?.onItemClick(itemInfo, moduleId, null, moduleIndex,
                    indexInModule + (infoData?.indexOf(itemInfo) ?: 0))
            }
            // updateRedPoint runs last, so for any item with a non-blank view id its result
            // overrides the daily home_icon check.
            layoutItem(holder, position)
            updateIconVisibility(itemInfo, holder)
            updateRedPoint(itemInfo, holder)
        }

        private fun updateIconVisibility(
            itemInfo: DySubViewActionBase,
            holder: ItemHolder
        ) {
            // Async keys without home_icon are skipped here, so the point keeps whatever state the
            // recycled holder had unless updateRedPoint sets it.
            val isContains = itemInfo.async?.contains("home_icon") == true
            if (isContains) {
                if (isExpired(itemInfo.async ?: "")) {
                    holder.redPoint.visibility = View.VISIBLE
                } else {
                    holder.redPoint.visibility = View.GONE
                }
            }
        }

        private fun updateRedPoint(
            itemInfo: DySubViewActionBase,
            holder: ItemHolder
        ) {
            // A null or blank id leaves the visibility exactly as updateIconVisibility or the
            // previous bind left it.
            val itemName = itemInfo.view?.id?.trim() ?: return
            if (itemName.isEmpty()) return

            val shouldShow = shouldShowRedPoint(itemName)
            holder.redPoint.visibility = if (shouldShow) View.VISIBLE else View.GONE
        }

        // Shows the red point at most three times a month per item, never after it was clicked
        private fun shouldShowRedPoint(itemKey: String): Boolean {
            val facade = CardNewFlagFacade
            val isClicked = facade.isNew(moduleId2, itemKey)
            if (isClicked) {
                LogUtil.debug("CustomScrollW25View", "clicked=$isClicked")
                return false
            }

            val lastUpdateTs = facade.getLastUpdateTime(moduleId2)
            return if (TimeUtils2.isSameMonth(lastUpdateTs)) {
                // The count is read for moduleId2 as a whole, not per itemKey: with a count of 2
                // the point shows, with 3 it does not.
                val clickCount = facade.getClickCount(moduleId2)
                LogUtil.debug("CustomScrollW25View", "count:$clickCount")
                clickCount < 3
            } else {
                facade.markViewed(moduleId2)
                LogUtil.debug("CustomScrollW25View", "diff Month")
                true
            }.also {
                facade.insert(moduleId2, itemKey)
                facade.update(moduleId2, itemKey)
            }
        }

        private fun saveRedPointRecord(itemInfo: DySubViewActionBase, holder: ItemHolder) {
            val itemName = itemInfo.view?.id?.trim() ?: return
            CardNewFlagFacade.markClicked(moduleId2, itemName)
            holder.redPoint.visibility = View.GONE
        }

        private fun markClicked(async: String, holder: ItemHolder) {
            holder.redPoint.visibility = View.GONE
            // Stored in seconds so that isExpired can compare it with
            // TimeUtils2.getTodayStartSeconds.
            AppPreferences.setLastTodayBenefitViewTime(async, System.currentTimeMillis() / 1000)
        }

        private fun layoutItem(holder: ItemHolder, position: Int) {
            // With two or three items the cells split the screen width evenly and the picture
            // margins are cleared; zero or one item falls back to wrap content.
            if (itemCount < 4) {
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    when (itemCount) {
                        2 -> halfWidth
                        3 -> thirdWidth
                        else -> ViewGroup.LayoutParams.WRAP_CONTENT
                    },
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                holder.picView.layoutParams = (holder.picView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = 0
                    rightMargin = 0
                }
            } else {
                // The width is reset because a recycled holder may still carry halfWidth or
                // thirdWidth. Neighbouring pictures are 2 * itemWidth apart, and the strip's ends
                // get edgeMargin.
                holder.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                val params = (holder.picView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    if (position == 0) {
                        leftMargin = edgeMargin
                        rightMargin = itemWidth
                    } else if (position == (infoData?.size ?: 0) - 1) {
                        leftMargin = itemWidth
                        rightMargin = edgeMargin
                    } else {
                        leftMargin = itemWidth
                        rightMargin = itemWidth
                    }
                }
                holder.picView.layoutParams = params
            }
        }

        private fun isExpired(async: String): Boolean {
            val todayStart = TimeUtils2.getTodayStartSeconds()
            val lastViewTime = AppPreferences.getLastTodayBenefitViewTime(async)
            // Example: a time stored yesterday is below today's start, so the point shows; after a
            // click today, markClicked stores the current time and the point stays hidden.
            return lastViewTime < todayStart
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(
                LayoutInflater.from(context)
                    .inflate(LayoutRes2.custom_scroll_w25_item, parent, false)
            )
        }

        inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val picView: ImageView = itemView.findViewById(ViewIds.pic)
            val redPoint: ThemeRedPoint = itemView.findViewById(ViewIds.red_point)
        }
    }
}
