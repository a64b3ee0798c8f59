/*
 * Shows ranked lists under a row of tabs (at most three from setData), with each tab's items cut
 * into pages of four that sit side by side in one horizontal, snapping list. setData builds the
 * tabs, the per-tab page counts and the flat page list together, so a tab maps to its first page
 * by summing earlier counts, and a page maps back to its tab by subtracting them. Tab taps scroll
 * the list. A settled scroll selects the tab owning the visible page. Both paths go through
 * selectTab, which bolds the tab and moves the Lottie indicator under it.
 */
package com.qq.ac.android.view.uistandard.custom

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.snap.CustomSnapHelper
import kotlin.math.abs
import toast.LottieUtil

class CustomHomeRankView : HomeItemComposeView, RecyclerView.OnItemTouchListener {
    companion object {
    }

    /**
     * Always reports horizontal scrollability in both directions, whatever the list's real
     * position.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    /**
     * Inflates the layout, then gives the list a horizontal layout manager, the page adapter, a
     * snap helper so flings settle on a single page, the idle-scroll listener that maps pages to
     * tabs, and the more-button click handler.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.custom_home_rank_view, this)
        tabLayout = findViewById(ViewIds.tab_layout)
        recyclerView = findViewById(ViewIds.recycler_view)
        moreButton = findViewById(ViewIds.more)
        indicatorView = findViewById(ViewIds.select_indicate)
        layoutManager = CustomLinearLayoutManager(getContext())
        adapter = RecyclerViewAdapter(getContext())
        snapHelper = CustomSnapHelper()

        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(RecyclerViewScrollListener())
        moreButton.setOnClickListener(OperateClickListener())
    }

    /**
     * Performs exactly the same setup as the one-argument constructor, so any change to one needs
     * the same change here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.custom_home_rank_view, this)
        tabLayout = findViewById(ViewIds.tab_layout)
        recyclerView = findViewById(ViewIds.recycler_view)
        moreButton = findViewById(ViewIds.more)
        indicatorView = findViewById(ViewIds.select_indicate)
        layoutManager = CustomLinearLayoutManager(getContext())
        adapter = RecyclerViewAdapter(getContext())
        snapHelper = CustomSnapHelper()

        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(RecyclerViewScrollListener())
        moreButton.setOnClickListener(OperateClickListener())
    }

    private lateinit var tabLayout: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var moreButton: TextView
    private lateinit var indicatorView: LottieAnimationView
    /**
     * Position of the last down event, kept so later move events can compare horizontal against
     * vertical travel.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Index into tabViews and tabPageCounts of the bold tab; setData reuses it, so a refresh keeps
     * the selection unless resetState runs first.
     */
    private var currentTabIndex = 0

    /**
     * Loaded from assets on first use and then shared by updateIndicator and applyIndicator.
     */
    private var indicatorComposition: LottieComposition? = null
    private var indicatorAnimator: ValueAnimator? = null
    /**
     * Adapter position of the page last settled on; exposure reporting reads it and setData
     * scrolls back to it.
     */
    private var currentPageIndex = 0
    private var pageChangeListener: HomeItemComposeView.ResultCallback? = null

    /**
     * Pages per tab, in tab order; the tab click handler and the scroll listener both rely on it
     * matching the order of pages in the adapter.
     */
    private var tabPageCounts = ArrayList<Int>() // ArrayList<每个tab有几页>
    private var tabViews = ArrayList<TextView>()

    private lateinit var layoutManager: CustomLinearLayoutManager
    private lateinit var adapter: RecyclerViewAdapter
    private lateinit var snapHelper: SnapHelper
    /**
     * Read once when the view is built; the indicator position is derived from this width.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()


    /**
     * Splits the screen width minus 24dp into equal slots, one per tab, finds the centre of the
     * selected slot and subtracts half of 19dp to centre the indicator. For example, if the usable
     * width is 1008px with three tabs, each slot is 336px, so tab 1 centres at 504px, and a 57px
     * indicator starts at 475.5px. With no tabs the divisor falls back to 1.
     */
    private fun getIndicateLeftPosition() = (screenWidth - ScreenUtils.dpToPx(24f)) / (if (tabPageCounts.size == 0) 1 else tabPageCounts.size) * currentTabIndex + (screenWidth - ScreenUtils.dpToPx(24f)) / (if (tabPageCounts.size == 0) 1 else tabPageCounts.size) / 2f - ScreenUtils.dpToPx(19f) / 2f

