/*
 * Runs a WeChat QR-code payment inside a translucent dialog and reports the outcome through
 * resultCallback. show() builds the window and calls bindViews, which starts the order request in
 * loadQrCode. A 1100 reply stores orderId, starts a polling query and renders the code; any other
 * reply closes the dialog with -1106. Poll codes either close the dialog with a result or hand off
 * to PaymentHintDialog, whose actions run queryPaymentStatus. orderId is shared state: both the
 * back button and system back only query when it has been set.
 */
package com.ac.pay.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.log.LogsManager
import viewid.LayoutIds
import app.viewid.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.utils.ScreenUtils
import com.ixlefen.pay.ACYWPay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import readWords.QRCodeEncoder

/**
 * 二维码支付确认弹窗
 *
 * 显示一个纯二维码图片，点击返回按钮时触发查询接口。
 *
 * @param context 关联的Activity
 * @param hintText 提示文字，默认为"打开微信扫一扫完成支付"
 */

@Suppress("NewApi")
class QRCodePaymentDialog(
    private val context: Activity,
    private val hintText: String = "打开微信扫一扫完成支付",
    private val pf: String,
    private val bizId: Int,
    private val resultCallback:((Int, String) -> Unit)? = null,
    private val payParams: WelroTorQrCodeParams? = null,
) {

    /**
     * Created anew on each show(); dismiss() and the back-button query close whichever instance is
     * current.
     */
    private var dialog: Dialog? = null
    /**
     * Set by show() and fired once the window is visible, always with true.
     */
    private var callback: ((Boolean) -> Unit)? = null

    private var hintTextView: TextView? = null
    private var qrCodeImageView: ImageView? = null
    private var loadingOverlay: android.widget.FrameLayout? = null
    private var loadingLottie: LottieAnimationView? = null

    /**
     * Null until the payment request answers 1100; onBackClicked skips its query while it is null.
     */
    private var orderId: String? = null
    private var paymentHintDialog: PaymentHintDialog? = null
    /**
     * Passed to queryPaymentResult as retryDelayMs for the polling started after the code is
     * issued.
     */
    private val timeoutMillis: Int = 20000
    /**
     * Passed as retryMax for that same polling query.
     */
    private val pollCount: Int = 9


    /**
     * Must run after setContentView so the view lookups succeed; it also starts the payment
     * request, so each show() issues a new order.
     */
    private fun bindViews(rootView: View) {
        val backButton = rootView.findViewById<ImageView>(ViewIds.qrcode_back_btn)
        hintTextView = rootView.findViewById(ViewIds.qrcode_hint_text)
        qrCodeImageView = rootView.findViewById(ViewIds.qrcode_image)
        loadingOverlay = rootView.findViewById(ViewIds.qrcode_loading_overlay)
        loadingLottie = rootView.findViewById(ViewIds.qrcode_loading_lottie)

        hintTextView?.text = hintText
        loadQrCode()

        backButton.setOnClickListener {
            onBackClicked(it)
        }
    }


    /**
     * 显示弹窗
     * @param callback 弹窗显示后回调，参数为true
     */
    fun show(callback: ((Boolean) -> Unit)?) {
        // 检查Activity是否有效
        if (context.isFinishing || context.isDestroyed) {
            // Returns before storing the callback, so the caller's callback is never invoked in
            // this case.
            LogsManager.warn("QRCodePaymentDialog", "Activity is finishing or destroyed, cannot show dialog")
            return
        }

        // Stored before the dialog is built because notifyShown reads this field from the show
        // listener.
        this.callback = callback

        // 创建Dialog
        val view = LayoutInflater.from(context).inflate(LayoutIds.dialog_qrcode_payment, null)

        // 使用 Translucent 主题，完全透明背景
        dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog?.setContentView(view)

        // 设置窗口属性
        dialog?.window?.apply {
            // 设置背景透明，让Dialog的view完全控制显示
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 居中显示，由LayoutParams控制
            setGravity(Gravity.CENTER)

            // For example, a 1080 px wide display gives (1080 × 0.85).toInt() = 918 px.
            val width = (this.context.resources.displayMetrics.widthPixels * 0.85).toInt()
            // 控制弹窗宽度 - 屏幕85%
            val layoutParams = attributes.apply {
                this.width = width
                this.height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
            }
            attributes = layoutParams
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Runs before dialog.show(), so the request is already in flight when the window appears.
        bindViews(view)
        
        LogsManager.debug("QRCodePaymentDialog", "show QRCodePaymentDialog")

        // 设置显示监听，弹窗显示后才调用callback
        dialog?.setOnShowListener { dialog ->
            LogsManager.debug("QRCodePaymentDialog", "QRCodePaymentDialog shown")
            // Fired from the show listener rather than after show(), so the caller hears only once
            // the window is actually displayed.
            notifyShown()
        }

        // 系统返回键取消弹窗时，与返回按钮一样停止轮询并查询一次
        dialog?.setOnCancelListener { onBackClicked(view) }

        // A failure here is only logged: callback is not invoked, while the payment request
        // started in bindViews is already in flight.
        try {
            dialog?.show()
        } catch (e: Exception) {
            LogsManager.error("QRCodePaymentDialog", "Failed to show dialog: ${e.message}")
        }
    }

    /**
     * 关闭弹窗
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * 返回按钮点击事件处理
     */
    private fun onBackClicked(wechatQR: View) {
        // Copied to a local so the null check smart-casts for the calls below.
        val orderId = this.orderId
        if (orderId != null) {
            // Stops the long polling before a single direct query, so the two do not both report a
            // result.
            ACYWPay.cancelQueryPaymentResult(orderId)
            // Passes the QR dialog so the one-shot query closes it with either 0 or -1106; without
            // an orderId nothing is queried and only the log line runs.
            queryPaymentStatus(
                dialog, orderId, 1, 1
            )
        }
        LogsManager.debug("QRCodePaymentDialog", "QRCodePaymentDialog back clicked")
    }

    /**
     * 弹窗显示完成
     */
    private fun notifyShown() {
        // Null-safe because show() accepts a null callback.
        callback?.invoke(true)
    }

    private fun setOrderId(orderId: String){
        this.orderId = orderId
    }

    private fun setQrCodeBitmap(bitmap: Bitmap?) {
        applyQrCodeBitmap(bitmap)
    }
    /**
     * 触发支付提示弹窗
     */
    private fun triggerPaymentHint(orderId: String) {
        showPaymentHintDialog(orderId)
    }
    /**
     * 触发二维码图展示
     */
    private fun triggerQrCodeBitmap(codeUrl: String) {
        showQRCodePaymentBitmap(codeUrl)

    }
    /**
     * 微信二维码交易查询结果
     */
    private fun triggerWechatQuery(orderId: String?) {
        wechatQRQueryPaymentResult(orderId)
    }


    /**
     * Shows the loading overlay until the bitmap is ready or the request fails, and picks the
     * request by whether payParams is set.
     */
    private fun loadQrCode() {
        showLoading()

        val callback: (Int, String, String) -> Unit = { payResult, orderId, codeUrl ->
            when (payResult) {
                // 1100 is the only reply treated as a successfully created order carrying a usable
                // orderId and codeUrl.
                1100 -> {
                    setOrderId(orderId)
                    // Polling starts alongside bitmap encoding, so a payment can be detected even
                    // before the code is drawn.
                    triggerWechatQuery(this.orderId)
                    triggerQrCodeBitmap(codeUrl)
                }

                else -> {
                    // Any reply other than 1100 closes the dialog and asks the caller to re-show
                    // it with -1106.
                    hideLoading()
                    dialog?.dismiss()
                    resultCallback?.invoke(-1106, "re-show wechat qr payment confirm dialog")
                }
            }
        }

        // Copied to a local so the null check smart-casts params for the field reads.
        val params = payParams
        // When payParams is present, the WelroTor request is used and bizId and pf are ignored.
        if (params != null) {
            ACYWPay.payWelroTorWithWeChatQRCode(
                context,
                params.productType,
                params.productId,
                params.version,
                params.ywAmount,
                params.customAmount,
                params.fromAd,
                callback
            )
        } else {
            // Used only when payParams is null; bizId and pf select the order here.
            ACYWPay.payWithWeChatQRCode(context, bizId, pf, callback)
        }
    }

    /**
     * 微信二维码查询支付结果
     */
    private fun wechatQRQueryPaymentResult(orderId: String?) {
        // Reachable only if a null orderId arrives with 1100; the caller gets -1103 and the dialog
        // stays open.
        if (orderId == null) {
            LogsManager.error("QRCodePaymentDialog", "wechatQRQueryPaymentResult orderId is null")
            resultCallback?.invoke(-1103, "wechat QR orderId is null")
            return
        }
        // Polling uses timeoutMillis and pollCount; code -3003 leaves the dialog open, every other
        // code closes it.
        ACYWPay.queryPaymentResult(
            orderId = orderId,
            retryDelayMs = timeoutMillis,
            retryMax = pollCount
        ) {  code: Int, msg: String ->
            when (code) {
                // 不做处理
                -3003 -> {
                }
                // 弹出支付提示弹窗
                -3002 -> {
                    // The hint dialog is created before this one is dismissed, and it keeps the
                    // same orderId for its later queries.
                    triggerPaymentHint(orderId)
                    dismiss()
                }
                // 0 is the paid result; msg is forwarded unchanged to the caller.
                0 -> {
                    LogsManager.debug("QRCodePaymentDialog", "wechat pay success")
                    resultCallback?.invoke(0, msg)
                    dismiss()
                }
                // 重新拉起支付确认弹窗
                else -> {
                    // Every unlisted code, including failures, asks the caller to re-show the
                    // confirm dialog.
                    resultCallback?.invoke(-1106, "re-show wechat qr payment confirm dialog")
                    dismiss()
                }
            }
        }
    }

    /**
     * 显示支付提示弹窗
     */
    private fun showPaymentHintDialog(orderId: String) {
        // A new PaymentHintDialog replaces any earlier reference on each -3002 result.
        paymentHintDialog = PaymentHintDialog(context,pf,bizId)
        paymentHintDialog?.show { action ->
            when (action) {
                // 已支付
                1 -> {
                    LogsManager.debug("QRCodePaymentDialog", "PaymentHintDialog ACTION_PAID")
                    // Uses retryCount 0 and retryMax 3, and passes the hint dialog so it is the
                    // window closed on either outcome.
                    queryPaymentStatus(
                        paymentHintDialog?.dialog,
                        orderId,
                        0,
                        3
                    ) { paid ->
                        if (!paid) {
                            // 没支付成功，给提示
                            Toast.makeText(context, "支付未完成，请重新支付", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                // 重新扫码
                2 -> {
                    LogsManager.debug("QRCodePaymentDialog", "PaymentHintDialog ACTION_RESCAN")
                    // Only reports -1105 and issues no query; closing the hint dialog is left to
                    // PaymentHintDialog.
                    resultCallback?.invoke(-1105, "re-show wechat qr dialog")
                }
                3 -> {
                    // Action 3 runs the same one-shot query as the back button; any other action
                    // value is ignored.
                    queryPaymentStatus(
                        paymentHintDialog?.dialog,
                        orderId,
                        1,
                        1
                    )
                }
            }
        }
    }

    /**
     * 根据二维码链接显示二维码图片
     */
    private fun showQRCodePaymentBitmap(codeUrl: String) {
        // Encoding runs on the IO dispatcher, and the view updates return to Main.
        CoroutineScope(Dispatchers.Main).launch {
            // 获取二维码图片
            val qrCodeBitmap = withContext(Dispatchers.IO) {
                // Both sides are 400 dp converted to pixels, giving a square bitmap.
                QRCodeEncoder.encode(
                codeUrl,
                    ScreenUtils.dpToPx(400f),
                    ScreenUtils.dpToPx(400f)
                )
            }
            // Loading is hidden even if encoding returned null; in that case the image view keeps
            // its previous content.
            hideLoading()
            // 设置二维码图片
            setQrCodeBitmap(qrCodeBitmap)
        }
    }


    /**
     * 显示加载动画
     */
    private fun showLoading() {
        loadingOverlay?.visibility = View.VISIBLE
        loadingLottie?.playAnimation()
        LogsManager.debug("QRCodePaymentDialog", "QRCodePaymentDialog loading shown")
    }

    /**
     * 隐藏加载动画
     */
    private fun hideLoading() {
        loadingOverlay?.visibility = View.GONE
        loadingLottie?.clearAnimation()
        LogsManager.debug("QRCodePaymentDialog", "QRCodePaymentDialog loading hidden")
    }

    /**
     * 应用二维码图片
     */
    private fun applyQrCodeBitmap(bitmap: Bitmap?) {
        // A null bitmap is skipped silently rather than clearing the image.
        bitmap?.let {
            qrCodeImageView?.setImageBitmap(it)
        }
    }

    /**
     * 交易查询封装函数
     */
    private fun queryPaymentStatus(
        dialog: Dialog?,
        orderId: String,
        count: Int,
        timeout: Int,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // count and timeout are forwarded as retryCount and retryMax; the optional callback fires
        // before resultCallback and before the dialog closes.
        ACYWPay.queryPaymentResult(
            orderId = orderId,
            retryCount = count,
            retryMax = timeout
        ) { queryCode, msg ->
            if (queryCode == 0) {
                LogsManager.debug("QRCodePaymentDialog", "wechat pay success")
                callback?.invoke(true)
                resultCallback?.invoke(0, msg)
                dialog?.dismiss()
            } else {
                // Every non-zero code is reported the same way, as -1106 with a fixed message, and
                // the passed-in dialog is closed.
                callback?.invoke(false)
                resultCallback?.invoke(-1106, "re-show wechat qr payment confirm dialog")
                dialog?.dismiss()
            }
        }
    }

    companion object {

    }
}
