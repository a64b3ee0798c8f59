package com.qq.ac.android.view

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.bean.DqPayInfo
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.EvroVikTicketItem
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.library.manager.EvroVikManager
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.pay.data.EvroVikVolumeInfo
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.ThemeColorUtil
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Reader pay panel. Each show* method switches it to one state, and it also receives payment
 * results through ITicketAndChapterPay and IPayCallback.
 */
class EvroVikView @JvmOverloads constructor(context: Context) : RelativeLayout(context), View.OnClickListener, ITicketAndChapterPay, IPayCallback {
    // 当前可显示的View
    var payView: IEvroVikView? = null
    // 付费相关信息
    var payInfo: EvroVikInfo? = null
    var currentPageIndex = 0
    var gridLayoutManager: GridLayoutManager? = null
    private var dqItemAdapter: DqItemAdapter? = null
    var autoBuyEnabled = false
    // 回调，用来传递事件
    var payListener: OnEvroVikListener? = null
    private var lastActionTime: Long = 0L
    private var needRefresh = false
    private var animationPending = false
    private var borrowTicketIndex = 0
    private var ticketType: String? = null
    private var dqTypeList: MutableList<DqPayInfo.DqTypeInfo>
    private val createTime: Long
    var priceLayout: View? = null
    var ticketPager: ViewPager? = null
    var volumeView: EvroVikVolumeView? = null
    var buyVolumeTipsLayout: View? = null

    var realPayCount: ThemeTextView? = null
    var realMoneyCount: ThemeTextView? = null

    var discountLayout: View? = null

    var originalPrice: StrikethroughTextView? = null
    var discountTips: ThemeTextView? = null

    var topAccountMsg: ThemeTextView? = null
    var buyDqItemList: RecyclerView? = null
    var buyDqAccountMsg: TextView? = null
    var buyDqTipsLayout: View? = null

    var oneBtnLayout: View? = null
    var oneBtn: ThemeTextView? = null
    var adImage: ImageView? = null
    var oneBtnLabel: ImageView? = null
    var oneBtnTagLayout: RelativeLayout? = null
    var oneBtnTag: TextView? = null
    var oneBtnDesc: TextView? = null
    var twoBtnLayout: View? = null
    var leftBtn: ThemeTextView? = null
    var rightBtn: ThemeTextView? = null
    var leftLabel: ImageView? = null
    var rightLabel: ImageView? = null
    var leftTag: ThemeTextView? = null
    var rightTagLayout: RelativeLayout? = null
    var discountTagView: TextView? = null
    var bottomAccountMsg: ThemeTextView? = null
    var alreadyLayout: View? = null
    var jumpLine: View? = null

    var backPayTicketType: TextView? = null
    var backPayTicketCount: TScanTextView? = null

    var eventLayout: View? = null
    var headPic: ImageView? = null
    var headMsg: TextView? = null
    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null
    private var presenter: TicketAndChapterPayPresent? = null
    private var loginStateReceiver: BroadcastReceiver? = null

