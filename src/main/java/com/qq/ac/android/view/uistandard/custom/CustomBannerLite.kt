/*
 * Shows a horizontally paging image banner that auto-advances every few seconds and marks the
 * current page with a row of dots. `setData` keeps only items that have a picture and resizes the
 * view. It then starts the pager deep inside a very large virtual page range so the user can swipe
 * forward or back for a long time without hitting an end. Auto-play is one self-reposting runnable
 * on the main handler, which is gated by the `autoPlay`, `screenInteractive` and attachment flags.
 * Touch events, the screen on/off receiver, window attach/detach and `onCallback` each cancel it
 * or reschedule it.
 */
package com.qq.ac.android.view.uistandard.custom

import app.image.ImageLoader2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Scroller
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

/**
 * 轻量版轮播图组件
 * 特点：
 * 1. 支持自动播放
 * 2. 自带指示器
 */
class CustomBannerLite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HomeItemCommonView(context, attrs), ChannelFragment.BoolCallback {
    
    /**
     * Pixel size of one banner image, computed in `updateLayoutSize` and read by `instantiateItem`
     * when each page is built.
     */
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var receiverRegistered = false

    companion object {
        /**
         * Delay between automatic page turns; every touch release or reschedule restarts this full
         * delay.
         */
        private const val PAGE_INTERVAL_MILL = 5000L
        private const val PAGE_CHANGE_DURATION_MILL = 400L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val viewPager: ViewPager = ViewPager(context)
    private val indicatorView: IndicatorView = IndicatorView(context)
    private val adapter: BannerAdapter = BannerAdapter()
    private var dataList: List<DySubViewActionBase> = emptyList()
    
    // 自动播放相关
    private var autoPlay: Boolean = true
    /**
     * Seeded from `PowerManager` on registration and then kept current by `screenStateReceiver`.
     */
    private var screenInteractive = true

    /**
     * Re-checks every condition when it fires and reposts itself only if it advanced, so the chain
     * stops by itself once a condition turns false.
     */
    private val autoPlayRunnable = Runnable {
        if (autoPlay && screenInteractive
            && isAttachedToWindow && adapter.getDataCount() > 1) {
            val nextIndex = viewPager.currentItem + 1
            viewPager.setCurrentItem(nextIndex, true)
            scheduleAutoPlay()
        }
    }

    /**
     * Stops paging while the screen is off and resumes it when the screen turns back on.
     */
    private val screenStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> {
                    screenInteractive = true
                    if (autoPlay) {
                        scheduleAutoPlay()
                    }
                }
                Intent.ACTION_SCREEN_OFF -> {
                    screenInteractive = false
                    cancelAutoPlay()
                }
            }
        }
    }
    
    init {
        setClipChildren(false)

        viewPager.id = View.generateViewId()
        replaceScroller()
        viewPager.adapter = adapter
        viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        // Holding or dragging the pager suspends auto-play, and lifting the finger restarts the
        // full interval; returning false lets the ViewPager still handle the touch itself.
        viewPager.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> cancelAutoPlay()
                MotionEvent.ACTION_MOVE -> cancelAutoPlay()
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> scheduleAutoPlay()
            }
            false
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (dataList.isNotEmpty()) {
                    // Maps the virtual page to a real item: with 3 items, page 3001 gives dot 1.
                    indicatorView.setCurrentIndex(position % dataList.size)
                }
            }
        })
        addView(viewPager)

        // The dots are pinned 5dp above the banner's bottom edge and centred horizontally over the
        // pager.
        val indicatorLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(10))
        indicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        indicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        indicatorLp.bottomMargin = dp2px(5)
        addView(indicatorView, indicatorLp)

        updateLayoutSize()
    }

    /**
     * 固定ViewPager切换速度
     */
    private class FixedSpeedScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

        /**
         * Every scroll, including the smooth scroll from auto-play, runs for 400ms whatever
         * duration ViewPager asks for.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, PAGE_CHANGE_DURATION_MILL.toInt())
        }
    }

    private inner class BannerAdapter: PagerAdapter() {

        fun getDataCount(): Int {
            return dataList.size
        }

        /**
         * With two or more items the page count is made effectively endless, and real items are
         * reached through modulo; with zero or one item, paging is not looped.
         */
        override fun getCount(): Int {
            return if (dataList.size == 0 || dataList.size == 1) {
                dataList.size
            } else {
                Int.MAX_VALUE
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Returning POSITION_NONE makes `notifyDataSetChanged` discard and rebuild every live
         * page, so new data always shows.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }

        /**
         * Each page is a full-width frame holding an image inset 12dp on both sides; the image is
         * as wide as `itemWidth`, the screen width minus 24dp.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = FrameLayout(context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            val imageView = RoundImageView(context)
            val layoutParams = FrameLayout.LayoutParams(itemWidth, itemHeight)
            layoutParams.leftMargin = dp2px(12)
            layoutParams.rightMargin = dp2px(12)
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setBorderRadiusInDP(10)
            imageView.setCorner(15)
            // `dataList` is non-empty here, because `getCount` returns 0 for an empty list and no
            // pages are built.
            val actualPosition = position % dataList.size
            val itemData = dataList[actualPosition]
            ImageLoader2.getInstance().loadInto(context, itemData.view?.pic ?: "", imageView)
            imageView.setOnClickListener(ItemClickListener(clickListener, itemData))
            view.addView(imageView)
            container.addView(view)
            return view
        }
    }

    private class IndicatorView(context: Context) : LinearLayout(context) {
        private val dotViews: MutableList<View> = ArrayList()
        private var currentIndex: Int = 0

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
        }

        /**
         * A single dot or none is hidden. Otherwise dots 5dp square are spaced 5dp apart, and the
         * current index is re-applied to them.
         */
        fun setCount(count: Int) {
            dotViews.clear()
            removeAllViews()

            if (count <= 1) {
                visibility = View.GONE
                return
            }

            visibility = View.VISIBLE

            for (i in 0 until count) {
                val dot = View(context)
                val layoutParams = LayoutParams(dp2px(5), dp2px(5))
                if (i > 0) {
                    layoutParams.leftMargin = dp2px(5)
                }
                dot.layoutParams = layoutParams
                dotViews.add(dot)
                addView(dot)
            }

            updateDotWidths()
        }

        fun setCurrentIndex(index: Int) {
            currentIndex = index
            updateDotWidths()
        }

        /**
         * The selected dot widens to 8dp in opaque white, and the rest stay 5dp in
         * semi-transparent white. Re-setting `layoutParams` makes the row lay out again.
         */
        private fun updateDotWidths() {
            dotViews.forEachIndexed { index, dot ->
                val layoutParams = dot.layoutParams as LayoutParams
                if (index == currentIndex) {
                    layoutParams.width = dp2px(8)
                    setDotBackground(dot, Color.WHITE)
                } else {
                    layoutParams.width = dp2px(5)
                    setDotBackground(dot, 0x80FFFFFF.toInt())
                }
                dot.layoutParams = layoutParams
            }
        }

        private fun setDotBackground(dot: View, color: Int) {
            val drawable = android.graphics.drawable.GradientDrawable()
            drawable.cornerRadius = dp2px(2).toFloat()
            drawable.setColor(color)
            dot.background = drawable
        }

        private fun dp2px(dp: Int): Int {
            return ScreenUtils.dpToPxWithContext(context, dp.toFloat())
        }
    }

    private fun dp2px(dp: Int): Int {
        return ScreenUtils.dpToPxWithContext(context, dp.toFloat())
    }
    
    /**
     * Replaces ViewPager's private `mScroller` field through reflection. If the field cannot be
     * found or set, the default scroller and its durations remain.
     */
    private fun replaceScroller() {
        try {
            val cls = ViewPager::class.java
            val declaredField = cls.getDeclaredField("mScroller")
            declaredField.isAccessible = true
            declaredField[viewPager] = FixedSpeedScroller(context)
        } catch (_: Exception) {
        }
    }
    
    private fun updateLayoutSize() {
        itemWidth = ScreenUtils.getScreenWidth() - dp2px(24)
        // Height follows width at a fixed ratio. For example, an `itemWidth` of 1032px gives 1032
        // × 0.33527696 ≈ 346.0, rounded to 346px.
        itemHeight = (itemWidth * 0.33527696f).roundToInt()
        viewPager.layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
    }
    
    private fun scheduleAutoPlay() {
        // Cancelling first guarantees at most one pending runnable, so repeated calls never stack
        // up faster page turns.
        cancelAutoPlay()
        if (autoPlay && screenInteractive
            && dataList.size > 1 && isAttachedToWindow) {
            handler.postDelayed(autoPlayRunnable, PAGE_INTERVAL_MILL)
        }
    }
    
    private fun cancelAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable)
    }

    private fun registerScreenReceiver() {
        if (receiverRegistered) return
        // A broadcast only reports changes, so the current state is read once here; otherwise a
        // view attached while the screen is off would start paging.
        val powerManager = Pandora.getSystemService(context, Context.POWER_SERVICE) as PowerManager
        screenInteractive = powerManager.isInteractive
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        // The `receiverRegistered` flag keeps this registration paired with exactly one
        // unregister, even across repeated attach and detach.
        ReceiverMonitor.registerReceiver(context, screenStateReceiver, filter)
        receiverRegistered = true
    }
    
    private fun unregisterScreenReceiver() {
        if (!receiverRegistered) return
        ReceiverMonitor.unregisterReceiver(context, screenStateReceiver)
        receiverRegistered = false
    }
    
    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val list = ArrayList<DySubViewActionBase>()
        try {
            // With an empty list the modulo throws, and the exception is caught, so an empty list
            // is returned. Otherwise only the page on screen is reported, tagged with its real
            // index.
            val index = viewPager.currentItem % dataList.size
            dataList[index].itemSeq = index
            list.add(dataList[index])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Callback from `ChannelFragment` that turns auto-play on or off; turning it on schedules the
     * next page after a full interval.
     */
    override fun onCallback(enabled: Boolean) {
        autoPlay = enabled
        if (enabled) {
            scheduleAutoPlay()
        } else {
            cancelAutoPlay()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerScreenReceiver()
        if (autoPlay) {
            scheduleAutoPlay()
        }
    }

    /**
     * The pending page turn is removed before detaching, so it never fires on a detached view.
     */
    override fun onDetachedFromWindow() {
        cancelAutoPlay()
        unregisterScreenReceiver()
        super.onDetachedFromWindow()
    }
    
    
    override fun setData(childrenData: List<DySubViewActionBase>) {
        // Any pending page turn is stopped first, so it cannot advance the pager while the data
        // and pages are being swapped.
        cancelAutoPlay()

        val filteredDataList = ArrayList<DySubViewActionBase>()
        childrenData.forEach {
            // Items with no picture are dropped, so the adapter, indicator and exposure data all
            // count only displayable items.
            if (!it.view?.pic.isNullOrEmpty()) {
                filteredDataList.add(it)
            }
        }
        dataList = filteredDataList
        if (dataList.isEmpty()) {
            // When nothing remains, the banner collapses and the pager is emptied; `super.setData`
            // is skipped in this case.
            setLayoutParams(goneLayoutParams)
            indicatorView.setCount(0)
            adapter.notifyDataSetChanged()
            return
        }
        super.setData(dataList)

        val layoutParams = normalLayoutParams
        layoutParams.width = LayoutParams.MATCH_PARENT
        layoutParams.height = itemHeight
        layoutParams.topMargin = dp2px(8)
        setLayoutParams(layoutParams)
        // The image sizes are recomputed before `notifyDataSetChanged`, because rebuilt pages read
        // `itemWidth` and `itemHeight`.
        updateLayoutSize()
        adapter.notifyDataSetChanged()
        indicatorView.setCount(dataList.size)
        indicatorView.setCurrentIndex(0)
        // Starting at size × 1000 lands on a page whose modulo is 0. For example, 4 items start at
        // virtual page 4000, the first item, with thousands of pages available in either
        // direction.
        viewPager.setCurrentItem(dataList.size * 1000, false)
        if (autoPlay) {
            scheduleAutoPlay()
        }
    }
}
