/*
 * Shows a paged list of orders in a RecyclerView with one header and one footer, and runs a live
 * payment countdown for orders in state 0. Orders are appended through addOrders, and that call
 * restarts the ticker. A main-thread Handler ticks once a second. Each tick decrements every
 * order's countdown and rewrites the countdown text of the order rows currently visible. The
 * ticker starts when the RecyclerView is attached to a window and stops when it is detached. When
 * a countdown reaches zero, the order's state becomes 4 and its row is rebound, so it shows the
 * expired label.
 */
package com.qq.ac.android.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.OrderInfo
import com.qq.ac.android.library.util.CheckUtil
import com.qq.ac.android.library.util.ThemeColors
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.interfacev.OrderListView
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Adapter position 0 is the header and the last position is the footer, so order i sits at adapter
 * position i+1.
 */
class OrderListAdapter(private val activity: Activity, private var mRecyclerOrder: RecyclerView, private val mManager: LinearLayoutManager, private val iView : OrderListView) : HeaderAndFooterAdapter() {
    private var orderList: java.util.ArrayList<OrderInfo>? = java.util.ArrayList()
    private val orderViewType = 1
    /**
     * The list must be non-null. The list is appended, not replaced, and the countdown ticker is
     * restarted so that the new rows start updating at once.
     */
    fun addOrders(list: java.util.ArrayList<OrderInfo>?) {
        orderList!!.addAll(list!!)
        resetCountdown()
    }

    val orderCount: Int
        get() = orderList?.size ?: 0

    fun clearOrders() {
        orderList?.clear()
    }

    /**
     * The position is an adapter position that includes the header offset, as supplied by
     * holder.adapterPosition in the click callbacks.
     */
    fun removeOrder(info: OrderInfo?, position: Int?) {
        orderList!!.remove(info)
        notifyItemRemoved(position!!)
    }

    override fun getItemCount(): Int {
        // 订单数加上 header 和 footer
        return orderList!!.size + 2
    }

