/*
 * Runs a full-screen dialog for buying a theme with the user's dq balance. The price comes from a
 * custom number, a chosen period, or the permanent price. It first shows a buy layout with the
 * price and the balance. When the button is pressed, it either calls buyTheme on DecorationPayVM
 * (balance covers the price) or loads intercept data and switches to the recharge view. A recharge
 * result with flag 0 triggers a reload, and needBuyLayoutRefresh routes that reload back to the
 * buy layout. A successful purchase goes to BuyThemeCallback and closes the dialog, and the
 * companion's show extension is the way to open it.
 */
package com.qq.ac.android.evrovik.decoration

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.decoration.BuyThemeCallback
import app.dialog2.JumpHelper
import app.drawable.CornerDrawable
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.DialogDecorationPayBinding
import com.qq.ac.android.decoration.manager.bean.BuyThemeResponse
import com.qq.ac.android.decoration.manager.bean.DecorationPayFrom
import com.qq.ac.android.decoration.netapi.data.PeriodPrice
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.decoration.netapi.data.UserAccount
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.evrovik.dq.DqPayType
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo
import dq.callback.DqRechargeCallback
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.widget.CornerType
import toast.ToastHelper

/**
 * 判断余额是否足够，足够直接调用购买接口
 * 不足   显示充值页面
 * 购买成功之后，回调到外层
 */

