/*
 * A home-feed module that shows a title, a "more" button, a horizontally scrolling row of text
 * tabs and a horizontal paging RecyclerView with one page per child of the bound data. Tab taps
 * and settled swipes keep each other in sync through the shared `index`: a tap bolds its tab,
 * slides and replays the Lottie indicator, and jumps the list, while a swipe that comes to rest
 * selects the matching tab. setData binds only once until reset() clears `dataBound`. The view
 * also implements OnItemTouchListener, so wherever it is registered it passes mostly-horizontal
 * drags to the inner list, and the exposure getters report the child at `index`.
 */
package com.qq.ac.android.view.uistandard.custom

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.qq.ac.android.R
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.qiniu.ui.ObservableScrollView
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.HomeItemComposeView.ResultCallback
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import toast.LottieUtil
import kotlin.math.abs

class CustomHomeClassifyView : HomeItemComposeView, RecyclerView.OnItemTouchListener {

    /**
     * Both constructors run the same setup, so any change here must be made in the other one too.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.custom_home_classify_view, this)

        tabContainer = findViewById(R.id.tab_container)
        selectIndicator = findViewById(R.id.select_indicate)
        titleView = findViewById(R.id.title)
        moreView = findViewById(R.id.more)
        scrollView = findViewById(R.id.scroll_view)
        indicatorContainer = findViewById(R.id.indicator_container)
        recyclerView = findViewById(R.id.recycler_view)

        layoutManager = CustomLinearLayoutManager(context)
        adapter = RecyclerViewAdapter(context)
        snapHelper = PagerSnapHelper()

        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // PagerSnapHelper makes each fling settle on one whole page, and the scroll listener then
        // reads that page.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(RecyclerViewScrollListener())

        // Copies the tab row's horizontal scroll onto the indicator container, so the indicator
        // stays under its tab while the row scrolls.
        scrollView.setOnScrollListener { scrollView, x, y, oldX, oldY, _ ->
            indicatorContainer.scrollX = x
        }

        moreView.setOnClickListener(OperateClickListener())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_home_classify_view, this)

        tabContainer = findViewById(R.id.tab_container)
        selectIndicator = findViewById(R.id.select_indicate)
        titleView = findViewById(R.id.title)
        moreView = findViewById(R.id.more)
        scrollView = findViewById(R.id.scroll_view)
        indicatorContainer = findViewById(R.id.indicator_container)
        recyclerView = findViewById(R.id.recycler_view)

        layoutManager = CustomLinearLayoutManager(context)
        adapter = RecyclerViewAdapter(context)
        snapHelper = PagerSnapHelper()

        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(RecyclerViewScrollListener())

        scrollView.setOnScrollListener { scrollView, x, y, oldX, oldY, _ ->
            indicatorContainer.scrollX = x
        }

        moreView.setOnClickListener(OperateClickListener())
    }

    private lateinit var tabContainer: LinearLayout

    private lateinit var selectIndicator: LottieAnimationView

    private lateinit var titleView: TextView

    private lateinit var moreView: TextView

    private lateinit var scrollView: ObservableScrollView

    private lateinit var indicatorContainer: View

    private lateinit var recyclerView: RecyclerView

    private lateinit var layoutManager: CustomLinearLayoutManager

    private lateinit var adapter: RecyclerViewAdapter

    private lateinit var snapHelper: SnapHelper

    private var pageChangeListener: ResultCallback? = null

    /**
     * The touch point from the last down event; later MOVE events are measured from it to tell
     * horizontal drags from vertical ones.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * The last indicator slide, kept so it can be ended before a new slide starts.
     */
    private var animator: ValueAnimator? = null
    private var composition: LottieComposition? = null
    /**
     * Selected tab and page position, shared by tab clicks, the scroll listener and the exposure
     * getters.
     */
    private var index = 0

    /**
     * While true, setData returns at once; only reset() sets it back to false.
     */
    private var dataBound = false

    /**
     * Read once at construction and used to centre the selected tab on screen.
     */
    private val screenWidth = ScreenUtils.getScreenWidth()

    /**
     * Reports horizontal scrollability in both directions, whatever the list's actual position.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    /**
     * Gives the nested children of the selected page. When `index` is not below the child count
     * (for example, no data, so the count is 0), it gives an empty list instead. The result can
     * still be null if the selected child has no children.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        val childrenSize = infoData?.children?.size ?: 0
        return if (childrenSize > index) {
            infoData?.children?.get(index)?.children
        } else {
            ArrayList()
        }
    }

    /**
     * Gives the report key of the selected page, or an empty string when `index` is out of range.
     */
    override fun getExposureSubModuleId(): String? {
        val childrenSize = infoData?.children?.size ?: 0
        return if (childrenSize > index) {
            BeaconReportUtil.getKey(infoData?.children?.get(index)?.report)
        } else {
            ""
        }
    }

