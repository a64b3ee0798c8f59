/*
 * Shows the user's egg-box vouchers in a paged list, lets them pick vouchers to sell or to order
 * an exchange, and switches to a recommendation list when they hold none. onViewCreated binds the
 * views and click handlers, registers a sell broadcast receiver and then calls refresh, which
 * creates a new EggVoucherPresenter and requests the first page with cursor "0". The
 * EggVoucherView callbacks showLoading, showError and onDataLoaded drive which placeholder is
 * visible. onDataLoaded appends pages to the voucher adapter, moves the cursor forward, and puts
 * an EggMachineAdapter in the list when it ends up empty. updateSellState sets the return-coin
 * text and the background types of the two action buttons.
 */
package com.qq.ac.android.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.eggbox.ui.adapter.EggMachineAdapter
import com.eggbox.ui.adapter.EggVoucherAdapter
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.EggVouchersResponse
import com.qq.ac.android.bean.httpresponse.EggVouchersResponse.EggVoucher
import toast.ToastHelper
import com.qq.ac.android.library.common.ExchangeNavigator
import com.qq.ac.android.library.common.IntentJumper
import com.qq.ac.android.library.manager.ReceiverManager
import com.qq.ac.android.library.util.MtaConfig
import com.qq.ac.android.presenter.EggVoucherPresenter
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.activity.NetDetectActivity
import com.qq.ac.android.view.interfacev.EggVoucherView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

class EggVoucherFragment : Fragment(), EggVoucherView {
    /**
     * Read only when an exchange order is placed, where it is passed unchanged to
     * IntentJumper.jumpToExchange together with sourceType.
     */
    var sourceId :String? = null

    var sourceType :String? = null

    companion object Factory {
        /**
         * Creates the fragment with an empty argument bundle and reports a click statistic for
         * page "Pdtoybox" on every call.
         */
        fun newInstance(): EggVoucherFragment {
            val args = Bundle()
            val fragment = EggVoucherFragment()
            fragment.arguments = args
            val info = MtaConfig.StatInfo()
            info.action = "click"
            info.pageId = "Pdtoybox"
            MtaConfig.report(info)
            return fragment
        }
    }

    private var listView: CustomListView? = null
    private var loadingView: LoadingCat? = null
    private var errorLayout: ThemeRelativeLayout? = null
    private var emptyMsgView: ThemeTextView? = null
    private var tryMsgView: ThemeTextView? = null
    private var waitLayout: ThemeRelativeLayout? = null
    private var btnContainer: ThemeRelativeLayout? = null
    private var sellCountView: ThemeTextView? = null
    private var myVoucherView: ThemeTextView?= null
    private var sellVoucherLayout: ThemeRelativeLayout? = null
    private var orderVoucherLayout: ThemeRelativeLayout? = null
    private var retryButton: View? = null
    private var netDetectButton: View? = null

    private var voucherAdapter: EggVoucherAdapter? = null
    private var machineAdapter: EggMachineAdapter? = null

    private var presenter: EggVoucherPresenter? = null
    /**
     * hasMore and cursor drive paging: cursor is "0" for the first page and otherwise the
     * ticket_id of the last voucher received, and hasMore decides whether load-more requests
     * anything.
     */
    private var hasMore = true
    private var cursor = "0"
    /**
     * Holds the last value passed to updateSellState; an order click opens the exchange page only
     * while this is false.
     */
    private var exchangeable = false

    /**
     * Both button handlers share this field, so a sell click also blocks an order click for the
     * following second.
     */
    private var lastClickTime: Long = 0

