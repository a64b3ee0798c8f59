package com.qq.ac.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.bean.DqPayInfo
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.report.beacon.BeaconUtil
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.FullScreenUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.TScanTextView

/**
 * 购买面板
 */
class EvroVikView : RelativeLayout, View.OnClickListener, ITicketAndChapterPay, IPayCallback {
    private lateinit var binding: LayoutEvroVikBinding

    private lateinit var backPayTicketType: TextView
    private lateinit var backPayTips: TextView
    private lateinit var backPayTicketCount: TScanTextView
    private var payView: IEvroVikView? = null
    private var ticketType: String? = null
    private var dqTypeList: MutableList<DqPayInfo.DqTypeInfo> = ArrayList()

    private var welroTorDiscount: TextView? = null
    private var discountLayout: View? = null
    private var rememberImage: ImageView? = null
    private var borrowTicketIndex = 0
    private var collTicketIndex = 0

    private val createTime: Long
    private var hideAnimation: TranslateAnimation? = null
    private var animationPending = false

    private var headPic: ImageView? = null
    private lateinit var headMsg: TextView
    private var headPicParams: RelativeLayout.LayoutParams? = null
    private lateinit var fullLayout: View
    private lateinit var jumpLine: View
    private var contentView: View? = null
    private lateinit var borrowTipIcon: ImageView
    // 章节状态
    private var payInfo: EvroVikInfo? = null
    // 支付监听
    private var payListener: OnEvroVikListener? = null
    private lateinit var backPayLayout: View
    private lateinit var backPayTitle: TextView

