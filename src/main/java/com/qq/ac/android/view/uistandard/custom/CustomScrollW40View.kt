/*
 * Shows a home-feed module as a horizontally scrolling row of HorizontalGrid cards, built entirely
 * in code. Each constructor first computes pixel sizes in initDimens and then creates the
 * RecyclerView in setupRecycler, which reads topMargin, so that order must hold. setData pushes
 * the children and sizes into ItemMsgAdapter, which sets each grid's width when it is created and
 * its per-position margins when it is bound. The exposure getters return the module's report, its
 * button text and the children in the visible range, all read from infoData.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.HorizontalGrid

class CustomScrollW40View : HomeItemComposeView {
    private lateinit var recycler: RecyclerView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: ItemMsgAdapter
    private var topMargin = 0
    private var sidePadding = 0
    private var sidePaddingEnd = 0
    private var itemWidth = 0
    private var itemGap = 0

    constructor(context: Context) : super(context) {
        initDimens()
        setupRecycler()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        setupRecycler()
    }

    private fun setupRecycler() {
        recycler = RecyclerView(this.context)
        manager = CustomLinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        viewAdapter = ItemMsgAdapter(context)
        recycler.layoutManager = manager
        recycler.adapter = viewAdapter
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        addView(recycler, params)
    }

    /**
     * itemWidth fits two and a half cards across the screen after the start padding and two gaps.
     * If 12 dp and 8 dp convert to 36 and 24 px on a 1080 px screen, the result is (1080 - 36 -
     * 48) / 2.5 = 398.4, truncated to 398.
     */
    private fun initDimens() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        sidePadding = ScreenUtils.dpToPxWithContext(context, 12f)
        sidePaddingEnd = ScreenUtils.dpToPxWithContext(context, 12f)
        resources.getDimension(DimenRes.home_card_bottom_margin)
        itemGap = ScreenUtils.dpToPxWithContext(context, 8f)
        itemWidth = ((ScreenUtils.getScreenWidth() - sidePadding - itemGap * 2) / 2.5F).toInt()
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    override fun getExposureModuleReport(): Any? {
        return infoData?.report
    }

    override fun getExposureSubModuleId(): String? {
        return infoData?.view?.button
    }

    /**
     * Visible adapter positions index straight into infoData.children, and each found child gets
     * itemSeq set. With nothing laid out the first index is -1, get(-1) throws, and the catch
     * returns the list as collected so far, which is empty in that case.
     */
    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val list = arrayListOf<DySubViewActionBase>()
        try {
            val children = infoData?.children
            val firstexposureIndex = this.manager.findFirstVisibleItemPosition()
            val lastexpusureIndex = this.manager.findLastVisibleItemPosition()
            for (i in firstexposureIndex..lastexpusureIndex) {
                val item = children?.get(i)
                item?.itemSeq = i
                infoData?.children?.get(i)?.let {
                    list.add(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    override fun setData(data: DynamicViewData) {
        if ((data.children?.size ?: 0) == 0) {
            layoutParams = goneLayoutParams
            return
        }
        layoutParams = normalLayoutParams
        super.setData(data)
        // Arguments map by position: itemGap becomes middleMargin, sidePadding becomes firstMargin
        // and sidePaddingEnd becomes lastMarginEnd.
        val children = data.children ?: return
        viewAdapter.updateData(
            children,
            itemWidth, itemGap, sidePadding, sidePaddingEnd
        )
        manager.scrollToPosition(0)
    }


    /**
     * 单个item的ViewHolder
     */
    class ItemHolder(item: HorizontalGrid) : RecyclerView.ViewHolder(item) {

        private val grid: HorizontalGrid = item

        fun getGrid(): HorizontalGrid {
            return grid
        }
    }

    /**
     * itemWidth starts at 0, so updateData must run before holders are created or the grids get no
     * width.
     */
    inner class ItemMsgAdapter(private val context: Context) :
        RecyclerView.Adapter<ItemHolder>() {
        private val items = ArrayList<DySubViewActionBase>()
        private var itemWidth: Int = 0
        private var middleMargin = 0
        private var firstMargin = 0
        private var lastMarginEnd = 0

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ItemHolder, i: Int) {
            val base = items[i] ?: return
            holder.getGrid().let {
                val coverUrl = base.view?.pic ?: ""
                val title = base.view?.title
                it.setMsg(coverUrl, title, base.view?.description, null, null)
                // Only a view icon of exactly "1" shows the wait icon. Any other value, including
                // null, clears it with 0.
                val isFlagGone = base.view?.icon != "1"
                if (isFlagGone) {
                    it.setIcon(0)
                } else {
                    it.setIcon(DrawableRes2.wait_icon)
                }
            }
            // Fresh params on every bind stop a recycled grid from keeping margins from its old
            // position. The when picks the first match, so with a single item position 0 takes the
            // first branch and gets no end margin.
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            when (i) {
                0 -> {
                    layoutParams.leftMargin = firstMargin
                }
                items.size - 1 -> {
                    layoutParams.leftMargin = middleMargin
                    layoutParams.rightMargin = lastMarginEnd
                }
                else -> {
                    layoutParams.leftMargin = middleMargin
                }
            }
            holder.getGrid().layoutParams = layoutParams
            holder.getGrid().setOnClickListener(ItemClickListener(clickListener, base))
        }

        /**
         * The width is fixed when the holder is created, using the itemWidth stored at that
         * moment.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemHolder {
            val grid = HorizontalGrid(context)
            grid.setWidth(itemWidth)
            return ItemHolder(grid)
        }

        fun updateData(
            viewAdapterData: ArrayList<DySubViewActionBase>,
            itemWidth: Int,
            middleMargin: Int,
            firstMargin: Int,
            lastMarginEnd: Int
        ) {
            // Sizes are stored before notifyDataSetChanged, so holders created and bound for the
            // new data see them.
            this.items.clear()
            this.items.addAll(viewAdapterData)
            this.itemWidth = itemWidth
            this.middleMargin = middleMargin
            this.firstMargin = firstMargin
            this.lastMarginEnd = lastMarginEnd
            this.notifyDataSetChanged()
        }
    }

}
