/*
 * A home-feed module that shows a bold title, an optional "more" link, a horizontally scrolling
 * row of cover grids and an optional button strip, all filled from one DynamicViewData. The
 * constructors compute pixel dimensions before inflating the layout, because view setup reads the
 * top margin. setData binds the title, hands the children to the inner ViewAdapter together with
 * the item width and margins, then shows or hides the buttons. The outer view and the adapter
 * share dynamicViewData and iView, and both feed them into click listeners. getVisiableChildList
 * asks the layout manager for the on-screen range and returns those children, tagged with their
 * positions.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.HorizontalGrid

class Custom1rNcW40CanScrollView : HomeBaseView, DynamicView {
    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private val buttonList: ArrayList<ThemeButton2>
    private var minMargin: Int = 0
    private var itemSpacing: Int = 0
    private var itemWidth: Int = 0
    private var rightMargin: Int = 0
    private var contentLayout: RelativeLayout? = null
    private var recycler: RecyclerView? = null
    private var buttonLayout: CustonButtonsLayoutView? = null
    private var manager: LinearLayoutManager? = null
    private var viewAdapter: ViewAdapter? = null
    private var titleMoreView: ThemeTextView? = null
    private var barIcon: ThemeImageView? = null
    private var titleView: ThemeTextView? = null
    private var dynamicViewData: DynamicViewData? = null
    private var iView: HomeViewCallback? = null

    /**
     * Inner so that its click listeners can reach the enclosing view and its current iView.
     */
    inner class ViewAdapter(private val context: Context) : RecyclerView.Adapter<GridViewHolder>() {
        private var dynamicViewData: DynamicViewData? = null
        private var childList: ArrayList<DySubViewActionBase>? = null
        private var itemWidth: Int = 0
        private var firstLeftMargin: Int = 0
        private var firstItemMargin: Int = 0
        private var lastRightMargin: Int = 0

        /**
         * Stores everything the binder needs, then notifyDataSetChanged rebinds every row. Until
         * this runs, childList is null and the list is empty.
         */
        fun bindData(dynamicViewData: DynamicViewData, childList: ArrayList<DySubViewActionBase>, itemWidth: Int,
                     firstLeftMargin: Int, firstItemMargin: Int, lastRightMargin: Int) {
            this.dynamicViewData = dynamicViewData
            this.childList = childList
            this.itemWidth = itemWidth
            this.firstLeftMargin = firstLeftMargin
            this.firstItemMargin = firstItemMargin
            this.lastRightMargin = lastRightMargin
            notifyDataSetChanged()
        }

        /**
         * The width is applied only when a holder is created, not on each bind. It stays uniform
         * because itemWidth is computed once in initDimens.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GridViewHolder {
            val grid = HorizontalGrid(context)
            grid.setWidth(itemWidth)
            return GridViewHolder(grid)
        }

        override fun getItemCount(): Int {
            return if (childList != null) childList!!.size else 0
        }

        override fun onBindViewHolder(gridViewHolder: GridViewHolder, i: Int) {
            val base = childList?.get(i)
            if (base != null) {
                val grid = gridViewHolder.grid
                grid.setMsg(base.view?.pic ?: "", base.view?.title, base.view?.description, null, null)
                val icon = base.view?.icon
                // This is the index of the last item, not the count.
                val size: Int = (childList?.size ?: 0) - 1
                // Only the value "1" shows the wait icon. Every other value, including null,
                // passes 0.
                when (icon) {
                    "1" -> grid.setIcon(R.drawable.wait_icon)
                    else -> grid.setIcon(0)
                }

                // -2 is WRAP_CONTENT for both sides. A new params object per bind stops margins
                // from an earlier position carrying over to a reused grid.
                val layoutParams = RecyclerView.LayoutParams(-2, -2)
                // The caller passes (itemSpacing, leftMargin, rightMargin) as (firstLeftMargin,
                // firstItemMargin, lastRightMargin). With 4 items this gives item 0 a 12dp left
                // edge, items 1 and 2 an 8dp gap, and item 3 an 8dp gap plus a 12dp right edge.
                // With one item, i is both 0 and size, so only this first branch applies.
                if (i == 0) {
                    layoutParams.leftMargin = firstItemMargin
                } else if (i == size) {
                    layoutParams.leftMargin = firstLeftMargin
                    layoutParams.rightMargin = lastRightMargin
                } else {
                    layoutParams.leftMargin = firstLeftMargin
                }
                grid.layoutParams = layoutParams
                // The position i is passed along so the listener knows which child was tapped.
                // dynamicViewData is non-null here because bindData always sets it first.
                grid.setOnClickListener(HomeBaseView.SubViewClickListener(this@Custom1rNcW40CanScrollView, dynamicViewData!!, base, i, iView))
            }

        }
    }

    class GridViewHolder(val grid: HorizontalGrid) : RecyclerView.ViewHolder(grid)

    /**
     * initDimens must run before initViews, since initViews reads topMargin for the recycler's
     * layout params.
     */
    constructor(context: Context) : super(context) {
        buttonList = ArrayList()
        initDimens()
        initViews()
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        buttonList = ArrayList()
        initDimens()
        initViews()
    }


    private fun initViews() {
        // Inflating with this as root attaches the layout's children directly to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleView = view.findViewById<View>(R.id.title) as ThemeTextView
        titleView!!.setTypeface(null, Typeface.BOLD)
        titleMoreView = view.findViewById<View>(R.id.title_more) as ThemeTextView
        barIcon = view.findViewById<View>(R.id.bar_icon) as ThemeImageView
        contentLayout = view.findViewById<View>(R.id.content_layout) as RelativeLayout
        buttonLayout = view.findViewById<View>(R.id.button_layout) as CustonButtonsLayoutView
        // The RecyclerView is built in code and placed inside content_layout, below a 16dp top
        // margin.
        recycler = RecyclerView(context)
        manager = LinearLayoutManager(context)
        manager!!.orientation = LinearLayoutManager.HORIZONTAL
        viewAdapter = ViewAdapter(context)
        recycler!!.layoutManager = manager
        recycler!!.adapter = viewAdapter
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = topMargin
        contentLayout!!.addView(recycler, layoutParams)
    }

    private fun initDimens() {
        // Example: if dp2px yields 36 for 12dp and 24 for 8dp on a 1080px-wide screen, itemWidth =
        // (1080 - 36 - 48) / 2.5 = 398.4, which truncates to 398.
        topMargin = ScreenUtil.dp2px(context, 16f)
        leftMargin = ScreenUtil.dp2px(context, 12f)
        rightMargin = ScreenUtil.dp2px(context, 12f)
        minMargin = 0
        itemSpacing = ScreenUtil.dp2px(context, 8f)
        // two and a half items fit across the screen width
        itemWidth = ((ScreenUtil.getScreenWidth() - leftMargin - itemSpacing * 2) / 2.5f).toInt()
    }

    /**
     * Title, then list, then buttons. All three read the dynamicViewData stored on the line above.
     */
    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicViewData = dynamicViewData

        bindTitle()
        setChildViewData(dynamicViewData.children)
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    /**
     * A callback of any other type is ignored, and the earlier iView is kept.
     */
    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback) {
            this.iView = iView
        }
    }

    /**
     * Despite the name, this sets the bar's icon image from a resource, not any text.
     */
    override fun setBarTitle(resId: Int) {
        barIcon!!.setImageResource(resId)
    }

    private fun bindTitle() {
        val title = dynamicViewData?.view?.title
        titleView!!.setText(title)
        val button = dynamicViewData?.view?.button
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the "more" link.
        if (!TextUtils.isEmpty(button)) {
            titleMoreView!!.text = dynamicViewData?.view?.button
            titleMoreView!!.visibility = View.VISIBLE
            titleMoreView!!.setOnClickListener(HomeBaseView.DynamicViewClickListener(this, dynamicViewData!!, iView))
        } else {
            titleMoreView!!.visibility = View.GONE
        }
    }

    private fun setChildViewData(list: ArrayList<DySubViewActionBase>?) {
        // With null or empty children, the else branch replaces this view's own layout params via
        // getGoneLayoutParams.
        if (recycler != null && list != null && list.size != 0) {
            viewAdapter!!.bindData(dynamicViewData!!, list, itemWidth, itemSpacing, leftMargin, rightMargin)
            // Scrolling back to position 0 means newly bound data always starts from the first
            // item.
            manager!!.scrollToPosition(0)
        } else {
            layoutParams = getGoneLayoutParams()
        }
    }

    private fun bindButtons() {
        val list = dynamicViewData?.view?.buttons
        // The strip is hidden when the buttons list is null or empty.
        if (list != null && list.size != 0) {
            buttonLayout!!.visibility = View.VISIBLE
            buttonLayout!!.setButton(dynamicViewData, this, iView)
        } else {
            buttonLayout!!.visibility = View.GONE
        }
    }

    /**
     * Positions run from the first to the last visible item inclusive. Each child's itemSeq is
     * written on the shared data object. If nothing is laid out, both positions are -1, indexing
     * throws, the catch logs it, and the list comes back empty or holds only the items added
     * before the failure.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = ArrayList<DySubViewActionBase>()
        try {
            var i = manager!!.findFirstVisibleItemPosition()
            val indexToLast = manager!!.findLastVisibleItemPosition()
            while (i <= indexToLast) {
                dynamicViewData!!.children!![i].itemSeq = i
                list.add(dynamicViewData!!.children!![i])
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }
}