    /**
     * On the sell broadcast, drops the loaded vouchers, puts both buttons back to background type
     * 5 and reloads from the first page.
     */
    private val sellReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_EGG_BOX_SELL") {
                if (voucherAdapter != null) {
                    voucherAdapter!!.getDataList().clear()
                }
                sellVoucherLayout?.setBackgroundType(5)
                orderVoucherLayout?.setBackgroundType(5)
                refresh()
            }
        }
    }

    private val loadMoreListener = object : CustomListView.LoadMoreListener {
        override fun onLoadMore() {
            // Requests the next page from the current cursor; once hasMore is false, scrolling to
            // the end loads nothing.
            if (hasMore) {
                presenter?.loadVouchers(cursor)
            }
        }
    }

    private val refreshListener = object : CustomListView.RefreshListener {
        override fun onRefresh() {
            refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_egg_voucher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingView = view.findViewById(R.id.placeholder_loading)
        errorLayout = view.findViewById(R.id.placeholder_error)
        listView = view.findViewById(R.id.list_view)
        emptyMsgView = view.findViewById(R.id.empty_msg)
        tryMsgView = view.findViewById(R.id.try_msg)
        waitLayout = view.findViewById(R.id.wait_msg)
        btnContainer = view.findViewById(R.id.btn_container)
        sellCountView = view.findViewById(R.id.sell_count)
        myVoucherView = view.findViewById(R.id.my_voucher)
        sellVoucherLayout = view.findViewById(R.id.sell_voucher)
        orderVoucherLayout = view.findViewById(R.id.order_voucher)
        ReceiverManager.register(sellReceiver)
        retryButton = view.findViewById(R.id.retry_button)
        netDetectButton = view.findViewById(R.id.test_netdetect)

        sellVoucherLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Records the click time without comparing it, so this button is not debounced
                // itself but still starts the order button's one-second window.
                lastClickTime = System.currentTimeMillis()
                if (voucherAdapter!!.getSelectedIds().isEmpty()) {
                    ToastHelper.showToast(activity, "请选择兑换券！")
                    return
                }
                // Hands the selected vouchers to ExchangeNavigator; the selection is left as it
                // is.
                ExchangeNavigator.navigate(activity, voucherAdapter!!.getSelectedVouchers())
            }
        })
        orderVoucherLayout?.setOnClickListener(object : View.OnClickListener{
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            override fun onClick(v: View?) {
                var now =System.currentTimeMillis()

                //判断与上一次点击时间间隔 如果还在1秒内就不重复操作
                if(now - lastClickTime > 1000){
                    lastClickTime = System.currentTimeMillis()
                    if (voucherAdapter!!.getSelectedIds().isEmpty()) {
                        ToastHelper.showToast(activity, "请选择兑换券！")
                        return
                    }
                    // An order goes ahead only when exchangeable is false; otherwise the click
                    // ends here with no message.
                    if (!exchangeable) {

                        var list: List<EggVoucher>?=null
                        list=voucherAdapter!!.getSelectedVouchers()
                        // Joins the selected ticket ids with "|" and then drops the trailing
                        // separator, e.g. ids a, b and c give "a|b|c|" and then "a|b|c". The
                        // empty-selection check above ensures there is at least one id, so the
                        // substring end is never negative.
                        var ticket_id_str=""
                        for(id in list){
                            ticket_id_str += id.ticket_id + "|"

                        }
                        ticket_id_str  = ticket_id_str.substring(0,ticket_id_str.length-1)
                        IntentJumper.jumpToExchange(activity,ticket_id_str,sourceId,sourceType)
                        // Reports the order click under the same page id used by newInstance, with
                        // its own label and index.
                        val info = MtaConfig.StatInfo()
                        info.action = "click"
                        info.pageId = "Pdtoybox"
                        info.label = "兑换下单"
                        info.index = "1"
                        MtaConfig.report(info)
                    }

                }

            }

    })

        retryButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               refresh()
            }
        })

        netDetectButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
               IntentJumper.jumpTo(activity, NetDetectActivity::class.java)
            }

        })

        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.unSubscribe()
    }
    fun refresh(){
        // Paging, selection and the return-coin text are reset only when an adapter already
        // exists; before the first non-empty page, cursor is still its initial "0".
        showLoading()
        if (voucherAdapter != null) {
            cursor = "0"
            voucherAdapter?.getSelectedIds()?.clear()
            sellCountView?.text = "返还扭币：0"
            sellVoucherLayout?.setBackgroundType(5)
            orderVoucherLayout?.setBackgroundType(5)
        }
        // Each refresh unsubscribes the previous presenter before making a new one, and onDestroy
        // unsubscribes the one held at that point.
        presenter?.unSubscribe()
        presenter= EggVoucherPresenter(this)
        presenter?.loadVouchers(cursor)

    }

    /**
     * Content state: the list and the action buttons are visible, and every placeholder is hidden.
     */
    fun showContent() {
        listView?.visibility = View.VISIBLE
        emptyMsgView?.visibility = View.GONE
        tryMsgView?.visibility = View.GONE
        waitLayout?.visibility = View.GONE

        loadingView?.visibility = View.GONE
        errorLayout?.visibility = View.GONE
        btnContainer?.visibility = View.VISIBLE
    }

    /**
     * Unlike the other three states, loading leaves btnContainer as it was.
     */
    override fun showLoading() {
        listView?.visibility = View.GONE
        emptyMsgView?.visibility = View.GONE
        tryMsgView?.visibility = View.GONE
        waitLayout?.visibility = View.GONE

        loadingView?.visibility = View.VISIBLE
        errorLayout?.visibility = View.GONE


    }

    override fun showError() {
        listView?.visibility = View.GONE
        emptyMsgView?.visibility = View.GONE
        tryMsgView?.visibility = View.GONE
        waitLayout?.visibility = View.GONE

        loadingView?.visibility = View.GONE
        errorLayout?.visibility = View.VISIBLE
    }

    /**
     * The empty state keeps the list visible because at that point it holds the recommendation
     * adapter, and it hides the action buttons.
     */
    fun showEmpty() {
        listView?.visibility = View.VISIBLE
        emptyMsgView?.visibility = View.VISIBLE
        tryMsgView?.visibility = View.VISIBLE
        waitLayout?.visibility = View.VISIBLE

        loadingView?.visibility = View.GONE
        errorLayout?.visibility = View.GONE
        btnContainer?.visibility = View.GONE
    }

    override fun onDataLoaded(eggVoucherResponse: EggVouchersResponse) {
        if (eggVoucherResponse.data != null && eggVoucherResponse.data.ticket_info != null && !eggVoucherResponse.data.ticket_info.isEmpty()) {
            // The first non-empty page creates the voucher adapter and wires load-more and
            // pull-to-refresh. If a recommendation adapter replaced it earlier, the voucher
            // adapter is put back and refresh is turned on again.
            if (voucherAdapter == null) {
                voucherAdapter = EggVoucherAdapter(activity!!, this)
                listView?.setAdapter(voucherAdapter)
                listView?.setOnLoadListener(loadMoreListener)
                listView?.setCanRefresh(true)
                listView?.setOnRefreshListener(refreshListener)
            } else if (machineAdapter != null) {
                machineAdapter = null
                listView?.setAdapter(voucherAdapter)
                listView?.setCanRefresh(true)
            }
            // cursor still holds the value that was requested, so "0" marks this response as a
            // first page that replaces the old data instead of adding to it.
            if ("0" == cursor) {
                voucherAdapter?.getDataList()?.clear()
            }
            voucherAdapter?.addData(eggVoucherResponse.data.ticket_info)
        } else if ("0" == cursor) {
            voucherAdapter?.getDataList()?.clear()
        }

        // Example: a page whose last ticket has ticket_id "t9", with hasMore true, sets cursor to
        // "t9" for the next load. A page with no tickets marks the list as having no more, even
        // when hasMore is true.
        hasMore = eggVoucherResponse.hasMore()
        val lastVoucher = eggVoucherResponse.data?.ticket_info?.lastOrNull()
        if (hasMore && lastVoucher != null) {
            cursor = lastVoucher.ticket_id
            listView?.setCanLoadMore(true)
        } else {
            listView?.setNoMore()
        }

        listView?.onRefreshComplete()
        listView?.onLoadComplete()

        showContent()
        // 当当前没有可用券,显示推荐内容
        if (listView?.getAdapter() == null || listView!!.getAdapter()!!.isEmpty) {
            machineAdapter = EggMachineAdapter(activity!!)
            listView?.setAdapter(machineAdapter)
            eggVoucherResponse.data?.let { machineAdapter?.setData(it.recommend) }
            listView?.onRefreshComplete()
            listView?.onLoadComplete()
            listView?.setFooterGone()
            listView?.setCanRefresh(false)
            showEmpty()
        }

        // Updates the coin balance text whenever the response carries data, even when the
        // recommendation list is shown.
        eggVoucherResponse.data?.let { myVoucherView?.text = "我的扭币：" + it.niu_coin }
    }

    /**
     * Sets the return-coin text and the button backgrounds. When disabled is true, both buttons
     * get type 5; otherwise sell gets type 6, and order gets type 5 when exchangeable is true and
     * type 2 when it is false.
     */
    fun updateSellState(value: String, exchangeable: Boolean, disabled: Boolean) {
        this.exchangeable = exchangeable
        sellCountView?.text = "返还扭币：" + value
        if (disabled) {
            sellVoucherLayout?.setBackgroundType(5)
            orderVoucherLayout?.setBackgroundType(5)
        } else {
            sellVoucherLayout?.setBackgroundType(6)
            if (exchangeable) {
                orderVoucherLayout?.setBackgroundType(5)
            } else {
                orderVoucherLayout?.setBackgroundType(2)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