class DecorationPayDialog(
    private val activity: BaseActionBarActivity,
    private val selectedNumber: String,
    private val theme: Theme,
    private val userAccount: UserAccount?,
    private val decorationPayListener: BuyThemeCallback
) : BaseFullScreenDialogFragment(), DqRechargeCallback {
    /**
     * Guards against a second buy request while one is pending; startBuyLoading sets it and
     * resetBuying clears it in both response callbacks.
     */
    private var buying: Boolean = false
    /**
     * Stays null until the user taps a price gear, so pricing falls back to the theme's discount
     * price; the appended permanent gear is also a non-null PeriodPrice.
     */
    private var selectedPeriodPrice: PeriodPrice? = null
    /**
     * Set when a recharge reports flag 0, so the next successful data load redraws the buy layout
     * instead of the recharge layout; showDqData clears it after one use.
     */
    private var needBuyLayoutRefresh = false

    /**
     * Lazy so onCreateView and initView share one inflated binding; it reads context, so it must
     * not be touched before the fragment is attached.
     */
    private val binding by lazy {
        DialogDecorationPayBinding.inflate(LayoutInflater.from(context))
    }
    private val cornerBackground: CornerDrawable by lazy {
        CornerDrawable().apply {
            setColor(Color.WHITE)
            setTypedCornerRadiusDp(CornerType.CORNER_TOP, 12)
        }
    }
    private val viewModel: DecorationPayVM by viewModels()
    /**
     * Prefers the count from loaded intercept data, which is fresher after a recharge, then the
     * passed-in account, then 0.
     */
    private val ownedDqCount: Int
        get() = viewModel.interceptData?.getDqCount() ?: userAccount?.dqCount ?: 0
    /**
     * A non-blank selectedNumber switches every price to the theme's custom price and ignores any
     * period selection.
     */
    private val requiredDq: Int
        get() = if (selectedNumber.isNotBlank()) theme.customPriceDq else periodPriceDq
    private val displayPrice: Float
        get() = if (selectedNumber.isNotBlank()) theme.customPrice else periodPrice
    private val periodPrice: Float
        get() {
            // A selected period with a null price yields 0, not the discount price; only a missing
            // selection falls back to theme.discountPrice.
            return selectedPeriodPrice?.let { it.price ?: 0f } ?: theme.discountPrice
        }
    private val periodPriceDq: Int
        get() {
            return selectedPeriodPrice?.let { it.priceDq ?: 0 } ?: theme.discountPriceDq
        }
    private val lackDq: Int
        get() {
            // Shortfall clamped at zero, e.g. required 300 and owned 120 give 180, while owned 500
            // gives 0.
            val count = requiredDq - ownedDqCount
            return if (count > 0) {
                count
            } else {
                0
            }
        }

    private fun goBuy() {
        if (buying) {
            LogsManager.debug(TAG, "goBuy: isBuying")
            return
        }
        // 调用接口
        val rechargeSource = binding.dqRechargeView.rechargeSource
        LogsManager.info(TAG, "goBuy: $rechargeSource,selectedNumber=$selectedNumber")
        startBuyLoading()
        // The day is null when no gear is selected or the permanent gear is chosen.
        viewModel.buyTheme(theme.themeId.toString(), rechargeSource, selectedNumber,
            selectedPeriodPrice?.day, object : ResponseCallback<BuyThemeResponse> {
                override fun onFailed(response: Response<BuyThemeResponse>?, e: Throwable?) {
                    resetBuying()
                    LogsManager.reportException(TAG, e)
                    ToastHelper.showErrorToast(response?.msg ?: context?.getString(
                        StringResourceIds.net_error))
                }

                override fun onSuccess(response: Response<BuyThemeResponse>) {
                    resetBuying()
                    val buyThemeResponse: BuyThemeResponse? = response.data
                    if (buyThemeResponse != null) {
                        // With no period selected this defaults to true, matching the permanent
                        // gear, which is built with true.
                        val isActivityEffect: Boolean = selectedPeriodPrice?.ownGear ?: true
                        decorationPayListener.onBuyResult(buyThemeResponse, isActivityEffect)
                        // The dialog only closes when data is non-null; a null body keeps it open
                        // and shows an error toast.
                        dismiss()
                    } else {
                        LogsManager.error(TAG, "goBuy onSuccess: buyThemeResponse is null")
                        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(
                            StringResourceIds.net_error))
                    }
                }
            })
    }

    /**
     * Reuses loaded intercept data to show the recharge view right away; with no state or no data
     * it starts a load, and the observer then shows the recharge layout on success, while clicks
     * during loading are ignored.
     */
    private fun onBuyClick() {
        val stateLiveData = viewModel.stateLiveData.value
        if (stateLiveData == null) {
            viewModel.loadDecorationTheme()
            return
        }
        if (Status.LOADING == stateLiveData.status) {
            LogsManager.debug(TAG, "onBuyClick: is loading")
            return
        }
        val data = stateLiveData.data
        if (data == null) {
            viewModel.loadDecorationTheme()
            return
        }
        showRechargeLayout(data)
    }

    /**
     * Observer for the view model state: it drives the loading indicator and hands successful data
     * to showDqData.
     */
    private fun onBuyStatusChanged(resource: Resource<DqInterceptData>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            Status.LOADING -> {
                binding.loadingCat.show()
            }

            Status.SUCCESS -> {
                binding.loadingCat.hide()
                showDqData(resource.data)
            }

            Status.ERROR -> {
                binding.loadingCat.hide()
                val message = resource.message ?: context?.getString(StringResourceIds.net_error)
                ToastHelper.showErrorToast(message)
            }

            else -> {
                // do nothing
            }
        }
    }

    private fun isBalanceEnough(): Boolean {
        // Equality counts as enough, e.g. owning 300 with 300 required takes the buy path.
        return ownedDqCount >= (requiredDq)
    }

    private fun onBuyAction() {
        // 余额足够购买，不足够充值
        if (isBalanceEnough()) {
            goBuy()
        } else {
            onBuyClick()
        }
        // Reported after either branch, including when goBuy returns early because a purchase is
        // pending.
        reportBuyClick("buy_popover", "buy")
    }

    private fun resetBuying() {
        buying = false
        binding.loadingCat.hide()
    }

    private fun startBuyLoading() {
        buying = true
        binding.loadingCat.show()
    }

    private fun showDqData(data: DqInterceptData?) {
        if (data == null) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(
                StringResourceIds.net_error))
            return
        }
        // A load that follows a successful recharge returns to the buy layout so the refreshed
        // balance and button text show; any other load opens the recharge layout.
        if (needBuyLayoutRefresh) {
            showBuyLayout()
            needBuyLayoutRefresh = false
        } else {
            showRechargeLayout(data)
        }
    }

    private fun reportBuyClick(eventType: String, category: String) {
        val builder = ReportBuilder()
            .withPageInfo(activity)
            .withEventType(eventType)
            .withCategory(category)
        // "0" is sent when no period with a day is selected.
        val day = selectedPeriodPrice?.day?.toString() ?: "0"
        BeaconReportUtil.reportPageClick(builder.withExts(theme.themeId.toString(), day))
    }

    private fun reportPageShow(pageMode: String) {
        // Reported once per activity for each page mode key; the ext value is "1" for a custom
        // number and "2" otherwise.
        if (activity.checkIsNeedReport("pageMode:" + pageMode)) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType(pageMode)
                    .withExts(theme.themeId.toString(), if (selectedNumber.isNotBlank()) "1" else "2")
            )
            activity.addAlreadyReportId("pageMode:" + pageMode)
        }
    }

    private fun showBuyLayout() {
        LogsManager.debug(TAG, "onShowBuyLayout: " + requiredDq + " " + ownedDqCount + " " + lackDq)
        binding.layoutBuy.visibility = View.VISIBLE
        binding.dqRechargeView.visibility = View.GONE
        binding.layoutPrice.setPayCount("${requiredDq}点券")
        binding.layoutPrice.setMoneyCount("（${displayPrice}元）")
        // The original price is shown only when it exceeds the price actually charged.
        if (theme.originalPrice > displayPrice) {
            binding.layoutPrice.setOriginalPriceVisible(View.VISIBLE)
            binding.layoutPrice.setOriginalPrice("原价：${theme.originalPrice}元")
        } else {
            binding.layoutPrice.setOriginalPriceVisible(View.GONE)
        }
        binding.layoutPrice.setAccountMsg("我的: 点券$ownedDqCount")
        // The label only reflects the balance at render time; onBuyAction checks the balance again
        // on click.
        if (isBalanceEnough()) {
            binding.btnBuy.text = "确认购买"
        } else {
            binding.btnBuy.text = "余额不足，去充值"
        }
        reportPageShow("buy_popover")
    }

    private fun showRechargeLayout(data: DqInterceptData) {
        binding.layoutBuy.visibility = View.GONE
        binding.dqRechargeView.visibility = View.VISIBLE
        // Passes the current shortfall so the recharge view can work from the missing amount.
        binding.dqRechargeView.setData(data, false, lackDq)
        reportPageShow("recharge_popover")
    }

    private fun initData() {
        binding.btnBuy.setOnClickListener {
            onBuyAction()
        }
        // Observes with the dialog itself as lifecycle owner; every state change, including the
        // load started by onBuyClick, flows into onBuyStatusChanged.
        viewModel.stateLiveData.observe(this) { resource ->
            onBuyStatusChanged(resource)
        }
        // First render happens before any load, so the balance comes from userAccount unless
        // interceptData already holds data.
        showBuyLayout()
    }

    private fun initView() {
        val tagFrom: String
        val tagCurrent: String
        binding.root.setOnClickListener { dismiss() }
        binding.loadingCat.setHalfTransparent()
        binding.contentLayout.background = cornerBackground
        // Exhaustive over DecorationPayFrom, so adding a constant requires a new branch here.
        tagFrom = when (decorationPayListener.getPayFrom()) {
            DecorationPayFrom.CATALOG -> "TYPE_DECORATION_MAIN"
            DecorationPayFrom.DETAIL -> "TYPE_DECORATION_DETAIL"
        }
        tagCurrent = decorationPayListener.getTag()
        binding.dqRechargeView.setPageInfo(requireActivity(), tagCurrent, theme.themeId.toString(), tagFrom)
        binding.dqRechargeView.listener = this
        binding.btnBuy.background = CornerDrawable().apply {
            setColor(ContextCompat.getColor(requireContext(), ColorRes2.video_play_select_text_color))
            setRadiusDp(22.25f)
        }
        // A custom number or a theme without period prices shows only the permanent title; the
        // early return skips the gear grid.
        if (selectedNumber.isNotBlank() || !theme.hasPeriodPriceList()) {
            binding.foreverTitle.visibility = View.VISIBLE
            binding.priceGear.visibility = View.GONE
            return
        }
        binding.foreverTitle.visibility = View.GONE
        binding.priceGear.visibility = View.VISIBLE
        // One column per period plus one for the appended permanent entry, e.g. 3 periods give 4
        // columns in one row.
        binding.priceGear.layoutManager = GridLayoutManager(context, theme.shortPeriodPriceList!!.size + 1)
        binding.priceGear.adapter = ComicMultiTypeAdapter<PeriodPrice>().apply {
            // Tapping a gear stores it as the selection and redraws the buy layout, so the price,
            // balance and button text follow the choice.
            register(PeriodPrice::class.java, DecorationPriceGearBinder(theme.shortPeriodPriceList!!.size) {
                selectedPeriodPrice = it
                showBuyLayout()
            })
            submitList(ArrayList<PeriodPrice>().apply {
                addAll(theme.shortPeriodPriceList!!)
                // Permanent entry priced at the theme discount, with null day and true ownGear.
                val foreverPeriodPrice = PeriodPrice("永久获得", theme.discountPrice, theme.discountPriceDq, null, true)
                add(foreverPeriodPrice)
            })
        }
    }

    /**
     * Opens login only while the context is still valid.
     */
    override fun onRetry() {
        LogsManager.debug(TAG, "onMidasPayNeedLogin: ")
        if (!ActivityUtils2.isContextValid(context)) {
            return
        }
        JumpHelper.openLogin(context)
    }

    /**
     * Only reports the recharge click; the payment result arrives in onPayTypeChosen.
     */
    override fun onItemSelected(selectDqRechargeItem: DqRechargeItemInfo) {
        LogsManager.debug(TAG, "onMidasPayStart: ")
        reportBuyClick("recharge_popover", "recharge")
    }

    override fun onPayTypeChosen(flag: Int?, errorCode: Int, dqPayType: DqPayType) {
        LogsManager.debug(TAG, "onMidasCallBack: $flag $errorCode ${dqPayType.name}")
        // Flag 0 reloads the data for the new balance and marks the next load for the buy layout;
        // other flags only log.
        if (flag == 0) {
            viewModel.loadDecorationTheme()
            needBuyLayoutRefresh = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the lazily inflated binding instead of inflating with the given inflater.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so the gear list, listeners and backgrounds exist before initData
        // renders the buy layout.
        initView()
        initData()
    }

    /**
     * Switches back to the buy layout whenever the base class calls this hook.
     */
    override fun onDismiss2() {
        showBuyLayout()
    }

    companion object {
        private const val TAG = "DecorationPayDialog"
        
        /**
         * Extension on the hosting activity that does nothing if the activity is no longer valid;
         * otherwise it builds the dialog and shows it under TAG.
         */
        fun BaseActionBarActivity.show(
            selectedNumber: String,
            theme: Theme,
            account: UserAccount?,
            decorationPayListener: BuyThemeCallback
        ) {
            if (!ActivityUtils2.isActivityValid(this)) {
                return
            }
            val dialog = DecorationPayDialog(this, selectedNumber, theme, account,
                decorationPayListener)
            LogsManager.debug(TAG, "showDecorationPayDialog with theme(${theme.themeId}) " +
                "selectedNumber=$selectedNumber")
            dialog.show(supportFragmentManager, TAG)
        }
    }

    /**
     * Left empty; item selection is handled in onItemSelected.
     */
    override fun onItemClick(dqRechargeItem: DqRechargeItemInfo) {}
}
