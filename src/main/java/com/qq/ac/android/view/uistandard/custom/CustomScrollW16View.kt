/*
 * Lays out up to six home entries side by side in equal widths, each with an image and a red
 * point, and collapses itself when given fewer than two entries. setData binds entries through
 * ItemViewHolder, which loads the picture, wires the tap and decides red point visibility; the
 * holders are kept so getExposureChildrenData can report what is shown. Red point state comes from
 * AppPreferences per async key for "home_icon" entries and from CardNewFlagFacade under trackingId
 * for entries with an id. Each constructor runs initView, which bindItems needs for itemContainer.
 */
package com.qq.ac.android.view.uistandard.custom

import app.image.ImageLoader2 as ImageLoader
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.db.facade.CardNewFlagFacade
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.themeview.ThemeRedPoint

class CustomScrollW16View : HomeItemCommonView {

    private val itemHolders = mutableListOf<ItemViewHolder>()

    private lateinit var itemContainer: LinearLayout
    /**
     * Shared key under which CardNewFlagFacade records every entry of this view, so click counts
     * and month checks cover all entries together.
     */
    private val trackingId = "home-w16-id"

    constructor(context: Context) : super(context) {
        initView()
    }

    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        val exposurePageData = mutableListOf<DySubViewActionBase>()

        try {
            itemHolders.forEachIndexed { index, itemViewHolder ->
                itemViewHolder.data.itemSeq = index
                exposurePageData.add(itemViewHolder.data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return exposurePageData
    }

    override fun setData(data: List<DySubViewActionBase>) {
        // With fewer than two entries the view collapses and returns before binding, so children
        // from an earlier bind stay in the container.
        if (data.size < 2) {
            layoutParams = goneLayoutParams
            return
        }
        layoutParams = normalLayoutParams
        super.setData(data)
        bindItems(data)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false
    }

    private fun bindItems(items: List<DySubViewActionBase>) {
        itemContainer.removeAllViews()
        itemHolders.clear()

        // Entries past the sixth are dropped; width 0 with weight 1 gives each inflated item an
        // equal share of the row.
        items.take(6).forEachIndexed { index, data ->
            val view = LayoutInflater.from(context).inflate(
                R.layout.custom_scroll_w16_item, itemContainer, false
            )
            view.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            itemContainer.addView(view)
            val holder = ItemViewHolder(view)
            holder.bind(data, index)
            itemHolders.add(holder)
        }
    }


    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_scroll_w16, this)
        itemContainer = findViewById(R.id.item_container)
    }


    inner class ItemViewHolder(private val itemView: View) {
        lateinit var data: DySubViewActionBase
        private val picView = itemView.findViewById<ImageView>(R.id.pic)
        private val redPoint = itemView.findViewById<ThemeRedPoint>(R.id.red_point)

        fun bind(info: DySubViewActionBase, index: Int) {
            data = info
            ImageLoader.getInstance().load(context, info.view?.pic, picView)

            itemView.setOnClickListener {
                if (!info.async.isNullOrEmpty()) {
                    markClicked(info.async ?: "")
                }
                markRead(info)
                // The reported position adds the entry's index to indexInModule, so the first
                // entry reports indexInModule itself.
                this@CustomScrollW16View.clickListener?.onItemClick(info, moduleId, null, moduleIndex, indexInModule + index)
            }

            // refreshRedPoint runs last, so for entries with a non-blank id its result overrides
            // what updateRedPoint set.
            updateRedPoint(info)
            refreshRedPoint(info)
        }

        private fun updateRedPoint(info: DySubViewActionBase) {
            info.async?.apply {
                if (startsWith("home_icon")) {
                    if (this.isExpired()) {
                        this@ItemViewHolder.redPoint.visibility = View.VISIBLE
                    } else {
                        this@ItemViewHolder.redPoint.visibility = View.GONE
                    }
                }
            }
        }

        private fun String.isExpired(): Boolean {
            val todayTime = TimeUtils2.getTodayStartSeconds()
            // Both sides are in seconds: markClicked stores currentTimeMillis divided by 1000, so
            // a tap today makes the stored time at least today's start and the key no longer
            // expired.
            return AppPreferences.getLastTodayBenefitViewTime(this) < todayTime
        }

        private fun shouldShowRedPoint(cardId: String): Boolean {

            val cardNewFlagFacade = CardNewFlagFacade
            //是否点击过
            if (cardNewFlagFacade.isNew(trackingId, cardId)) {
                // A true isNew result hides the point at once, before any record is written.
                LogUtil.debug("CustomScrollW16View","clicked=true")
                return false
            }
            //同一月内判断
            var result: Boolean

            // Within the same month as the last update the point shows while the click count is
            // below 3 (2 shows, 3 hides); in a new month markViewed is called and it shows.
            if (TimeUtils2.isSameMonth(cardNewFlagFacade.getLastUpdateTime(trackingId))) {
                val count = cardNewFlagFacade.getClickCount(trackingId)
                LogUtil.debug("CustomScrollW16View","count:" +count)
                result = count < 3
            } else {
                cardNewFlagFacade.markViewed(trackingId)
                LogUtil.debug("CustomScrollW16View","diff Month")
                result = true
            }

            // Reached on both branches, so every bind with a non-blank id writes the card under
            // trackingId.
            cardNewFlagFacade.insert(trackingId,cardId)
            cardNewFlagFacade.update(trackingId,cardId)
            return result
        }

        private fun markClicked(cardId: String) {
            redPoint.visibility = View.GONE
            AppPreferences.setLastTodayBenefitViewTime(cardId, System.currentTimeMillis() / 1000)
        }

        private fun markRead(info: DySubViewActionBase) {
            // A null id ends the method without recording the click or hiding the point.
            var id = info.view?.id ?: return
            if (id.isNotEmpty()) {
                id = id.trim()
            }
            CardNewFlagFacade.markClicked(trackingId,id)
            redPoint.visibility = View.GONE
        }

        private fun refreshRedPoint(info: DySubViewActionBase){
            val cardId = info.view?.id?.trim() ?: return
            if (cardId.isNotEmpty()) {

                if (shouldShowRedPoint(cardId)) {
                    redPoint.visibility = View.VISIBLE
                } else redPoint.visibility = View.GONE

            }

        }

    }

    companion object {
    }
}