    /**
     * Loading is asynchronous: the callback caches the composition and calls this method again,
     * which then takes the branch that shows it and slides it. If loading yields null, nothing is
     * shown.
     */
    private fun updateIndicator() {
        val tmpComposition = indicatorComposition
        if (tmpComposition == null) {
            LottieComposition.Factory.fromAssetFileName(context, "lottie/tab_indicate/home_rank_tab_indicate.json") {loadedComposition ->
                loadedComposition?.let {
                    indicatorComposition = it

                    updateIndicator()
                }
            }
        } else {
            LottieUtil.showComposition(indicatorView, tmpComposition)
            animateIndicator()
        }
    }

    private fun animateIndicator() {
        // Ending a running slide snaps the indicator to that slide's target, so the new slide
        // starts from a settled translationX.
        if (indicatorAnimator?.isRunning == true) indicatorAnimator!!.end()
        indicatorAnimator = ObjectAnimator.ofFloat(
            indicatorView, "translationX",
            indicatorView.translationX, getIndicateLeftPosition()
        )

        indicatorAnimator!!.duration = 300
        indicatorAnimator!!.start()
    }

    /**
     * Loads the composition the same way as updateIndicator, but shows the final frame without
     * moving the view; setData places translationX itself right after calling this.
     */
    private fun applyIndicator() {
        val tmpComposition = indicatorComposition
        if (tmpComposition == null) {
            LottieComposition.Factory.fromAssetFileName(context, "lottie/tab_indicate/home_rank_tab_indicate.json") { composition ->
                composition?.let {
                    indicatorComposition = it

                    applyIndicator()
                }
            }
        } else {
            LottieUtil.showFinalFrame(indicatorView, tmpComposition)
        }
    }

    /**
     * Exposure covers only the items of the page settled on, at most four.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        return adapter.getCurrentPageItems()
    }
    override fun getExposureSubModuleId(): String? {
        // Looks up the title in the data's children by currentTabIndex, and returns an empty
        // string when that index is out of range.
        val count = infoData?.children?.size ?: 0
        if (count > currentTabIndex) {
            return infoData?.children?.get(currentTabIndex)?.view?.title
        }
        return ""
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        if (parent == null) return false
        if ((parent is RecyclerView) && ((parent as RecyclerView).scrollState != RecyclerView.SCROLL_STATE_IDLE)) {
            // 禁止在recyclerview滚动过程中再次滚动
            return false
        }

        // 判断触摸事件的y坐标是否在recyclerview的区域内
        val location = IntArray(2)
        // Screen coordinates are used because the event's raw values are compared against them.
        recyclerView.getLocationOnScreen(location)
        // Only touches whose y lies within the list's vertical span, in screen coordinates, are
        // considered.
        if (event.rawY < location[1] || event.rawY > (location[1] + recyclerView.height)) return false

        val action = event.action
        // Each down event restarts the measurement, so a move is judged from where that gesture
        // began.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            touchDownX = event.x
            touchDownY = event.y
        } else if (action == MotionEvent.ACTION_MOVE) {
            val yDistance = abs(event.y - touchDownY)
            val xDistance = abs(event.x - touchDownX)
            // A move of 30px sideways and 10px down counts as horizontal and goes to the inner
            // list. A mostly vertical move is left to the parent.
            if (xDistance > yDistance) {
                // 根据x的增量判断是否是水平滑动View
                return recyclerView.onInterceptTouchEvent(event)
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
        // Hands every event straight to the inner list so it performs the drag itself.
        recyclerView.onTouchEvent(event)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * Reuses the view already at position if there is one, but always appends the view to tabViews
     * and tabLayout. Each tab gets an equal weighted share of the row's width.
     */
    fun addTab(position: Int, str: String?) {
        val tabView = if (position >= tabViews.size) {
            TextView(context).also {
                it.setPadding(0, ScreenUtils.dpToPx(10f), 0, ScreenUtils.dpToPx(18f))
                it.setLines(1)
                it.textSize = 14f
                it.ellipsize = TextUtils.TruncateAt.END
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.setTextColor(context.resources.getColor(ColorRes2.content_color))
                it.setOnClickListener(TabClickListener())
            }
        } else {
            tabViews[position]
        }

        tabView.text = str
        tabViews.add(tabView)

        val param = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.weight = 1f
        tabLayout.addView(tabView, param)
    }

