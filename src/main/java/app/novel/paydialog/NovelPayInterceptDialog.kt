/*
 * A bottom dialog that shows a novel's discounted and full price and the user's balances, and lets
 * the user buy the novel, take a first-charge recharge or pay the shortfall. showForNovel shows a
 * centred progress view and asks NovelBuyInfoPresenter for buy info. The presenter answers through
 * the BuyNovelView callbacks, which return the dialog to the bottom message frame and fill the
 * texts. The action button picks its path from coinEnoughState, firstPayState and a stored
 * preference. Recharge and payment results come back through FirstChargeEvent and onPayResponse,
 * and both reload the buy info.
 */
package app.novel.paydialog

import android.app.Activity
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ralratix.beacon.ReportTarget
import app.event2.BuyAllNovelEvent
import app.event3.FirstChargeEvent
import app.listener.DependenceHolder
import app.log.LogsManager
import app.novel.presenter.NovelBuyInfoPresenter
import app.novel.view.BuyNovelView
import app.payment.PayResultListener
import app.report.page.buildFullKey
import app.resource.ids.ColorResources
import app.resource.ids.LayoutRes2
import app.resource.ids.ReadEngineString
import app.resource.ids.StyleRes
import app.resource.ids.ViewIds
import locator.ServiceLocator
import app.storage.JumpActions
import com.ac.pay.ACPay
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dialog.BaseBottomDialog
import com.qq.ac.export.ILoginService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper

/**
 * Implements BuyNovelView so the presenter built in init can call back, and PayResultListener so
 * ACPay reports to onPayResponse.
 */
class NovelPayInterceptDialog(private val activity: Activity) : BaseBottomDialog(activity), View.OnClickListener, BuyNovelView, PayResultListener {
    private var mContentView: View? = null
    private var mCloseView: View? = null
    private var mDiscountPriceView: TextView? = null
    private var mBuyNovelDiscountView: TextView? = null
    private var mTotalPriceView: TextView? = null
    private var mAccountView: TextView? = null
    private var mActionBtn: TextView? = null
    private var mMsgFrame: View? = null
    private var mProgressBar: View? = null
    /**
     * Null until a load succeeds and reset by showForNovel; onBuyResultError checks it to decide
     * whether to close.
     */
    private var mBuyNovelInfo: BuyNovelInfoResponse? = null
    private var mNovelId = ""
    /**
     * Passed to JumpActions.openTab in goToLogin; it is not reassigned in this class.
     */
    private var mJumpType = 2
    private var mPresenter: NovelBuyInfoPresenter? = null

    private fun createView(): View {
        mContentView = LayoutInflater.from(activity).inflate(LayoutRes2.dlg_novel_pay_intercept, null)
        // The content view is sized to the full screen.
        mContentView?.layoutParams = ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        bindViews(mContentView!!)
        return mContentView!!
    }

    private fun bindViews(contentView: View) {
        mCloseView = contentView.findViewById(ViewIds.dlg_close)
        mDiscountPriceView = contentView.findViewById(ViewIds.discount_price)
        mBuyNovelDiscountView = contentView.findViewById(ViewIds.buy_novel_discount)
        mTotalPriceView = contentView.findViewById(ViewIds.total_price)
        mMsgFrame = contentView.findViewById(ViewIds.msg_frame)
        mProgressBar = contentView.findViewById(ViewIds.progress)
        // Assigning flags replaces every paint flag, including anti-aliasing, so the next line
        // sets that flag again.
        mTotalPriceView?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mTotalPriceView?.paint?.isAntiAlias = true
        mAccountView = contentView.findViewById(ViewIds.account)
        mActionBtn = contentView.findViewById(ViewIds.dlg_btn)
        val shape = GradientDrawable()
        shape.setColor(activity.resources.getColor(ColorResources.support_color_red_default))
        // A 100dp corner radius gives the action button rounded ends.
        shape.cornerRadius = ScreenUtils.dpToPx(100f).toFloat()
        mActionBtn!!.background = shape
        mCloseView?.setOnClickListener(this)
        mActionBtn?.setOnClickListener(this)
    }

    private fun setBuyNovelInfo(response: BuyNovelInfoResponse): NovelPayInterceptDialog {
        mBuyNovelInfo = response
        refreshUi()
        return this
    }

