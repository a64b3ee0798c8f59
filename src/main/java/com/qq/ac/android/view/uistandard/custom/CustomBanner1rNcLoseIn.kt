/*
 * Builds a full-width banner module for the home feed by inflating a layout and then adding, in
 * code, a ViewPager whose height is derived from its width in a 965:1125 ratio, with a
 * ComicDetailBrowView and a circle indicator pinned to the pager's bottom edge, plus an optional
 * button row. setData stores the DynamicViewData, hands its children to the inner ItemMsgAdapter
 * and sets up the buttons. The adapter fakes an endless loop by reporting Integer.MAX_VALUE pages
 * and recycling a pool of four CustomBigInformationView instances by position modulo.
 * AutoScrollHandler advances one page every 3000 ms, and touch, attach and detach events pause or
 * resume it. The page-change listener keeps the indicator in step with the current page and posts
 * an RxBus event.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.qq.ac.android.R
import app.rxbus.RxBus
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.BannerCircleIndicator
import com.qq.ac.android.view.ComicDetailBrowView
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.CustomBigInformationView

/**
 * Full-width auto-scrolling banner with a circle indicator and an optional row of buttons.
 */
class CustomBanner1rNcLoseIn : HomeBaseView, DynamicView {


    private lateinit var titleLayout: View
    private lateinit var title: ThemeTextView
    private lateinit var titleMore: ThemeTextView
    private lateinit var barIcon: ThemeImageView
    private lateinit var contentLayout: RelativeLayout

    private lateinit var viewPager: ViewPager
    private lateinit var browView: ComicDetailBrowView
    private lateinit var buttonsLayout: CustonButtonsLayoutView
    private lateinit var viewAdapter: ItemMsgAdapter
    private lateinit var bannerCircleIndicator: BannerCircleIndicator

    /**
     * Created lazily by startAutoScroll, and only when there are at least two children, so it
     * stays null for empty or single-item banners.
     */
    private var autoScrollHandler: AutoScrollHandler? = null

    /**
     * All spacing values come from 0dp, so itemWidth currently equals the screen width.
     */
    private var topMargin: Int = 0
    private var startPadding: Int = 0
    private var endPadding: Int = 0
    private var pageOffset: Int = 0
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    private var sidePadding: Int = 0


    private var dynamicViewData: DynamicViewData? = null
    private var iView: HomeViewCallback? = null
    /**
     * Filled once in initViews with four views; the adapter reuses them by position % 4 instead of
     * creating a view per page.
     */
    private val bigInformationViews = ArrayList<CustomBigInformationView>()

    /**
     * initDimens must run before initViews because the pooled views and the pager height read
     * itemWidth and itemHeight, which would still be 0 otherwise.
     */
    constructor(context: Context) : super(context) {
        initDimens()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this).apply {
            //标题
            titleLayout = findViewById(R.id.title_layout)
            // The title row starts hidden, and no method in this class makes it visible again.
            titleLayout.visibility = View.GONE
            title = findViewById(R.id.title)
            title.setTypeface(null, Typeface.BOLD)
            titleMore = findViewById<ThemeTextView>(R.id.title_more)
            barIcon = findViewById<ThemeImageView>(R.id.bar_icon)

            //内容区
            contentLayout = findViewById(R.id.content_layout)

            //一行按钮
            buttonsLayout = findViewById(R.id.button_layout)

            //大图
            if (bigInformationViews.size == 0) {
                // Pool of four page views, reused by position % 4. destroyItem removes a view only
                // for the position that last took it, so a page that took it over keeps it.
                for (i in 0..3) {
                    val view = CustomBigInformationView(context)
                    view.setWidth(itemWidth)
                    bigInformationViews.add(view)
                }
            }

            viewPager = ViewPager(context).apply {
                viewAdapter = ItemMsgAdapter()
                adapter = viewAdapter
                // The pager needs an id so the brow view and indicator can use ALIGN_BOTTOM
                // against it; without one, those RelativeLayout rules have no anchor.
                id = 100
            }
            val lp = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = this@CustomBanner1rNcLoseIn.topMargin
                // Uses the full screen width rather than itemWidth; the two match only while all
                // paddings stay 0.
                width = ScreenUtil.getScreenWidth()
                height = this@CustomBanner1rNcLoseIn.itemHeight
            }
            contentLayout.addView(viewPager, lp)

