/*
 * Shows a bottom-anchored payment sheet with the product name, the price in yuan, WeChat and
 * Alipay buttons and, unless alipayOnly is set, a link to the legacy Midas payment. A WeChat or
 * Alipay click shows a loading overlay, calls ACYWPay, and routes the returned code on the main
 * thread through handlePayResult. Success and most codes reach the caller's callback at once;
 * cancel and plain failure are parked in pendingResult and delivered by the dismiss listener when
 * the sheet closes. Some outcomes close this sheet and open a fresh instance with the same
 * parameters and callback. show must run first, since it creates the dialog and wires every
 * button.
 */
package com.ac.pay.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.log.LogsManager
import app.ids.MidasCallbackFactory
import com.airbnb.lottie.LottieAnimationView
import com.tencent.midas.api.APMidasResponse
import com.tencent.midas.api.IAPMidasPayCallBack
import com.ixlefen.pay.ACYWPay

/**
 * 阅文 WelroTor 支付弹窗（BuyWelroTorDialog）
 *
 * 底部弹出，展示商品名称、价格、微信支付、支付宝支付入口及切换旧版支付入口。
 * 支持加载态、微信扫码支付、支付成功/失败回调。
 *
 * @param context 上下文，用于创建对话框
 * @param categoryId 米大师旧版支付参数
 * @param productName 商品名称
 * @param productType 商品类型
 * @param productId 商品 ID
 * @param quantity 购买数量
 * @param amountFen 总价（分）
 * @param payMode 支付模式
 * @param channelExtra 渠道扩展信息，可选
 * @param callbackTag 回调标识，可选
 * @param legacyMidasParams 米大师旧版支付参数，用户主动选择"切换旧版支付"时使用
 * @param alipayOnly 为 true 时走连续支付接口，微信未安装时提示使用支付宝，并隐藏切换旧版支付入口
 */
