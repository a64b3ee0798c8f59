/*
 * Shows a horizontally swiping, endlessly looping banner of data items that advances itself every
 * 3000 ms, with a dot indicator and a bottom strip over the pager. setData hands the items to
 * ItemMsgAdapter, which reports a huge page count and maps each page position to a data index and
 * to one of four reused CustomBigInformationView instances using modulo. AutoScrollHandler
 * re-posts message 0 to itself to advance the pager, and touch, attach/detach and onCallback start
 * or cancel that message. Before each data change and on detach, the shown item's itemId is stored
 * in CatalogOpenAction, and the next setData restores that page once.
 */
package com.qq.ac.android.view.uistandard.custom

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.BannerCircleIndicator
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.uistandard.covergrid.CustomBigInformationView
import app.rxbus.RxBus

/**
 * Both constructors must run initMargins before initViews, because the view widths and the pager
 * height come from the computed sizes.
 */
@SuppressLint("ClickableViewAccessibility")
class CustomBannerLoseIn : HomeItemCommonView, ChannelFragment.BoolCallback {
    private lateinit var viewPager: ViewPager
    private lateinit var viewAdapter: ItemMsgAdapter
    private lateinit var bannerCircleIndicator: BannerCircleIndicator
    private lateinit var browView: View
    private var autoScrollHandler: AutoScrollHandler? = null
    private var topMargin = 0
    private var startMargin = 0
    private var endMargin = 0
    private var itemWidth = 0
    private var itemHeight = 0
    private var sidePadding = 0
    /**
     * Holds the four page views that are reused across all pager positions; it is filled only
     * while empty.
     */
    private val viewList: MutableList<CustomBigInformationView> = ArrayList()
    private val screenWidth = ScreenUtils.getScreenWidth()
    private var pageChangeListener: ViewPager.OnPageChangeListener
    private var touchListener: OnTouchListener

    constructor(context: Context) : super(context) {
        initMargins()
        initViews()
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            // The indicator and the data lookups use currentItem modulo the item count, because
            // pager positions run far past the data size.
            override fun onPageSelected(position: Int) {
                bannerCircleIndicator.setCurrentItem(viewPager.currentItem % infoData?.size!!)
                RxBus.getDefault().post(27, "");
            }
        }