    fun setOnPageChangeListener(l: HomeItemComposeView.ResultCallback?) {
        pageChangeListener = l
    }

    /**
     * Without this, the next setData keeps the old tab and page.
     */
    fun resetState() {
        currentTabIndex = 0
        currentPageIndex = 0
    }

    /**
     * An out-of-range index is ignored, leaving the previous selection. isAnim chooses between a
     * slide and an immediate final-frame display of the indicator.
     */
    fun selectTab(tabIndex: Int, isAnim: Boolean) {
        if (tabIndex >= tabViews.size) return

        val selectedTab = tabViews[tabIndex]

        tabViews.forEachIndexed { index, tab ->
            if (tab == selectedTab) {
                tab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                currentTabIndex = index
            } else {
                tab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }

        if (isAnim) updateIndicator()
        else applyIndicator()
    }

    override fun setData(data: DynamicViewData) {
        // Empty data collapses the module and skips super.setData, so the previous infoData is
        // kept.
        if (data.children.isNullOrEmpty()) {
            layoutParams = goneLayoutParams
            return
        }

        super.setData(data)

        moreButton.text = data.view?.button
        tabLayout.removeAllViews()
        tabPageCounts.clear()
        tabViews.clear()

        val tmpRankItemViewDataList = ArrayList<List<DySubViewActionBase>>()

        // Tabs with no children are skipped, so tab indices here can differ from indices into
        // data.children.
        for ((tabIndex, rankItem) in data.children!!.withIndex()) {
            // 如果有内容
            if (!rankItem.children.isNullOrEmpty()) {
                addTab(tabIndex, rankItem.view?.title)

                // seq counts items across the whole tab, so itemSeq keeps running across pages.
                // Ten items give pages 0–3, 4–7 and 8–9, with itemSeq 0 to 9, and a page count of
                // 3.
                var seq = 0
                var itemCurPageCount = 0
                while (seq in 0 .. rankItem.children!!.size - 1) {
                    val subList = if (seq + 4 <= rankItem.children!!.size) {
                        // 当前一页完整的
                        rankItem.children!!.subList(seq, seq + 4)
                    } else {
                        // 不足一页的
                        rankItem.children!!.subList(seq, rankItem.children!!.size)
                    }

                    tmpRankItemViewDataList.add(subList)

                    subList.forEach {dyItem ->
                        dyItem.itemSeq = seq
                        seq++
                    }

                    itemCurPageCount++
                }
                tabPageCounts.add(itemCurPageCount)

                // Stops after three tabs have been added, so later children produce neither tabs
                // nor pages.
                if (tabLayout.childCount == 3) break
            }
        }

        if (tabViews.size > tabPageCounts.size) {
            tabViews = tabViews.subList(0, tabPageCounts.size) as ArrayList<TextView>
        }
        // The saved tab is re-selected without animation, and the indicator is placed directly
        // under it.
        selectTab(currentTabIndex, false)
        indicatorView.translationX = getIndicateLeftPosition()

        // 先判断当前是否已经处于对齐前(同Snap滚动方式的代码)
        if (layoutManager.childCount > 0) {
            // If a layout is already showing and the snap target differs from the first fully
            // visible page, the list is smoothly aligned the same way the snap helper would align
            // it.
            val snapView = snapHelper.findSnapView(layoutManager)
            val currentView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
            if (snapView != null && snapView != currentView) {
                val snapDistance = snapHelper.calculateDistanceToFinalSnap(
                    layoutManager,
                    snapView
                )
                recyclerView.smoothScrollBy(snapDistance!![0], snapDistance[1])
            }
        }

        adapter.setData(tmpRankItemViewDataList)

        // Restores the previously settled page after the new pages are handed over.
        recyclerView.scrollToPosition(currentPageIndex)
    }


    inner class RecyclerViewAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {
        private val dataList = ArrayList<List<DySubViewActionBase>>()

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun setData(dataList: List<List<DySubViewActionBase>>) {
            // An empty list keeps the previous pages instead of clearing them.
            if (dataList.isEmpty()) {
                return
            }

            this.dataList.clear()
            dataList.let { this.dataList.addAll(it) }
        }

        fun getCurrentPageItems(): List<DySubViewActionBase> {
            // Throws if currentPageIndex is past the last page, for example before any pages have
            // been set.
            return dataList[currentPageIndex]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Every holder is a page view built with 4, the same count setData puts on a full
            // page.
            val composeView = CustomHomeRankItemView(context, 4)
            return ViewHolder(composeView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemView = holder.itemView as CustomHomeRankItemView
            itemView.setData(dataList[position])

            itemView.mCardClickListener = RecyclerViewCardClickListener(this@CustomHomeRankView)

            // The margin is set on every bind because recycled page views may carry the last
            // page's extra 12dp.
            if (position == itemCount - 1) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = ScreenUtils.dpToPx(12f)
            } else {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = ScreenUtils.dpToPx(0f)
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }


    /** A card tapped in a page: handed to the module's item listener as a tap on that child. */
    class RecyclerViewCardClickListener(private val view: CustomHomeRankView) : CustomHomeRankItemView.CardClickListener {
        override fun onCardClick(action: DySubViewActionBase) {
            // A fresh ItemClickListener is built for each tap, with the module's click listener
            // and this view as the clicked view.
            view.ItemClickListener(view.clickListener, action).onClick(view)
        }
    }

    inner class TabClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            // 计算点击位置是第几个tag
            var index = 0
            for (i in 0 until tabViews.size) {
                if (v == tabViews[i]) {
                    index = i
                    break
                }
            }

            // Sums the page counts of the tabs before the tapped one. With counts [3, 2, 4],
            // tapping tab 2 gives position 5.
            var position = 0
            var tmpRecord = 0
            for (page in tabPageCounts) {
                if (tmpRecord < index) {
                    tmpRecord++
                    position += page
                } else {
                    break
                }
            }

            // A tap on the tab whose first page is already fully visible does nothing, not even a
            // callback.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) return
            selectTab(index, true)
            pageChangeListener?.onResult(moduleIndex, moduleId, infoData?.children?.get(currentTabIndex)?.view?.title ?: "")
            // currentPageIndex is not set here; the scroll listener updates it once this scroll
            // settles.
            recyclerView.smoothScrollToPosition(position)
        }
    }

    inner class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only an idle state is handled, so mid-fling positions never change the
                    // selection.
                    var firstCompletelyVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) return

                    // 过滤掉重复滚动
                    if (currentPageIndex == firstCompletelyVisibleItemPosition) return
                    currentPageIndex = firstCompletelyVisibleItemPosition

                    // Subtracts page counts until the position falls inside a tab. With counts [3,
                    // 2, 4], position 4 becomes 1 after the first tab and lands in tab 1. A
                    // position past every tab leaves tabIndex at 0.
                    val count = tabPageCounts.size
                    var tabIndex = 0
                    for (i in 0 until count) {
                        if (firstCompletelyVisibleItemPosition < tabPageCounts[i]) {
                            tabIndex = i
                            break
                        } else {
                            firstCompletelyVisibleItemPosition -= tabPageCounts[i]
                        }
                    }

                    // onFinish fires on every new page, while onResult fires only when the page
                    // belongs to a different tab.
                    pageChangeListener?.onFinish()
                    if (currentTabIndex != tabIndex) {
                        selectTab(tabIndex, true)
                        pageChangeListener?.onResult(moduleIndex, moduleId, infoData?.children?.get(currentTabIndex)?.view?.title ?: "")
                    }
                }
            }
        }
    }

}
