/*
 * Shows a horizontally scrolling banner of child items in a header-and-content layout, with
 * indicator dots below and optional buttons. setData stores the DynamicViewData and gives its
 * children to BannerAdapter, which reports an effectively endless count and maps positions back to
 * children by modulo. AutoScrollHandler fires every 3000 ms and passes the next position to
 * recycler.d, but only while the shared scrollState is idle. BannerScrollListener keeps
 * scrollState current and syncs the dots, and BannerTouchListener pauses the timer while a finger
 * is down. Attaching to the window restarts the timer and detaching stops it.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.support.v7.widget.ai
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
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.CustomSquareBannerView

import java.util.ArrayList

/**
 * 一行N列横滑 banner 自定义视图
 */
class CustomBanner1rNcDefault : HomeBaseView, DynamicView {
    private lateinit var titleLayout: View
    private lateinit var title: ThemeTextView
    private lateinit var titleMore: ThemeTextView
    private lateinit var barIcon: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var recycler: RecyclerView
    private lateinit var buttonLayout: CustonButtonsLayoutView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: BannerAdapter
    private lateinit var snapHelper: ai

    // 下方的轮播圆点
    private lateinit var bannerCircleIndicator: BannerCircleIndicator

    // 自动滚动Handler
    private var autoScrollHandler: AutoScrollHandler? = null
    // 上边距
    private var topMargin: Int = 0
    // 左边距
    private var leftMargin: Int = 0
    // 右边距
    private var rightMargin: Int = 0
    /**
     * Set to 0 in initSizes; nothing else in this class reads it.
     */
    private var initialIndex: Int = 0
    // 子项宽度
    private var itemWidth: Int = 0
    // 两侧露出的宽度
    private var scrollOffset: Int = 0

    /**
     * Must be set before setChildViewData runs, because the adapter update, startAutoScroll and
     * the scroll listener all read it.
     */
    private var data: DynamicViewData? = null
    // IView接口
    private var presenter: HomeViewCallback? = null
    /**
     * Last state passed to BannerScrollListener. The listener compares against it to detect
     * transitions, and AutoScrollHandler reads it to skip a tick while the user drags or the list
     * settles.
     */
    private var scrollState: Int = 0

    private lateinit var scrollListener: BannerScrollListener
    private lateinit var touchListener: BannerTouchListener
    /**
     * setData can run many times, but scrollListener should be handed to recycler.a only once.
     */
    private var scrollListenerAdded = false

    constructor(context: Context) : super(context) {
        // initSizes must run before initViews, because initViews reads topMargin when it builds
        // the recycler's layout params.
        initSizes()
        initViews()
        scrollListener = BannerScrollListener()
        touchListener = BannerTouchListener()
    }

    constructor(context: Context,
                attrs: AttributeSet) : super(context, attrs) {
        // Same order as the single-argument constructor: sizes first, then views, then the
        // listeners that setChildViewData attaches later.
        initSizes()
        initViews()
        scrollListener = BannerScrollListener()
        touchListener = BannerTouchListener()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_custom_msg, this)
        titleLayout = view.findViewById(R.id.title_layout)
        // The title row is always hidden; only the banner content and buttons can show.
        titleLayout.visibility = View.GONE
        title = view.findViewById(R.id.title) as ThemeTextView
        title.setTypeface(null, Typeface.BOLD)
        titleMore = view.findViewById(R.id.title_more) as ThemeTextView
        barIcon = view.findViewById(R.id.bar_icon) as ThemeImageView
        contentLayout = view.findViewById(R.id.content_layout) as RelativeLayout
        buttonLayout = view.findViewById(R.id.button_layout) as CustonButtonsLayoutView

        // 横向滑动列表
        recycler = RecyclerView(context)
        manager = LinearLayoutManager(context)
        manager.b(LinearLayout.HORIZONTAL)
        viewAdapter = BannerAdapter(context)
        recycler.setLayoutManager(manager)
        recycler.setAdapter(viewAdapter)
        // A RelativeLayout rule can only point at a view that has an id, so the indicator's
        // ALIGN_BOTTOM rule below depends on this.
        recycler.setId(100)

