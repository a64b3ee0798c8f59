/*
 * Shows a horizontal, one-page-at-a-time carousel of recharge gifts and reports which gift has
 * settled fully into view. setData turns each DqRechargeGift into one of two item wrappers by its
 * state and submits them to a multi-type adapter, whose two delegates are registered in every
 * constructor. It then scrolls to a chosen gift and aligns it with the snap helper. Every time
 * scrolling goes idle, reportVisibleItem sends one beacon event per position, and only after
 * setIReport has supplied the reporter and module id. The normal-item delegate forwards button
 * clicks to the listener from setBtnClickListener and gets gift views from a pool this class owns.
 */
package com.qq.ac.android.evrovik.dq.pay.rechargeprize

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.evrovik.dq.bean.DqRechargeGift
import com.qq.ac.android.evrovik.dq.pay.rechargeprize.RechargePrizeItemDelegate.RechargeItemData
import com.qq.ac.android.evrovik.dq.pay.rechargeprize.RechargePrizeSpecialItemDelegate.RechargeSpecialItemData
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback

class RechargePrizeView : FrameLayout {

    /**
     * Both stay null until setIReport is called, and while reporter is null reportVisibleItem
     * sends nothing.
     */
    private var reporter: ReportTarget? = null
    private var modId: String? = null