    /**
     * 刷新头部UI
     */
    private fun refreshUi() {
        try {
            // The format receives the raw payPrice and payPrice divided by 100 as text. For
            // example, 350 gives "3.5", and a null payPrice gives the text "null". A missing
            // string resource is ignored and leaves the old text.
            mDiscountPriceView?.text = String.format(mDiscountPriceView?.context!!.resources.getString(ReadEngineString.novel_pay_price), mBuyNovelInfo?.data?.payPrice, (if (mBuyNovelInfo?.data?.payPrice == null) null else mBuyNovelInfo?.data?.payPrice!!.toFloat() / 100).toString())
        } catch (e: Resources.NotFoundException) { }
        if (mBuyNovelInfo?.data?.novelPrice == null) {
            mTotalPriceView?.visibility = View.GONE
        } else {
            mTotalPriceView?.visibility = View.VISIBLE
            mTotalPriceView?.text = "" + mBuyNovelInfo?.data?.novelPrice + "点券"
        }
        mBuyNovelDiscountView?.text = mBuyNovelInfo?.data?.buyTotalTips
        try {
            mAccountView?.text = String.format(mAccountView?.context!!.resources.getString(
                ReadEngineString.novel_account), mBuyNovelInfo?.data?.dqCount, mBuyNovelInfo?.data?.ydCount)
        } catch (e: Resources.NotFoundException) { }

        // 首冲逻辑
        if (mBuyNovelInfo?.data?.coinEnoughState == "2") {
            // "2" is the same value onClick uses for the direct-purchase path, so label and action
            // stay matched; it takes priority over first charge.
            mActionBtn?.text = "确认购买"
        } else if (mBuyNovelInfo?.data?.firstPayState == "2" && AppPreferences.getPreference("novel_first_charge", true) as Boolean) {
            // Shown only while the novel_first_charge preference, which defaults to true, has not
            // been cleared by startRecharge.
            mActionBtn?.text = context.resources.getString(ReadEngineString.first_pay_tips)
        } else {
            mActionBtn?.text = "余额不足，充值并购买"
        }
    }

    /**
     * 展示提示信息Frame逻辑
     */
    private fun showMsgFrame() {
        // The message mode sits at the bottom with the slide animation. showProgress centres the
        // dialog with no animation, so the dialog moves between these two layouts.
        window?.setWindowAnimations(StyleRes.BottomDialog_Animation)
        window?.setGravity(Gravity.BOTTOM)
        mProgressBar?.visibility = View.GONE
        mMsgFrame?.visibility = View.VISIBLE
    }

    /**
     * 展示Progress逻辑
     */
    private fun showProgress(clearFrame: Boolean) {
        window?.setWindowAnimations(0)
        window?.setGravity(Gravity.CENTER)
        mProgressBar?.visibility = View.VISIBLE
        // With false, the message frame stays visible under the progress view while a purchase or
        // reload runs.
        if (clearFrame) {
            mMsgFrame?.visibility = View.GONE
        }
    }

    private fun goToLogin() {
        // The dialog closes after the tab opens, so a purchase has to start again through
        // showForNovel.
        ServiceLocator.getService(JumpActions::class.java)!!.openTab(activity, mJumpType)
        dismiss()
    }

