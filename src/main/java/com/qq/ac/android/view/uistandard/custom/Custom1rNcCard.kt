/*
 * A home-page card that shows the children of its DynamicViewData as a horizontal row of cards,
 * which seems endless and moves on by itself every 3 seconds. setData passes the children to
 * CardAdapter. The adapter reports Int.MAX_VALUE positions and maps each one back to a child with
 * a modulo. AutoScrollHandler raises scrollOffset and hands it to the recycler only while
 * scrollState is idle. ScrollListener keeps scrollState and scrollOffset in step after a user
 * drag, and TouchListener pauses the timer while a finger is down. Attaching to the window starts
 * the timer and detaching stops it.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.support.v7.widget.ai
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.qq.ac.android.R
import app.rxbus.RxBus
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.CustomCardView

/**
 * 首页
 * 自定义 1行n列的卡片
 */
class Custom1rNcCard : HomeBaseView, DynamicView {
    private lateinit var titleLayout: View
    private lateinit var titleText: ThemeTextView
    private lateinit var titleMore: ThemeTextView
    private lateinit var barIcon: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var recycler: RecyclerView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: CardAdapter

    private var autoScrollHandler: AutoScrollHandler? = null

    /**
     * These are set once by initDimensions at construction, and every adapter bind reads them.
     */
    private var recyclerTopMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var itemWidth = 0
    private var cardWidth = 0

    private var dynamicViewData: DynamicViewData? = null
    private var viewCallback: HomeViewCallback? = null

    /**
     * scrollState holds the last state that ScrollListener reported. scrollOffset is the adapter
     * position the auto-scroll last targeted or the user settled on.
     */
    private var scrollState = 0
    private var scrollOffset = 0

    private lateinit var snapHelper: ai
    private lateinit var scrollListener: ScrollListener
    private lateinit var touchListener: TouchListener
    private var scrollListenerAdded = false

    override val data: DynamicViewData?
        get() {
            return dynamicViewData
        }

    /**
     * initDimensions must run before initViews, because initViews reads recyclerTopMargin. If the
     * order were swapped, the recycler would get a top margin of 0.
     */
    constructor(context: Context) : super(context) {
        initDimensions()
        initViews()
        scrollListener = ScrollListener()
        touchListener = TouchListener()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimensions()
        initViews()
        scrollListener = ScrollListener()
        touchListener = TouchListener()
    }

    private fun initViews() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleLayout = rootView.findViewById(R.id.title_layout)
        titleLayout.setVisibility(View.GONE)
        titleText = rootView.findViewById(R.id.title)
        titleText.setTypeface(null, Typeface.BOLD)
        titleMore = rootView.findViewById(R.id.title_more)
        barIcon = rootView.findViewById(R.id.bar_icon)
        contentLayout = rootView.findViewById(R.id.content_layout)
        // The background image is added to contentLayout before the recycler, so the recycler is
        // drawn on top of it.
        val bg = ThemeImageView(context)
        bg.setImageResource(R.drawable.card_bg)
        bg.setAdjustViewBounds(true)
        val bgLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        contentLayout.addView(bg, bgLayoutParams)
        recycler = RecyclerView(context)
        manager = LinearLayoutManager(context)
        manager.b(LinearLayoutManager.HORIZONTAL)
        viewAdapter = CardAdapter(context)
        recycler.setLayoutManager(manager)
        recycler.setAdapter(viewAdapter)

