/*
 * A panel that moves through four screens of a recharge-gift offer: an intercept screen, a waiting
 * screen after payment, and success or failure screens. Callers start with showRechargeIntercept,
 * which stores the gift info and attaches both click handlers. The later show methods only change
 * visibility, background ratio, button look and text, and the success screen reads the stored
 * info. Each show method records its state, and the recharge button passes that state to its
 * listener, so one callback can act differently per screen.
 */
package com.qq.ac.android.evrovik.rechargegift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2 as ImageLoader
import app.log.LogsManager
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.LayoutRechargeGiftViewBinding
import com.qq.ac.android.reader.comic.pay.data.RechargeGiftInfo
import org.libpag.PAGFile

/**
 * 储值金送读币优惠通用按钮、弹窗组件
 */
class RechargeGiftView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    enum class State {
        /**
         * 拦截充值界面
         */
        RECHARGE_INTERCEPT,

        /**
         * 支付成功，等待领取中
         */
        WAITING_RECHARGE_GIFT,

        /**
         * 领取赠送读币成功
         */
        RECEIVE_GIFT_SUCCESS,

        /**
         * 领取失败按钮
         */
        RECEIVE_GIFT_FAILED
    }

    /**
     * Receives the state current at click time, so the caller chooses the action for the screen
     * being shown.
     */
    var btnRechargeClickListener: ((State) -> Unit)? = null
    var btnBuyDqClickListener: (() -> Unit)? = null

    /**
     * Inflated with this view as parent, so the layout's children sit inside this
     * ConstraintLayout.
     */
    private val binding = LayoutRechargeGiftViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Loaded from assets on the first waiting screen and reused on later ones.
     */
    private val pagFile by lazy {
        PAGFile.Load(context.assets, "pag/comic_reader/recharge_gift.pag")
    }

    /**
     * Set only by showRechargeIntercept; if that never ran, the success screen shows empty tips
     * and passes a null picture to the loader.
     */
    private var giftInfo: RechargeGiftInfo? = null

    private var state = State.RECHARGE_INTERCEPT

    fun getCurrentState(): State = state

    private fun playPag() {
        // In libpag a repeat count of 0 loops the animation without end, so it keeps running for
        // as long as the user waits.
        binding.rechargeGiftPag.repeatCount = 0
        binding.rechargeGiftPag.composition = pagFile
        binding.rechargeGiftPag.play()
    }

    private fun onBuyDqClick(v: View) {
        btnBuyDqClickListener?.invoke()
    }

    private fun onRechargeClick(v: View) {
        btnRechargeClickListener?.invoke(state)
    }

    private fun updateBackgroundRatio(ratio: String) {
        val params = binding.background.layoutParams as LayoutParams
        // Only a changed ratio triggers requestLayout, so showing the same screen twice causes no
        // extra layout pass. With "H,355:323" the height follows the width, so a background 355 px
        // wide is 323 px tall.
        if (ratio != params.dimensionRatio) {
            params.dimensionRatio = ratio
            binding.background.requestLayout()
        }
    }

    /**
     * 显示领取储值金送读币失败界面样式
     */
    fun showReceiveGiftFailed() {
        LogsManager.d("RechargeGiftView", "showReceiveGiftFailed: ")
        state = RechargeGiftView.State.RECEIVE_GIFT_FAILED
        updateBackgroundRatio("H,355:323")
        binding.layoutBuyTicket.visibility = View.VISIBLE
        binding.ivRechargeGift.visibility = View.GONE
        binding.groupWaiting.visibility = View.GONE
        binding.groupReceiveFailed.visibility = View.VISIBLE
        binding.arrow.visibility = View.VISIBLE
        binding.btnRecharge.setBackgroundResource(DrawableRes2.bg_recharge_gift_button)
        binding.btnRecharge.text = "等不及了，帮我催催"
        binding.tvBuyTicket.text = "不等了，买券永久看"
    }

    /**
     * 显示领取储值金送读币成功界面样式
     */
    fun showReceiveGiftSuccess() {
        LogsManager.d("RechargeGiftView", "showReceiveGiftSuccess: ")
        state = State.RECEIVE_GIFT_SUCCESS
        binding.layoutBuyTicket.visibility = View.VISIBLE
        binding.ivRechargeGift.visibility = View.VISIBLE
        binding.groupWaiting.visibility = View.GONE
        binding.groupReceiveFailed.visibility = View.GONE
        binding.arrow.visibility = View.GONE
        binding.btnRecharge.setBackgroundResource(DrawableRes2.bg_recharge_gift_button)
        binding.btnRecharge.text = "我知道啦"
        binding.tvBuyTicket.text = giftInfo?.giftReceivedTips ?: ""
        // Clears the handler set by showRechargeIntercept, so tapping the tips line no longer
        // opens the ticket purchase.
        binding.layoutBuyTicket.setOnClickListener(null)
        ImageLoader.getInstance()
            .load(context, giftInfo?.giftReceivedPic, binding.ivRechargeGift)
    }

    /**
     * 显示充值拦截界面
     */
    fun showRechargeIntercept(info: RechargeGiftInfo?) {
        LogsManager.d("RechargeGiftView", "showRechargeIntercept: ")
        state = RechargeGiftView.State.RECHARGE_INTERCEPT
        giftInfo = info
        binding.btnRecharge.text = info?.buttonText
        ImageLoader.getInstance().load(context, info?.introPic, binding.backgroundTop)
        ImageLoader.getInstance().load(context, info?.giftPic, binding.ivRechargeGift)
        // Listeners are attached only here, so this method must run before the other show methods
        // for either button to respond.
        binding.layoutBuyTicket.setOnClickListener { onBuyDqClick(it) }
        binding.btnRecharge.setOnClickListener { onRechargeClick(it) }
    }

    /**
     * 显示等待领取界面
     */
    fun showWaitingRechargeGift() {
        LogsManager.d("RechargeGiftView", "showWaitingRechargeGift: ")
        state = RechargeGiftView.State.WAITING_RECHARGE_GIFT
        updateBackgroundRatio("H,355:369")
        playPag()
        binding.layoutBuyTicket.visibility = View.GONE
        binding.ivRechargeGift.visibility = View.GONE
        binding.groupReceiveFailed.visibility = View.GONE
        binding.groupWaiting.visibility = View.VISIBLE
        binding.btnRecharge.setBackgroundResource(DrawableRes2.bg_recharge_gift_button_waiting)
        binding.btnRecharge.text = "支付成功，再等一下"
    }
}