        snapHelper = ai()
        snapHelper.a(recycler)

        val recyclerParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        recyclerParams.topMargin = topMargin
        contentLayout.addView(recycler, recyclerParams)

        bannerCircleIndicator = BannerCircleIndicator(context)
        val circleParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        circleParams.addRule(RelativeLayout.ALIGN_BOTTOM, recycler.id)
        circleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // Aligns the dots to the recycler's bottom edge and lifts them 15 dp, so they sit over the
        // lower part of the banner.
        circleParams.bottomMargin = ScreenUtil.dp2px(context, 15f)
        contentLayout.addView(bannerCircleIndicator, circleParams)
    }

    private fun initSizes() {
        topMargin = ScreenUtil.dp2px(context, 0f)
        leftMargin = ScreenUtil.dp2px(context, 0f)
        rightMargin = ScreenUtil.dp2px(context, 0f)
        scrollOffset = ScreenUtil.dp2px(context, 0f)
        initialIndex = 0
        // The width left for one item after both margins and both peeking edges. For example, a
        // 1080 px screen with zero margins and a 20 px offset gives 1080 - 0 - 0 - 40 = 1040.
        itemWidth = ScreenUtil.getScreenWidth() - leftMargin - rightMargin - scrollOffset * 2
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.data = dynamicViewData
        // Buttons are refreshed after the children, and both read the newly stored data.
        setChildViewData(data?.children)
        updateButtons()
    }

    override fun getData(): DynamicViewData? {
        return this.data
    }

    override fun setIView(iView: DynamicViewCallback) {
        // Callbacks of any other type are ignored and leave presenter unchanged. updateButtons
        // reads presenter during setData, so a callback set after setData reaches the buttons only
        // on the next setData.
        if (iView is HomeViewCallback) {
            presenter = iView
        }
    }

    override fun setBarTitle(id: Int) {
        barIcon.setImageResource(id)
    }

    private fun setChildViewData(list: ArrayList<DySubViewActionBase>?) {
        // An empty or missing child list collapses the whole view via the gone layout params and
        // stops auto scroll, whose scrolls would make the listener read the empty list.
        if (null == list || list.size == 0) {
            stopAutoScroll()
            setLayoutParams(this.getGoneLayoutParams())
        } else {
            viewAdapter.updateData(data!!, list, itemWidth, leftMargin, rightMargin)
            // The position is a multiple of the child count, so modulo maps it to the first child.
            // For example, 5 children give 5000, and 5000 % 5 = 0.
            manager.b(list.size * 1000, scrollOffset)

            if (!scrollListenerAdded) {
                recycler.a(scrollListener)
                scrollListenerAdded = true
            }
            // Setting a touch listener replaces the previous one, so unlike the scroll listener it
            // needs no flag.
            recycler.setOnTouchListener(touchListener)

            // The dot count matches the real number of children, not the adapter's endless count.
            bannerCircleIndicator.setCount(list.size)
            startAutoScroll()
        }
    }

    private fun updateButtons() {
        // A null or empty button list hides the button row.
        if (null == data?.view?.buttons || data?.view?.buttons?.size == 0) {
            buttonLayout.visibility = GONE
        } else {
            buttonLayout.visibility = VISIBLE
            buttonLayout.setButton(data, this, presenter)
        }
    }

    private fun startAutoScroll() {
        val size = data?.children?.size ?: return
        // A single child never scrolls on its own. With no data or no children, the method returns
        // before doing anything.
        if (size <= 1) {
            return
        }
        if (null == autoScrollHandler) {
            autoScrollHandler = AutoScrollHandler(recycler, manager)
        }
        // Clears any pending message first, so repeated starts from setData, attach or touch-up
        // keep only one 3000 ms timer pending.
        stopAutoScroll()
        autoScrollHandler?.sendEmptyMessageDelayed(0, 3000)
    }

    private fun stopAutoScroll() {
        autoScrollHandler?.removeMessages(0)
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = ArrayList<DySubViewActionBase>()
        try {
            val children = data!!.children!!
            // Maps the current position from manager.n() back to a child and writes that index
            // into item_seq. Missing data, or zero children (modulo by zero), throws; the catch
            // then returns an empty list.
            val base = children[manager.n() % children.size]!!
            base.item_seq = manager.n() % children.size
            list.add(children[manager.n() % children.size])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the banner when the view returns to the window, since detaching cancels the
        // pending message.
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the message loop so the handler doesn't keep rescheduling while the view is off
        // the window.
        stopAutoScroll()
    }

    // 3秒后执行滚动到下个图
    inner class AutoScrollHandler(private val recyclerView: RecyclerView,
                                  private val manager: LinearLayoutManager) : Handler() {

        override fun handleMessage(message: Message) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // A tick that arrives while dragging or settling is skipped. The reschedule below
                // still runs, so the loop continues.
                recyclerView.d(manager.n() + 1)
            }
            sendEmptyMessageDelayed(0, 3000)
        }
    }

    class BannerViewHolder(val item: CustomSquareBannerView) : RecyclerView.ViewHolder(item)

    inner class BannerAdapter(private val context: Context) : RecyclerView.Adapter<BannerViewHolder>() {

        private var dynamicViewData: DynamicViewData? = null
        private var items: ArrayList<DySubViewActionBase>? = null
        private var itemWidth: Int = 0
        private var leftMargin: Int = 0
        private var rightMargin: Int = 0

        fun updateData(dyViewData: DynamicViewData, viewAdapterData: ArrayList<DySubViewActionBase>, width: Int, left: Int, right: Int) {
            this.dynamicViewData = dyViewData
            this.items = viewAdapterData
            this.itemWidth = width
            this.leftMargin = left
            this.rightMargin = right
            // Rebinding everything is needed because both the item list and the size values may
            // have changed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): BannerViewHolder {
            val view = CustomSquareBannerView(context)
            return BannerViewHolder(view)
        }

        /**
         * More than one item reports Integer.MAX_VALUE for endless scrolling; onBindViewHolder
         * maps positions back with modulo.
         */
        override fun getItemCount(): Int {
            return if (null != items && items!!.size > 1)
                Integer.MAX_VALUE
            else
                items?.size ?: 0
        }

        override fun onBindViewHolder(holder: BannerViewHolder, i: Int) {
            // Positions wrap onto the real items. For example, with 3 items, position 7 shows item
            // 7 % 3 = 1.
            val base = items?.get(i % items!!.size)
            if (null != base) {
                val view = holder.item
                val pic = base.view?.pic ?: ""
                view.setMsg(pic)
                // The tag carries the bound child so later handlers can recover which item the
                // view shows.
                view.tag = base
                // 间距添加
                val params = RecyclerView.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.leftMargin = leftMargin
                params.rightMargin = rightMargin
                view.layoutParams = params
                // The click listener receives the raw adapter position i, not the wrapped index.
                view.setOnClickListener(SubViewClickListener(this@CustomBanner1rNcDefault, dynamicViewData!!, base, i, presenter))
            }
        }
    }

    internal inner class BannerScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The comparison uses the previous state, so it must happen before scrollState is
            // updated below. A settle ending in idle also posts event 27 on RxBus.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                // 滑动停止后同步指示器并上报
                bannerCircleIndicator.setCurrentItem(manager.n() % data!!.children!!.size)
                RxBus.getDefault().post(27, "")
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 拖拽松手开始惯性滑动时同步指示器
                bannerCircleIndicator.setCurrentItem(manager.n() % data!!.children!!.size)
            }
            // Updated after the checks so the next callback and AutoScrollHandler see the newest
            // state.
            scrollState = newState
        }

    }

    internal inner class BannerTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            // Any event other than ACTION_UP or ACTION_CANCEL, including a null event, pauses auto
            // scroll; only ACTION_UP or ACTION_CANCEL restarts it.
            if (event?.action != MotionEvent.ACTION_UP && event?.action != MotionEvent.ACTION_CANCEL) {
                stopAutoScroll()
            } else {
                startAutoScroll()
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still handles the
            // drag itself.
            return false
        }
    }
}