    /**
     * The values 100 and 101 must match the branches in onCreateViewHolder. Any other position is
     * an order row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeader(position) -> {
                100
            }
            isFooter(position) -> {
                101
            }
            else -> {
                orderViewType
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            orderViewType ->{
                return OrderHolder(LayoutInflater.from(activity).inflate(R.layout.layout_order_list_item,parent,false))
            }
            100->{
                return createHeaderAndFooterViewHolder(headerView)
            }
            101->{
                return createHeaderAndFooterViewHolder(footerView)
            }
            else ->{
                return OrderHolder(LayoutInflater.from(activity).inflate(R.layout.layout_order_list_item,parent,false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer holders are left as created, and only order rows are bound.
        if(getItemViewType(position) == orderViewType && holder is OrderHolder)
            bindOrderHolder(holder,position)
    }

    private fun bindOrderHolder(holder: OrderHolder,position: Int){
        // The position is shifted by one to skip the header.
        val orderInfo = orderList!![position-1]
        val color: Int
        val state: String
        // The when block sets the label colour and text and shows the pay and cancel buttons only
        // for state 0. Any state not listed, including the 4 set when a countdown expires, falls
        // to the expired branch.
        when(orderInfo.state){
            0 -> {
                color = ContextCompat.getColor(activity, ThemeColors.alertColorRes())
                state = "待支付"
                holder.btnLayout.visibility = View.VISIBLE
            }
            1->{
                color = ContextCompat.getColor(activity, ThemeColors.activeColorRes())
                state = "等待发货"
                holder.btnLayout.visibility = View.GONE
                holder.orderMsg.text = orderInfo.express_info

            }
            2 ->{
                color = ContextCompat.getColor(activity, ThemeColors.activeColorRes())
                state = "已发货"
                holder.btnLayout.visibility = View.GONE
                holder.orderMsg.text = orderInfo.express_info

            }
            3 ->{
                color = ContextCompat.getColor(activity, ThemeColors.inactiveColorRes())
                state = "已完成"
                holder.btnLayout.visibility = View.GONE
                holder.orderMsg.text = orderInfo.express_info

            }
            6->{
                color = ContextCompat.getColor(activity, ThemeColors.alertColorRes())
                state = "处理中"
                holder.btnLayout.visibility = View.GONE
                holder.orderMsg.text = orderInfo.express_info
            }
            7->{
                color = ContextCompat.getColor(activity, ThemeColors.alertColorRes())
                state = "订单异常"
                holder.btnLayout.visibility = View.GONE
                holder.orderMsg.text = orderInfo.express_info
            }
            else -> {
                color = ContextCompat.getColor(activity, ThemeColors.inactiveColorRes())
                state = "已过期"
                holder.btnLayout.visibility = View.GONE
                holder.orderMsg.text = orderInfo.express_info
            }

        }
        holder.orderState.setTextColor(color)
        holder.orderState.text = state
        holder.orderMsg.setTextColor(color)
        holder.orderNo.text = "订单编号：" + orderInfo.order_no
        // goods_info must be non-null, or this line throws. Each row's nested adapter is refilled
        // on every bind.
        holder.goodsAdapter.updateData(orderInfo.goods_info, orderInfo.goods_info!!.size, false)
        holder.goodsAdapter.notifyDataSetChanged()
        // This check overrides the per-state text set above. With no express info, a state 0 order
        // shows the countdown and all other states hide the message. With express info, the
        // message is always shown.
        if(CheckUtil.isEmpty(orderInfo.express_info)){
            if(orderInfo.state == 0){
                holder.orderMsg.visibility = View.VISIBLE
                updateCountdownText(holder.orderMsg,position)

            }else{
                holder.orderMsg.visibility = View.GONE
            }
        }else{
            holder.orderMsg.visibility =  View.VISIBLE
            holder.orderMsg.text = orderInfo.express_info
        }
        // holder.adapterPosition is read at click time, so a row that has moved since binding
        // reports its current position.
        holder.cancelButton.setOnClickListener { iView.cancelOrder(orderInfo,holder.adapterPosition) }
        holder.payButton.setOnClickListener { iView.payOrder(orderInfo,holder.adapterPosition) }
    }

    /**
     * Each message is one tick. The tick decrements all non-zero countdowns, refreshes the visible
     * rows, and then schedules the next tick after 1000 ms, so only one chain of messages should
     * exist at a time.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            for (item in orderList!!) {
                if (item.countdown != null && item.countdown != 0) {
                    item.countdown = item.countdown!! - 1
                }
            }
            var firstPosition = mManager.findFirstVisibleItemPosition()
            val lastPosition = mManager.findLastVisibleItemPosition()
            // findFirstVisibleItemPosition returns -1 when nothing is laid out. Clamping to 0 with
            // a last position of -1 skips the loop.
            firstPosition = if (firstPosition < 0) 0 else firstPosition
            if (firstPosition <= lastPosition) {
                for (i in firstPosition..lastPosition) {
                    val orderHolder = mRecyclerOrder.findViewHolderForAdapterPosition(i)
                    // The visible range can include the header and footer, and the type check
                    // filters them out.
                    if (orderHolder is OrderHolder) {
                        updateCountdownText(orderHolder.orderMsg, i)
                    }
                }
            }
            sendEmptyMessageDelayed(0, 1000)
        }
    }

    init {
        mRecyclerOrder.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Messages are removed before scheduling so that repeated attaches do not start a
                // second ticker chain.
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, 1000)
            }

            override fun onViewDetachedFromWindow(v: View) {
                handler.removeMessages(0)
            }
        })
    }

    /**
     * Formats the remaining seconds as hh:mm:ss with zero padding. For example, a countdown of
     * 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 125%60 = 5 seconds, which prints
     * "01:02:05". Hours are not capped at 99.
     */
    private fun updateCountdownText(tv: ThemeTextView, position: Int) {
        val item = orderList!![position-1]
        val state = item.state
        // Only state 0 orders have a countdown, and for them countdown must be non-null.
        if (state != null && state == 0) {
            val hours = item.countdown!! / 3600
            val h = if (hours >= 10) {
                "" + hours
            } else {
                if (hours > 0) "0" + hours else "00"
            }
            val minutes = item.countdown!! % 3600 / 60
            val m = if (minutes >= 10) {
                "" + minutes
            } else {
                if (minutes > 0) "0" + minutes else "00"
            }
            val seconds = item.countdown!! % 3600 % 60
            val s = if (seconds >= 10) {
                "" + seconds
            } else {
                if (seconds > 0) "0" + seconds else "00"
            }
            val time = "$h:$m:$s"
            tv.text = "您的订单将在" + time + "后失效，请及时支付"
            // At zero, the order is marked state 4 so that the next bind takes the expired branch.
            // The notify is posted because this method also runs inside onBindViewHolder, where
            // RecyclerView forbids change notifications during layout.
            if (hours == 0 && minutes == 0 && seconds == 0) {
                item.state = 4
                mRecyclerOrder.post { notifyItemChanged(position) }
            }
        }


    }

    // 最后一个有效订单的编号，没有则返回 "0"
    fun getLastEffectiveOrderNo(): String? {
        // Scans from the end and returns the order_no of the first effective order it finds, which
        // may itself be null.
        for (i in orderList!!.indices.reversed()) {
            if (orderList!![i].isEffective) return orderList!![i].order_no
        }
        return "0"
    }

    /**
     * Clears the pending delayed tick and fires one immediately, which also decrements every
     * countdown by one.
     */
    private fun resetCountdown() {
        handler.removeMessages(0)
        handler.sendEmptyMessage(0)
    }

    /**
     * Each holder creates its own nested goods adapter and layout manager once. bindOrderHolder
     * refills that adapter on every bind.
     */
    inner class OrderHolder(item: View) : RecyclerView.ViewHolder(item) {
        var orderMsg: ThemeTextView = item.findViewById(R.id.order_msg)
        var orderNo: ThemeTextView = item.findViewById(R.id.order_no)
        private var goodsList: RecyclerView = item.findViewById(R.id.goods_list)
        var orderState:ThemeTextView = item.findViewById(R.id.order_state)
        var btnLayout : View = item.findViewById(R.id.btn_layout)
        var cancelButton:ThemeButton2 = item.findViewById(R.id.cancel_order)
        var payButton:ThemeButton2 = item.findViewById(R.id.pay_order)
        private var layoutManager = CustomLinearLayoutManager(activity)
        var goodsAdapter:FillOrderAdapter

        init {
            goodsAdapter = FillOrderAdapter(activity)
            goodsList.layoutManager = layoutManager
            goodsList.adapter = goodsAdapter
        }
    }

}
