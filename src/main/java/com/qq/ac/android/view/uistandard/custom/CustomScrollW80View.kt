/*
 * Shows a horizontally scrolling strip of information cards inside a home feed card. setData
 * passes the list to the inner ItemMsgAdapter along with sizes computed once in initDimensions.
 * The adapter binds each entry into a CustomSmallInformationView with margins set by position and
 * alternating backgrounds. Both constructors call initDimensions before setupRecycler, because the
 * recycler's top margin reads the value initDimensions stores. getExposureChildrenData reports the
 * entries at the positions the layout manager currently sees as visible.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.CustomSmallInformationView

class CustomScrollW80View : HomeItemCommonView {
    private lateinit var recycler: RecyclerView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: ItemMsgAdapter
    private var topMargin = 0
    private var startMargin = 0
    private var endMargin = 0
    private var itemWidth = 0
    private var itemSpacing = 0
    /**
     * Background drawables cycled by position in onBindViewHolder; setupRecycler fills it with two
     * entries.
     */
    private val backgroundColors = mutableListOf<Int>()

    constructor(context: Context) : super(context) {
        initDimensions()
        setupRecycler()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimensions()
        setupRecycler()
    }

    private fun setupRecycler() {
        backgroundColors.add(DrawableRes.w80_shape_blue)
        backgroundColors.add(DrawableRes.w80_shape_green)
        recycler = RecyclerView(context)
        manager = CustomLinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        viewAdapter = ItemMsgAdapter(context)
        recycler.layoutManager = manager
        recycler.adapter = viewAdapter
        // The recycler fills the width, takes its height from content and is pushed down by
        // topMargin, which initDimensions must already have set.
        val lp = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        lp.topMargin = topMargin
        addView(recycler, lp)
    }

    private fun initDimensions() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        startMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        endMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        val bottomMargin = resources.getDimension(DimenRes.home_card_bottom_margin).toInt()
        itemSpacing = ScreenUtils.dpToPxWithContext(context, 8f)
        // Each card spans three quarters of the screen width, e.g. 810 px on a 1080 px screen, so
        // the start of the next card stays in view.
        itemWidth = (ScreenUtils.getScreenWidth() * 0.75).toInt()
    }

    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        val returnList: MutableList<DySubViewActionBase> = mutableListOf()
        try {
            // When nothing is laid out, both positions are NO_POSITION (-1). Indexing with -1 then
            // throws, and the catch returns the list collected so far, which is empty in that
            // case.
            val startIndex: Int = manager.findFirstVisibleItemPosition()
            val endIndex: Int = manager.findLastVisibleItemPosition()
            for (i in startIndex..endIndex) {
                val realModuleData = infoData?.get(i)
                // Stamps each visible entry with its adapter position before it is reported.
                realModuleData?.itemSeq = i
                returnList.add((infoData as List<DySubViewActionBase>)[i])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return returnList
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        // An empty list collapses the view with goneLayoutParams and returns before the base class
        // or adapter sees it, so the adapter keeps its previous items.
        if (childrenData!!.isEmpty()) {
            this.layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)
        // The arguments follow the adapter's parameter order: itemSpacing becomes the gap before
        // each later card, startMargin the space before the first card and endMargin the space
        // after the last. The cast requires the caller to pass an ArrayList.
        viewAdapter.updateData(
            childrenData as ArrayList<DySubViewActionBase>,
            itemWidth,
            itemSpacing,
            startMargin,
            endMargin
        )
    }

    /**
     * Reports true for every direction, whatever the list's scroll position.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    /**
     * Keeps the view with its concrete type so binding can call setMsg directly.
     */
    class ItemHolder(val view: CustomSmallInformationView) : RecyclerView.ViewHolder(view)

    inner class ItemMsgAdapter(
        private val context: Context
    ) : RecyclerView.Adapter<ItemHolder>() {
        private var data: ArrayList<DySubViewActionBase>? = null
        private var itemWidth = 0
        private var middleLeftMargin = 0
        private var firstLeftMargin = 0
        private var lastRightMargin = 0

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onBindViewHolder(holder: ItemHolder, i: Int) {
            val info = data?.get(i) ?: return
            holder.view.setMsg(info.view?.pic ?: "", info.view?.title, info.view?.description)
            holder.view.setTag(info)
            val lp: RecyclerView.LayoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // With three items and 12 dp / 8 dp values, item 0 gets a left margin of 12 dp, item 1
            // a left margin of 8 dp, and item 2 a left margin of 8 dp plus a right margin of 12
            // dp. A single item takes only the first branch, so it gets no right margin.
            if (i == 0) {
                lp.leftMargin = firstLeftMargin
            } else if (i == (data?.size ?: 0) - 1) {
                lp.leftMargin = middleLeftMargin
                lp.rightMargin = lastRightMargin
            } else {
                lp.leftMargin = middleLeftMargin
            }
            holder.view.layoutParams = lp
            holder.view.setOnClickListener(ItemClickListener(clickListener, info))
            // Even positions use the first drawable and odd positions the second.
            holder.view.setBackgroundResource(backgroundColors[i % backgroundColors.size])
        }

        /**
         * Width comes from the value last passed to updateData; holders created earlier keep the
         * width they were built with.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemHolder {
            val view = CustomSmallInformationView(context)
            view.setWidth(itemWidth)
            return ItemHolder(view)
        }

        fun updateData(
            viewAdapterData: ArrayList<DySubViewActionBase>,
            itemWidth: Int,
            middleLeftMargin: Int,
            firstLeftMargin: Int,
            lastRightMargin: Int
        ) {
            data = viewAdapterData
            this.itemWidth = itemWidth
            this.middleLeftMargin = middleLeftMargin
            this.firstLeftMargin = firstLeftMargin
            this.lastRightMargin = lastRightMargin
            notifyDataSetChanged()
        }

    }
}