    /**
     * 16dp below each cell and 8dp on each side, so two neighbouring cells end up 16dp apart.
     */
    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = ScreenUtils.dp2px(16f)
            outRect.left = ScreenUtils.dp2px(8f)
            outRect.right = ScreenUtils.dp2px(8f)
        }

    }

    /**
     * Every state starts with hideAllViews so views from the previous state don't stay visible.
     * Each state then shows only its own layout.
     */
    fun showTicketState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketLayout()
        val manager = EvroVikManager
        manager.setTicketLeftButton(leftBtn, leftLabel, leftTag)
        manager.setTicketRightButton(rightBtn, rightLabel, rightTagLayout)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }

    fun showDiscountState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showOneBtnLayout()
        val manager = EvroVikManager
        manager.setDiscountButton(oneBtn, oneBtnLabel, oneBtnTagLayout, payInfo?.isEnoughPay == true)
        setDiscountTagMsg(oneBtnTag)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()

    }

    fun showRechargePanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showOneBtnLayout()
        val manager = EvroVikManager
        manager.setRechargeButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }

    fun showTicketBuyPanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketLayout()
        val manager = EvroVikManager
        manager.setTicketBuyLeftButton(leftBtn, leftLabel, leftTag)
        manager.setTicketBuyRightButton(rightBtn, rightLabel, rightTagLayout, payInfo?.isEnoughPay == true)
        setDiscountTagMsg(discountTagView)
        // Must come after setTicketBuyRightButton so this label replaces whatever text the manager
        // set.
        rightBtn?.text = "买券立刻看"
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }

    override fun onPayCountChanged(isSuccess: Int) {
        payView?.showPaySuccess()
        // The qualifier picks the ITicketAndChapterPay implementation. showPaySuccess runs first
        // to end the loading state.
        super<ITicketAndChapterPay>.onPayCountChanged(isSuccess)
    }

    fun showOtherTicketState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketLayout()
        val manager = EvroVikManager
        manager.setOtherTicketLeftButton(leftBtn, leftLabel, leftTag)
        manager.setTicketRightButton(rightBtn, rightLabel, rightTagLayout)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }

    fun showGiftTicketPanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showPaidState()
        val manager = EvroVikManager
        manager.setGiftTicketButtons(leftBtn, leftLabel, leftTag, rightBtn, rightLabel, rightTagLayout)
        setDiscountTagMsg(discountTagView)
        // Set after setGiftTicketButtons so these labels win over the manager's text.
        leftBtn?.text = "领券免费看3天"
        rightBtn?.text = "购券永久看"
        backPayTicketCount?.text = payInfo?.giftTicketNum.toString()+""
        showBackPayBubble()
        updateEventView()
    }


    fun updateDqText() {
        bottomAccountMsg?.text = "我的：点券" + payInfo?.dqCount + "  阅点" + payInfo?.ydCount
    }

    /**
     * Rebuilds the whole panel from the new info and keeps the current listener and payView.
     */
    override fun showPayDialog(evroVikInfo: EvroVikInfo, chapterId: String) {
        payView?.showPaySuccess()
        setData(evroVikInfo, payListener, payView)
    }

    fun updateBorrowText() {
        bottomAccountMsg?.text = "我的：借阅券" + payInfo?.borrowTicketCount + "  永久券" + payInfo?.collTicketCount
    }

    fun updateVolumeInfo(price: String, discountTips: String, ydTips: String?) {
        val discountTip = discountTips
        // The layout is hidden only when both tips are empty. A null ydTips counts as not empty
        // and still shows the layout.
        if (discountTip.isEmpty() && (ydTips != null && ydTips.isEmpty())) {
            discountLayout?.visibility = View.GONE
        } else {
            discountLayout?.visibility = View.VISIBLE
            originalPrice?.text = price
            if (discountTip.isEmpty()) {
                this.discountTips?.text = ydTips
            } else {
                // Only the discount part, the first discountTip.length characters, gets the
                // highlight colour.
                val discountTipSpan = SpannableString("$discountTip $ydTips")
                discountTipSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.read_pay_volume_select)), 0, discountTip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                this.discountTips?.text = discountTipSpan
            }
        }
    }

    fun showRechargeConfirm() {
        hideAllViews()
        collapseExpandView()
        val manager = EvroVikManager
        manager.setConfirmButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        updateEventView()
        oneBtn?.text = "确认充值"
        buyDqAccountMsg?.text = "我的：点券" + payInfo?.dqCount + "  阅点" + payInfo?.ydCount
        val count: Int
        // FULL_BUY needs rechargePrice. Other states use the selected ticket's rechargeCoin. A
        // missing value gives 0, which selects the first tier.
        if (payInfo?.checkChapterState() == "FULL_BUY") {
            count = payInfo?.rechargePrice ?: 0
        } else {
            val ticketInfo = currentTicketInfo
            count = ticketInfo?.rechargeCoin ?: 0
        }
        var isFirst = false
        // Example: with counts 10, 30, 60… and a need of 45, index 2 is selected. Entries past the
        // sixth are never changed. With fewer than six entries and none large enough, nothing is
        // selected.
        for (i in dqTypeList.indices) {
            // 只处理前6个档位：选中第一个不小于所需充值数的档位，都不满足时选中第6个
            if (i <= 5) {
                dqTypeList[i].isSelected = false
                if (!isFirst && (count <= dqTypeList[i].count || i == 5)) {
                    //设置选中
                    dqTypeList[i].isSelected = true
                    isFirst = true
                }
            }
        }
        // The adapter and decoration are set up only once. Adding SpaceItemDecoration on every
        // call would stack the spacing.
        if (gridLayoutManager == null) {
            // Three columns, so the six tiers fill two rows.
            gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager!!.orientation = GridLayoutManager.VERTICAL
            dqItemAdapter = DqItemAdapter()
            buyDqItemList?.layoutManager = gridLayoutManager
            buyDqItemList?.adapter = dqItemAdapter
            buyDqItemList?.addItemDecoration(SpaceItemDecoration())
        }
        dqItemAdapter?.notifyDataSetChanged()
    }

    override fun onPayResult(response: MidasPayResponse?) {
        // 0 is the success path. -1 and 2 only leave the loading state, and any other code is
        // ignored.
        when (response?.resultCode) {
            0 -> {
                animationPending = true
                payInfo?.isDqPaying = false
                payView?.showLoading()
                // The recharge tiers are cleared after a successful recharge. Then the chapter
                // purchase is requested again with the new balance.
                dqTypeList.clear()
                reportChapterPay(5)
                if (payListener != null) {
                    payListener!!.onPayChapterClick(payInfo?.chapterId ?: "")
                }
            }
            -1 -> payView?.showPaySuccess()
            2 -> payView?.showPaySuccess()
            else -> {
            }
        }
    }

    fun showWholeVolumeTips() {
        hideAllViews()
        showBasicPayState()
        val manager = EvroVikManager
        manager.setConfirmButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        showWaitBubble()
        bindPriceInfo()
        var tips = "整本放出,一口气看完\n" + payInfo?.totalReadTips
        val spannableString = SpannableString(tips)
        // Both spans start at index 10, so the first line of fixed text keeps the default size and
        // colour. If that text changes, this offset must change with it.
        spannableString.setSpan(AbsoluteSizeSpan(ScreenUtils.sp2px(19f)), 10, tips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ThemeColorUtil.getProductColor())), 10, tips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        headMsg?.text = spannableString
        headMsg?.gravity = Gravity.CENTER
        headMsg?.visibility = View.VISIBLE
        updateEventView()
    }

    fun showLoginPanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showConfirmBar()
        val manager = EvroVikManager
        manager.setLoginButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        oneBtn?.text = "登录立刻看"
        showUseTicketBubble()
    }


    /**
     * A null item, or one without enough balance, goes to the balance/first-pay check instead of
     * buying.
     */
    fun payByTicket(info: EvroVikTicketItem?) {
        if (info != null && info.isEnoughPay) {
            payView?.showLoading()
            val mate = payInfo?.sourceId ?: ""
            val sources = payInfo?.buySource ?: ""

            // Pager page 0 buys with ticket type "2" and any other page with "1". If comicId is
            // null, the method returns without a request.
            if (ticketPager?.currentItem == 0) {
                presenter?.buyWithTicketType(payInfo?.comicId ?: return, "2",
                        info.count, mate, sources)
            } else {
                presenter?.buyWithTicketType(payInfo?.comicId ?: return, "1",
                        info.count, mate, sources)
            }
        } else {
            checkFirstPayBalance()
        }
    }


    fun updatePayButtonText(isEnough: Boolean) {
        topAccountMsg?.text = "我的：点券" + payInfo?.dqCount + "  阅点" + payInfo?.ydCount
        if (isEnough) {
            oneBtn?.text = "确认购买"
        } else {
            // The first-pay prompt shows only for a first payment whose first-pay state has not
            // been checked yet.
            if (payInfo != null && payInfo!!.isFirstPay && !SharedPreferencesUtil.isCheckFirstPayState()) {
                oneBtn?.text = resources.getString(R.string.first_pay_tips)
            } else {
                oneBtn?.text = "余额不足，去充值"
            }
        }
    }

    fun payVolume(info: EvroVikVolumeInfo) {
        val mate = payInfo?.sourceId ?: ""
        val sources = payInfo?.buySource ?: ""
        if (volumeView?.isVolumePayMode() == true) {
            if (info.isEnoughPay) {
                payView?.showLoading()
                // Throws if payInfo or its comicId is null.
                presenter?.buyVolume(payInfo?.comicId!!, info.volumeId, mate, sources)
            } else {
                checkFirstPayBalance()
            }
        } else if (volumeView?.isCollTicketPayMode() == true) {
            // Collection-ticket mode always pays with the first collTicket entry, using type "2",
            // the same type as pager page 0.
            val realInfo = payInfo?.collTicket?.get(0)
            if (realInfo != null && realInfo.isEnoughPay) {
                payView?.showLoading()
                presenter?.buyWithTicketType(payInfo?.comicId ?: return, "2",
                        realInfo.count, mate, sources)
            } else {
                checkFirstPayBalance()
            }
        }
    }

    fun animateLayoutHeight() {
        // Grows buyDqTipsLayout from 0 to 80dp over 200 ms by rewriting its layout height on each
        // frame.
        val animator = ValueAnimator.ofInt(0, ScreenUtils.dp2px(80f))
        animator.addUpdateListener { valueAnimator ->
            if (params != null) {
                val value = valueAnimator.animatedValue as Int
                params!!.height = value
            }
            (buyDqTipsLayout as View?)?.setLayoutParams(params)
        }
        animator.duration = 200
        animator.start()
    }

    fun showOneBtnLayout() {
        oneBtnLayout?.visibility = View.VISIBLE
        alreadyLayout?.visibility = View.VISIBLE
    }

    fun bindTicketInfo(payTicketInfo: EvroVikTicketItem?) {
        setEvroVikTips(payInfo?.volumeExtraInfo)
        realPayCount?.text = payTicketInfo?.payDq ?: ""
        val discountTip = payTicketInfo?.vDiscountTips ?: ""
        val vPrice = payTicketInfo?.vPayDq ?: ""
        updateVipLabel(discountTip, vPrice)
        val price = payTicketInfo?.price ?: ""
        val discount = payTicketInfo?.discountTips ?: ""
        updateVolumeInfo(price, discount, payTicketInfo?.ydTips)
        buyVolumeTipsLayout?.visibility = View.VISIBLE
        // A null ticket item counts as not enough balance.
        updatePayButtonText(payTicketInfo != null && payTicketInfo.isEnoughPay)
    }

    fun showTicketLayout() {
        twoBtnLayout?.visibility = View.VISIBLE
        alreadyLayout?.visibility = View.VISIBLE
    }

}
