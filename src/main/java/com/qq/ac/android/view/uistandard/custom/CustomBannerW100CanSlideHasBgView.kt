/*
 * A home-page card that draws a square background image with a looping, swipeable row of cards
 * over it and a dot indicator under them. setData loads the background and passes the child list
 * to setChildViewData, which fills the adapter, jumps to a middle position of a near-endless list
 * and starts a 3-second auto-scroll loop. The adapter maps every position onto the real list by
 * modulo, and PagerSnapHelper snaps one card per page. The scroll listener writes scrollState and
 * the handler reads it, so auto-advance only happens while the list is idle. initDimens must run
 * before initViews, because the view sizes and margins come from the fields it sets.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.BannerCircleIndicator
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.uistandard.covergrid.CustomCardHasBgView

class CustomBannerW100CanSlideHasBgView : HomeItemComposeView, ChannelFragment.BoolCallback {
    private var itemWidthBackup = 0
    private var screenWidth = 0

    /**
     * Last RecyclerView scroll state seen by scrollListener; each state change is compared against
     * it to detect transitions.
     */
    private var scrollState = 0
    /**
     * Adapter position the banner is at or moving to; auto-scroll increments it and a finished
     * drag resets it.
     */
    private var childrenIndex = 0
    /**
     * Number of real items; auto-scroll is scheduled only when this is above 1.
     */
    private var childCount = 0

    private lateinit var recycler: RecyclerView
    private lateinit var manager: LinearLayoutManager
    private lateinit var viewAdapter: ItemMsgAdapter
    private lateinit var snapHelper : PagerSnapHelper
    private var autoScrollHandler: AutoScrollHandler? = null
    private lateinit var bannerCircleIndicator: BannerCircleIndicator

    private var bgImageView: ThemeImageView? = null
    private var recyclerTopMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var indicatorBottomMargin = 0

    private var itemWidth = 0

    private var logTag = "Custom1rNcW100CanSlideHasBgView"

    /**
     * The id of the auto-scroll message, used both to post it and to remove it.
     */
    private var messageWhat = 100

    constructor(context: Context) : super(context) {
        initDimens()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initViews()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            // When a settle ends, the dot is set from the first visible position; e.g. 3 children
            // and position 3004 give 3004 % 3 = 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                bannerCircleIndicator.setCurrentItem(
                        manager.findFirstVisibleItemPosition() % infoData!!.children!!.size
                )
            } else if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                bannerCircleIndicator.setCurrentItem(
                        manager.findFirstVisibleItemPosition() % infoData!!.children!!.size)
                childrenIndex = manager.findFirstVisibleItemPosition()
            }
            // Updated only after the checks above, so they compare the previous state with the new
            // one.
            scrollState = newState

        }
    }

    private var touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                // Any event other than ACTION_UP or ACTION_CANCEL pauses auto-scroll. Either of
                // those resumes it.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startAutoScroll()
                }
                else -> {
                    stopAutoScroll()
                }
            }

            // Returning false leaves the event to the RecyclerView, so touches still scroll it.
            return false
        }

    }

    private fun stopAutoScroll() {
        autoScrollHandler?.removeMessages(messageWhat)
    }

    @Synchronized
    private fun nextChildrenIndex(): Int {
        return ++childrenIndex
    }

    private fun setChildViewData(list: ArrayList<DySubViewActionBase>?) {
        // An empty or missing list hides the view, stops auto-scroll and drops the scroll
        // listener, which would otherwise read the empty list.
        if (list == null || list.size == 0) {
            childCount = 0
            stopAutoScroll()
            recycler.removeOnScrollListener(scrollListener)
            layoutParams = goneLayoutParams
            return
        }

        childCount = list.size
        viewAdapter.setItems(list)
        // start far from position 0 so the banner can be scrolled in both directions
        childrenIndex = list.size * 1001
        // The start is a multiple of the list size, so position % size is 0 and the first item
        // shows; e.g. 5 items start at 5005.
        manager.scrollToPositionWithOffset(childrenIndex, 0)
        // Removing before adding keeps a repeated setData from registering the listener twice.
        recycler.removeOnScrollListener(scrollListener)
        recycler.addOnScrollListener(scrollListener)
        recycler.setOnTouchListener(touchListener)
        startAutoScroll()
        // The indicator counts real items, not adapter positions.
        bannerCircleIndicator.setCount(list.size)
    }

    private fun initViews() {
        bgImageView = ThemeImageView(context)
        bgImageView?.setImageResource(DrawableRes2.card_bg)
        bgImageView?.setAdjustViewBounds(true)
        // The background is a square as wide as the screen.
        val layoutParams = RelativeLayout.LayoutParams(screenWidth, screenWidth)
        addView(bgImageView, layoutParams)

        recycler = RecyclerView(context)
        manager = CustomLinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        viewAdapter = ItemMsgAdapter(context)
        recycler.layoutManager = manager
        recycler.adapter = viewAdapter

        // A fixed id lets the indicator's ALIGN_BOTTOM rule refer to the RecyclerView.
        recycler.id = 100
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recycler)
        val recyclerLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        recyclerLp.topMargin = recyclerTopMargin
        addView(recycler, recyclerLp)

        bannerCircleIndicator = BannerCircleIndicator(context)
        val indicatorLp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        indicatorLp.addRule(RelativeLayout.ALIGN_BOTTOM, recycler.id)
        indicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        indicatorLp.bottomMargin = indicatorBottomMargin
        addView(bannerCircleIndicator, indicatorLp)

    }

    private fun initDimens() {
        screenWidth = ScreenUtils.getScreenWidth()
        indicatorBottomMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        recyclerTopMargin = ScreenUtils.dpToPxWithContext(context, 54f)
        leftMargin = ScreenUtils.dpToPxWithContext(context, 16f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 16f)

        // One card fills the screen minus 16dp on each side; e.g. 1080px at density 3 gives 1080 -
        // 48 - 48 = 984px.
        itemWidth = screenWidth - leftMargin - rightMargin
        itemWidthBackup = itemWidth
    }



    /**
     * Serves an endless view of the items: every position is reduced modulo the list size before
     * binding.
     */
    inner class ItemMsgAdapter(private val context: Context): RecyclerView.Adapter<ItemHolder>() {
        private var items: ArrayList<DySubViewActionBase>? = null

        override fun getItemCount(): Int {
            // No items gives 0 rows; a single item gives 1 row so it does not loop; anything
            // larger gives Integer.MAX_VALUE rows.
            if (items.isNullOrEmpty()) {
                return 0
            }
            if (items?.size == 1) {
                return 1
            }
            // practically endless list for the looping banner
            return Integer.MAX_VALUE
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val actual = items ?: return
            val data = actual[position % actual.size]
            // Missing picture, title or colour is passed on as an empty string.
            holder.cardItem.setMsg(data.view?.pic?:"", data.view?.title?:"", data.view?.color?:"")
            holder.cardItem.tag = data

            val layoutParams = RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            layoutParams.topMargin = recyclerTopMargin
            holder.cardView.layoutParams = layoutParams

            // mutate gives this card its own drawable so the alpha of 180 out of 255 does not
            // spread to other views sharing the drawable state.
            val mutableBackground = holder.cardView.background.mutate()
            mutableBackground.alpha = 180

            holder.cardItem.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // A view keeps one click listener, so this replaces the one ItemHolder set in its init
            // block.
            holder.cardItem.setOnClickListener(ItemClickListener(clickListener, data))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val itemView = CustomCardHasBgView(context)
            itemView.setWidth(itemWidth)
            return ItemHolder(itemView)
        }

        fun setItems(viewAdapterData: ArrayList<DySubViewActionBase>) {
            this.items = viewAdapterData
            notifyDataSetChanged()
        }
    }

    /**
     * Drives auto-scroll: each message advances one card and posts the next message 3000 ms later.
     */
    inner class AutoScrollHandler(private val recyclerView: RecyclerView, manager: LinearLayoutManager) : Handler() {

        override fun handleMessage(msg: Message) {
            // Clearing all pending messages first keeps a single loop alive even if
            // startAutoScroll was called several times.
            removeCallbacksAndMessages(null)

            // During a drag or settle the tick skips the scroll but still reschedules, so
            // auto-scroll resumes once the list is idle.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val index = nextChildrenIndex()
                recyclerView.smoothScrollToPosition(index)
            }
            LogUtil.debug(logTag, "AutoScrollHandler childrenIndex = $childrenIndex")
            sendEmptyMessageDelayed(messageWhat, 3000L)
        }
    }

    class ItemHolder(val cardItem: CustomCardHasBgView): RecyclerView.ViewHolder(cardItem), View.OnClickListener {
        /**
         * The inner CardView, found by ViewIds.card, whose layout params and background alpha are
         * set during binding.
         */
        val cardView: CardView = itemView.findViewById<CardView>(ViewIds.card)

        init {
            cardItem.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v is CustomCardHasBgView) {

            }
        }
    }

    private fun startAutoScroll() {
        // The handler is created on the first start and reused afterwards.
        if (autoScrollHandler == null) {
            autoScrollHandler = AutoScrollHandler(recycler, manager)
        }

        // With one item or none, no message is posted and the banner stays still.
        if (childCount > 1) {
            autoScrollHandler?.sendEmptyMessageDelayed(messageWhat, 3000L)
        }
    }

    /**
     * Callback from ChannelFragment: true resumes auto-scroll, false pauses it.
     */
    override fun onCallback(start: Boolean) {
        if (start) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    /**
     * Reports only the first visible card, with itemSeq set to its index in the real list. Missing
     * or empty children throw and are caught here, so that case returns an empty list.
     */
    override fun getExposureChildrenData(): List<DySubViewActionBase>? {
        val children = ArrayList<DySubViewActionBase>()

        try {
            val data = infoData!!
                            .children!![manager.findFirstVisibleItemPosition() % infoData!!.children!!.size ]
            data.itemSeq = manager.findFirstVisibleItemPosition() % infoData!!.children!!.size

            children.add(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return children
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    /**
     * Removing pending messages on detach stops ticks while the view is off the window;
     * onAttachedToWindow posts a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        super.setData(dynamicViewData)

        // The background image comes from this card's own pic. setChildViewData runs after
        // super.setData and reads the children from infoData.
        ImageLoader2.getInstance().loadInto(context, dynamicViewData.view?.pic, bgImageView)
        setChildViewData(infoData?.children)
    }
}