        // Any touch action other than ACTION_UP or ACTION_CANCEL stops auto-scroll. Either of
        // those restarts it with a full 3000 ms delay.
        touchListener =
            OnTouchListener { _, event ->
                when (event?.action ?: 0) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoScroll()
                    else -> stopAutoScroll()
                }
                false
            }
    }

    /**
     * Returns the data index whose itemId matches the stored record, or 0 when there is no record,
     * no data or no match.
     */
    private fun getRecordPosition(): Int {
        var recordPosition = 0
        if (CatalogOpenAction.getRecordItemId() == null) {
            return recordPosition
        }
        if (infoData.isNullOrEmpty()) {
            return recordPosition
        }
        for (i in 0 until infoData!!.size) {
            if (CatalogOpenAction.getRecordItemId() == infoData!![i].itemId) {
                // The record is cleared on a match, so a stored position is restored only once.
                CatalogOpenAction.setRecordItemId(null)
                recordPosition = i
                break
            }
        }
        return recordPosition
    }

    /**
     * Builds the same views and the same pair of listeners as the context-only constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initMargins()
        initViews()
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            override fun onPageSelected(position: Int) {
                bannerCircleIndicator.setCurrentItem(viewPager.currentItem % infoData?.size!!)
                RxBus.getDefault().post(27, "");
            }
        }

        touchListener =
            OnTouchListener { _, event ->
                when (event?.action ?: 0) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        startAutoScroll()
                    }
                    else -> {
                        stopAutoScroll()
                    }
                }
                false
            }
    }

    private fun initMargins() {
        topMargin = ScreenUtils.dpToPxWithContext(context, 0f).toInt()
        startMargin = ScreenUtils.dpToPxWithContext(context, 0f).toInt()
        endMargin = ScreenUtils.dpToPxWithContext(context, 0f).toInt()
        sidePadding = ScreenUtils.dpToPxWithContext(context, 0f).toInt()
        ScreenUtils.dpToPxWithContext(context, 0f)

        // Every margin and padding above is 0 dp, so itemWidth equals screenWidth, for example
        // 1080 px.
        itemWidth = screenWidth - startMargin - endMargin - sidePadding * 2
        // For example, 1080 px × 0.9395555 = 1014.7, which truncates to a height of 1014 px for
        // the pager.
        itemHeight = (itemWidth * 0.9395555f).toInt()
    }

    private fun initViews() {
        if (viewList.size == 0) {
            // Four views give distinct views to the current page and its neighbours, since page
            // positions map to views by position % 4.
            for (i in 0..3) {
                val informationView = CustomBigInformationView(context)
                informationView.setWidth(itemWidth)
                viewList.add(informationView)
            }
        }
        viewPager = ViewPager(context)
        viewAdapter = ItemMsgAdapter()
        viewPager.adapter = viewAdapter
        // The RelativeLayout rules below anchor the strip and the indicator to the pager by this
        // id.
        viewPager.id = 100


        val layoutParams = LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = topMargin
        layoutParams.width = screenWidth
        layoutParams.height = itemHeight
        addView(viewPager, layoutParams)

        // Draws a 10 dp strip along the pager's bottom edge, under the indicator, which is added
        // later.
        browView = View(context)
        browView.background =
            resources.getDrawable(DrawableRes2.cover_lost_in_banner_bottom)
        val browViewHeight = ScreenUtils.dpToPxWithContext(context, 10f).toInt()
        val browViewParam = LayoutParams(LayoutParams.MATCH_PARENT, browViewHeight)
        browViewParam.addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.id)
        addView(browView, browViewParam)

        bannerCircleIndicator = BannerCircleIndicator(context)
        val indicatorParam = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        indicatorParam.addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.id)
        indicatorParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // Lifts the indicator 15 dp above the pager's bottom edge, centred horizontally.
        indicatorParam.bottomMargin = ScreenUtils.dpToPxWithContext(context, 15f).toInt()

        addView(bannerCircleIndicator, indicatorParam)
    }

    /**
     * Stores the itemId of the page being shown so that a later setData can return to it.
     */
    private fun recordCurrentItem() {
        if (infoData.isNullOrEmpty()) {
            return
        }
        CatalogOpenAction.setRecordItemId(infoData!![viewPager.currentItem % infoData!!.size].itemId)
    }

    private fun startAutoScroll() {
        // With zero or one item the adapter does not loop, so no auto-scroll is scheduled.
        if ((infoData?.size ?: 0) <= 1) {
            return
        }
        if (autoScrollHandler == null) {
            autoScrollHandler = AutoScrollHandler(viewPager)
        }
        // Clears any pending tick first, so repeated calls keep a single loop running and each one
        // restarts the full 3000 ms delay.
        stopAutoScroll()
        autoScrollHandler?.sendEmptyMessageDelayed(0, 3000)
    }

    private fun stopAutoScroll() {
        autoScrollHandler?.removeMessages(0)
    }

    /**
     * Lets the owner pause and resume auto-scroll from outside.
     */
    override fun onCallback(isAutoPlay: Boolean) {
        if (isAutoPlay) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    /**
     * Reports only the page on screen, with itemSeq set to its data index; any exception, such as
     * missing data, yields an empty list.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        val exposureList = ArrayList<DySubViewActionBase>()
        try {
            val currentDySubActionBase =
                infoData!![viewPager.currentItem % infoData?.size!!]
            currentDySubActionBase.itemSeq = viewPager.currentItem % infoData?.size!!
            exposureList.add(infoData!![viewPager.currentItem % infoData?.size!!])
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        return exposureList
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops auto-scroll and records the current page, so that re-binding after the view is
        // reattached can restore it.
        stopAutoScroll()
        recordCurrentItem()
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        // Records the old page before the data is replaced, so that the same itemId can be found
        // again in the new list.
        recordCurrentItem()
        // An empty list hides the view through goneLayoutParams and leaves the pager and
        // auto-scroll as they were.
        if (childrenData.size == 0) {
            val layoutParams = this.goneLayoutParams
            this.layoutParams = layoutParams
            return
        }
        super.setData(childrenData)

        // Removing before adding keeps one registration when setData is called repeatedly.
        viewPager.removeOnPageChangeListener(pageChangeListener)
        viewPager.addOnPageChangeListener(pageChangeListener)
        viewPager.setOnTouchListener(touchListener)

        viewAdapter.setItems(childrenData as ArrayList<DySubViewActionBase>, itemWidth, startMargin, endMargin)

        val recordPosition = getRecordPosition()
        // Starts deep in the loop at a multiple of the size plus the offset. For example, 5 items
        // with record 2 give 5002, and 5002 % 5 = 2. With one item the count is 1, and ViewPager
        // clamps the value to 0.
        viewPager.currentItem = 1000 * childrenData.size + recordPosition
        bannerCircleIndicator.setCount(childrenData.size)
        bannerCircleIndicator.setCurrentItem(recordPosition)
        startAutoScroll()
    }

    /**
     * Built on the no-argument Handler, so it runs on the Looper of the thread that creates it.
     */
    inner class AutoScrollHandler(private val viewPager: ViewPager) : Handler() {

        override fun handleMessage(msg: Message) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            // Re-posting after each step keeps the 3000 ms loop going until stopAutoScroll removes
            // message 0.
            sendEmptyMessageDelayed(0, 3000)
        }
    }

    /**
     * Gives the pager data items and reused views by taking each page position modulo the list
     * sizes.
     */
    inner class ItemMsgAdapter : PagerAdapter() {
        private var items: ArrayList<DySubViewActionBase>? = null
        /**
         * Holds the last position each reused view was bound to, so that destroying an old
         * position does not remove a view that has already been rebound.
         */
        private val boundPositions = HashMap<View, Int>()
        fun setItems(
            viewAdapterData: ArrayList<DySubViewActionBase>,
            itemWidth: Int,
            leftMargin: Int,
            rightMargin: Int
        ) {
            items = viewAdapterData
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            // Zero or one item gives the real count, so no swiping loop. Two or more give
            // Int.MAX_VALUE, which lets the pager scroll on in both directions from its starting
            // point.
            return if ((items?.size ?: 0) <= 1) {
                items?.size ?: 0
            } else {
                Int.MAX_VALUE
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val informationView = `object` as CustomBigInformationView
            // A view whose bound position has changed is left in the container, because it is now
            // showing a newer page.
            if (boundPositions[informationView] == position) {
                container.removeView(informationView)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val informationView = viewList[position % viewList.size]
            // A reused view may still be attached, so it is added only when it has no parent.
            if (informationView.parent == null) {
                container.addView(informationView)
            }
            boundPositions[informationView] = position
            // When no items are set, the view is returned without being bound to any data.
            val item = items?.get(position % items?.size!!) ?: return informationView
            val pic = item.view?.pic ?: ""
            informationView.setMsg(pic, screenWidth)
            // The listener is built with this data item, so clicks refer to the item the page is
            // showing.
            informationView.setOnClickListener(ItemClickListener(clickListener, item))

            return informationView
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page, so reused views are bound
         * to the new items.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }
}
