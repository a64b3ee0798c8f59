/*
 * Shows the user's orders as a paged list and runs the pay and cancel actions on them.
 * OrderListPresenter fetches each page from a cursor held in lastOrderNo, where "0" stands for the
 * first page, and reports back through onOrdersLoaded or onLoadFailed. Those callbacks fill
 * OrderListAdapter and switch the loading, error, empty and pay overlay views, showing at most one
 * at a time. Paying opens a web page, and a broadcast receiver then refreshes the order or the
 * list. The receiver is registered in initViews and unregistered in onDestroy.
 */
package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.qq.ac.android.IdRes
import com.qq.ac.android.R
import com.qq.ac.android.adapter.OrderListAdapter
import com.qq.ac.android.bean.OrderInfo
import com.qq.ac.android.library.common.ExchangeNavigator
import com.qq.ac.android.library.common.IntentJumper
import com.qq.ac.android.library.manager.ReceiverManager
import com.qq.ac.android.library.util.AppConfigUtil
import com.qq.ac.android.library.util.MtaConfig
import toast.ToastHelper
import com.qq.ac.android.presenter.OrderListPresenter
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.fragment.dialog.PayDialog
import com.qq.ac.android.view.interfacev.OrderListView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.uistandard.text.T15TextView
import com.qq.ac.android.view.uistandard.text.T18TextView

class OrderListActivity : BaseActionBarActivity(), View.OnClickListener, PayDialog.PayDialogCallback, OrderListView {

    private var noticeText: TextView? = null
    private lateinit var orderRecycler: RefreshRecyclerview
    private lateinit var layoutManager: LinearLayoutManager
    private var orderAdapter: OrderListAdapter? = null
    private var loadingView: View? = null
    private var errorView: View? = null
    private var emptyView: View? = null
    private lateinit var payLoadingView: View
    private lateinit var presenter: OrderListPresenter

    /**
     * Paging cursor. "0" means the first page, which clears the adapter and ends a
     * pull-to-refresh; any other value is the order number the next page starts after.
     */
    private var lastOrderNo = "0"
    /**
     * Set by startPay and read once by payResultReceiver, which clears it after a successful
     * payment.
     */
    private var payOrderNo: String? = null
    private var payUrl: String? = null

    private var mId: String? = null
    private var eggTitle: String? = null


    /**
     * initViews must run first: it assigns the lateinit payLoadingView and presenter, which
     * showLoadingState and loadOrders then use.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_order_list)
        initViews()
        showLoadingState()
        loadOrders()
    }

    /**
     * Takes down the pay overlay when the user comes back from the pay page.
     */
    override fun onResume() {
        super.onResume()
        payLoadingView.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        ReceiverManager.unregisterH5PayReceiver(this, payResultReceiver)
    }

    fun initViews() {
        // Registered here and removed in onDestroy, so pay results reach this screen for as long
        // as it exists.
        ReceiverManager.registerH5PayReceiver(payResultReceiver)
        this.mId = intent.getStringExtra("m_id")
        this.eggTitle = intent.getStringExtra("egg_title")
        (activity.findViewById<View>(IdRes.ActionBarIds.tv_actionbar_title) as T18TextView)
                .setText("订单详情")
        (activity.findViewById<View>(IdRes.ActionBarIds.btn_actionbar_back) as LinearLayout)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
        (activity.findViewById<View>(IdRes.ActionBarIds.btn_right) as ThemeIcon)
                .setImageResource(R.drawable.question_icon_orange)
        (activity.findViewById<View>(IdRes.ActionBarIds.btn_right) as ThemeIcon).visibility = View.GONE
        noticeText = findViewById<View>(R.id.notice) as TextView
        orderRecycler = findViewById<View>(R.id.order_list) as RefreshRecyclerview
        loadingView = findViewById(R.id.loading_layout)
        errorView = findViewById(R.id.error_layout)
        emptyView = findViewById(R.id.empty_layout)
        payLoadingView = findViewById(R.id.pay_loading)
        (activity.findViewById<View>(IdRes.ActionBarIds.btn_right) as ThemeIcon).setOnClickListener(this)
        (activity.findViewById<View>(IdRes.ActionBarIds.retry_button) as LinearLayout).setOnClickListener(this)
        (activity.findViewById<View>(IdRes.ActionBarIds.test_netdetect) as T15TextView).setOnClickListener(this)
        presenter = OrderListPresenter(this)
    }

