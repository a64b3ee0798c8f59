/*
 * Shows a grid of month-ticket purchase options, lets the user pick one, and either buys it or
 * sends the user to recharge when the balance is short. All data and purchase logic lives in a
 * MonthTicketBuyPresenter, which calls back through the MonthTicketBuyView2 methods. Page-level
 * effects such as loading, closing and reporting go to a RewardPageContract set by
 * setDialogPresent. The usual order is setDialogPresent, then setPendingSelect to start loading;
 * getMonthTicketInfoSuccess builds the item list, and setSelect keeps the presenter's index, the
 * items' selected flags and the price labels in step.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vote.MonthTicketBuyPresenter
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.comicreward.delegate.MonthTicketBuyItemDelegate
import com.qq.ac.android.comicreward.delegate.MonthTicketBuyItemDelegate.BuyItemData
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.view.StrikethroughTextView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.text.T15TextView
import evrovik.buy.DqPayHelper
import toast.ToastHelper
import contract.MonthTicketBuyView2
import contract.RewardPageContract

class MonthTicketBuyView: LinearLayout, MonthTicketBuyView2,  View.OnClickListener {

    /**
     * Page id passed to openBuyDialog when the balance cannot cover the selected option.
     */
    private val pageId = "month_ticket_page"

    /**
     * Created with this view as its callback target, so the presenter exists as soon as the view
     * is constructed.
     */
    val present = MonthTicketBuyPresenter(this)

    /**
     * Rows shown in the grid; replaced with a new list on each successful load and changed in
     * place by setSelect.
     */
    private var items: ArrayList<BuyItemData> = arrayListOf()

    /**
     * Items and contents are both judged by equals, so the list diff treats any unequal pair as a
     * removal plus an insertion rather than an in-place change.
     */
    private var adapter = ComicMultiTypeAdapter(object : DiffUtil.ItemCallback<BuyItemData>() {
        override fun areItemsTheSame(oldItem: BuyItemData, newItem: BuyItemData): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: BuyItemData, newItem: BuyItemData): Boolean = oldItem == newItem
    })

    private var backButton: View? = null
    private var recyclerView: RecyclerView? = null
    private var realPayCount: ThemeTextView? = null
    private var realMoneyCount: ThemeTextView? = null
    private var discountLayout: View? = null
    private var originalPrice: StrikethroughTextView? = null
    private var discountDescription: ThemeTextView? = null
    private var accountMsg: ThemeTextView? = null
    private var sureButton: T15TextView? = null

    /**
     * Inflates the layout into this LinearLayout and wires the back and confirm buttons to
     * onClick. It also sets up a three-column grid whose item delegate forwards a tapped index to
     * setSelect.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mt_buy, this)
        orientation = VERTICAL
        // Being clickable makes the view consume touches that land outside its children instead of
        // letting them fall through to views behind it.
        isClickable = true
        backButton = findViewById(R.id.back)
        recyclerView = findViewById(R.id.recycler_view)
        realPayCount = findViewById(R.id.real_pay_count)
        realMoneyCount = findViewById(R.id.real_money_count)
        discountLayout = findViewById(R.id.layout_discount)
        originalPrice = findViewById(R.id.original_price)
        discountDescription = findViewById(R.id.discount_description)
        accountMsg = findViewById(R.id.account_msg)
        sureButton = findViewById(R.id.sure_btn)
        backButton?.setOnClickListener(this)
        sureButton?.setOnClickListener(this)
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        adapter.register(BuyItemData::class.java, MonthTicketBuyItemDelegate {
            setSelect(it)
        })
        recyclerView?.adapter = adapter
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_mt_buy, this)
        orientation = VERTICAL
        isClickable = true
        backButton = findViewById(R.id.back)
        recyclerView = findViewById(R.id.recycler_view)
        realPayCount = findViewById(R.id.real_pay_count)
        realMoneyCount = findViewById(R.id.real_money_count)
        discountLayout = findViewById(R.id.layout_discount)
        originalPrice = findViewById(R.id.original_price)
        discountDescription = findViewById(R.id.discount_description)
        accountMsg = findViewById(R.id.account_msg)
        sureButton = findViewById(R.id.sure_btn)
        backButton?.setOnClickListener(this)
        sureButton?.setOnClickListener(this)
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        adapter.register(BuyItemData::class.java, MonthTicketBuyItemDelegate {
            setSelect(it)
        })
        recyclerView?.adapter = adapter
    }

    /**
     * When the presenter says the balance covers option index, the button gets a fixed purchase
     * label and a red background. Otherwise it gets the label and background that DqPayHelper
     * gives for the presenter's recharge button type.
     */
    private fun setBtMsg(index: Int){
        val canAfford = present.canAfford(index)
        if(canAfford){
            sureButton?.text = "确认购买"
            sureButton?.setBackgroundResource(R.drawable.read_pay_btn_red)
        }else{
            val rechargeButtonType = present.getRechargeButtonType()
            sureButton?.text = DqPayHelper.getPayTipText(rechargeButtonType)
            sureButton?.setBackgroundResource(DqPayHelper.getButtonBackground( rechargeButtonType))
        }
    }

    private var dialogPresent: RewardPageContract? = null

    /**
     * Every page effect goes through dialogPresent and is skipped while it is null, so this should
     * be called before loading or clicks.
     */
    fun setDialogPresent(dialogPresent: RewardPageContract) {
        this.dialogPresent = dialogPresent
    }

    /**
     * Records index in the presenter, marks only the item at index as selected, and refreshes the
     * price area. Example: an original price of 1000 with a discount price of 800 shows 800 to
     * pay, 1000 struck through and a saving of 200. Without a discount, the discount block is
     * hidden and 1000 is shown.
     */
    fun setSelect(index: Int){
        present.setSelectIndex(index)
        items.forEachIndexed { i, buyItemData ->
            buyItemData.setSelected(index == i)
        }
        // The selected flags were changed on the same objects in place, so a full refresh is
        // needed for the grid to redraw them.
        adapter.notifyDataSetChanged()
        val payCount: Int
        if(present.hasDiscountAt(index)){
            discountLayout?.visibility = View.VISIBLE
            payCount = present.getDiscountPriceAt(index)
            originalPrice?.text = "${present.getOriginalPriceAt(index)}点券"
            discountDescription?.text = "折后省${present.getOriginalPriceAt(index) - present.getDiscountPriceAt(index)}点券"
        }else{
            discountLayout?.visibility = View.GONE
            payCount = present.getOriginalPriceAt(index)
        }

        realPayCount?.text = "${payCount}点券"
        // Points convert at 100 per currency unit, so a payCount of 1250 becomes 12.50.
        val realMoney = String.format("%.2f", payCount.toFloat() / 100)
        realMoneyCount?.text = "(${realMoney}元)"
        setBtMsg(index)
    }

    /**
     * Set by setPendingSelect and consumed once in getMonthTicketInfoSuccess, so the selection is
     * applied only after the data it indexes into has arrived.
     */
    private var needSelect = false

    /**
     * Starts loading ticket info. The result arrives in getMonthTicketInfoSuccess or
     * showTicketInfoError, and both hide the loading state shown here.
     */
    fun setPendingSelect(select: Boolean){
        needSelect = select
        dialogPresent?.showLoadingState()
        present.loadMonthTicketInfo()
    }

    /**
     * Call when the view goes away so the presenter drops its subscriptions.
     */
    fun release(){
        present.unSubscribe()
    }

    /**
     * Falls back to a local success string when msg is null. It reports the purchase with the
     * selected option's ticket count and one-based position, posts the success event, then closes
     * the page.
     */
    override fun showBuySuccess(msg: String?) {
        ToastHelper.showNoticeToast(msg ?: context.resources.getString(R.string.buy_month_ticket_success))
        dialogPresent?.hideLoading()
        dialogPresent?.reportBuy(5,2,present.getMtCountAt(present.getSelectIndex()),present.getSelectIndex() + 1)
        present.postBuySuccessEvent()
        dialogPresent?.finishPage()
    }

    override fun onLoginExpired() {

    }

    /**
     * Hides loading and posts a failure event; finishPage is not called, so the page stays open.
     */
    override fun showBuyFailure(msg: String?) {
        ToastHelper.showErrorToast(msg ?: context.resources.getString(R.string.net_error))
        dialogPresent?.hideLoading()
        present.postBuyFailEvent()
    }
    /**
     * Unlike showBuyFailure, a failed info load posts no failure event.
     */
    override fun showTicketInfoError(msg: String?) {
        ToastHelper.showErrorToast(msg ?: context.resources.getString(R.string.net_error))
        dialogPresent?.hideLoading()
    }

    /**
     * Rebuilds the grid from the presenter's cells, marking the presenter's current selection, and
     * shows the point balance. It then applies any pending selection and updates the confirm
     * button. Refresh is turned off on the dialog once data has loaded.
     */
    override fun getMonthTicketInfoSuccess() {
        dialogPresent?.hideLoading()
        dialogPresent?.setRefreshEnabled(false)
        var count = present.ticketCount
        // show at most nine purchase options
        if(count > 9){
            // For example, a ticketCount of 12 yields items for indexes 0 through 8 only.
            count = 9
        }
        items = arrayListOf()
        for (i in 0 until count){
            // getTicketCell is asserted non-null for every index below the capped count; a null
            // there throws.
            items.add(BuyItemData(present.getTicketCell(i)!!,i == present.getSelectIndex()))
        }
        adapter.submitList(items)
        accountMsg?.text = "我的：点券${present.getDqCount_()}"

        if(needSelect){
            needSelect = false
            // The dialog's current index, or 0 when there is no dialog, goes through
            // findIndexByMtCount to get the grid index to select.
            setSelect(present.findIndexByMtCount(dialogPresent?.getCurrentSelectIndex() ?: 0))
        }
        // Runs even when setSelect already did, so the button matches the selection when no
        // pending select was requested.
        setBtMsg(present.getSelectIndex())
    }

    /**
     * Read from the presenter on each access; nothing is cached here.
     */
    val selectedBuyPrice: Int
        get() {
        return present.getRemainingPayPrice()
    }

    /**
     * Back closes the dialog and returns. Confirm first checks the network. It then buys the
     * selected option if affordable, or reports and opens the recharge dialog if not. In both
     * branches the dialog is given the current recharge button type.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId != null && viewId == R.id.back) {
            dialogPresent?.closeDialog(false)
            return
        }

        val lastCurrentSelectIndex = R.id.sure_btn
        if (viewId != null && viewId == lastCurrentSelectIndex) {
            if (!NetworkStateManager.getInstance().isConnected()){
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
                return
            }
            if(present.canAfford(present.getSelectIndex())){
                dialogPresent?.showLoadingState()
                present.buyTicket(present.getSelectIndex(),dialogPresent?.reportTarget?.reportPageId)
            }else{
                dialogPresent?.reportBuy(3, 2, present.getMtCountAt(present.getSelectIndex()),present.getSelectIndex() + 1)
                dialogPresent?.openBuyDialog(pageId)
            }
            dialogPresent?.setRechargeButtonType(present.getRechargeButtonType())
            return
        }
    }
}