    /**
     * Returns false while a parent RecyclerView is still scrolling, so the outer list keeps its
     * fling. Touches whose y falls outside the inner list's on-screen top-to-bottom band are also
     * left alone.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val parent = parent ?: return false
        if (parent is RecyclerView && parent.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return false
        }
        // Both the location and rawY are screen coordinates. With the list's top at 400px and a
        // height of 300px, only rawY from 400 to 700 goes on.
        val location = intArrayOf(0, 0)
        recyclerView.getLocationOnScreen(location)
        if (e.rawY < location[1] || e.rawY > location[1] + recyclerView.height) {
            return false
        }

        when (e.action) {
            // A second finger going down also resets the baseline for the next MOVE.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                lastTouchX = e.x
                lastTouchY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = abs(e.y - lastTouchY)
                val deltaX = abs(e.x - lastTouchX)
                // Example: a move of 30px in x and 10px in y counts as horizontal, so the inner
                // list decides. Ties and mostly-vertical moves fall through to false.
                if (deltaX > deltaY) {
                    // 处理左右滑动
                    return recyclerView.onInterceptTouchEvent(e)
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Once intercepted, events are fed straight to the inner list so it scrolls the pages.
        recyclerView.onTouchEvent(e)
    }

    /**
     * Ignores disallow requests, so the parent cannot switch off this listener's handling.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // no-op
    }

    /**
     * Makes the next setData rebuild the tabs and pages from scratch.
     */
    fun reset() {
        index = 0
        dataBound = false
    }

    fun setOnPageChangeListener(listener: ResultCallback?) {
        pageChangeListener = listener
    }

