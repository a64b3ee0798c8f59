/*
 * Shows a horizontal carousel of cards that pages one card at a time and advances by itself every
 * three seconds. setData fills ItemMsgAdapter, jumps to a far position in its virtually endless
 * list and starts the timer. AutoScrollHandler then moves currentPosition forward while the list
 * is idle. The scroll listener records where the user stopped, so auto-scroll carries on from
 * there. Window attach and detach, visibility callbacks and touches start or stop the same single
 * message loop.
 */
package com.qq.ac.android.view.uistandard.custom

import app.rxbus.RxBus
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
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.uistandard.covergrid.CustomCardView

class CustomBannerHomeCard : HomeItemCommonView, ChannelFragment.BoolCallback {
    private var recycler: RecyclerView? = null
    private var manager: LinearLayoutManager? = null
    private var viewAdapter: ItemMsgAdapter? = null
    private var snapHelper: PagerSnapHelper? = null
    private var autoScrollHandler: AutoScrollHandler? = null
    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var itemWidth: Int = 0 //item宽度
    private var contentWidth: Int = 0 //内容区总宽度
    /**
     * Written by scrollListener and read by AutoScrollHandler, so an automatic step never starts
     * during a drag or fling.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Adapter position (not data index) of the card in view; both auto-scroll and user snaps
     * update it.
     */
    private var currentPosition = 0
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Once the list stops, the snapped card's position becomes the new base, so the
                // next automatic step follows what the user chose. It falls back to the first
                // visible item when no snap view is found. It also posts an event on the default
                // RxBus.
                val snapView = snapHelper?.findSnapView(manager)
                currentPosition = if (snapView != null) manager!!.getPosition(snapView) else manager!!.findFirstVisibleItemPosition()
                RxBus.getDefault().post(27, "")
            }
        }
    }

    inner class ItemMsgAdapter(private val context: Context) : RecyclerView.Adapter<ItemHolder>() {
        private var items: ArrayList<DySubViewActionBase>? = null

        override fun getItemCount(): Int {
            // A null or empty list gives 0 items. A non-empty list reports Int.MAX_VALUE, so the
            // carousel seems endless and positions wrap in onBindViewHolder.
            return if (items == null || items!!.size == 0) 0 else Int.MAX_VALUE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val customCardView = CustomCardView(context)
            customCardView.setWidth(itemWidth)
            return ItemHolder(customCardView)
        }

        override fun onBindViewHolder(holder: ItemHolder, i: Int) {
            // Maps the virtual position back to a real item. With 3 items, position 3001 gives
            // 3001 % 3 = 1.
            val data = (if (items == null) null else items!![i % items!!.size]) ?: return
            val container = holder.cardContainer
            container.setMsg(
                data.view?.pic ?: "",
                data.view?.title,
                data.view?.description,
                data.view?.tags
            )
            container.tag = data
            // The inner card is itemWidth wide with side and bottom margins. The outer container
            // is contentWidth wide, so each page is one card plus its spacing.
            val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = leftMargin
            params.rightMargin = rightMargin
            params.bottomMargin = bottomMargin
            holder.cardView?.layoutParams = params
            // mutate() gives this background its own state, so the alpha of 180 (out of 255)
            // doesn't leak into other views that share the drawable.
            holder.cardView.background.mutate().alpha = 180
            val params2 = RecyclerView.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            params2.width = contentWidth
            container.layoutParams = params2
            // Replaces any click listener set earlier on this container, routing clicks to the
            // outer view's clickListener with the bound item.
            container.setOnClickListener(ItemClickListener(this@CustomBannerHomeCard.clickListener, data))
        }

        fun setItems(viewAdapterData: ArrayList<DySubViewActionBase>) {
            items = viewAdapterData
            notifyDataSetChanged()
        }
    }

    class ItemHolder internal constructor(item: CustomCardView) : RecyclerView.ViewHolder(item), View.OnClickListener {
        val cardView: CardView
        val cardContainer: CustomCardView

        init {
            cardView = item.findViewById(R.id.card)
            cardContainer = item
            cardContainer.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v is CustomCardView) {
            }
        }
    }

    /**
     * Handler() with no looper binds to the thread that creates it, here the UI thread via
     * startAutoScroll.
     */
    inner class AutoScrollHandler(private val recyclerView: RecyclerView, manager: LinearLayoutManager) : Handler() {
        override fun handleMessage(msg: Message) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                currentPosition++
                recyclerView.smoothScrollToPosition(currentPosition)
            }
            // Always reschedules, even when it skipped a step because the list was moving. The
            // loop runs until removeMessages(0) clears it.
            sendEmptyMessageDelayed(0, 3000)
        }

    }

    constructor(context: Context) : super(context) {
        initDimensions()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimensions()
        initViews()
    }

    /**
     * Relies on initDimensions having run first, because topMargin is read here.
     */
    private fun initViews() {
        val image = ThemeImageView(context)
        image.setImageResource(R.drawable.card_bg)
        image.adjustViewBounds = true
        addView(image, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))

        recycler = RecyclerView(context)
        manager = CustomLinearLayoutManager(context)
        manager!!.orientation = LinearLayoutManager.HORIZONTAL
        viewAdapter = ItemMsgAdapter(context)
        recycler!!.layoutManager = manager
        recycler!!.adapter = viewAdapter
        snapHelper = PagerSnapHelper()
        // Makes each fling or release settle on exactly one card, which lets scrollListener read
        // the position from the snap view.
        snapHelper!!.attachToRecyclerView(recycler)
        val params: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = topMargin
        params.bottomMargin = topMargin
        addView(recycler, params)
    }

    private fun initDimensions() {
        topMargin = resources.getDimension(R.dimen.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 10f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 10f)
        bottomMargin = ScreenUtils.dpToPxWithContext(context, 15f)
        // Example: 1080 px screen, 10 dp = 30 px, gives contentWidth = 1080 - 180 = 900 and
        // itemWidth = 900 - 60 = 840.
        contentWidth = ScreenUtils.getWidthPixels(context) - leftMargin * 6
        itemWidth = contentWidth - leftMargin - rightMargin//减去item的左右间距，剩下的即为item宽度
    }

    /**
     * Needs recycler and manager, which the constructors create. Clearing first means repeated
     * calls leave only one pending message, so loops never pile up.
     */
    private fun startAutoScroll() {
        if (autoScrollHandler == null) {
            autoScrollHandler = AutoScrollHandler(recycler!!, manager!!)
        }
        stopAutoScroll()
        autoScrollHandler!!.sendEmptyMessageDelayed(0, 3000)
    }

    private fun stopAutoScroll() {
        if (null != autoScrollHandler) {
            autoScrollHandler!!.removeMessages(0)
        }
    }

    /**
     * Visibility changes from the channel fragment pause and resume the timer.
     */
    override fun onCallback(isVisible: Boolean) {
        if (isVisible) {
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val subList = mutableListOf<DySubViewActionBase>()
        // Reports only the card at the first visible position. Its itemSeq is set to the real
        // index, e.g. position 4002 with 4 items gives 2. If infoData is null, empty or not a
        // list, the exception is printed and an empty list is returned.
        try {
            (infoData as List<DySubViewActionBase>)[manager!!.findFirstVisibleItemPosition() % (infoData as List<*>?)!!.size].itemSeq =
                manager!!.findFirstVisibleItemPosition() % (infoData as List<*>?)!!.size
            subList.add((infoData as List<DySubViewActionBase>)[manager!!.findFirstVisibleItemPosition() % (infoData as List<*>?)!!.size])

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return subList
    }

    /**
     * Attach and detach keep the timer tied to the view being on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        // An empty list hides the card and leaves the adapter and timer unchanged.
        if (childrenData.size == 0) {
            layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)
        // childrenData must really be an ArrayList, or this cast throws.
        viewAdapter!!.setItems(childrenData as ArrayList<DySubViewActionBase>)
        // start far into the virtually endless list so it can be scrolled both ways
        currentPosition = childrenData.size * 1000
        // Offsets the first card by three margins, e.g. 90 px with 30 px margins, which centres
        // the narrower contentWidth page on screen.
        manager!!.scrollToPositionWithOffset(currentPosition,leftMargin * 3)
        // Removing first means calling setData again doesn't register the listener twice.
        recycler!!.removeOnScrollListener(scrollListener)
        recycler!!.addOnScrollListener(scrollListener)
        // Any touch except ACTION_UP or ACTION_CANCEL pauses auto-scroll. Returning false lets
        // RecyclerView still handle the gesture.
        recycler!!.setOnTouchListener { v, event ->
            when (event?.action){
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startAutoScroll()
                else->stopAutoScroll()
            }

           false
        }
        // Starts the timer, replacing any pending step from earlier data.
        startAutoScroll()
    }
}
