/*
 * Shows a horizontal, page-snapping strip of filter titles and reports which filter the user
 * settles on. setFilterData loads a map from filter name to display title through FilterLoader,
 * keeps the entries of FilterConstants.FILTER_NAMES that the map contains, in that order, and
 * hands that list to the inner adapter. The adapter and the scroll listener share the same list
 * and map. Every bound item starts hidden. When a scroll stops, the first visible item is reported
 * to FilterSelectListener and its title is shown for 500 ms. Touches on the list are passed to
 * TouchListener without being consumed.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.AppResources
import com.qq.ac.android.thirdlibs.qiniu.util.FilterConstants
import com.qq.ac.android.thirdlibs.qiniu.util.FilterLoader
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.CustomLinearLayoutManager

open class FilterSlideView : RelativeLayout {
    private lateinit var recycleView: RecyclerView
    private lateinit var linearLayoutManager: CustomLinearLayoutManager
    private lateinit var snapHelper: PagerSnapHelper
    private lateinit var filterAdapter: FilterSlideAdapter
    /**
     * Filter names in display order; null until setFilterData runs. The adapter holds this same
     * list instance, so clearing and refilling it changes what the adapter shows.
     */
    private var adapterData: ArrayList<String>? = null

    private var touchListener: TouchListener?= null
    private var filterSelectListener: FilterSelectListener? = null
    /**
     * Maps each filter name to the title shown for it. It is read at bind time, so it must be set
     * before the adapter receives data.
     */
    private var filterMap: Map<String, String>? = null

    private val tag: String = "FilterSlideView"

    fun getTAG(): String {
        return tag
    }


    constructor(context: Context) : super(context) {
        LogUtil.log("FilterSlideView", "FilterSlideView INIT")
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LogUtil.log("FilterSlideView", "FilterSlideView INIT 2")
        initView()
    }

    /**
     * Uses filterAdapter, which is created in initView, so it only works after construction. The
     * list is rebuilt from scratch, so a second call replaces the entries rather than appending:
     * with FILTER_NAMES [a, b, c] and a loaded map holding only a and c, the adapter gets [a, c].
     */
    fun setFilterData() {
        if (adapterData == null) {
            adapterData = ArrayList()
        }
        adapterData?.clear()

        filterMap = FilterLoader.loadFilters(context)
        collectAvailableFilters()

        filterAdapter.setData(adapterData)
    }

    private fun collectAvailableFilters() {
        // Order follows FILTER_NAMES, not the map, and a name missing from the map is left out.
        for (filterName in FilterConstants.FILTER_NAMES) {
            if (filterMap?.containsKey(filterName) == true) {
                adapterData?.add(filterName)
            }
        }
    }

    fun setTouchListener(viewTouchListener : TouchListener) {
        touchListener = viewTouchListener
    }

    fun setFilterSelectListener(onFilterSelectListener : FilterSelectListener) {
        filterSelectListener = onFilterSelectListener
    }

    fun scrollToFilter(filterName : String) {
        // If adapterData is still null, the strip goes to position 0. The target item is aligned
        // to the start edge with no offset.
        val dataIdx = adapterData?.indexOf(filterName) ?: 0
        val linearLayoutManager = recycleView.getLayoutManager() as LinearLayoutManager
        linearLayoutManager.scrollToPositionWithOffset(dataIdx, 0)
    }

    private fun initView() {
        val inflate = LayoutInflater.from(context).inflate(AppResources.LayoutIds.video_filter_slide,this)
        recycleView = inflate.findViewById(AppResources.id.filter_recycleview)
        linearLayoutManager = CustomLinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL

        recycleView.addOnScrollListener(onScrollListener)

        filterAdapter = FilterSlideAdapter()
        recycleView.layoutManager = linearLayoutManager
        recycleView.adapter = filterAdapter
        snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling settle on a single item, which is why the scroll
        // listener can treat the first visible position as the chosen filter.
        snapHelper.attachToRecyclerView(recycleView)

        recycleView.setOnTouchListener(View.OnTouchListener { v, event ->
            onRecycleViewTouchEvent(v, event)
            // Returning false leaves the event to the RecyclerView, so scrolling keeps working
            // while the listener only observes.
            return@OnTouchListener false
        })

        // 延迟隐藏第一个可见的条目
        recycleView.postDelayed(Runnable {
            // If nothing is laid out yet after 500 ms, findViewByPosition yields null and the ?.
            // skips the hide.
            val findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val childAt = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition)
            childAt?.visibility = View.GONE
        }, 500)
    }

    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Reacts only once scrolling stops, so one drag or fling reports a single selection
            // rather than one per frame. If adapterData is null, an empty string is reported.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val findFirstVisibleItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
                LogUtil.log(getTAG(), "onScrollStateChanged position = $findFirstVisibleItemPosition")
                val data: String = adapterData?.get(findFirstVisibleItemPosition) ?: ""

                filterSelectListener?.onFilterSelected(data)
                val child: View? = linearLayoutManager.findViewByPosition(findFirstVisibleItemPosition)
                // Briefly shows the snapped item's title: it is made visible, then hidden again
                // 500 ms later, returning to the hidden default set in onBindViewHolder.
                child?.visibility = View.VISIBLE
                child!!.postDelayed(Runnable { child.visibility = View.GONE }, 500)
            }
        }
    }

    private fun onRecycleViewTouchEvent(view: View, event: MotionEvent) {
        LogUtil.log(getTAG(), "onRecycleViewTouchEvent")
        touchListener?.onTouch2(view, event)
    }

    inner class FilterSlideAdapter() : RecyclerView.Adapter<FilterHolder>() {
        private var data: List<String>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
            return FilterHolder(LayoutInflater.from(context).inflate(AppResources.LayoutIds.video_filter_item, parent, false) as ViewGroup)
        }

        override fun onBindViewHolder(holder: FilterHolder, position: Int) {
            val filterName = data?.get(position)
            // A null map or a missing key leaves the title null.
            val filterDisplayName = filterMap?.get(filterName)
            // Every bind hides the item, recycled ones included, so a title only appears when the
            // scroll listener shows it briefly.
            holder.itemView.visibility = View.GONE
            holder.setTitle(filterDisplayName)
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        /**
         * Stores the given list reference, not a copy, then redraws every item.
         */
        fun setData(data: List<String>?) {
            this.data = data
            notifyDataSetChanged()
        }
    }

    class FilterHolder(item: ViewGroup) : RecyclerView.ViewHolder(item) {
        private var titleView: TextView = itemView.findViewById(AppResources.id.filter_title)
        private var container: ViewGroup = item

        fun setTitle(title: String?) {
            titleView.text = title
        }
    }

    interface FilterSelectListener {
        fun onFilterSelected(filterName: String);
    }


    interface TouchListener {
        fun onTouch2(view: View, motionEvent: MotionEvent): Boolean
    }
}