    private fun loadOrders() {
        // Before the first result arrives the adapter is null, so the request goes out with "0".
        // After that the cursor comes from the adapter and replaces the value that onOrdersLoaded
        // stored.
        orderAdapter?.let {
            lastOrderNo = it.getLastEffectiveOrderNo()!!
        }
        presenter.loadOrderList(lastOrderNo)
    }

    private fun reloadFirstPage() {
        // Going back to "0" makes the next result replace the list rather than add to it.
        lastOrderNo = "0"
        presenter.loadOrderList(lastOrderNo)
    }

    /**
     * 显示已记载完成的订单
     */
    private fun showOrderList(payUrl: String?, notice: String?, results: ArrayList<OrderInfo>?) {
        // A non-null URL shows the right action bar button, and onClick opens this URL.
        this.payUrl = payUrl
        if (this.payUrl != null) {
            (activity.findViewById<View>(IdRes.ActionBarIds.btn_right) as ThemeIcon).visibility = View.VISIBLE
        } else {
            (activity.findViewById<View>(IdRes.ActionBarIds.btn_right) as ThemeIcon).visibility = View.GONE
        }
        noticeText!!.text = notice
        // The adapter, layout manager and refresh and load-more listeners are set up once, on the
        // first result. Before that there is no pull-to-refresh or load-more.
        if (orderAdapter == null) {
            layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            orderAdapter = OrderListAdapter(this, orderRecycler, layoutManager, this)
            orderRecycler.adapter = orderAdapter
            orderRecycler.setOnRefreshListener(refreshListener)
            orderRecycler.setOnLoadListener(loadListener)
            orderRecycler.layoutManager = layoutManager
            orderRecycler.isFocusable = false

        }
        // Only a first-page result clears the old rows. Later pages are added after them.
        if ("0" == lastOrderNo) {
            orderAdapter!!.clearOrders()
        }
        orderAdapter!!.addOrders(results)
        orderAdapter!!.notifyDataSetChanged()

        // Hides every state view, even for an empty first page; onOrdersLoaded then turns the
        // empty view back on.
        hideStateViews()
    }

    private fun showLoadingState() {
        loadingView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        payLoadingView.visibility = View.GONE
    }

