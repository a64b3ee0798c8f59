/*
 * Shows the order form for the selected gashapon tickets. It reads ticket ids from the Intent,
 * shows the loading view and asks FillOrderPresenter for order info, which comes back through the
 * FillOrderView callbacks. A successful fetch fills in the address, postage and goods list, and
 * makes the submit button clickable only when an address exists. A failed fetch shows the error
 * view with retry. Submitting sends the ticket ids and address id; the result either returns to
 * the gashapon page or opens a pay page, whose H5 pay broadcast then starts a pay-result query or
 * a return. Picking an address sets needRefresh, so onResume fetches again.
 */
package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.IdRes.ActionBarIds
import com.qq.ac.android.R
import com.qq.ac.android.adapter.FillOrderAdapter
import com.qq.ac.android.bean.GoodsInfo
import com.qq.ac.android.bean.OrderInfo
import com.qq.ac.android.bean.httpresponse.FillOrderResponse
import toast.ToastHelper
import com.qq.ac.android.library.common.IntentJumper
import com.qq.ac.android.library.manager.ReceiverManager
import com.qq.ac.android.library.util.CheckUtil
import com.qq.ac.android.library.util.MtaConfig
import com.qq.ac.android.library.util.ThemeColors
import com.qq.ac.android.presenter.FillOrderPresenter
import com.qq.ac.android.view.interfacev.FillOrderView
import com.qq.ac.android.view.uistandard.text.T17TextView

/**
 * filename： FillOrderActivity
 *
 * describe： 扭蛋订单页
 */
class FillOrderActivity : BaseActionBarActivity(), View.OnClickListener, FillOrderView {

    // 无地址状态的布局
    private var emptyAddressView: View? = null

    // 有地址状态的布局
    private var addressLayout: View? = null

    // 姓名
    private var nameView: TextView? = null

    // 手机号
    private var phoneView: TextView? = null

    // 地址
    private var addressView: TextView? = null

    // 票列表
    private var ticketList: RecyclerView? = null

    // 下单按钮
    private var uploadButton: TextView? = null

    // 运费
    private var postageView: TextView? = null

    // 运费提示
    private var tipsView: TextView? = null

    /**
     * Created together with the adapter on the first showOrderDetail call.
     */
    private var layoutManager: LinearLayoutManager? = null

    // 票订单列表适配器
    private var adapter: FillOrderAdapter? = null

    // 加载中布局
    private var loadingLayout: View? = null

    // 错误页布局
    private var errorLayout: View? = null

    // 重试按钮
    private var retryButton: View? = null

    // 网络检测按钮
    private var netDetectButton: TextView? = null

    // 支付进度提示
    private var payLoadingView: View? = null

    /**
     * Created in initViews. fetchOrder and the submit click dereference it with !!, so initViews
     * must run first.
     */
    private var presenter: FillOrderPresenter? = null

    /**
     * Set only when a submit succeeds. The H5 pay success branch passes it to queryPayResult.
     */
    private var orderNo: String? = null // 订单编号

    /**
     * Taken from a fetched non-null address. The submit click refuses to proceed while it is null.
     */
    private var addressId: String? = null// 收货地址id

    /**
     * Starts as the Intent's ticket_id_list extra and is replaced by the list each fetch returns.
     * fetchOrder asserts it non-null, so the Intent must supply it.
     */
    private var ticketIdList: String? = null // 选择的扭蛋的id

    private var goodsList: ArrayList<GoodsInfo>? = null // 选择的彩蛋列表

    /**
     * The returned postage value, handed to the adapter together with goodsList.
     */
    private var postageFree: Int? = 0 // 运费

    /**
     * The page opened by both address views to choose a delivery address.
     */
    private var addressUrl: String? = null // 选择地址的链接

    /**
     * Set when leaving to pick an address. onResume clears it and fetches once, so the chosen
     * address shows up on return.
     */
    private var needRefresh: Boolean = false

    // 根据id和标题链接到扭蛋专区页
    private var mId: String? = null

    /**
     * Together with mId, passed to startGashaponPage on every exit to the gashapon page.
     */
    private var eggTitle: String? = null