            browView = ComicDetailBrowView(context)
            // A 20dp strip laid over the bottom edge of the pager.
            val browHeight = ScreenUtil.dp2px(context, 20f)
            val lp2 = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, browHeight).apply {
                addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.id)
            }
            contentLayout.addView(browView, lp2)

            bannerCircleIndicator = BannerCircleIndicator(context)
            val lp3 = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_BOTTOM, viewPager.id)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                // Centred horizontally and raised 15dp above the pager's bottom edge.
                bottomMargin = ScreenUtil.dp2px(context, 15f)
            }
            contentLayout.addView(bannerCircleIndicator, lp3)
        }
    }

    private fun initDimens() {
        topMargin = ScreenUtil.dp2px(context, 0f)
        startPadding = ScreenUtil.dp2px(context, 0f)
        endPadding = ScreenUtil.dp2px(context, 0f)
        sidePadding = ScreenUtil.dp2px(context, 0f)
        pageOffset = 0
        itemWidth = ScreenUtil.getScreenWidth() - startPadding - endPadding - sidePadding * 2
        // Example: a 1080 px wide screen gives 1080 * 965 / 1125 = 926.4, truncated to 926 px.
        itemHeight = (itemWidth * 965f / 1125f).toInt()
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicViewData = dynamicViewData
        setChildViewData(this.dynamicViewData?.children)
        updateButtons()
    }

    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    /**
     * A callback of any other type is ignored, leaving iView as it was, possibly null, and it is
     * then passed to click listeners and buttons.
     */
    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback){
            this.iView = iView
        }
    }

    override fun setBarTitle(id: Int) {
        barIcon.setImageResource(id)
    }

    private fun setChildViewData(viewPagerData: ArrayList<DySubViewActionBase>?) {
        if (viewPagerData == null || viewPagerData.size == 0) {
            // With null or empty children, the whole module collapses through the gone layout
            // params, and the pager, listeners and auto scroll are left untouched.
            layoutParams = getGoneLayoutParams()
        } else {
            // Removing before adding keeps repeated setData calls from registering the same
            // listener twice.
            viewPager.removeOnPageChangeListener(pageChangeListener)
            viewPager.addOnPageChangeListener(pageChangeListener)
            viewPager.setOnTouchListener(touchListener)
            // dynamicViewData was assigned in setData just before this call, so the non-null
            // assertion holds on that path.
            viewAdapter.updateData(dynamicViewData!!, viewPagerData, itemWidth, startPadding, endPadding)
            // Starting far from 0 lets the user swipe backward for a long way; a multiple of size
            // lands on the first item, e.g. 5 children give 5000 and 5000 % 5 = 0.
            viewPager.currentItem = viewPagerData.size * 1000
            bannerCircleIndicator.setCount(viewPagerData.size)
            startAutoScroll()
        }
    }

    private fun updateButtons() {
        val buttons = dynamicViewData?.view?.buttons
        if (buttons == null || buttons.size == 0) {
            buttonsLayout.visibility = View.GONE
        } else {
            buttonsLayout.visibility = View.VISIBLE
            buttonsLayout.setButton(dynamicViewData, this, iView)
        }
    }

    inner class ItemMsgAdapter : PagerAdapter() {
        private var dyViewData: DynamicViewData? = null
        private var childList: ArrayList<DySubViewActionBase>? = null
        private var itemWidth: Int = 0
        private var leftPadding: Int = 0
        private var rightPadding: Int = 0
        /**
         * Remembers the latest position each pooled view was instantiated for, so destroyItem can
         * tell whether a view has since been taken over by another page.
         */
        private val boundPositions = HashMap<View, Int>()

        fun updateData(dyViewData: DynamicViewData, viewAdapterData: ArrayList<DySubViewActionBase>, itemWidth: Int, leftPadding: Int, rightPadding: Int) {
            this.dyViewData = dyViewData
            this.childList = viewAdapterData
            this.itemWidth = itemWidth
            this.leftPadding = leftPadding
            this.rightPadding = rightPadding
            // Together with getItemPosition returning POSITION_NONE, this forces every live page
            // to be rebuilt with the new data.
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            val size = childList?.size
            // Zero or one item is shown as is; more items loop endlessly
            return if (size != null && size != 0 && size != 1) {
                // Two or more items report an effectively endless count; a single item reports 1,
                // so it cannot be swiped and startAutoScroll skips it.
                Integer.MAX_VALUE
            } else {
                size ?: 0
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The ViewPager's default offscreen limit keeps at most three pages alive, which fits
            // in the four-view pool.
            val view = bigInformationViews[position % bigInformationViews.size]
            // The same instance can still be attached from an earlier position, and adding a view
            // that already has a parent throws.
            if (view.parent == null) {
                container.addView(view)
            }
            boundPositions[view] = position

            // Example: with 3 children, position 3001 shows child 3001 % 3 = 1 in pool view 3001 %
            // 4 = 1.
            val data = childList?.get(position % childList!!.size)

            if (data != null) {
                var msg = ""
                val viewSub = data.view
                if (viewSub != null) {
                    // Falls back to an empty string when the child has no view or no pic.
                    msg = viewSub.pic ?: ""
                }
                view.setMsg(msg, position)
                // The absolute pager position is passed to the listener, not the modulo child
                // index.
                view.setOnClickListener(HomeBaseView.SubViewClickListener(this@CustomBanner1rNcLoseIn, this.dyViewData!!, data, position, iView))
            }

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as CustomBigInformationView
            // Skips removal when a newer position has already claimed this pooled view, so a page
            // still on screen is not torn out.
            if (boundPositions[view] == position) {
                container.removeView(view)
            }
        }

        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    inner class AutoScrollHandler(private val viewPager: ViewPager) : Handler() {

        override fun handleMessage(msg: Message?) {
            // Smoothly advances one page, then reschedules itself, so it keeps looping until
            // stopAutoScroll removes message 0.
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            sendEmptyMessageDelayed(0, 3000)
        }
    }

    private fun startAutoScroll() {
        val count = dynamicViewData?.children?.size ?: 0
        if (count <= 1) {
            return
        }
        if (autoScrollHandler == null) {
            autoScrollHandler = AutoScrollHandler(viewPager)
        }
        // Clearing pending messages first means repeated starts from setData, attach and touch-up
        // never queue more than one tick.
        stopAutoScroll()
        autoScrollHandler?.sendEmptyMessageDelayed(0, 3000)
    }

    private fun stopAutoScroll() {
        autoScrollHandler?.removeMessages(0)
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = ArrayList<DySubViewActionBase>()
        try {
            val viewPagerData = dynamicViewData?.children!!
            // The current pager position modulo the child count gives the visible child, and
            // itemSeq is set to that index; a null or empty children list throws and is caught,
            // leaving the list empty.
            val item = viewPagerData[viewPager.currentItem % viewPagerData.size]
            item.itemSeq = viewPager.currentItem % viewPagerData.size
            list.add(viewPagerData[viewPager.currentItem % viewPagerData.size])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    inner class TouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            // Every event except ACTION_UP and ACTION_CANCEL pauses auto scroll; those two restart it.
            when (motionEvent?.action) {
                // Returning false lets the ViewPager still handle the swipe itself.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startAutoScroll()
                }
                else -> {
                    stopAutoScroll()
                }
            }
            return false
        }

    }

    private var pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // The indicator takes the child index, not the absolute pager position.
            bannerCircleIndicator.setCurrentItem(viewPager.currentItem % dynamicViewData?.children?.size!!)
            RxBus.getDefault().post(27, "")
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    private var touchListener = TouchListener()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Auto scroll resumes each time the view is attached to the window, and startAutoScroll
        // ignores banners with fewer than two children.
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending ticks are dropped on detach, so the handler stops advancing a pager that is off
        // screen.
        stopAutoScroll()
    }

}