        snapHelper = ai()
        snapHelper.a(recycler)

        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = recyclerTopMargin
        contentLayout.addView(recycler, layoutParams)
    }

    private fun initDimensions() {
        recyclerTopMargin = ScreenUtil.dp2px(context, 35f)
        leftMargin = ScreenUtil.dp2px(context, 10f)
        rightMargin = ScreenUtil.dp2px(context, 10f)
        bottomMargin = ScreenUtil.dp2px(context, 15f)
        // For example, if dp2px turns 10 into 30 px on a 1080 px-wide screen, cardWidth = 1080 -
        // 180 = 900 and itemWidth = 900 - 30 - 30 = 840.
        cardWidth = ScreenUtil.getScreenWidth() - leftMargin * 6
        itemWidth = cardWidth - leftMargin - rightMargin
    }

    override fun setData(data: DynamicViewData) {
        dynamicViewData = data
        setChildViewData(data.children)
    }

    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback) {
            viewCallback = iView
        }
    }

    override fun setBarTitle(iconRes: Int) {
        barIcon.setImageResource(iconRes)
    }

    /**
     * With null or empty children the card collapses through getGoneLayoutParams and returns
     * early. The adapter keeps any earlier items and no timer is started.
     */
    private fun setChildViewData(dataList: ArrayList<DySubViewActionBase>?) {
        if (dataList == null || dataList.size == 0) {
            layoutParams = getGoneLayoutParams()
            return
        }
        viewAdapter.setItems(dataList)
        // Starting at size * 1000 leaves many positions on both sides. It is also a multiple of
        // size: with 4 children it is 4000, and 4000 % 4 = 0 maps to the first child.
        scrollOffset = dataList.size * 1000
        manager.b(scrollOffset, leftMargin * 3)
        // setData can run many times, so this flag registers the scroll listener only once. The
        // touch listener is simply replaced on each call.
        if (!scrollListenerAdded) {
            recycler.a(scrollListener)
            scrollListenerAdded = true
        }
        recycler.setOnTouchListener(touchListener)
        startAutoScroll()
    }

    private fun startAutoScroll() {
        // The handler is created lazily and then reused. Clearing pending messages before sending
        // one means repeated calls from setData, attach and touch release never stack timers. Each
        // call restarts a full 3000 ms wait.
        if (autoScrollHandler == null) {
            autoScrollHandler = AutoScrollHandler(recycler, manager)
        }
        stopAutoScroll()
        autoScrollHandler?.sendEmptyMessageDelayed(0, 3000)
    }

    private fun stopAutoScroll() {
        autoScrollHandler?.removeMessages(0)
    }

    inner class AutoScrollHandler(private val recyclerView: RecyclerView, private val layoutManager: LinearLayoutManager) : Handler() {

        /**
         * The handler advances only when the list is idle, so it does not compete with a drag or
         * fling. It reschedules itself in every case, and the loop ends only when stopAutoScroll
         * removes message 0.
         */
        override fun handleMessage(msg: Message?) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollOffset++
                recyclerView.d(scrollOffset)
            }
            sendEmptyMessageDelayed(0, 3000)
        }
    }

    inner class CardAdapter(private val context: Context) : RecyclerView.a_2<CardHolder>() {
        private var dataList: ArrayList<DySubViewActionBase>? = null

        fun setItems(viewAdapterData: ArrayList<DySubViewActionBase>) {
            this.dataList = viewAdapterData
            // refresh the whole list
            e()
        }

        /**
         * Every card view is created with itemWidth as its width.
         */
        override fun b(parent: ViewGroup, viewType: Int): CardHolder {
            val v = CustomCardView(context)
            v.setWidth(itemWidth)
            return CardHolder(v)
        }

        /**
         * Returns 0 when there is no data, so nothing is laid out. With any data it returns
         * Int.MAX_VALUE, so the row can be scrolled almost without end.
         */
        override fun a(): Int {
            return if (dataList == null || dataList!!.size == 0) {
                0
            } else {
                Int.MAX_VALUE
            }

        }

        /**
         * The position is wrapped onto the real list: with 4 children, position 4002 binds child
         * 2. The click listener gets the raw adapter position, not the wrapped index.
         */
        override fun a(holder: CardHolder, position: Int) {
            val card = holder.card
            val viewAdapterData = if (dataList != null) dataList!![position % dataList!!.size] else null
            viewAdapterData?.let {
                card.setMsg(it.view?.pic ?: "", it.view?.title, it.view?.description, it.view?.tags)
                card.setTag(it)
                val layoutParams = RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.leftMargin = leftMargin
                layoutParams.rightMargin = rightMargin
                layoutParams.bottomMargin = bottomMargin
                holder.cardContainer.layoutParams = layoutParams
                // mutate() gives this container its own drawable state. Setting alpha to 180 of
                // 255 then does not spread to other drawables that share the same resource.
                val pic = holder.cardContainer.background.mutate()
                pic.alpha = 180
                val cardLayoutParams = RecyclerView.LayoutParams(cardWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
                cardLayoutParams.width = cardWidth
                card.layoutParams = cardLayoutParams
                card.setOnClickListener(HomeBaseView.SubViewClickListener(this@Custom1rNcCard, dynamicViewData!!, it, position, viewCallback))
            }
        }
    }

    /**
     * Uses manager.n() modulo the child count to pick one child, and writes that index into its
     * item_seq. Any exception, such as children being null, is caught, and an empty list is
     * returned.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = arrayListOf<DySubViewActionBase>()
        try {
            dynamicViewData?.children!![manager.n() % dynamicViewData?.children?.size!!].let {
                it.item_seq = manager.n() % dynamicViewData?.children?.size!!
                list.add(dynamicViewData?.children!![manager.n() % dynamicViewData?.children?.size!!])
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Attaching restarts the 3-second timer and detaching removes its pending message, so the
     * handler does not keep posting while the view is off-screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * When scrolling settles, scrollOffset is reset from manager.o(). The next automatic step then
     * counts from that value instead of the old counter. Event 27 is also posted on RxBus with an
     * empty string.
     */
    inner class ScrollListener : RecyclerView.m() {
        override fun a(recyclerView: RecyclerView?, newState: Int) {
            scrollState = newState
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollOffset = manager.o()
                RxBus.getDefault().post(27, "")
            }
        }
    }

    inner class TouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?) : Boolean {
            // Any event other than ACTION_UP or ACTION_CANCEL pauses the scroll; either of those
            // restarts it.
            if (event?.action != MotionEvent.ACTION_UP && event?.action != MotionEvent.ACTION_CANCEL) {
                stopAutoScroll()
            } else {
                startAutoScroll()
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still receives it
            // and handles the drag itself.
            return false
        }
    }

    /**
     * card is the item view. cardContainer is the CardView with id card inside it, and the
     * adapter's bind sets its layout params and background alpha.
     */
    class CardHolder(item: CustomCardView) : RecyclerView.v(item), View.OnClickListener{
        val card = item
        val cardContainer = item.findViewById<CardView>(R.id.card)

        override fun onClick(v: View?) {
            if(v is CustomCardView) {
            }
        }

        init {
            card.setOnClickListener(this)
        }
    }
}
