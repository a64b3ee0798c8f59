/*
 * Shows a centered confirmation dialog for a coin top-up priced in cents, and routes the user's
 * choice to WeChat, Alipay or an older Midas charge flow. show() inflates the layout and
 * bindViews() wires the buttons. Each pay path ends in handlePayResult or notifyOldMidasResult,
 * which pass a code and message to the callback stored by show(). A -4 result opens an install
 * prompt that can lead to a QR-code dialog, and several failure paths build a fresh
 * PaymentConfirmDialog whose results are relayed back to this one. The dialog, alert and QR
 * references are shared fields that these steps replace or clear.
 */
package com.ac.pay.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.midas.request.reportPayAction
import com.ixlefen.pay.ACYWPay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.LogsManager
import app.ids.MidasCallbackFactory
import app.payment.PayResultListener
import app.report2.ReportFacade
import viewid.LayoutIds
import app.viewid.ViewIds

/**
 * 支付确认对话框
 * 显示支付方式选择（微信、支付宝）
 * 实现多级弹框切换逻辑
 */
class PaymentConfirmDialog(
    private val activity: Activity,
    private val pf: String,
    private val token: String,
    private val price: Int
) {
    /**
     * Recreated on each show() and set to null by dismissDialog, so a second dismiss does nothing.
     */
    private var dialog: Dialog? = null
    private var wechatButton: LinearLayout? = null
    private var alipayButton: LinearLayout? = null
    private var oldMidasButton: LinearLayout? = null
    private var oldMidasText: TextView? = null
    private var paymentContainer: ViewGroup? = null
    private var loadingOverlay: ViewGroup? = null
    private var loadingLottie: LottieAnimationView? = null
    private var loadingText: TextView? = null

    /**
     * May be null, in which case results are only logged; it is set in show() before any button
     * can be clicked.
     */
    private var resultCallback: ((Int, String) -> Unit)? = null

    /**
     * Replaced each time showWeChatQrDialog runs, including the -1105 rebuild, so calls through it
     * reach only the newest QR dialog.
     */
    private var qrCodeDialog: QRCodePaymentDialog? = null
    /**
     * Kept so the QR dialog's show callback can hide the alert's loading state and dismiss it.
     */
    private var alertDialog: ConfirmAlertDialog? = null

    companion object {
        private const val TAG = "PaymentConfirmDialog"
    }

    /**
     * 显示支付确认弹框
     */
    fun show(
        resultCallback: ((Int, String) -> Unit)?
    ) {
        // Returning here leaves resultCallback unset and builds no dialog, so the caller receives
        // no callback at all.
        if (activity.isFinishing || activity.isDestroyed) {
            LogsManager.warn(TAG, "Activity is finishing or destroyed, cannot show dialog")
            return
        }
        this.resultCallback = resultCallback

        val layoutId = LayoutIds.dialog_payment_confirm
        val view = LayoutInflater.from(activity).inflate(layoutId, null)
        dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar).apply {
            setContentView(view)
            window?.apply {
                setGravity(Gravity.CENTER)
                // Width is 90% of the screen, for example 1080 px gives 972 px, and the height
                // follows the content.
                val width = (context.resources.displayMetrics.widthPixels * 0.9).toInt()
                val params = attributes
                params.width = width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.dimAmount = 0.5f
                attributes = params
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }

        bindViews(view)
        LogsManager.debug(TAG, "show PaymentConfirmDialog")
        // A failing show() is logged and swallowed, and the callback is not invoked in that case.
        try {
            dialog?.show()
        } catch (e: Exception) {
            LogsManager.error(TAG, "Failed to show dialog: ${e.message}")
        }
    }

    /**
     * 绑定视图
     */
    private fun bindViews(view: View) {
        // 关闭按钮
        val closeButton = view.findViewById<ImageView>(ViewIds.payment_confirm_close_btn)

        // 充值信息
        val coinAmount = view.findViewById<TextView>(ViewIds.payment_confirm_coin_amount)
        val priceText = view.findViewById<TextView>(ViewIds.payment_confirm_price)

        // 支付方式按钮
        wechatButton = view.findViewById(ViewIds.payment_method_wechat)
        alipayButton = view.findViewById(ViewIds.payment_method_alipay)

        // 旧版本支付按钮
        oldMidasButton = view.findViewById(ViewIds.old_payment_midas)
        oldMidasText = view.findViewById(ViewIds.old_payment_midas_text)

        // Loading 视图
        paymentContainer = view.findViewById(ViewIds.payment_container)
        loadingOverlay = view.findViewById(ViewIds.loading_overlay)
        loadingLottie = view.findViewById(ViewIds.loading_lottie)
        loadingText = view.findViewById(ViewIds.loading_text)

        // 初始化显示主容器
        paymentContainer?.visibility = View.VISIBLE

        // 设置数据
        coinAmount.text = "点券 x $price"

        // price is in cents, so 1999 becomes 19.99 and is shown as ￥19.99. String.format uses the
        // default locale, so the decimal separator can differ.
        val priceInYuan = String.format("%.2f", price / 100.0)
        priceText.text = "￥$priceInYuan"

        // 设置"旧版支付"文本为带下划线样式
        val oldPayText = "切换旧版支付"
        val spannableString =
            android.text.SpannableString(oldPayText)
        spannableString.setSpan(
            android.text.style.UnderlineSpan(),
            0,
            spannableString.length,
            0
        )
        oldMidasText?.text = spannableString

        // 关闭按钮
        closeButton.setOnClickListener {
            handleCloseClick(it)
        }

        // 支付方式按钮
        wechatButton?.setOnClickListener {
            handleWeChatClick(it)
        }

        alipayButton?.setOnClickListener {
            handleAlipayClick(it)
        }

        oldMidasButton?.setOnClickListener {
            // Both this call and the dismissDialog() at the start of fallbackToOldPay close the
            // dialog. The second call finds dialog already null and does nothing.
            dismiss()
            fallbackToOldPay()
        }
    }

    /**
     * Calls dismiss only while the activity is alive. If the activity is finishing or destroyed,
     * it just drops the reference. An IllegalArgumentException from a detached window is logged,
     * and dialog is cleared in every case.
     */
    private fun dismissDialog() {
        if (activity.isFinishing || activity.isDestroyed) {
            dialog = null
            return
        }
        try {
            dialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            // 窗口已失效时忽略异常
            LogsManager.warn(TAG, "safeDismiss ignored: ${e.message}")
        }
        dialog = null
    }
    /**
     * 点击关闭按钮
     */
    private fun handleCloseClick(view: View) {
        dismissDialog()
        // The dialog is already closed, so the -2 branch of handlePayResult only repeats a no-op
        // dismiss and passes the code and message to resultCallback.
        handlePayResult(-2, "用户关闭支付弹框")
        LogsManager.debug(TAG, "PaymentConfirmDialog close clicked")
    }


    /**
     * Covers the confirm content with the loading overlay and starts the WeChat charge. Every
     * result code goes through handlePayResult, which also decides the follow-up dialog.
     */
    private fun handleWeChatClick(view: View) {
        // 展示 loading
        showLoading("正在进入微信支付")
        // 唤起微信支付
        ACYWPay.payWithWeChat(
            activity,
            price,
            pf
        ) { payCode, payMsg ->
            hideLoading()
            handlePayResult(payCode, payMsg)
        }
    }

    /**
     * Follows the same flow as the WeChat button. A -4 here also leads to the WeChat install
     * prompt, because handlePayResult does not know which method produced the code.
     */
    private fun handleAlipayClick(view: View) {
        showLoading("正在进入支付宝支付")
        ACYWPay.payWithAlipay(
            activity,
            price,
            pf
        ) { payCode, payMsg ->
            hideLoading()
            handlePayResult(payCode, payMsg)
        }
    }

    /**
     * Asks whether to pay by scanning a WeChat QR code. Confirming keeps the alert open in a
     * loading state while the QR dialog is built. Declining opens a new confirm dialog.
     */
    private fun showWeChatInstallAlert() {
        alertDialog = ConfirmAlertDialog(
            activity,
            "提示",
            "检测到您当前还未安装微信，是否使用微信扫码支付",
            "取消",
            "确定"
        )
        alertDialog?.show { isConfirm ->
            if (isConfirm) {
                // 显示 Loading 状态
                alertDialog?.showLoading()
                showWeChatQrDialog()
            } else {
                reShowConfirmDialog()
            }
        }
    }
    private fun showLoading(content: String) {
        // 显示 loading overlay，隐藏主容器
        paymentContainer?.visibility = View.INVISIBLE
        loadingOverlay?.visibility = View.VISIBLE

        // 播放加载动画
        loadingLottie?.playAnimation()
        loadingText?.text = content
        LogsManager.debug(TAG, "showLoading")
    }
    /**
     * The result handler routes codes as follows. -1105 rebuilds the QR dialog by calling this
     * method again. 0 dismisses it and goes through handlePayResult, so the success dialog, report
     * and callback run. Any other code dismisses it and reopens the confirm dialog.
     */
    private fun showWeChatQrDialog() {
        qrCodeDialog = QRCodePaymentDialog(
            activity,
            "打开微信扫一扫完成支付",
            pf,
            price,
            { resultCode, msg ->
                when (resultCode) {
                    -1105 -> {
                        // 重新构造弹框并重新显示
                        showWeChatQrDialog()
                    }
                    0 -> {
                        LogsManager.debug(TAG, "wechat qr pay success")
                        qrCodeDialog?.dismiss()
                        handlePayResult(resultCode, msg)
                    }
                    else -> {
                        qrCodeDialog?.dismiss()
                        reShowConfirmDialog()
                    }
                }
            }
        )

        // On confirm, the install alert is no longer needed and is closed. Otherwise the user
        // returns to a fresh confirm dialog.
        qrCodeDialog?.show { isConfirm ->
            if (isConfirm) {
                // 关闭loading和提示框
                alertDialog?.hideLoading()
                alertDialog?.dismiss()
            } else {
                reShowConfirmDialog()
            }
        }
    }

    private fun hideLoading() {
        // 隐藏 loading overlay，显示主容器
        paymentContainer?.visibility = View.VISIBLE
        // Unlike the INVISIBLE used in showLoading, GONE removes the overlay from the layout.
        loadingOverlay?.visibility = View.GONE
        loadingLottie?.clearAnimation()
        LogsManager.debug(TAG, "hideLoading")
    }

    private fun showPaySuccessDialog() {
        // Uses the same cents-to-yuan conversion as bindViews but adds a trailing 元, so 500 gives
        // ¥5.00元. The close callback passed below does nothing.
        val priceInYuan = String.format("%.2f", price / 100.0)
        val amountText = "¥$priceInYuan" + "元"
        val successDialog = PaymentSuccessDialog(
            activity,
            price,
            amountText
        )
        successDialog.show {
            // 用户关闭后的回调
        }
    }

    /**
     * 旧版支付结果回调：透传 code/msg 给上游
     */
    private fun notifyOldMidasResult(code: Int, msg: String) {
        // Unlike handlePayResult, this path shows no success dialog, sends no report and dismisses
        // nothing. The confirm dialog was already closed before the old charge began.
        resultCallback?.invoke(code, msg)
        LogsManager.debug(TAG, "oldMidasPayCallBackResult: code=$code, msg=$msg")
    }

    private fun handlePayResult(code: Int, msg: String) {
        // The view and dialog calls run on the main dispatcher whatever thread the pay callback
        // comes from, so the log line below may run before this block. Codes not listed, for
        // example 1 or -1105, only hide the overlay.
        CoroutineScope(Dispatchers.Main).launch {
            hideLoading()
            when (code) {
                0 -> {
                    // success--->上报+dismiss()+回调
                    showPaySuccessDialog()
                    reportMidasPay()
                    dismissDialog()
                    resultCallback?.invoke(code, msg)
                }
                -4 -> {
                    // Closes this dialog without notifying the caller. The outcome arrives later
                    // through the QR dialog or a reopened confirm dialog.
                    showWeChatInstallAlert()
                    dismissDialog()
                }
                -1106 -> {
                    // Opens a fresh confirm dialog without dismissing this one.
                    reShowConfirmDialog()
                }
                -2 -> {
                    dismissDialog()
                    resultCallback?.invoke(code, msg)
                }
                -1 -> {
                    dismissDialog()
                    resultCallback?.invoke(code, msg)
                }
            }
        }
        LogsManager.debug(TAG, "payCallBackResult: code=$code, msg=$msg")
    }

    private fun reShowConfirmDialog() {
        // The new instance sends a success straight to this instance's callback and other results
        // into this instance's handlePayResult, so the callback finally invoked is this instance's.
        PaymentConfirmDialog(
            activity = activity,
            pf = pf,
            token = token,
            price = price
        ).show { code, msg ->
            LogsManager.debug(TAG, "reShowConfirmDialog pay callback code=$code,msg=$msg")
            if (code == 0) {
                dismissDialog()
                resultCallback?.invoke(code, msg)
            } else {
                handlePayResult(code, msg)
            }
        }
    }

    private fun reportMidasPay() {
        // pf is split on '-' and its last non-empty segment becomes the platform value: 'a-b-c'
        // gives 'c' and 'a-b-' gives 'b'. A pf with no non-empty segment, such as '' or '-',
        // leaves an empty array, and last() then throws.
        val splitList = pf.split("-".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val platVal = splitList.last()  // 取数组最后一位

        LogsManager.debug(TAG, "MidasPayCallBack pf = $pf")

        // Sends the platform value and the price in cents as a string, then calls reportPayAction
        // with token and "coin".
        ReportFacade.reportEvent(
            "YOUR_MIDAS_OFFER_ID",
            platVal,
            price.toString()
        )
        reportPayAction(token, "coin")
    }


    /**
     * 关闭对话框
     */
    fun dismiss() {
        // Closes only the confirm dialog and leaves any QR, alert or success dialog open.
        dismissDialog()
    }

    /**
     * midas兜底支付
     */
    private fun fallbackToOldPay() {
        // 提前关闭当前支付确认弹框
        dismissDialog()

        // An exception thrown while creating or starting the old charge is reported to the caller
        // as -1 with its message.
        CoroutineScope(Dispatchers.Main).launch {
            // 调用旧版 Midas 支付
            try {
                val oldMidasCallback = MidasCallbackFactory.create()
                oldMidasCallback.getCharge(
                    activity,
                    pf,
                    price.toString(),
                    token,
                    object : PayResultListener {
                        override fun onPayResponse(response: MidasPayResponse?) {
                            if (response == null) {
                                notifyOldMidasResult(-1, "米大师支付失败")
                                return
                            }
                            // Old result codes are mapped onto this class's codes: 0 stays 0, 2
                            // becomes -2, and anything else becomes -1. A null response also gives
                            // -1.
                            when (response.resultCode) {
                                0 -> {
                                    notifyOldMidasResult(0, response.resultMsg)
                                }
                                2 -> {
                                    notifyOldMidasResult(-2, response.resultMsg)
                                }
                                else -> {
                                    notifyOldMidasResult(-1, response.resultMsg)
                                }
                            }
                        }

                        // A cancel notification produces no callback to the caller.
                        override fun onPayCancel() {
                        }
                    }
                )
            } catch (e: Exception) {
                LogsManager.error(TAG, "旧版支付异常: ${e.message}")
                notifyOldMidasResult(-1, "旧版支付异常: ${e.message}")
            }
        }
    }
}