    /**
     * 开始购买
     */
    private fun startPay() {
        //无网情况
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(
                FrameworkApplication.getInstance().getString(ReadEngineString.net_error))
            return
        }
        if (!ServiceLocator.getService(ILoginService::class.java)!!.isLogin()) {
            goToLogin()
            return
        }
        // The presenter's answer comes back through the BuyNovelView callbacks.
        mPresenter?.loadNovelInfo(mNovelId)
    }

    private fun startRecharge() {
        // The preference persists, so clearing it stops later dialogs from offering the
        // first-charge label and path.
        AppPreferences.putPreference("novel_first_charge", false)
        mActionBtn?.text = "余额不足，充值并购买"
        // The activity must implement ReportTarget or this cast throws.
        val fullKey = buildFullKey(activity as ReportTarget, contextId = mNovelId)
        DependenceHolder.dependence.startDqPayActivity(activity, false, fullKey)
    }

    fun showForNovel(novelId: String): NovelPayInterceptDialog {
        mNovelId = novelId
        showProgress(true)
        // Clearing the old info means a failed load closes the dialog in onBuyResultError instead
        // of showing stale prices.
        mBuyNovelInfo = null
        mPresenter?.loadBuyInfo(novelId, false)
        return this
    }

    override fun onClick(v: View?) {
        val i = v?.id
        if (i == ViewIds.dlg_btn) {
            // Anything but "2" goes to a recharge or payment; "2" buys directly, matching the
            // labels refreshUi sets.
            if (mBuyNovelInfo?.data?.coinEnoughState != "2") {
                if (mBuyNovelInfo?.data?.firstPayState == "2" && mBuyNovelInfo?.data?.firstPayState == "2" && AppPreferences.getPreference("novel_first_charge", true) as Boolean) {
                    try {
                        startRecharge()
                    } catch (e: NumberFormatException) { }
                } else {
                    // Pays rechargePrice, which is passed on as-is even when null.
                    startMidasPay(mBuyNovelInfo?.data?.rechargePrice)
                }
            } else {
                showProgress(false)
                startPay()
            }
        } else if (i == ViewIds.dlg_close) {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        // EventBus registration follows show and dismiss, so FirstChargeEvent arrives only while
        // the dialog is showing.
        EventBus.getDefault().register(this)
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the presenter's work once the window is detached.
        mPresenter?.unSubscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstCharge(event: FirstChargeEvent) {
        // Only status 0 reloads, passing true as onPayResponse does; other statuses are ignored.
        if (event.status == 0) { // 充值成功
            showProgress(false)
            mPresenter?.loadBuyInfo(mNovelId, true)
        }
    }

    override fun onBuyStart() {
        // Posts a success BuyAllNovelEvent and closes the dialog.
        EventBus.getDefault().post(BuyAllNovelEvent(1, "success"))
        dismiss()
    }

    override fun onPayCancel() {
        goToLogin()
    }

    override fun onBuyError(e: Throwable) {
        showMsgFrame()
        EventBus.getDefault().post(BuyAllNovelEvent(-1, "" + e.toString()))
    }

    override fun onBuyResult(data: BuyNovelInfoResponse?, needPay: Boolean) {
        showMsgFrame()
        if (needPay) {
            // Missing counts default to 0 and 1 so the comparison fails. Example: dqCount 500 and
            // payPrice 300 gives 500 >= 300, so buying starts at once; dqCount 0 and payPrice 1
            // does not.
            val dqCount = data?.data?.dqCount?.toLong() ?: 0L
            val payPrice = data?.data?.payPrice?.toLong() ?: 1L
            if (dqCount >= payPrice) {
                showProgress(false)
                startPay()
            }
        }
        // The presenter must pass non-null data here, or this line throws.
        setBuyNovelInfo(data!!)
    }

    override fun onBuyResultError(e: Throwable?) {
        showMsgFrame()
        // Closes only when nothing was loaded before; otherwise the earlier info stays on screen.
        if (mBuyNovelInfo == null) {
            dismiss()
        }
        ToastHelper.showNoticeToast("获取小说购买信息失败")
    }

    /**
     * 美思支付
     */
    private fun startMidasPay(price: String?) {
        val fullKey = buildFullKey(activity as ReportTarget, modId = "buy_novel", contextId = mNovelId)
        // payPermissionType falls back to 1 when the info or the field is missing.
        ACPay.getChargeWithDiscount(activity, this, price, "false", null, fullKey, mBuyNovelInfo?.data?.payPermissionType
                ?: 1)
        LogsManager.debug("NovelPayInterceptDlg", "call buildMidasPay().getCharge with normalCharge")
    }

    override fun onPayResponse(response: MidasPayResponse?) {
        when (response?.resultCode) {
            // After a successful payment, the reload lets onBuyResult start the purchase once the
            // balance covers the price. Other result codes leave the dialog unchanged.
            0 -> {
                mPresenter?.loadBuyInfo(mNovelId, true)
                showProgress(false)
            }
            -1 -> {
            }
        }
    }

    init {
        // The views are bound before the presenter exists; creating the presenter here lets
        // showForNovel use it at once.
        setContentView(createView())
        mPresenter = NovelBuyInfoPresenter(this)
        // Touching outside does not close the dialog; only the close view or a completed flow
        // does.
        setCanceledOnTouchOutside(false)
    }

    companion object
}