    private var currentPageIndex = 0
    private var needRefresh = false
    private var presenter: TicketAndChapterPayPresent? = null
    private var lastActionTime: Long = 0
    private var autoBuyEnabled: Boolean = false


    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Redraws only after setNeedRefresh(true) armed the flag, and clears it first, so one
            // armed state yields one redraw. setData also disarms it.
            if (needRefresh) {
                needRefresh = false
                showLayoutByState()
            }
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unSubscribe()
        loginStateReceiver?.let {
            BroadcastManager.unregisterLoginStateReceiver(context, it)
        }

    }

    fun reportChapterPay(payId: Int) {
        // The host context must implement IReport, or this cast throws ClassCastException; its
        // page id is used only when payInfo or its sourceId is null.
        val refreId: String = if (payInfo?.sourceId == null || payInfo?.sourceId == null) {
            (context as IReport).reportPageId
        } else {
            payInfo?.sourceId!!
        }
        BeaconUtil.reportChapterPay(refreId, payInfo?.comicId,
                payInfo?.chapterId, payInfo?.interceptType ?: 0, payInfo?.readState
                ?: 0, payInfo?.ticketState ?: 0,
                payInfo?.adType ?: 0, payId)
    }

    fun reportPayEvent(eventId: Int) {
        // Always reports the host page id, so the context must implement IReport here too.
        BeaconUtil.reportPayEvent((context as IReport).reportPageId,
                payInfo?.comicId, payInfo?.chapterId, payInfo?.interceptType ?: 0, payInfo?.readState
                ?: 0, payInfo?.ticketState ?: 0,
                payInfo?.adType ?: 0, eventId)
    }

    /**
     * 按章节状态显示对应布局
     */
    fun showLayoutByState() {
        payView?.showPaySuccess()
        var layoutState = payInfo?.checkChapterState()
        // 沿用上次展示的整本购买/买券布局
        if (layoutState == "FULL_BUY" && ticketType == "UN_READ_BUY_TICKET"
                || layoutState != "UN_READ_BUY_TICKET" && ticketType == "FULL_BUY" || ticketType == "UN_READ_BUY_TICKET") {
            // Reached when ticketType is UN_READ_BUY_TICKET for any chapter state, or FULL_BUY
            // unless the state is UN_READ_BUY_TICKET (&& binds before ||). The remembered layout
            // also overwrites payInfo.layoutState.
            payInfo?.layoutState = ticketType
            layoutState = payInfo?.layoutState
        }
        // While a dq payment is in progress that view wins over every chapter layout.
        if (payInfo?.dqPaying == true) {
            showDqPaying()
        } else {
            when (layoutState) {
                "ALREADY_READ_COLL" -> showAlreadyReadColl()
                "UN_READ_BUY_TICKET" -> {
                    showUnReadBuyTicket()
                    // Remembered so the check above keeps this layout on later redraws; setData
                    // clears it when the chapter changes.
                    ticketType = "UN_READ_BUY_TICKET"
                }
                "UN_READ_BORROW_AND_COLL" -> showUnReadBorrowAndColl()
                "BACK_PAY" -> showBackPay()
                "WELROTOR_LOGIN" -> showWelroTorLogin()
                "ALREADY_READ_WAIT_AND_BUY" -> showAlreadyReadWaitAndBuy()
                "NORMAL_LOGIN" -> showNormalLogin()
                "ALREADY_READ_AD_AND_BUY" -> showAlreadyReadAdAndBuy()
                "ALREADY_READ_BORROW_AND_COLL" -> showAlreadyReadBorrowAndColl()
                "UN_READ_AD_AND_BUY" -> showUnReadAdAndBuy()
                "ALREADY_READ_BUY" -> showAlreadyReadBuy()
                "ALREADY_READ_WAIT_AND_COLL" -> showAlreadyReadWaitAndColl()
                "UN_READ_CDING" -> showUnReadCding()
                "ALREADY_READ_BORROW_AND_BUY" -> showAlreadyReadBorrowAndBuy()
                "V_CLUB_GRAB_TICKETS" -> showWelroTorGrabTickets()
                "WELROTOR_BUY" -> showWelroTorBuy()
                "WAIT_AD" -> showWaitAd()
                "FULL_BUY" -> {
                    showFullBuy()
                    // Remembered like UN_READ_BUY_TICKET above, so later redraws stay on the
                    // full-buy layout.
                    ticketType = "FULL_BUY"
                }
                else -> {
                }
            }
        }
    }

    fun setData(info: EvroVikInfo?, listener: OnEvroVikListener?, view: IEvroVikView?, integer: Int? = null) {
        if (info == null) {
            // A null info is ignored and keeps the previous payInfo, listener and view.
            return
        }
        needRefresh = false
        payListener = listener
        if (info.isShowCloseButton) {
            binding.btnClose.visibility = View.VISIBLE
        } else {
            binding.btnClose.visibility = View.GONE
        }
        payView = view
        // 同一章节保留代券支付中的状态，否则重置选择
        if (payInfo != null && (payInfo?.chapterId ?: "") == (info.chapterId ?: " ")) {
            info.dqPaying = payInfo?.dqPaying ?: false
        } else {
            // Only a new chapter resets the selection; with no index passed both indices become
            // -1.
            borrowTicketIndex = integer ?: -1
            collTicketIndex = integer ?: -1
            currentPageIndex = 0
            ticketType = ""
        }
        payInfo = info
        // A dq payment fetches fresh dq info instead of drawing the layout now; a pending hide
        // animation also skips the redraw.
        if (info.dqPaying) {
            dqTypeList.clear()
            requestDqPayInfo()
        } else if (animationPending) {
            startAnimation(hideAnimation)
        } else {
            showLayoutByState()
        }
        refreshCommonLayout()
        // Registered on every setData call with non-null info; unregistered only in
        // onDetachedFromWindow.
        BroadcastManager.registerLoginStateReceiver(context, loginStateReceiver)
    }

    /**
     * 显示合集券中最低的折扣
     */
    fun setDiscountTagMsg(view: TextView?) {
        var discountText: String? = ""
        val collTicket = payInfo?.collTicket
        if (collTicket != null) {
            // Starting at 1.0 means only discounts below 1 are picked, and a null or empty list
            // leaves the text empty. With discounts 0.8 and 0.6 the 0.6 item's text is shown; on a
            // tie the first one is kept.
            var minDiscount = 1.0f
            for (item in collTicket) {
                if (item.discount < minDiscount) {
                    discountText = item.discountTextPure
                    minDiscount = item.discount
                }
            }
        }
        view?.text = discountText
    }

    fun setIsLastChapter(isLastChapter: Boolean) {
        payInfo?.isLastChapter = isLastChapter
        onLastChapterChanged()
    }

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    /**
     * 显示返回购买界面
     */
    fun showBackPayBubble() {
        // Bubble methods change the header image and its size in dp; bottom padding equals the
        // navigation bar height so content stays above it.
        headPic?.setImageResource(R.drawable.back_pay_pic)
        headPicParams?.width = ScreenUtils.dp2px(259f)
        headPicParams?.height = ScreenUtils.dp2px(150f)
        contentView?.setPadding(0, ScreenUtils.dp2px(20f), 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    fun showUseAdBubble() {
        headPic?.setImageResource(R.drawable.read_pay_use_ad_pic)
        headPicParams?.width = ScreenUtils.dp2px(230f)
        headPicParams?.height = ScreenUtils.dp2px(175f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    fun showUseTicketBubble() {
        // When hidden, the previous image, size and padding are left as they were.
        if (payInfo?.isHideTopBubble == true) {
            return
        }
        headPic?.setImageResource(R.drawable.read_pay_use_ticket_pic)
        headPicParams?.width = ScreenUtils.dp2px(230f)
        headPicParams?.height = ScreenUtils.dp2px(133f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    fun showVolumeBubble() {
        if (payInfo?.isHideTopBubble == true) {
            return
        }
        headPic?.setImageResource(R.drawable.read_pay_volume_pic)
        headPicParams?.width = ScreenUtils.dp2px(260f)
        headPicParams?.height = ScreenUtils.dp2px(145f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    fun showWaitBubble() {
        headPic?.setImageResource(R.drawable.read_pay_wait_pic)
        headPicParams?.width = ScreenUtils.dp2px(255f)
        headPicParams?.height = ScreenUtils.dp2px(164f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    fun showWelroTorBubble() {
        if (payInfo?.payType == 6) {
            headPic?.setImageResource(R.drawable.read_pay_welrotor_free_pic)
        } else {
            headPic?.setImageResource(R.drawable.read_pay_welrotor_pic)
        }
        headPicParams?.width = ScreenUtils.dp2px(230f)
        headPicParams?.height = ScreenUtils.dp2px(141f)
        contentView?.setPadding(0, ScreenUtils.dp2px(40f), 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    fun showWelroTorGrabBubble() {
        headPic?.setImageResource(R.drawable.v_club_grab_tickets_pic)
        headPicParams?.width = ScreenUtils.dp2px(233f)
        headPicParams?.height = ScreenUtils.dp2px(134f)
        contentView?.setPadding(0, ScreenUtils.dp2px(20f), 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    fun showAlreadyReadBubble() {
        headPic?.setImageResource(R.drawable.read_pay_already_read_pic)
        headPicParams?.width = ScreenUtils.dp2px(230f)
        headPicParams?.height = ScreenUtils.dp2px(125f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    override fun showPayLoading() {
        payView?.showPaySuccess()
    }

    override fun showPayAmount(amount: Int) {
        payView?.showPaySuccess()
    }

    override fun showPayInfo(evroVikInfo: EvroVikInfo) {
        payView?.showPaySuccess()
        // Re-enters setData with the current listener and view and no index, so the same chapter
        // keeps its dqPaying state and a new chapter resets both indices to -1.
        setData(evroVikInfo, payListener, payView)
    }

    override fun onPayCancel() {
        payView?.showPaySuccess()
        UIHelper.startLoginActivity(context)
    }
}
