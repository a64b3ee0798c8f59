/*
 * Shows a list of items as a horizontally paged banner that appears endless, with a dot indicator
 * and a timed auto-advance. At construction, sizes given in dp are converted to pixels and the
 * item height is derived from the item width and ratio. setData passes the list to the adapter,
 * jumps deep into the virtual range and registers the scroll and touch listeners. A Handler
 * reposts a delayed message every INTERVAL ms and advances currentPosition while the list is idle.
 * Touch, visibility callbacks and window attach/detach start or cancel that timer, and the scroll
 * listener keeps the indicator and currentPosition following the first visible item.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.BannerCircleIndicator
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.uistandard.covergrid.CustomBannerView
import app.rxbus.RxBus

class CustomBannerDefault(context: Context,
                          var marginLeft: Int,
                          var marginTop: Int,
                          var marginRight: Int,
                          var marginBottom: Int,
                          var indicatorMargin: Float,
                          var revealWidth: Int,
                          var ratio: Float,
                          var radius: Int
) : HomeItemCommonView(context), ChannelFragment.BoolCallback {

    /**
     * Defaults give a 6 dp bottom margin, a 15 dp indicator margin and a ratio of 1, which makes
     * items square; every other size is zero.
     */
    constructor(context: Context) : this(context, 0, 0, 0, 6, 15f, 0, 1f, 0)

    private var autoScrollHandler: AutoScrollHandler? = null

    /**
     * Last scroll state reported to scrollListener; the auto-scroll handler only advances when
     * this is SCROLL_STATE_IDLE.
     */
    private var scrollState = 0
    /**
     * Adapter position the next auto-advance starts from; both the scroll listener and the handler
     * write it.
     */
    private var currentPosition = 0

    companion object {

        /**
         * Delay between auto-advances, in milliseconds.
         */
        const val INTERVAL = 3000
    }

    init {
        // Must run before initViews, because initViews reads the converted marginTop and
        // itemHeight when it builds the list's layout params.
        initSizes()

        initViews()
    }

    //region views
    private lateinit var recycler: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var itemAdapter: ItemMsgAdapter
    private lateinit var snapHelper: PagerSnapHelper
    private lateinit var indicator: BannerCircleIndicator


    private fun initViews() {
        // 创建列表
        recycler = RecyclerView(context)
        layoutManager = CustomLinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        itemAdapter = ItemMsgAdapter(context)

        recycler.apply {
            this.layoutManager = this@CustomBannerDefault.layoutManager
            adapter = this@CustomBannerDefault.itemAdapter

            // A fixed id lets the indicator's ALIGN_BOTTOM rule refer to the list.
            id = 100
        }

        // 按页吸附
        snapHelper = PagerSnapHelper()
        // Each fling settles on exactly one item instead of stopping between items.
        snapHelper.attachToRecyclerView(recycler)

        // RecyclerView 宽充盈父布局,左右各露出部分其他item
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , itemHeight).apply {
            topMargin = this@CustomBannerDefault.marginTop
        }
        addView(recycler , params)

        // 创建指示器
        indicator = BannerCircleIndicator(context)
        val indParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            // Places the indicator over the list's bottom edge, centred, raised by
            // indicatorMargin.
            addRule(RelativeLayout.ALIGN_BOTTOM , recycler.id)
            addRule(RelativeLayout.CENTER_HORIZONTAL)

            // indicatorMargin is still in dp here; unlike the other margins, initSizes does not
            // convert it.
            bottomMargin = ScreenUtils.dpToPxWithContext(context, indicatorMargin)
        }
        addView(indicator , indParams)
    }


    /**
     * Overwrites the dp fields with pixel values in place, so it must run only once. radius is not
     * converted.
     */
    private fun initSizes() {
        marginTop = ScreenUtils.dpToPxWithContext(context, marginTop.toFloat())
        marginLeft = ScreenUtils.dpToPxWithContext(context, marginLeft.toFloat())
        marginRight = ScreenUtils.dpToPxWithContext(context, marginRight.toFloat())
        revealWidth = ScreenUtils.dpToPxWithContext(context, revealWidth.toFloat())
        marginBottom = ScreenUtils.dpToPxWithContext(context, marginBottom.toFloat())

        // item总宽 = 屏宽 - (左间距 + 右间距) - (左露出量 + 右露出量)
        itemWidth = ScreenUtils.getScreenWidth() - marginLeft - marginRight - 2 * revealWidth

        // item宽 / (宽高比) = item高
        itemHeight = (itemWidth / ratio).toInt()

        // Any positive left margin replaces the constructor's radius with 6.
        if (marginLeft > 0) {
            radius = 6
        }
    }


    /**
     * 添加recycler滚动监听
     */
    private var scrollListener: RecyclerView.OnScrollListener = object: RecyclerView.OnScrollListener() {
        // Moves the indicator at two points: when a drag turns into a fling, and again when the
        // fling comes to rest. Positions are reduced modulo the real item count, so virtual
        // position 3002 with 3 items shows dot 2.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when {
                // 从惯性运动转到空闲状态,变更指示器
                newState == RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_SETTLING -> {
                    val currPos = layoutManager.findFirstVisibleItemPosition()
                    indicator.setCurrentItem(currPos % (infoData as List<*>).size)

                    // Posted only once a fling has settled, not on every state change.
                    RxBus.getDefault().post(27 , "")
                }

                // 从拖拽状态转到惯性运动,变更指示器
                newState == RecyclerView.SCROLL_STATE_SETTLING && scrollState == RecyclerView.SCROLL_STATE_DRAGGING -> {
                    val currPos = layoutManager.findFirstVisibleItemPosition()
                    indicator.setCurrentItem(currPos % (infoData as List<*>).size)
                }
            }

            // Recorded on every transition, so the next auto-advance continues from wherever the
            // user left the list.
            currentPosition = layoutManager.findFirstVisibleItemPosition()
            scrollState = newState
        }
    }


    /**
     * recycler触摸监听，用于控制自动滚动
     */
    private var touchListener: View.OnTouchListener = object : View.OnTouchListener {
        // Returning false leaves the event to the RecyclerView, so dragging and clicks still work.
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                // Finger lifted or gesture cancelled: resume the timer. Any other action pauses it
                // while the user is touching.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoScroll()

                else -> stopAutoScroll()
            }
            return false
        }
    }
    //endregion


    //region logic
    /**
     * 自动滑动，每3秒，向前滑动
     */
    inner class AutoScrollHandler(private val recyclerView: RecyclerView, manager: LinearLayoutManager) : Handler() {

        /**
         * When the list is idle, the pre-increment scrolls to the next virtual position. During a
         * drag or fling the tick is skipped, but the message is still reposted, so the loop keeps
         * running until stopAutoScroll removes it.
         */
        override fun handleMessage(msg: Message) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                recyclerView.smoothScrollToPosition(++currentPosition)
            }

            stopAutoScroll()
            sendEmptyMessageDelayed(0 , INTERVAL.toLong())
        }
    }


    /**
     * Does nothing for zero or one item, because the adapter only repeats items when there are two
     * or more. The handler is created lazily, and pending ticks are removed before posting, so
     * repeated calls from attach, visibility, touch-up and setData never stack timers.
     */
    private fun startAutoScroll() {
        if ((infoData as List<*>).size <= 1) {
            return
        }
        if (autoScrollHandler == null) {
            autoScrollHandler = AutoScrollHandler(recycler , layoutManager)
        }
        stopAutoScroll()

        autoScrollHandler?.sendEmptyMessageDelayed(0 , INTERVAL.toLong())
    }


    /**
     * Cancels only the pending tick; the handler itself is kept for reuse.
     */
    private fun stopAutoScroll() {
        autoScrollHandler?.removeMessages(0)
    }

    /**
     * Pauses the banner while its fragment is hidden and resumes it when it is shown again.
     */
    override fun onCallback(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    /**
     * Reports only the item at the first visible position and writes its real index into itemSeq.
     * An empty list (modulo by zero) or no visible item (position -1) throws; the exception is
     * caught, and an empty list is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        // 只返回当前显示的 item
        val rs = mutableListOf<DySubViewActionBase>()
        try {
            val list = infoData as List<DySubViewActionBase>
            val pos = layoutManager.findFirstVisibleItemPosition()
            val bean = list[pos % list.size]
            bean.itemSeq = layoutManager.findFirstVisibleItemPosition() % list.size
            rs.add(list[layoutManager.findFirstVisibleItemPosition() % list.size])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rs
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopAutoScroll()
    }

    /**
     * An empty list hides the view and leaves the earlier adapter data, listeners and timer as
     * they were.
     */
    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        }

        super.setData(childrenData)

        itemAdapter.updateData(childrenData as ArrayList<DySubViewActionBase> , itemWidth , itemHeight , marginLeft , marginRight , radius)

        // Starts at size × 1000 so there is room to scroll backwards. That position is a multiple
        // of the size, so it maps to item 0: with 4 items, 4000 % 4 = 0.
        currentPosition = childrenData.size * 1000
        // Offsetting by revealWidth leaves part of the previous item showing on the left.
        layoutManager.scrollToPositionWithOffset(currentPosition, revealWidth)

        // Removing the listener before adding it keeps repeated setData calls from registering it
        // twice.
        recycler.removeOnScrollListener(scrollListener)
        recycler.addOnScrollListener(scrollListener)
        recycler.setOnTouchListener(touchListener)

        indicator.setCount(childrenData.size)

        startAutoScroll()

    }
    //endregion


    // item宽
    private var itemWidth: Int = 0

    // item高
    private var itemHeight: Int = 0


    //region adapter
    inner class ItemMsgAdapter(private val context: Context) : RecyclerView.Adapter<ItemHolder>() {

        private var items : ArrayList<DySubViewActionBase>? = null

        private var itemWidth = 0
        private var itemHeight = 0
        private var itemMarginLeft = 0
        private var itemMarginRight = 0
        private var itemRadius = 0

        /**
         * With two or more items, the count is Int.MAX_VALUE so the list seems endless.
         * onBindViewHolder maps each position back to a real item by modulo.
         */
        override fun getItemCount(): Int {
            return if ((items?.size ?: 0) <= 1) {
                items?.size ?: 0
            } else {
                Int.MAX_VALUE
            }
        }

        override fun onBindViewHolder(holder: ItemHolder, index: Int) {
            // Reduces the virtual index to a real one; returns without binding if no list has been
            // set.
            val bean = items?.get(index % (items?.size ?: 0))?: return

            // A missing picture is passed on as an empty string.
            holder.view.setMsg(bean.view?.pic?: "")
            holder.view.tag = bean

            // item从左到右、依序间隔margin
            holder.view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT , RecyclerView.LayoutParams.WRAP_CONTENT ).apply {
                leftMargin = itemMarginLeft
                rightMargin = itemMarginRight
            }

            holder.view.setOnClickListener(ItemClickListener(clickListener , bean))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            // Each view is built with the sizes stored by the most recent updateData.
            val view = CustomBannerView(context, itemWidth , itemHeight , itemRadius)

            return ItemHolder(view)
        }

        /**
         * Keeps a reference to the caller's list rather than a copy, stores the sizes for views
         * created later, and rebinds every visible item.
         */
        fun updateData(viewAdapterData: ArrayList<DySubViewActionBase> , width: Int, height: Int, marginLeft: Int, marginRight: Int, radius: Int) {
            this.items = viewAdapterData

            itemWidth = width
            itemHeight = height
            itemMarginLeft = marginLeft
            itemMarginRight = marginRight
            itemRadius = radius

            notifyDataSetChanged()
        }
    }

    class ItemHolder(val view: CustomBannerView) : RecyclerView.ViewHolder(view)
    //endregion

}