class BuyWelroTorDialog(
    private val context: Activity,
    private val categoryId: Int,
    private val productName: String,
    private val productType: String,
    private val productId: String,
    private val quantity: Int,
    private val amountFen: Int,
    private val payMode: Int,
    private val channelExtra: String? = null,
    private val callbackTag: String? = null,
    /** 米大师旧版支付参数，用户主动切换时使用 */
    private val legacyMidasParams: Map<String, String> = emptyMap(),
    /** 为 true 时走连续支付接口，并隐藏切换旧版支付入口 */
    private val alipayOnly: Boolean = false,
    /** 额外数据，透传给连续支付接口 */
    private val extraData: String? = null,
) {

    companion object
    /**
     * Created in show and set back to null by dismissSafely, so later dismissSafely calls on the
     * same instance do nothing.
     */
    private var dialog: Dialog? = null
    /** 支付结果回调，参数：(code, msg, isFallback) */
    private var resultCallback: ((Int, String, Boolean) -> Unit)? = null
    /** 微信扫码支付弹窗 */
    private var qrDialog: QRCodePaymentDialog? = null
    /** 支付确认弹窗（微信未安装提示） */
    private var promptDialog: ConfirmAlertDialog? = null
    /** 是否正在支付中（防重复点击） */
    private var paying = false

    /**
     * Found in bindViews and null before show, so showLoading and hideLoading do nothing until the
     * views exist.
     */
    private var loadingOverlay: FrameLayout? = null
    private var loadingAnimation: LottieAnimationView? = null

    /** 关闭弹窗时待派发的结果（code=-2 取消 / code=-1 失败）*/
    private var pendingResult: Pair<Int, String>? = null

    /**
     * DialogInterface.OnDismissListener.onDismiss 回调。
     */
    private fun handleDismiss(callback: ((Int, String, Boolean) -> Unit)?, dialogInterface: DialogInterface) {
        // pendingResult is cleared before the callback runs, so each parked result is delivered at
        // most once. For example, a -2 from the SDK is stored while the sheet stays open; when the
        // user then closes it, onCloseClicked skips its own cancel and this listener reports (-2,
        // msg, false).
        val result = pendingResult
        if (result != null) {
            val (code, msg) = result
            pendingResult = null
            callback?.invoke(code, msg, false)
        }
    }

    // ==============================================================
    // show 入口
    // ==============================================================

    /**
     * 显示支付弹窗
     *
     * @param callback 支付结果回调，参数：
     *   - code: 支付结果码（0=成功，其他=失败）
     *   - msg: 结果消息
     *   - isFallback: 是否为米大师旧版支付的结果
     */
    fun show(callback: ((Int, String, Boolean) -> Unit)?) {
        // Showing a dialog on a finishing or destroyed Activity would fail, so the call returns
        // here and the callback is never invoked.
        if (context.isFinishing || context.isDestroyed) {
            LogsManager.warn("BuyWelroTorDialog", "Activity is finishing or destroyed, cannot show dialog")
            return
        }

        // Kept for the click handlers, the legacy Midas path and recreateAndShow, which passes it
        // on to the replacement sheet.
        this.resultCallback = callback

        val contentView = LayoutInflater.from(context).inflate(app.viewid.LayoutIds.dialog_buy_welrotor, null)

        // The translucent theme, full-width bottom gravity, half-strength dim and transparent
        // background let the inflated layout supply all of the visible sheet.
        dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog?.setContentView(contentView)
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.5f
            attributes = lp
            // 弹窗背后变暗
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(0))
        }

        // 关闭时派发待处理的结果（取消 / 失败）
        dialog?.setOnDismissListener { handleDismiss(callback, it) }
        // A back press or outside touch cancels the dialog, and Android then also dismisses it.
        // With nothing pending, this listener reports the cancel and the dismiss listener finds
        // nothing. With a result pending, this listener stays silent and the dismiss listener
        // delivers that result, so only one callback fires.
        dialog?.setOnCancelListener {
            if (pendingResult == null) {
                callback?.invoke(-2, "用户取消支付", false)
            }
        }

        bindViews(contentView)

        LogsManager.debug(
            "BuyWelroTorDialog",
            "show BuyWelroTorDialog: product=$productName, amountFen=$amountFen"
        )

        // A failure to show is only logged. show still returns normally and the callback is not
        // called.
        try {
            dialog?.show()
        } catch (e: Exception) {
            LogsManager.error("BuyWelroTorDialog", "Failed to show dialog: ${e.message}")
        }
    }

    // ==============================================================
    // 绑定视图
    // ==============================================================

    private fun bindViews(contentView: View) {
        val closeBtn = contentView.findViewById<ImageView>(app.viewid.ViewIds.welrotor_close_btn)
        val titleText = contentView.findViewById<TextView>(app.viewid.ViewIds.welrotor_title_text)
        val priceText = contentView.findViewById<TextView>(app.viewid.ViewIds.welrotor_price_text)
        val wechatBtn = contentView.findViewById<ViewGroup>(app.viewid.ViewIds.welrotor_wechat_pay_btn)
        val alipayBtn = contentView.findViewById<ViewGroup>(app.viewid.ViewIds.welrotor_alipay_btn)
        val fallbackBtn = contentView.findViewById<ViewGroup>(app.viewid.ViewIds.welrotor_fallback_btn)
        val fallbackLinkText = contentView.findViewById<TextView>(app.viewid.ViewIds.welrotor_fallback_text)
        loadingOverlay = contentView.findViewById(app.viewid.ViewIds.welrotor_loading_overlay)
        loadingAnimation = contentView.findViewById(app.viewid.ViewIds.welrotor_loading_lottie)

        // 填充数据
        titleText.text = productName
        // The amount is in fen: 1990 becomes 19.9 and then "19.90", so the label reads "￥19.90".
        val priceYuan = String.format("%.2f", amountFen / 100.0)
        priceText.text = "￥$priceYuan"

        // 降级入口样式
        val linkStr = SpannableString("切换旧版支付")
        linkStr.setSpan(UnderlineSpan(), 0, linkStr.length, 0)
        fallbackLinkText.text = linkStr

        closeBtn.setOnClickListener { onCloseClicked(it) }
        wechatBtn.setOnClickListener { onWeChatClicked(it) }
        alipayBtn.setOnClickListener { onAlipayClicked(it) }
        // In alipayOnly mode the fallback row is hidden and never gets a listener, so
        // onFallbackClicked cannot run.
        if (alipayOnly) {
            fallbackBtn.visibility = View.GONE
        } else {
            fallbackBtn.setOnClickListener { onFallbackClicked(it) }
        }
    }

    // ==============================================================
    // 按钮点击回调
    // ==============================================================

    private fun onCloseClicked(v: View) {
        // 关闭即中断支付流程：无论当前是否处于 paying/loading 状态，都重置加载态。
        hideLoading()
        // Read before dismissSafely. dismiss does not fire the cancel listener, so a plain close
        // with nothing pending must report -2 here; a pending result is left for the dismiss
        // listener instead.
        val isCancel = pendingResult == null
        dismissSafely()
        if (isCancel) {
            resultCallback?.invoke(-2, "用户取消支付", false)
        }
    }

    // 微信支付
    private fun onWeChatClicked(v: View) {
        // paying is true from showLoading until the SDK result comes back, so repeated taps start
        // no second payment.
        if (paying) return
        showLoading()
        showNonProductionToast()
        // In alipayOnly mode the continuous API is used: it gets channelExtra defaulted to an
        // empty string and also receives extraData. Otherwise the standard call gets the nullable
        // channelExtra and its arguments in a different order.
        if (alipayOnly) {
            ACYWPay.payWelroTorContinuousWithWeChat(
                context,
                productId,
                payMode,
                channelExtra ?: "",
                productType,
                quantity,
                callbackTag,
                extraData,
            ) { code, msg ->
                runOnMainThread {
                    // The SDK callback may arrive on any thread. Clearing the loading state first
                    // resets paying before the result can dismiss the sheet or open another
                    // dialog.
                    hideLoading()
                    handlePayResult(code, msg)
                }
            }
        } else {
            ACYWPay.payWelroTorWithWeChat(
                context,
                productType,
                productId,
                quantity,
                payMode,
                channelExtra,
                callbackTag,
            ) { code, msg ->
                runOnMainThread {
                    hideLoading()
                    handlePayResult(code, msg)
                }
            }
        }
    }

    // 支付宝支付
    private fun onAlipayClicked(v: View) {
        if (paying) return
        showLoading()
        showNonProductionToast()
        if (alipayOnly) {
            // Same pattern as the WeChat handler: continuous API with extraData in alipayOnly
            // mode, standard Alipay call otherwise.
            ACYWPay.payWelroTorContinuousWithAlipay(
                context,
                productId,
                payMode,
                channelExtra ?: "",
                productType,
                quantity,
                callbackTag,
                extraData,
            ) { code, msg ->
                runOnMainThread {
                    hideLoading()
                    handlePayResult(code, msg)
                }
            }
        } else {
            ACYWPay.payWelroTorWithAlipay(
                context,
                productType,
                productId,
                quantity,
                payMode,
                channelExtra,
                callbackTag,
            ) { code, msg ->
                runOnMainThread {
                    hideLoading()
                    handlePayResult(code, msg)
                }
            }
        }
    }

    // 旧版支付（降级到米大师）
    private fun onFallbackClicked(v: View) {
        // The legacy path is blocked while an ACYWPay payment is in flight.
        if (paying) return
        switchToLegacyMidas()
    }

    // ==============================================================
    // 支付结果处理
    // ==============================================================

    /**
     * 处理封装层返回的结果码，区分不同失败场景。
     */
    private fun handlePayResult(code: Int, msg: String) {
        LogsManager.debug("BuyWelroTorDialog", "handlePayResult: code=$code, msg=$msg")
        // 0 closes the sheet and reports success. -2 is parked until close. -4 means WeChat is
        // missing. -1106 closes this sheet and opens a fresh one. -1 shows a toast and is parked.
        // Any other code is reported at once while the sheet stays open. Every path here reports
        // isFallback as false.
        when (code) {
            0 -> {
                dismissSafely()
                resultCallback?.invoke(code, msg, false)
            }
            -2 -> pendingResult = code to msg
            -4 -> {
                // In alipayOnly mode only a toast appears and the sheet stays open for Alipay,
                // with no callback. Otherwise the QR-code prompt opens and this sheet closes.
                if (alipayOnly) {
                    Toast.makeText(context, "未检测到微信，请使用支付宝支付", Toast.LENGTH_SHORT).show()
                } else {
                    showWeChatUnavailableDialog()
                    dismissSafely()
                }
            }
            -1106 -> { dismissSafely(); recreateAndShow() }
            else -> {
                // A toast tells the user at once, and the failure reaches the caller only when the
                // sheet is later closed.
                if (code == -1) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show()
                    pendingResult = code to msg
                } else {
                    resultCallback?.invoke(code, msg, false)
                }
            }
        }
    }

    // ==============================================================
    // 加载态
    // ==============================================================

    private fun showLoading() {
        // 标记支付流程进行中并清空待派发结果
        pendingResult = null
        // pendingResult is cleared just above, so a -1 or -2 parked by an earlier attempt is not
        // delivered after a new attempt starts.
        paying = true
        loadingOverlay?.visibility = View.VISIBLE
        loadingAnimation?.playAnimation()
        LogsManager.debug("BuyWelroTorDialog", "showLoading")
    }

    private fun hideLoading() {
        // onCloseClicked also calls this, so closing mid-payment resets paying and hides the
        // overlay.
        paying = false
        loadingOverlay?.visibility = View.GONE
        loadingAnimation?.clearAnimation()
        LogsManager.debug("BuyWelroTorDialog", "hideLoading")
    }

    private fun recreateAndShow() {
        // Only the constructor parameters carry over. The new instance starts with paying false
        // and no pending result, and the callers have already dismissed or cleared this sheet.
        val newDialog = BuyWelroTorDialog(
            context = context,
            categoryId = categoryId,
            productName = productName,
            productType = productType,
            productId = productId,
            quantity = quantity,
            amountFen = amountFen,
            payMode = payMode,
            channelExtra = channelExtra,
            extraData = extraData,
            callbackTag = callbackTag,
            legacyMidasParams = legacyMidasParams,
            alipayOnly = alipayOnly,
        )
        // The replacement reports to the same caller callback, so the caller sees one continuous
        // flow.
        newDialog.show(resultCallback)
    }

    private fun showNonProductionToast() {
        // The toast appears only when ACYWPay.isEnabled is false; the payment still proceeds.
        if (!ACYWPay.isEnabled) {
            Toast.makeText(context, "阅文支付当前为非生产环境", Toast.LENGTH_SHORT).show()
        }
    }

    // ==============================================================
    // 微信扫码支付
    // ==============================================================

    private fun showWeChatQRDialog() {
        // This is reached from the -4 path, after the main sheet was dismissed. A 0 result goes
        // through handlePayResult, whose dismissSafely then finds no dialog. A -1105 result opens
        // a new QR dialog. Any other code rebuilds the main sheet.
        qrDialog = QRCodePaymentDialog(
            context,
            "打开微信扫一扫完成支付",
            callbackTag ?: "",
            amountFen,
            { code, msg ->
                when (code) {
                    0 -> { qrDialog?.dismiss(); handlePayResult(code, msg) }
                    -1105 -> { qrDialog?.dismiss(); showWeChatQRDialog() }
                    else -> { qrDialog?.dismiss(); recreateAndShow() }
                }
            },
            WelroTorQrCodeParams(
                nWelroTorPrductType = productType,
                nWelroTorProductId = productId,
                nvClubBuyCount = quantity,
                welroTorRenewMode = payMode,
                nChannelExt = channelExtra,
                openId = callbackTag,
            ),
        )
        // On success the prompt's loading state, started when the user confirmed, is cleared and
        // the prompt closed. On failure the main sheet is rebuilt.
        qrDialog?.show { success ->
            if (success) {
                promptDialog?.hideLoading()
                promptDialog?.dismiss()
            } else {
                recreateAndShow()
            }
        }
    }

    private fun showWeChatUnavailableDialog() {
        promptDialog = ConfirmAlertDialog(
            activity = context,
            title = "提示",
            message = "检测到您当前还未安装微信，是否使用微信扫码支付",
            cancelText = "取消",
            confirmText = "确定",
        )
        // Confirming keeps the prompt showing a loading state while the QR dialog opens. Declining
        // rebuilds the main sheet so the user can pick another method.
        promptDialog?.show { confirm ->
            if (confirm) {
                promptDialog?.showLoading()
                showWeChatQRDialog()
            } else {
                recreateAndShow()
            }
        }
    }

    // ==============================================================
    // 工具方法
    // ==============================================================

    private fun runOnMainThread(block: () -> Unit) {
        // Runs the block inline on the main thread and posts it through the Activity otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            context.runOnUiThread { block() }
        }
    }

    private fun dismissSafely() {
        // Skipped for a finishing or destroyed Activity. IllegalArgumentException, which dismiss
        // can throw when the window is no longer attached, is only logged.
        if (!context.isFinishing && !context.isDestroyed) {
            try {
                dialog?.dismiss()
            } catch (e: IllegalArgumentException) {
                LogsManager.warn("BuyWelroTorDialog", "safeDismiss ignored: ${e.message}")
            }
        }
        // Cleared in every case, so a second call does nothing.
        dialog = null
    }

    // ==============================================================
    // 米大师降级支付
    // ==============================================================

    /**
     * 用户主动选择切换到旧版支付时，调用米大师 WelroTor 支付。
     */
    private fun switchToLegacyMidas() {
        // Closing here fires the dismiss listener, so a result parked by an earlier attempt is
        // delivered first, with isFallback false. The Midas result follows later.
        dismissSafely()
        LogsManager.debug("BuyWelroTorDialog", "switch to legacy Midas WelroTor payment")

        try {
            val midasCallback = MidasCallbackFactory.create()
            midasCallback.getVPay(
                context,
                legacyMidasParams,
                categoryId,
                object : IAPMidasPayCallBack {
                    override fun MidasPayCallBack(response: APMidasResponse?) {
                        // Midas code 0 maps to 0, 2 to -2 and -1 to -1. Each is sent with
                        // isFallback true and falls back to a default message when resultMsg is
                        // null. A null response or any other code produces no callback.
                        when (response?.resultCode) {
                            0 -> {
                                val msg = response.resultMsg ?: "支付成功"
                                resultCallback?.invoke(0, msg, true)
                            }
                            2 -> {
                                val msg = response.resultMsg ?: "用户取消支付"
                                resultCallback?.invoke(-2, msg, true)
                            }
                            -1 -> {
                                val msg = response.resultMsg ?: "米大师支付失败"
                                resultCallback?.invoke(-1, msg, true)
                            }
                            else -> {
                                // 其他状态不回调
                            }
                        }
                    }
                    override fun MidasPayNeedLogin() {
                    }
                },
            )
        } catch (e: Exception) {
            LogsManager.error("BuyWelroTorDialog", "legacy Midas payment exception: ${e.message}")
            // An exception from creating the factory object or starting getVPay is reported as -6,
            // with isFallback true.
            resultCallback?.invoke(-6, e.message ?: "米大师支付异常", true)
        }
    }
}