    /**
     * Property initializers run before a secondary constructor's body, so the null defaults below
     * are already set when this body assigns recyclerView and adapter, and those assignments are
     * kept.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_recharge_prize_view, this)
        recyclerView = findViewById(ViewIds.prize_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The PagerSnapHelper makes a fling stop with one item aligned, so the idle state below
        // comes after one item has settled.
        snapHelper.attachToRecyclerView(recyclerView)

        val diff = DefaultItemCallback<Any>()
        adapter = ComicMultiAnyTypeAdapter(diff)
        // Normal gift items get two callbacks: a button tap passes the gift to clickListener, and
        // a request for a number of gift views is served from the pool in getViews.
        adapter?.register(RechargeItemData::class.java, RechargePrizeItemDelegate(context, { data ->
            clickListener?.invoke(data)
        }, { list ->
            getViews(list)
        }))
        adapter?.register(RechargeSpecialItemData::class.java, RechargePrizeSpecialItemDelegate(context))
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting waits for the idle state, so a swipe triggers a check only on the item
                // where it stops and not during the scroll.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItem()
                }
            }
        })
    }

    /**
     * Does the same setup as the first constructor, for inflation from XML.
     */
    constructor(context: Context,
                attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_recharge_prize_view, this)
        recyclerView = findViewById(ViewIds.prize_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(recyclerView)
        val diff = DefaultItemCallback<Any>()
        adapter = ComicMultiAnyTypeAdapter(diff)
        adapter?.register(RechargeItemData::class.java, RechargePrizeItemDelegate(context, { data ->
            clickListener?.invoke(data)
        }, { list ->
            getViews(list)
        }))
        adapter?.register(RechargeSpecialItemData::class.java, RechargePrizeSpecialItemDelegate(context))
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItem()
                }
            }
        })
    }

    /**
     * Does the same setup again, for callers that also pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_recharge_prize_view, this)
        recyclerView = findViewById(ViewIds.prize_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(recyclerView)

        val diff = DefaultItemCallback<Any>()
        adapter = ComicMultiAnyTypeAdapter(diff)
        adapter?.register(RechargeItemData::class.java, RechargePrizeItemDelegate(context, { data ->
            clickListener?.invoke(data)
        }, { list ->
            getViews(list)
        }))
        adapter?.register(RechargeSpecialItemData::class.java, RechargePrizeSpecialItemDelegate(context))
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItem()
                }
            }
        })
    }

    /**
     * Pool of gift views shared by all normal items; a view is reused whenever it has no parent.
     */
    private val giftViews: ArrayList<RechargePrizeGiftView> = ArrayList()
    private var adapter: ComicMultiAnyTypeAdapter? = null
    private var recyclerView: RecyclerView? = null
    private val snapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    fun reportVisibleItem() {
        adapter ?: return
        val recyclerView = recyclerView ?: return
        reporter ?: return
        val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
        val findSnapView = layoutManager.findFirstCompletelyVisibleItemPosition()
        if(findSnapView < 0) {
            return
        }
        // The id pairs the module id with the position, for example "m _2", so each position is
        // reported at most once per reporter.
        val reportId = "$modId _$findSnapView"
        if (!reporter!!.checkIsNeedReport(reportId)) {
            return
        }
        // This guards against a position that the submitted list no longer has.
        if(findSnapView >= adapter!!.itemCount) {
            return
        }
        val item: Any? = adapter!!.items[findSnapView]
        var state: Int = 0
        var level: Int = 0
        // Special items map state 4 to 1 and 5 to 3, and normal items always get 2. Any other item
        // gives 0, and no report is sent for it.
        if(item is RechargeSpecialItemData) {
            state = when(item.data.state) {
                4 -> 1
                5 -> 3
                else -> 0
            }
            level = item.data.level ?: 0
        } else if (item is RechargeItemData) {
            state = 2
            level = item.data.level ?: 0
        } else {
            state = 0
            level = 0
        }
        if(state == 0) {
            return
        }
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(reporter).withEventType(modId).withExts(level.toString(), state.toString()))
        // The id is recorded only after a send, so a skipped position can still be reported later.
        reporter!!.addAlreadyReportId(reportId)
    }


    /**
     * Returns whether any gift has state 1. The carousel opens at the first such gift, or else at
     * the first gift with state 3, or else at position 0. For example, states [3, 0, 1] select
     * index 2 and return true, while [3, 5] select index 0 and return false.
     */
    fun setData(prizeList: List<DqRechargeGift>) : Boolean {
        val list = ArrayList<Any>()
        var selectIndex: Int? = null
        val adapter = adapter
        var usedIndex: Int? = null
        var index: Int = 0
        prizeList.forEach {
            // gifts in state 4 or 5 are shown by the special delegate
            if(it.state == 4 || it.state == 5) {
                list.add(RechargeSpecialItemData(it))
            } else {
                list.add(RechargeItemData(it))
            }
            if((selectIndex == null)) {
                if(it.state == 1) {
                    selectIndex = index
                }
            }
            if(usedIndex == null) {
                if(it.state == 3) {
                    usedIndex = index
                }
            }
            index++
        }
        // canUse is taken before the state-3 fallback, so a list with only used gifts still
        // returns false.
        val canUse = selectIndex != null
        if(selectIndex == null && usedIndex != null) {
            selectIndex = usedIndex
        }
        adapter?.submitList(list)
        // The scroll is posted so that it runs after the recycler view has taken the new list.
        recyclerView?.post(Runnable {
            scrollToIndex(this, selectIndex)
        })
        return canUse
    }

    private var clickListener: ((DqRechargeGift) -> Unit)? = null

    fun setBtnClickListener(listener: (DqRechargeGift) -> Unit) {
        clickListener = listener
    }

    /**
     * Returns exactly amount views, reusing detached pooled views first and creating the rest. For
     * example, a request for 3 with 2 detached views in the pool reuses both and adds one new view
     * to the pool. A request for 0 returns an empty list.
     */
    private fun getViews(amount: Int) : List<RechargePrizeGiftView> {
        val list = ArrayList<RechargePrizeGiftView>()
        if(amount == 0) {
            return list
        }
        giftViews.forEach {
            if(it.parent == null) {
                list.add(it)
            }
            // The count is checked after each add, so the loop stops as soon as it has enough
            // views.
            if(list.size == amount) {
                return list
            }
        }
        while (list.size < amount) {
            val view = RechargePrizeGiftView(context)
            giftViews.add(view)
            list.add(view)
        }
        return list
    }

    /**
     * This must be called before scrolling for any visibility reports to be sent.
     */
    fun setIReport(report: ReportTarget, modId: String) {
        this.reporter = report
        this.modId = modId
    }

    private fun scrollToIndex(view: RechargePrizeView, selectIndex: Int?) {
        // A null index means no gift with state 1 or 3 was found, so the list starts at position
        // 0.
        view.recyclerView?.scrollToPosition(selectIndex ?: 0)
        // scrollToPosition only brings the item into view and may leave it off-center. After the
        // next layout pass, the snap helper's remaining x distance is scrolled so the selected
        // item lines up the same way a fling would leave it.
        view.recyclerView?.post {
            val snapView: View = snapHelper.findSnapView(recyclerView?.layoutManager) ?: return@post
            val layoutManager = recyclerView?.layoutManager ?: return@post
            val snapDistance: IntArray = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView) ?: return@post
            val dx = snapDistance[0]
            recyclerView?.scrollBy(dx, 0)
        }
    }
}