    override fun setData(data: DynamicViewData) {
        if (dataBound) {
            return
        }

        val children = data.children
        // With no children the module collapses and returns before `dataBound` is set, so a later
        // call that has children can still bind.
        if (children.isNullOrEmpty()) {
            layoutParams = goneLayoutParams
            return
        }

        super.setData(data)
        titleView.text = data.view?.title
        moreView.text = data.view?.button
        tabContainer.removeAllViews()
        // Each child becomes one TextView tab. The first tab is bold with a 12dp left margin, the
        // others get 33dp, and the last also gets a 12dp right margin. A single child gets both
        // 12dp margins.
        children.forEachIndexed { tabIndex, item ->
            val tabItemView = TextView(context)
            tabItemView.textSize = 14f
            tabItemView.setTextColor(Color.parseColor("#333333"))
            tabItemView.text = item.view?.title
            tabItemView.setPadding(0, ScreenUtils.dpToPx(10f), 0, ScreenUtils.dpToPx(18f))
            tabItemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Tapping the tab that is already selected does nothing.
                    if (index == tabIndex) {
                        return
                    }
                    selectTab(view)
                    // `index` is updated before the jump, so the scroll listener's same-position
                    // check treats the landing page as already selected.
                    index = tabIndex
                    pageChangeListener?.onResult(moduleIndex, moduleId, infoData?.children?.get(index)?.view?.title ?: "")
                    recyclerView.scrollToPosition(index)
                    pageChangeListener?.onFinish()
                }
            })
            val linearLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (tabIndex == 0) {
                tabItemView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                linearLayoutParams.leftMargin = ScreenUtils.dpToPx(12f)
            } else {
                linearLayoutParams.leftMargin = ScreenUtils.dpToPx(33f)
            }
            if (tabIndex == children.size - 1) {
                linearLayoutParams.rightMargin = ScreenUtils.dpToPx(12f)
            }
            tabItemView.layoutParams = linearLayoutParams
            tabContainer.addView(tabItemView)
        }

        // 恢复RecyclerView选中位置
        if (layoutManager.childCount > 0) {
            val view = snapHelper.findSnapView(layoutManager)
            val newFirstVisibleView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
            if (view != null && view != newFirstVisibleView) {
                val data = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)!!
                recyclerView.smoothScrollBy(data[0], data[1])
            }
        }

        val paint = Paint()
        // Measures at 14sp to match the tabs' textSize of 14f, which TextView reads as sp.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 14f,
            resources.displayMetrics
        )
        val textWidth = paint.measureText(children[0].view?.title)
        // Centres the indicator, 19dp wide, under the first tab's text. If dpToPx(12f) is 36,
        // dpToPx(19f) is 57 and the text is 56px wide: 36 + 28 − 28.5 = 35.5px.
        selectIndicator.translationX = ScreenUtils.dpToPx(12f) + textWidth / 2 - ScreenUtils.dpToPx(19f) / 2f

        // The list returns to page 0 before the new pages are set, and the indicator shows its
        // final frame without playing.
        recyclerView.scrollToPosition(0)
        adapter.setData(children)
        playIndicatorAnimation()

        dataBound = true
    }

    private fun selectTab(newTab: View) {
        // `left` is relative to tabContainer, so the target centres the indicator on the tab
        // inside the row, which the indicator container mirrors.
        animateIndicatorTo(newTab.left + newTab.width / 2 - ScreenUtils.dpToPx(19f) / 2f)
        loadIndicatorAnimation()
        for (i in 0 until tabContainer.childCount) {
            // The cast holds because setData adds only TextViews to tabContainer.
            val tabItem = tabContainer.getChildAt(i) as TextView
            tabItem.typeface = if (tabContainer.getChildAt(i) == newTab) {
                Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
        var location = IntArray(2)
        newTab.getLocationInWindow(location)
        // Centres the tab on screen. For a tab at window x 900, width 100 and a 1080px screen: 900
        // + 50 − 540 = 410px to the right.
        val offset = location[0] + newTab.width / 2 - screenWidth / 2
        scrollView.smoothScrollBy(offset, 0)
    }

    /**
     * Loads the Lottie composition from assets on first use, caches it, then calls itself to reach
     * the branch that plays it. If loading yields null, nothing is shown and the next call tries
     * again.
     */
    private fun loadIndicatorAnimation() {
        if (composition == null) {
            LottieComposition.Factory.fromAssetFileName(
                context,
                "lottie/tab_indicate/home_rank_tab_indicate.json"
            ) { rankComposition ->
                if (rankComposition != null) {
                    composition = rankComposition
                    loadIndicatorAnimation()
                }
            }
        } else {
            LottieUtil.showComposition(selectIndicator, composition!!)
        }
    }

    private fun animateIndicatorTo(targetX: Float) {
        val oldAnimator = animator
        if (oldAnimator != null && oldAnimator.isRunning) {
            // Ending the running slide jumps it to its end value, so the new slide starts from a
            // settled position.
            oldAnimator.end()
        }
        animator = ObjectAnimator.ofFloat(
            selectIndicator,
            "translationX",
            selectIndicator.translationX,
            targetX
        ).apply {
            duration = 300L
            start()
        }
    }

    /**
     * Uses the same lazy load as loadIndicatorAnimation but shows only the final frame, giving a
     * static indicator.
     */
    private fun playIndicatorAnimation() {
        if (composition == null) {
            LottieComposition.Factory.fromAssetFileName(
                context,
                "lottie/tab_indicate/home_rank_tab_indicate.json"
            ) { rankComposition ->
                if (rankComposition != null) {
                    composition = rankComposition
                    playIndicatorAnimation()
                }
            }
        } else {
            LottieUtil.showFinalFrame(selectIndicator, composition!!)
        }
    }

    inner class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only a scroll that has come to rest changes the selection.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动结束
                val targetLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val targetPosition = targetLayoutManager.findFirstCompletelyVisibleItemPosition()
                // NO_POSITION means no page is fully visible, so nothing changes.
                if (targetPosition == RecyclerView.NO_POSITION) {
                    return
                }
                // 滚动位置没有改变
                if (index == targetPosition) {
                    return
                }
                index = targetPosition
                // Here onFinish is called before onResult, the reverse of the order used for tab
                // clicks.
                pageChangeListener?.onFinish()
                // Guards against more pages than tabs, in which case no tab is highlighted.
                if (tabContainer.childCount > index) {
                    val tab = tabContainer.getChildAt(index)
                    selectTab(tab)
                }
                pageChangeListener?.onResult(moduleIndex, moduleId, infoData?.children?.get(index)?.view?.title ?: "")
            }
        }
    }

    /** A grid tapped in a page: handed to the module's item listener as a tap on that child. */
    class CardClickListener(private val view: CustomHomeClassifyView) : CustomClassifyItemView.ItemClickListener {
        override fun onItemClick(data: DySubViewActionBase) {
            view.ItemClickListener(view.clickListener, data).onClick(view)
        }
    }

    /**
     * Shows one CustomClassifyItemView per child. Each bind sets that child's data and a fresh
     * CardClickListener.
     */
    inner class RecyclerViewAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        private val dataList = ArrayList<DySubViewActionBase>()

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as CustomClassifyItemView).setData(dataList[position])
            (holder.itemView as CustomClassifyItemView).mCardClickListener = CardClickListener(this@CustomHomeClassifyView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = CustomClassifyItemView(context)
            return ViewHolder(itemView)
        }

        fun setData(list: List<DySubViewActionBase>) {
            // An empty list is ignored and the current pages stay.
            if (list.isEmpty()) {
                return
            }
            dataList.clear()
            dataList.addAll(list)
            notifyDataSetChanged()
        }

        /**
         * A plain holder; all binding goes through the item view itself.
         */
        inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item)
    }
}