    /**
     * Order matters here: initViews binds the views and creates the presenter before showLoading
     * and fetchOrder use them with !!.
     */
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_fill_order)
        initViews()
        showLoading()
        fetchOrder()
    }

    /**
     * Registered in initViews and unregistered in onDestroy. A "success" type queries the pay
     * result for orderNo. Any other type, including a missing extra, returns to the gashapon page
     * and closes this one. Exceptions are caught and ignored.
     */
    private val h5PayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action == "com.qq.ac.intent.action.H5PAY") {
                    if (intent.getStringExtra("type") == "success") {
                        presenter?.queryPayResult(orderNo)
                    } else {
                        IntentJumper.startGashaponPage(activity, mId, eggTitle)
                        finish()
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews.
        ReceiverManager.unregisterReceiver(this, h5PayReceiver)
    }

    fun initViews() {
        // Registered before anything else, so a pay broadcast can reach this page from the start.
        ReceiverManager.registerH5PayReceiver(h5PayReceiver)
        ticketIdList = intent.getStringExtra("ticket_id_list")
        mId = intent.getStringExtra("m_id")
        eggTitle = intent.getStringExtra("egg_title")
        // The action bar title and back views are looked up through ActionBarIds rather than this
        // layout's R ids.
        val view: T17TextView = activity.findViewById(ActionBarIds.tv_actionbar_title)
        view.text = "填写订单"
        val layout: LinearLayout = activity.findViewById(ActionBarIds.btn_actionbar_back)
        layout.setOnClickListener {
            finish()
        }

        emptyAddressView = findViewById(R.id.address_empty)
        addressLayout = findViewById(R.id.address_layout)
        nameView = findViewById(R.id.name) as TextView
        phoneView = findViewById(R.id.phone) as TextView
        addressView = findViewById(R.id.address) as TextView
        ticketList = findViewById(R.id.ticket_list) as RecyclerView
        uploadButton = findViewById(R.id.upload_order) as TextView
        postageView = findViewById(R.id.postage) as TextView
        tipsView = findViewById(R.id.tips) as TextView
        loadingLayout = findViewById(R.id.loading_layout)
        errorLayout = findViewById(R.id.error_layout)
        payLoadingView = findViewById(R.id.pay_loading)
        retryButton = findViewById(R.id.retry_button) as View
        netDetectButton = findViewById(R.id.test_netdetect) as TextView

        emptyAddressView?.setOnClickListener(this)
        addressLayout?.setOnClickListener(this)
        uploadButton?.setOnClickListener(this)
        retryButton?.setOnClickListener(this)
        netDetectButton?.setOnClickListener(this)
        // The presenter is created last, once every view it will update is bound.
        presenter = FillOrderPresenter(this)

    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            fetchOrder()
        }
    }

    // 获取订单信息
    private fun fetchOrder() {
        // Loads order info for the current ticket ids. The result arrives in onFetchOrderSuccess
        // or onFetchOrderFailed.
        presenter!!.loadOrderInfo(ticketIdList!!)
    }

    //显示下单界面
    fun showOrderDetail(amountStr: String?, tip: String?, addressInfo: FillOrderResponse.AddressInfo?,
                        goodsList: ArrayList<GoodsInfo>?, returnPostage: Int?,
                        ticketIdList: String?, addressUrl: String?) {
        val highlightColor = ContextCompat
                .getColor(this, ThemeColors.accentColor())

        val amount = SpannableString("运费：$amountStr")
        // The span starts at 3, the length of the "运费：" prefix, so only the amount text takes the
        // accent color.
        amount.setSpan(ForegroundColorSpan(highlightColor), 3, amount.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        postageView!!.text = amount

        tipsView!!.text = tip
        this.addressUrl = addressUrl
        // With no address, the empty-address prompt is shown and the submit button is greyed and
        // made unclickable. Otherwise the address id is kept and the button is enabled.
        if (addressInfo == null) {
            emptyAddressView!!.visibility = View.VISIBLE
            addressLayout!!.visibility = View.GONE
            uploadButton!!.setBackgroundColor(ContextCompat
                    .getColor(this, ThemeColors.buttonDisabledColor()))
            uploadButton!!.isClickable = false
        } else {
            addressId = addressInfo.address_id
            emptyAddressView!!.visibility = View.GONE
            addressLayout!!.visibility = View.VISIBLE
            uploadButton!!.setBackgroundColor(ContextCompat
                    .getColor(this, ThemeColors.buttonEnabledColor()))
            uploadButton!!.isClickable = true
        }

        // These lines run in both branches. When addressInfo is null, the name and address texts
        // end in "null" and the phone is blank, but addressLayout is hidden.
        nameView!!.text = "收货人： " + addressInfo?.name

        phoneView!!.text = addressInfo?.phone

        addressView!!.text = "收货地址：" + addressInfo?.address

        this.goodsList = goodsList
        postageFree = returnPostage
        // The adapter and layout manager are built once. Later fetches, such as after returning
        // from address selection, reuse them.
        if (adapter == null) {
            layoutManager = LinearLayoutManager(this)
            layoutManager!!.orientation = LinearLayoutManager.VERTICAL
            ticketList!!.layoutManager = layoutManager
            adapter = FillOrderAdapter(this)
            ticketList!!.adapter = adapter
        }

        // Every fetch pushes the new goods and postage and redraws the whole list.
        adapter!!.updateData(this.goodsList, postageFree, true)
        adapter!!.notifyDataSetChanged()
        // Replaced with the server's id list, which the next submit and refetch use.
        this.ticketIdList = ticketIdList

        // The overlays are hidden only after all content is filled.
        hideStatusViews()
    }

    /**
     * This helper and the three below it each set the loading, error and pay views so that at most
     * one of them is visible.
     */
    private fun showLoading() {
        loadingLayout!!.visibility = View.VISIBLE
        errorLayout!!.visibility = View.GONE
        payLoadingView!!.visibility = View.GONE
    }

    private fun showError() {
        loadingLayout!!.visibility = View.GONE
        errorLayout!!.visibility = View.VISIBLE
        payLoadingView!!.visibility = View.GONE
    }

    private fun showPaying() {
        loadingLayout!!.visibility = View.GONE
        errorLayout!!.visibility = View.GONE
        payLoadingView!!.visibility = View.VISIBLE
    }

    private fun hideStatusViews() {
        loadingLayout!!.visibility = View.GONE
        errorLayout!!.visibility = View.GONE
        payLoadingView!!.visibility = View.GONE
    }

    // 获取数据成功
    override fun onFetchOrderSuccess(amountStr: String?, tip: String?, addressInfo: FillOrderResponse.AddressInfo?,
                                     goodsList: ArrayList<GoodsInfo>?, returnPostage: Int?,
                                     ticketIdList: String?, addressUrl: String?) {
        showOrderDetail(amountStr, tip, addressInfo, goodsList, returnPostage, ticketIdList, addressUrl)
    }

    // 获取数据失败
    override fun onFetchOrderFailed(error_code: Int?, msg: String?) {
        // Shows the server message, then the error view, whose retry button calls fetchOrder.
        ToastHelper.showToast(this, msg)
        showError()
    }

    // 下单成功
    override fun onSubmitOrderSuccess(data: OrderInfo?) {
        // Stored before any payment so the H5 pay broadcast can query this order.
        orderNo = data?.order_no
        showPaying()
        ReceiverManager.notifyOrderSubmitted()
        // Reports a click event for the successful-submit callback.
        MtaConfig.StatEvent().apply {
            actionType = "click"
            pageId = "Pdtoybox"
            actionName = "下单成功回掉"
            reportType = "3"
        }.let(MtaConfig::report)

        val isPostageFree: Int? = data?.is_postage_free()

        // Any value other than 1, including null, means no postage payment is needed: the page
        // goes to the gashapon page and finishes. A value of 1 opens pay_url in a web view.
        if (isPostageFree == null || isPostageFree != 1) { // 不需要付费的运费

            IntentJumper.startGashaponPage(this, mId, eggTitle)
            finish()
        } else {
            // This page stays open here so its receiver can handle the pay result broadcast.
            IntentJumper.startWebView(this, data?.pay_url, "支付")
        }
    }

    // 下单失败
    override fun onSubmitOrderFailed(error_code: Int?, msg: String?) {
        // Falls back to the string resource when the server sends no message.
        if (CheckUtil.isEmpty(msg)) {
            ToastHelper.showToastRes(this, R.string.order_submit_error)
        } else {
            ToastHelper.showToast(this, msg)
        }
    }

    // 跳转扭蛋专区页
    override fun onOrderComplete() {
        // The same exit as a submit that needs no payment.
        IntentJumper.startGashaponPage(this, mId, eggTitle)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both address views open the same selection page and set needRefresh.
            R.id.address_empty -> {
                needRefresh = true
                IntentJumper.startWebViewActivity(this, addressUrl, "选择配送地址", true)
            }
            R.id.address_layout -> {
                needRefresh = true
                IntentJumper.startWebViewActivity(this, addressUrl, "选择配送地址", true)
            }
            R.id.upload_order -> {
                // A second guard alongside the button's unclickable state when no address was
                // fetched.
                if (addressId == null) {
                    ToastHelper.showToast(this, "请选择配送地址")
                } else {
                    presenter!!.submitOrder(ticketIdList!!, addressId!!)
                }
            }
            R.id.retry_button -> {
                // Retry only reruns the fetch. The overlays change when the presenter calls back.
                fetchOrder()
            }
            R.id.test_netdetect -> {
                IntentJumper.startActivity(this, NetDetectActivity::class.java)
            }
            else -> {
            }
        }
    }

    /**
     * Page id reported for this screen's statistics.
     */
    override fun getMtaPageId(): String = "GashaponBuyPage"

}