    private fun showErrorState() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        payLoadingView.visibility = View.GONE
    }

    private fun showEmptyState() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.VISIBLE
        payLoadingView.visibility = View.GONE
    }

    /**
     * Covers the screen while the pay web page opens. onResume or a failure broadcast hides it
     * again.
     */
    private fun showPayLoadingState() {
        loadingView!!.visibility = View.GONE
        errorView!!.visibility = View.GONE
        emptyView?.visibility = View.GONE
        payLoadingView.visibility = View.VISIBLE
    }

    private fun hideStateViews() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        payLoadingView.visibility = View.GONE
    }

    private val refreshListener = object : RefreshRecyclerview.RefreshListener {
        override fun onRefresh() {
            reloadFirstPage()
        }
    }

    /**
     * Example: with lastOrderNo "0" and three results whose last order_no is "A3", the list is
     * replaced, the refresh ends, and lastOrderNo becomes "A3". A null isEnd counts as "more pages
     * left".
     */
    override fun onOrdersLoaded(result: String?, notice: String?, results: ArrayList<OrderInfo>?, isEnd: Boolean?) {
        showOrderList(result, notice, results)
        // An empty first page ends the refresh and shows the empty view instead of a blank list.
        if ("0" == lastOrderNo && (results == null || results.size == 0)) {
            orderRecycler.finishRefresh()
            showEmptyState()
            return
        }
        when (lastOrderNo) {
            "0" -> {
                orderRecycler.finishRefresh()
            }
            else -> {
                // Tells the view how many rows this page added.
                orderRecycler.finishLoadMore(results!!.size)
            }
        }
        orderRecycler.setNoMore(isEnd == true)
        // a further page may come back empty; keep the last known order number then
        if (results!!.isNotEmpty()) {
            lastOrderNo = results[results.size - 1].order_no!!
        }
    }

    /**
     * If the first page fails, the error view takes the screen. If a later page fails, the
     * load-more ends with zero rows and the rows already shown stay.
     */
    override fun onLoadFailed(result: Int?, type: String?) {
        when (lastOrderNo) {
            "0" -> {
                orderRecycler.finishRefresh()
                showErrorState()
            }
            else -> {
                orderRecycler.finishLoadMore(0)
            }
        }
    }

    /**
     * Each load-more asks loadOrders, which takes its cursor from the adapter.
     */
    private val loadListener = object : RefreshRecyclerview.LoadMoreListener {
        override fun onStartLoading(mode: Int) {
            loadOrders()
        }
    }

    /**
     * The presenter handles the pay request. The click is reported with button id "1".
     */
    override fun retryPay(result: OrderInfo?, position: Int) {
        presenter.requestPay(result, position)
        reportClick("1", "重新支付")
    }

    /**
     * Asks the user to confirm in a dialog before anything is cancelled. The click is reported
     * with button id "2".
     */
    override fun cancelPay(result: OrderInfo?, position: Int) {
        ExchangeNavigator.showCancelPayDialog(this, this, result, position)
        reportClick("2", "取消支付")
    }

    override fun payOrder(result: OrderInfo, position: Int) {
        presenter.cancelOrder(result, position)

    }


    override fun onOrderUpdated(orderInfo: OrderInfo?, position: Int) {

    }

    /**
     * Builds one click event for this page. The first argument fills buttonId and the second fills
     * buttonName. The orientation is set to landscape only for the horizontal-roll read state and
     * to portrait otherwise.
     */
    fun reportClick(contentName: String?, contentId: String?) {
        val event = MtaConfig.StatEvent()
        event.actionType = "click"
        event.pageId = "Pdeggorder"
        event.itemId = mId
        event.itemTitle = eggTitle
        event.buttonId = contentName
        event.buttonName = contentId
        when (AppConfigUtil.getReadState()) {
            "READ_STATE_ROLL_HORIZONTAL" -> {
                event.screenOrientation = "横屏"
            }
            else -> {
                event.screenOrientation = "竖屏"
            }
        }
        MtaConfig.report(event)
    }

    /**
     * Once the last row is removed, the empty view is shown. The removal is broadcast in every
     * case.
     */
    override fun removeOrder(result: OrderInfo?, position: Int) {
        orderAdapter?.removeOrder(result, position)
        if (orderAdapter != null && orderAdapter!!.getOrderCount() == 0) {
            showEmptyState()
        }
        ReceiverManager.sendOrderRemovedBroadcast()
    }

    /**
     * Stores the order number so the pay broadcast can look up just this order, then opens its pay
     * URL in a web view behind the overlay.
     */
    override fun startPay(result: OrderInfo?, position: Int) {
        payOrderNo = result?.order_no
        showPayLoadingState()
        IntentJumper.startWebView(this, result?.pay_url, "支付")
    }


    override fun onDataCleared() {

    }

    override fun onPayFailed(result: OrderInfo?, position: Int, msg: String) {
        ToastHelper.showToast(this, msg)
    }

    /**
     * Handles three views: the right button opens payUrl, retry reloads the first page, and the
     * network item opens NetDetectActivity.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_right -> {
                IntentJumper.startWebView(this, payUrl, "")
            }
            R.id.retry_button -> {
                lastOrderNo = "0"
                reloadFirstPage()
            }
            R.id.test_netdetect -> {
                IntentJumper.startActivity(activity as Context, NetDetectActivity::class.java)
            }
        }
    }

    /**
     * Goes back to the first page through reloadFirstPage, which resets the cursor.
     */
    override fun reloadOrders() {
        reloadFirstPage()
    }

    /**
     * On a success broadcast it queries the order started by startPay and then clears payOrderNo.
     * A success that comes with no pending order reloads the first page instead. Any other result
     * only hides the overlays.
     */
    private val payResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Broadcasts with any other action are ignored.
                if (intent.action == "com.qq.ac.intent.action.H5PAY") {
                    val result = intent.getStringExtra("type")
                    if ("success" == result) {
                        if (payOrderNo != null) {
                            presenter.queryOrder(payOrderNo)
                            payOrderNo = null
                        } else {
                            reloadFirstPage()
                        }
                    } else {
                        hideStateViews()
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun getMtaPageId(): String {
        return "GashaponOrderPage"
    }
}
