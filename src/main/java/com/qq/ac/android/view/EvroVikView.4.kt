package com.qq.ac.android.view

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.bean.DqPayInfo
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.EvroVikManager
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ThemeColorUtil
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Reader pay panel. It switches between wait, VIP, login, volume and gift-ticket states, and takes
 * pay results from TicketAndChapterPayPresent through ITicketAndChapterPay.
 */
class EvroVikView : RelativeLayout, View.OnClickListener,
        ITicketAndChapterPay, IPayCallback {
    private var payView: IEvroVikView? = null
    private var payInfo: EvroVikInfo? = null
    private var autoBuyEnabled: Boolean = false

    var payListener: OnEvroVikListener? = null

    var animationPending: Boolean = false

    private var binding: LayoutEvroVikBinding? = null
    /**
     * Set in showDqPayResult to 6, 7, 8 or 9, depending on ticket type and animationPending. Stays
     * 0 until a ticket purchase result arrives.
     */
    var payType = 0
    private var dqTypeList = listOf<DqPayInfo.DqTypeInfo>()

    private var contentView: View? = null
    private var priceLayout: View? = null
    private var priceTabLayout: View? = null
    private var borrowTab: ThemeTextView? = null
    private var volumeView: EvroVikVolumeView? = null
    private var welroTorDiscount: TextView? = null
    private var noneWelroTorDiscount: TextView? = null
    private var fullLayout: View? = null
    private var buyOne: ThemeTextView? = null
    private var oneBtnLayout: View? = null
    private var oneBtn: ThemeTextView? = null
    private var adImage: ImageView? = null
    private var oneBtnLabel: ImageView? = null
    private var oneBtnTagLayout: RelativeLayout? = null
    private var tipsText: TextView? = null
    private var twoBtnLayout: View? = null
    private var leftBtn: ThemeTextView? = null
    private var rightLabel: ImageView? = null
    private var discountTagView: TextView? = null
    private var bottomMsgLayout: View? = null
    private var bottomAccountMsg: ThemeTextView? = null
    private var rememberLayout: View? = null
    private var jumpMsgLayout: View? = null
    private var jumpLine: View? = null
    private var backPayLayout: View? = null
    private var backPayTitle: TextView? = null
    private var backPayTips: TextView? = null
    private var backPayTicketType: TextView? = null
    private var backPayTicketCount: TScanTextView? = null
    private var eventPic: ImageView? = null
    private var headPic: ImageView? = null
    private var headPicParams: RelativeLayout.LayoutParams? = null
    private var headMsg: TextView? = null
    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null
    private var presenter: TicketAndChapterPayPresent? = null

    fun showPayPanel() {
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        // INVISIBLE keeps the remember row's space, unlike GONE, so the bottom area does not shift
        // when the row is toggled.
        rememberLayout?.visibility = View.INVISIBLE
    }

    override fun showPayResult(code: Int, count: Int, msg: String) {
        payView?.showPaySuccess()
    }

    fun showBottomPanel(isRememberBuy: Boolean) {
        twoBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        if (isRememberBuy) {
            rememberLayout?.visibility = View.VISIBLE
        } else {
            rememberLayout?.visibility = View.INVISIBLE
        }
    }

    fun showVolumeBuyState() {
        // The state methods reset all views first and then turn on only their own parts, so none
        // depends on what the previous state left visible.
        hideAllViews()
        headMsg?.visibility = View.GONE
        showNormalState()

        EvroVikManager.initPayBtn(oneBtn, oneBtnLabel, oneBtnTagLayout)
        volumeView?.setData(payInfo?.evroVikVolumeInfo,
                payInfo?.isHideVolumeBuyOne ?: false,
                object : EvroVikVolumeView.OnClickListener {
                    // Any button in the volume view triggers invokeUpdateDq, whatever its btnType.
                    override fun onClick(btnType: EvroVikVolumeView.BtnType) {
                        invokeUpdateDq()
                    }

                })
        payDefaultTicket()
        showVolumeBubble()
        updateEventView()
    }

    fun showWaitState() {
        hideAllViews()
        showPayPanel()
        updateDqText()
        EvroVikManager.initPayBtn(oneBtn, oneBtnLabel, oneBtnTagLayout)
        oneBtn?.text = "不等了，买阅读券看"

        showWaitBubble()
        // The spans start at index 2 because "再等" is two characters. For a waitTimeText of "3小时"
        // (length 3), indices 2 to 5 get the larger size and the product colour. When waitTimeText
        // is null the length falls back to 0, so both spans are empty.
        val tips = SpannableString("再等" + payInfo?.waitTimeText + "\n可以免费看")
        tips.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(19f)), 2, (payInfo?.waitTimeText?.length
                ?: 0) + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tips.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ThemeColorUtil.getProductColor())), 2, (payInfo?.waitTimeText?.length
                ?: 0) + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        headMsg?.text = tips
        headMsg?.gravity = Gravity.LEFT
        headMsg?.visibility = View.VISIBLE
        updateEventView()
    }

    override fun hidePayDialog() {
        reportPayEvent(10)
        payView?.showPaySuccess()
        BroadcastManager.sendComicBuyBroadcast(payInfo?.comicId)
        payView?.showError()
        ComicChapterManager.getInstance().refresh()
        ComicChapterManager.getInstance().notifyBuySuccess(payInfo?.comicId, payInfo?.chapterId
                ?: null, "整本购买成功，可永久观看")

        // Listeners get onPayConfirm before onPayCancel for the same chapter id. The id is an
        // empty string when payInfo has none.
        payListener?.onPayConfirm(payInfo?.chapterId ?: "", 15)
        payListener?.onPayCancel(payInfo?.chapterId ?: "")

        if (animationPending) {
            animationPending = false
        }
    }

    fun showRetryPanel() {
        backPayLayout?.visibility = View.VISIBLE
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        bottomAccountMsg?.visibility = View.GONE
        rememberLayout?.visibility = View.INVISIBLE
    }

    fun showVipState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showClubAd()
        EvroVikManager.initPayBtnWithTips(oneBtn, oneBtnLabel, tipsText, payInfo?.tips)
        oneBtn?.text = payInfo?.buttonText ?: ""
        bottomAccountMsg?.text = payInfo?.desc ?: "开通V会员免费看"

        showWelroTorBubble()
        updateEventView()
    }

    override fun showPayError(code: Int, msg: String) {
        payView?.showPaySuccess()
        // The connection check comes first, so any code reported while offline shows only the
        // network toast.
        if (NetWorkManager.getInstance().isConnected) {
            when (code) {
                -1104 -> {
                    ToastHelper.showToast(if (TextUtils.isEmpty(msg)) "点券余额不足" else msg)
                    payChapter(true)
                }
                -111 -> {
                    ToastHelper.showToast(if (TextUtils.isEmpty(msg)) "购买失败" else msg)
                    payChapter(true)
                }
                -100 -> ToastHelper.showToast(if (TextUtils.isEmpty(msg)) "作品不存在" else msg)
                else -> {
                    ToastHelper.showToastRes(R.string.buy_is_fail)
                }
            }
        } else {
            ToastHelper.showToastRes(R.string.no_network_please_check)
        }
    }

    fun showClubAd() {
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        rememberLayout?.visibility = View.INVISIBLE
        val AdPic = payInfo?.welroTorAd?.view?.pic
        if (AdPic != null && AdPic.isNotEmpty()) {
            ImageLoaderHelper.getDefault().loadImage(context, AdPic, adImage)
            adImage?.visibility = View.VISIBLE
            // The click listener is attached only when the ad has an action. The image is shown
            // either way, and a tap is handled as a tap on oneBtn.
            if (payInfo != null && payInfo?.welroTorAd != null && payInfo?.welroTorAd?.action != null) {
                adImage?.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        this@EvroVikView.onClick(oneBtn)
                    }
                })
            }
        } else {
            adImage?.visibility = View.GONE
        }
    }

    fun showLoginState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showClubAd()
        EvroVikManager.initPayBtnWithTips(oneBtn, oneBtnLabel, tipsText, payInfo?.tips)
        oneBtn?.text = payInfo?.buttonText ?: ""
        bottomAccountMsg?.text = payInfo?.desc ?: "立即登录"

        showWelroTorBubble()
        updateEventView()
    }

    override fun showPayTip(code: Int, msg: String) {
        payView?.showPaySuccess()
        if (NetWorkManager.getInstance().isConnected) {
            // Same handling as showPayError, but with -1101 in place of -1104, and no separate
            // -100 case.
            when (code) {
                -1101 -> {
                    ToastHelper.showToast(if (TextUtils.isEmpty(msg)) "阅读券不足" else msg)
                    payChapter(true)
                }
                -111 -> {
                    ToastHelper.showToast(if (TextUtils.isEmpty(msg)) "购买失败" else msg)
                    payChapter(true)
                }
                else -> {
                    ToastHelper.showToastRes(R.string.buy_is_fail)
                }
            }
        } else {
            ToastHelper.showToastRes(R.string.no_network_please_check)
        }
    }

    fun updateNextChapterViews() {
        // Only an explicit true hides the jump-to-next link. A null payInfo or null flag shows it.
        if (payInfo?.isLastChapter == true) {
            jumpMsgLayout?.visibility = View.GONE
            jumpLine?.visibility = View.GONE
        } else {
            jumpMsgLayout?.visibility = View.VISIBLE
            jumpLine?.visibility = View.VISIBLE
        }
    }

    fun showGiftTicketState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showRetryPanel()
        EvroVikManager.initPayBtnWithTips(oneBtn, oneBtnLabel, tipsText, null)
        setDiscountTagMsg(discountTagView)
        backPayTitle?.text = resources.getString(R.string.v_club_grab_tickets_title)
        oneBtn?.text = resources.getString(R.string.v_club_grab_tickets_btn_text)
        backPayTicketType?.text = resources.getString(R.string.coll_ticket)
        backPayTips?.text = resources.getString(R.string.v_club_grab_tickets_tips, payInfo?.giftTicketNum)
        backPayTicketCount?.text = payInfo?.giftTicketNum.toString()

        showWelroTorGrabBubble()
        updateEventView()
    }

    override fun showDqPayResult(ticketType: String, count: Int) {
        payListener?.onPayLayerClick(ticketType, count)
        ComicReaderReportUtils.reportDqPay(context, payInfo, ticketType, count.toString())
        // Type "2" adds to collTicketCount and "1" to borrowTicketCount; any other type leaves
        // both counts unchanged.
        if (ticketType == "2") {
            payInfo?.collTicketCount = (payInfo?.collTicketCount ?: 0) + count
        } else {
            if (ticketType == "1") {
                payInfo?.borrowTicketCount = (payInfo?.borrowTicketCount ?: 0) + count
            }
        }
        // ticket type "2" maps to 8/9, others to 6/7; the odd value while animationPending
        payType = if (animationPending) {
            if (ticketType == "2") 9 else 7
        } else {
            if (ticketType == "2") 8 else 6
        }
        if (payInfo?.isOnlyBuyTicket == true) return
        val comicId = payInfo?.comicId
        val chapterId = payInfo?.chapterId
        // The chapter is bought only when both ids are present; otherwise the ticket purchase ends
        // here with no chapter request.
        if (comicId != null && chapterId != null) {
            presenter?.buyChapterByTicket(comicId, chapterId, ticketType, autoBuyEnabled)
        }

    }

    fun startDqPay() {
        // With no ticket types loaded yet, this only starts a load. showDqTypes stores the result
        // and calls back in here, so a non-empty load then reaches the branches below.
        if (dqTypeList.size == 0) {
            payView?.showLoading()
            presenter?.loadDqPayInfo("")
        } else if (payInfo?.dqPaying == true) {
            refreshLayoutState()
        } else {
            // dqPaying is set before the hide animation, so a second call refreshes the layout
            // instead of animating again.
            payInfo?.dqPaying = true
            startAnimation(hideAnimation)
        }
    }

    fun updateVipLabel(text: String?, currentPriceText: String) {
        if (payInfo?.isWelroTor == true) {
            noneWelroTorDiscount?.visibility = View.GONE
            if (TextUtils.isEmpty(text)) {
                welroTorDiscount?.visibility = View.GONE
            } else {
                welroTorDiscount?.visibility = View.VISIBLE
                welroTorDiscount?.text = text
            }
        } else {
            welroTorDiscount?.visibility = View.GONE
            if (currentPriceText.isEmpty()) {
                noneWelroTorDiscount?.visibility = View.GONE
            } else {
                noneWelroTorDiscount?.visibility = View.VISIBLE
                val sbPrice = SpannableString(currentPriceText + "  V会员")
                // Only the price characters are recoloured. For a 4-character price, indices 0 to
                // 4 change and the "  V会员" suffix keeps the default colour.
                sbPrice.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_3)), 0, currentPriceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                noneWelroTorDiscount?.text = sbPrice
            }
        }
    }

    override fun showDqTypes(itemList: ArrayList<DqPayInfo.DqTypeInfo>) {
        payView?.showPaySuccess()
        // toList copies the items, so later changes to the caller's ArrayList do not change
        // dqTypeList.
        dqTypeList = itemList.toList()
        startDqPay()
    }

}
