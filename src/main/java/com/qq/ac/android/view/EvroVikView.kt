/*
 * Shows the pay panel for a chapter and runs its purchase flows. setData binds an EvroVikInfo, and
 * showLayoutByState turns the info's chapter state string into one of many button layouts. Taps
 * handled in onClick become ticket, volume, whole-comic, recharge, reward-ad or v_club/join
 * requests. Requests go to TicketAndChapterPayPresent, or to MidasPresenter for a recharge, and
 * the results come back through the ITicketAndChapterPay and IPayCallback overrides; these end the
 * host's pay state through IEvroVikView, send reports, and tell the reader through
 * OnEvroVikListener and a ChapterPurchaseSuccess event. Most taps change layout by setting
 * payInfo.layoutState and starting the slide-out, whose end handler lays the panel out again and
 * slides it back in; the ticket indexes, dqPaying, animationPending and payType carry state from a
 * request to its callback.
 */
package com.qq.ac.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.bean.DqPayInfo
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.EvroVikTicketItem
import com.qq.ac.android.bean.TicketExtraInfo
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.manager.GDTEvroVikManager
import com.qq.ac.android.library.manager.VipBannerStyles
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.utils.NotchHelper as FullScreenUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeTextView
import android.animation.ValueAnimator
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.reader.comic.pay.data.EvroVikVolumeInfo
import com.qq.ac.android.utils.ThemeColorUtil
import android.text.TextUtils
import androidx.viewpager.widget.PagerAdapter
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import toast.ToastHelper
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils
import android.app.Activity
import android.util.AttributeSet
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse
import com.qq.ac.android.library.db.facade.DownloadDbFacade
import app.event3.ChapterPurchaseSuccess
import com.qq.ac.android.core.BroadcastController
import org.greenrobot.eventbus.EventBus
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.IReport
import app.dialog2.DialogHelper
import com.qq.ac.android.view.activity.DqPayActivity
import app.dialog2.JumpHelper
import com.qq.ac.android.library.db.facade.CacheFacade
import com.qq.ac.android.presenter.MidasPresenter
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import app.dynamicview.DynamicChildView
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.report.beacon.BeaconUtil
import android.widget.LinearLayout

/**
 * The panel view itself: the binding inflates the layout into this RelativeLayout, and init keeps
 * each child it needs in a field. It also serves as the click listener for those children, as the
 * ITicketAndChapterPay view that TicketAndChapterPayPresent reports to, and as the IPayCallback
 * that MidasPresenter.payGame reports a recharge result to through onPayResult.
 */
class EvroVikView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs), View.OnClickListener, ITicketAndChapterPay, IPayCallback {

    /**
     * Host view that shows the loading, success and error states. Code that starts a request calls
     * showLoading on it before asking the presenter, and nearly every presenter callback below
     * calls showPaySuccess on it before doing anything else.
     */
    private var payView: IEvroVikView? = null
    /**
     * The bound pay data. Only setData assigns it, and setData returns early on null, so once
     * bound it never goes back to null. Before the first setData most methods find it null and
     * fall back to empty text, zero, or no request.
     */
    private var payInfo: EvroVikInfo? = null
    /**
     * Inflating with attachToParent true puts the layout inside this view, so the plain
     * findViewById calls in init find its children.
     */
    private val binding: LayoutEvroVikBinding = LayoutEvroVikBinding.inflate(LayoutInflater.from(context), this, true)

    private var contentView: View? = null
    var priceLayout: View? = null
    var priceTabLayout: View? = null
    var centerPoint: View? = null
    var collTab: ThemeTextView? = null
    var borrowTab: ThemeTextView? = null
    private var tipsLayout: ViewGroup? = null
    private var balanceText: TextView? = null
    var borrowTipIcon: ImageView? = null
    var tabCursor: View? = null
    /**
     * The tab cursor's own layout params. The pager listener changes leftMargin on this object and
     * assigns it back to move the cursor under the tabs.
     */
    private var marginParams: ViewGroup.MarginLayoutParams? = null
    var ticketPager: ViewPager? = null
    private var volumeView: EvroVikVolumeView? = null
    private var welroTorDiscount: TextView? = null//会员折上折活动
    private var noneWelroTorDiscount: TextView? = null//非会员折上折信息

    private var buyVolumeTipsLayout: View? = null

    private var fullLayout: View? = null //全部购买区域
    private var buyOne: ThemeTextView? = null
    var realPayCount: ThemeTextView? = null
    var realMoneyCount: ThemeTextView? = null
    private var discountLayout: View? = null //折扣区域
    private var originalPrice: StrikethroughTextView? = null //原价
    private var discountTips: ThemeTextView? = null //折扣信息
    private var topAccountMsg: ThemeTextView? = null //顶部文字

    private var buyDqLayout: View? = null
    private var buyDqBack: ImageView? = null
    private var buyDqItemList: RecyclerView? = null
    private var buyDqAccountMsg: TextView? = null
    private var buyDqTipsBtnLayout: View? = null
    private var buyDqArrow: ImageView? = null
    private var buyDqTipsLayout: View? = null
    private var buyDqTipsParams: RelativeLayout.LayoutParams? = null

    var oneBtnLayout: View? = null
    var oneBtn: ThemeTextView? = null
    private var adImage: ImageView? = null
    var oneBtnLabel: ImageView? = null
    var oneBtnTagLayout: RelativeLayout? = null
    private var oneBtnTag: TextView? = null
    var oneBtnTagForWelroTor: TextView? = null//会员折上折活动

    private var twoBtnLayout: View? = null
    private var leftBtn: ThemeTextView? = null
    private var rightBtn: ThemeTextView? = null
    private var leftLabel: ImageView? = null
    private var rightLabel: ImageView? = null
    private var leftTag: ThemeTextView? = null
    private var rightTagLayout: RelativeLayout? = null
    private var discountTagView: TextView? = null

    //底部文案
    var bottomMsgLayout: View? = null
    var bottomAccountMsg: ThemeTextView? = null

    var rememberLayout: View? = null
    private var rememberImage: ImageView? = null
    private var alreadyLayout: View? = null

    private var jumpMsgLayout: View? = null
    private var jumpLine: View? = null

    private var backPayLayout: View? = null
    private var backPayTitle: TextView? = null
    private var backPayTips: TextView? = null
    private var backPayTicketType: TextView? = null
    private var backPayTicketCount: TScanTextView? = null

    private var eventLayout: View? = null
    private var eventPic: ImageView? = null

    //头部广告
    var headPic: ImageView? = null
    /**
     * Shared by every bubble method, each of which writes a new width and height into this object
     * when it swaps the head picture.
     */
    var headPicParams: RelativeLayout.LayoutParams? = null
    var headMsg: TextView? = null

    /**
     * 0 is the coll-ticket page and 1 is the borrow page. getCurrentTicketInfo reads it to choose
     * the list, onPageSelected updates it, and bindTicketPager forces it to 0 when borrow tickets
     * are not offered.
     */
    var currentPageIndex = 0
    private var gridLayoutManager: GridLayoutManager? = null

    private var dqItemAdapter: DqItemAdapter? = null

    /**
     * Toggled by the remember row and passed as the last argument of every buyChapterByTicket
     * call.
     */
    private var autoBuyEnabled = false
    /**
     * Event id that showPaySuccess passes to reportPayEvent, so each path that starts a ticket
     * purchase sets it first: 1 in payWithTicket, 2 in buyWithTicket, 5 after a -4002 top-up, and
     * 6 to 9 in showDqPayResult. showPayResponse sets 11 or 12 for its own report. This is a
     * different value from payInfo's own payType, which showWelroTorBubble reads.
     */
    private var payType = 1
    /**
     * -1 means no ticket is selected in that list. getCurrentTicketInfo returns null when the
     * current page's index is -1.
     */
    var collTicketIndex = -1
    var borrowTicketIndex = -1
    private var payListener: OnEvroVikListener? = null
    /**
     * Time of the last click onClick saw, whether it was accepted or dropped; compared against
     * clickInterval.
     */
    private var lastActionTime: Long = 0
    /**
     * Set when the user is sent to the recharge activity, the v_club/join page or an event page,
     * and also by the login broadcast. retryPendingPay does nothing unless it is set, and setData
     * clears it when fresh info is bound.
     */
    private var needRefresh = false

    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null

    /**
     * Set by onPayResult after a recharge succeeds and cleared by the success callbacks. While it
     * is set, setData slides the panel out and lets the animation end lay it out again, and
     * showDqPayResult and showPayResponse pick their alternate payType.
     */
    private var animationPending = false
    /**
     * Tells the hide animation's end handler to hide the panel instead of laying it out again.
     * Only the close button sets it.
     */
    private var closePending = false
    private var ticketAdapter: TicketAdapter? = null
    /**
     * Holds one of three values: empty, UN_READ_BUY_TICKET or FULL_BUY, naming the ticket-buy or
     * whole-volume layout shown last. showLayoutByState sets it when it shows one of those two
     * layouts and reads it to keep that layout; setData clears it when the chapter changes.
     */
    private var ticketType = ""
    /**
     * Recharge tiers from the presenter; an empty list means they are not loaded. startDqPay
     * requests them, and onPayResult clears the list after a successful recharge so the next
     * recharge loads fresh tiers. showRechargeConfirm marks the preselected tier on these items,
     * and DqItemAdapter shows at most six of them.
     */
    private var dqTypeList: MutableList<DqPayInfo.DqTypeInfo> = ArrayList()
    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private val clickInterval = 600L

    /**
     * Created in init with this view as its callback target. unSubscribe runs in destroy and in
     * onDetachedFromWindow.
     */
    private var presenter: TicketAndChapterPayPresent? = null

    /** The fragment that hosts this panel, if any (view models are scoped to it). */
    var fragment: androidx.fragment.app.Fragment? = null

    fun getHostFragment(): androidx.fragment.app.Fragment? = fragment

    /** The activity that hosts this panel when no fragment does. */
    var activity: androidx.fragment.app.FragmentActivity? = null

    fun getHostActivity(): androidx.fragment.app.FragmentActivity? = activity

    fun setIEvroVikView(view: IEvroVikView?) {
        payView = view
    }

    /** Told when the user picks another discount plan: the plan, the use flag, and whether to reset the price. */
    var discountPlanChangeListener: ((com.qq.ac.android.evrovik.discountcard.data.DiscountListData?, String, Boolean) -> Unit)? = null

    /** Told when a member surprise changes the price (true when the chapter became free). */
    var surpriseChangeListener: ((Boolean) -> Unit)? = null

    fun setDiscountPlanChange(listener: (com.qq.ac.android.evrovik.discountcard.data.DiscountListData?, String, Boolean) -> Unit) {
        discountPlanChangeListener = listener
    }

    fun setSurpriseChange(listener: (Boolean) -> Unit) {
        surpriseChangeListener = listener
    }

    /** Rebuilds the panel from fresh pay info, keeping the current listener and view. */
    fun refreshPayInfo(info: EvroVikInfo?) {
        // setData returns at once for null, so a null info leaves the panel unchanged.
        setData(info, payListener, payView)
    }

    /**
     * Only the presenter is released here; the login receiver is unregistered in
     * onDetachedFromWindow.
     */
    fun destroy() {
        presenter?.unSubscribe()
    }

    private val createTime: Long = 0
    var oneBtnDesc: TextView? = null
    private var tipsText: TextView? = null
    private var oneBtnSubTag: TextView? = null
    private var translateAnimation: TranslateAnimation? = null
    var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
    var titleText: ThemeTextView? = null
    var msgText: ThemeTextView? = null
    var tipsIcon: ImageView? = null
    private var payTipText: TextView? = null
    private lateinit var loadingView: View
    private lateinit var errorView: View


    private lateinit var titleView: ThemeTextView
    private lateinit var closeButton: ImageView
    private lateinit var dqLayout: View
    private lateinit var dqBtn: ThemeTextView

    /**
     * Looks up each child once, builds the slide-in and slide-out animations, and wires the
     * clicks. The four layoutParams casts (layout_main, tab_cursor, buy_dq_tips_layout, head_pic)
     * throw if one of those views is missing or has another params type, so the layout must keep
     * them.
     */
    init {
        contentView = findViewById(R.id.layout_main)
        val mainParams = contentView?.layoutParams as RelativeLayout.LayoutParams
        // A bottom padding equal to the navigation bar height keeps the buttons above the bar.
        // Every bubble method and resetAdLayout set this padding again, each with its own top
        // value.
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
        priceLayout = findViewById(R.id.layout_price)
        priceTabLayout = findViewById(R.id.layout_price_tab)
        centerPoint = findViewById(R.id.center_point)
        collTab = findViewById(R.id.coll_tab)
        borrowTab = findViewById(R.id.borrow_tab)
        // The borrow label follows the same preference switch that showPaySuccess reads for its
        // read tip, so the tab and the tip name the same number of days.
        borrowTab?.text = if (AppPreferences.isBorrowTicket7DaysSwitch()) {
            resources.getString(R.string.borrow_ticket_7_days)
        } else {
            resources.getString(R.string.borrow_ticket_3_days)
        }
        tipsLayout = findViewById(R.id.tips_layout)
        balanceText = findViewById(R.id.read_pay_tips)
        borrowTipIcon = findViewById(R.id.borrow_tip_icon)
        tabCursor = findViewById(R.id.tab_cursor)
        marginParams = tabCursor?.layoutParams as ViewGroup.MarginLayoutParams
        ticketPager = findViewById(R.id.price_pager)
        volumeView = findViewById(R.id.read_pay_volume)
        welroTorDiscount = findViewById(R.id.tv_v_club_discount)
        noneWelroTorDiscount = findViewById(R.id.tv_none_v_club_discount)
        buyVolumeTipsLayout = findViewById(R.id.layout_buy_volume_tips)
        fullLayout = findViewById(R.id.layout_full)
        val buyWhole: ThemeTextView? = findViewById(R.id.buy_whole)
        buyOne = findViewById(R.id.buy_one)
        realPayCount = findViewById(R.id.real_pay_count)
        realMoneyCount = findViewById(R.id.real_money_count)
        discountLayout = findViewById(R.id.layout_discount)
        originalPrice = findViewById(R.id.original_price)
        discountTips = findViewById(R.id.discount_tips)
        topAccountMsg = findViewById(R.id.top_account_msg)
        buyDqLayout = findViewById(R.id.buy_dq_layout)
        buyDqBack = findViewById(R.id.buy_dq_back)
        buyDqItemList = findViewById(R.id.buy_dq_item_list)
        buyDqAccountMsg = findViewById(R.id.buy_dq_account_msg)
        buyDqTipsBtnLayout = findViewById(R.id.buy_dq_tips_btn_layout)
        val buyDqTipsBtn: TextView? = findViewById(R.id.buy_dq_tips_btn)
        buyDqArrow = findViewById(R.id.buy_dq_arrow)
        buyDqTipsLayout = findViewById(R.id.buy_dq_tips_layout)
        buyDqTipsParams = buyDqTipsLayout?.layoutParams as RelativeLayout.LayoutParams
        oneBtnLayout = findViewById(R.id.layout_one_btn)
        oneBtn = findViewById(R.id.one_btn)
        adImage = findViewById(R.id.iv_ad)
        oneBtnLabel = findViewById(R.id.one_btn_label)
        oneBtnTagLayout = findViewById(R.id.one_btn_tag_layout)
        oneBtnTag = findViewById(R.id.one_btn_tag)
        oneBtnTagForWelroTor = findViewById(R.id.one_btn_tag_for_welrotor)
        twoBtnLayout = findViewById(R.id.layout_two_btn)
        leftBtn = findViewById(R.id.left_btn)
        rightBtn = findViewById(R.id.right_btn)
        leftLabel = findViewById(R.id.left_label)
        rightLabel = findViewById(R.id.right_label)
        leftTag = findViewById(R.id.left_tag)
        rightTagLayout = findViewById(R.id.right_tag_layout)
        discountTagView = findViewById(R.id.right_tag)
        bottomMsgLayout = findViewById(R.id.layout_bottom_msg)
        bottomAccountMsg = findViewById(R.id.bottom_account_msg)
        rememberLayout = findViewById(R.id.layout_remember)
        rememberImage = findViewById(R.id.iv_remember)
        alreadyLayout = findViewById(R.id.layout_already)
        jumpMsgLayout = findViewById(R.id.layout_jump_msg)
        jumpLine = findViewById(R.id.jump_line)
        val jumpMsg: ThemeTextView? = findViewById(R.id.jump_msg)
        backPayLayout = findViewById(R.id.layout_back_pay)
        backPayTitle = findViewById(R.id.back_pay_title)
        backPayTips = findViewById(R.id.back_pay_tips)
        backPayTicketType = findViewById(R.id.back_pay_ticket_type)
        backPayTicketCount = findViewById(R.id.back_pay_ticket_count)
        eventLayout = findViewById(R.id.layout_event)
        eventPic = findViewById(R.id.event_pic)
        headPic = findViewById(R.id.head_pic)
        headPicParams = headPic?.layoutParams as RelativeLayout.LayoutParams
        headMsg = findViewById(R.id.head_msg)

        // 从底部滑入
        showAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        // Both slides last 200 ms, so a layout switch through the hide animation takes about 400
        // ms: slide out, lay out again, slide back in.
        showAnimation?.duration = 200
        // 向底部滑出
        hideAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        hideAnimation?.duration = 200
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            // When closing, GONE is set only when the slide-out finishes. Otherwise the new
            // layout is drawn and slides back in.
            override fun onAnimationEnd(animation: Animation?) {
                if (closePending) {
                    closePending = false
                    visibility = View.GONE
                } else {
                    showLayoutByState()
                    startAnimation(showAnimation)
                }
            }
        })

        rememberLayout?.setOnClickListener(this)
        collTab?.setOnClickListener(this)
        borrowTab?.setOnClickListener(this)
        oneBtn?.setOnClickListener(this)
        leftBtn?.setOnClickListener(this)
        rightBtn?.setOnClickListener(this)
        buyOne?.setOnClickListener(this)
        jumpMsgLayout?.setOnClickListener(this)
        eventPic?.setOnClickListener(this)
        buyDqBack?.setOnClickListener(this)
        buyDqTipsBtnLayout?.setOnClickListener(this)
        // The presenter gets this view as its callback target; its results come back through the
        // ITicketAndChapterPay overrides below.
        presenter = TicketAndChapterPayPresent(this)
        buyVolumeTipsLayout?.setOnClickListener(this)
        welroTorDiscount?.setOnClickListener(this)
        noneWelroTorDiscount?.setOnClickListener(this)
        binding.evroVikLayout.btnClose.setOnClickListener {
            // Marks this slide-out as a close, so the end handler sets GONE instead of laying out
            // and sliding in again.
            closePending = true
            startAnimation(hideAnimation)
        }
    }

    /**
     * Registered in setData and unregistered in onDetachedFromWindow. It only marks needRefresh;
     * the reload itself waits for retryPendingPay.
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            needRefresh = true
        }
    }

    /**
     * Returns the first tier flagged as selected, or null when none is. That happens, for example,
     * when the list has fewer than six tiers and all of them are below the amount
     * showRechargeConfirm needed. clickOneBtn skips the Midas payment when this returns null.
     */
    private fun getCurrentDqInfo(): DqPayInfo.DqTypeInfo? {
        dqTypeList.forEach {
            if (it.isSelected) {
                return it
            }
        }
        return null
    }

    /**
     * The early null applies only when both indexes are -1; getOrNull covers every other case. On
     * page 0 with collTicketIndex -1 and borrowTicketIndex 0, getOrNull(-1) gives null, and an
     * index past the end of the list also gives null.
     */
    fun getCurrentTicketInfo(): EvroVikTicketItem? {
        if (this.collTicketIndex == -1 && this.borrowTicketIndex == -1) {
            return null
        }
        return if (currentPageIndex == 0) {
            payInfo?.collTicket?.getOrNull(collTicketIndex)
        } else {
            payInfo?.borrowTicket?.getOrNull(borrowTicketIndex)
        }
    }

    /**
     * Hides the tips row and clears its text for null info or an empty description; otherwise
     * shows the description.
     */
    fun setEvroVikTips(evroVikInfo: TicketExtraInfo?) {
        if (null == evroVikInfo || evroVikInfo.description.isNullOrEmpty()) {
            tipsLayout?.visibility = View.GONE
            balanceText?.text = null
        } else {
            tipsLayout?.visibility = View.VISIBLE
            balanceText?.text = evroVikInfo.description
        }
    }

    /**
     * Restores the wait picture at 255 by 164 dp, the same size showWaitBubble uses, with the top
     * padding reset to 0.
     */
    fun resetAdLayout() {
        headPic?.setImageResource(R.drawable.read_pay_wait_ad_pic)
        headPicParams?.width = ScreenUtils.dpToPx(255f)
        headPicParams?.height = ScreenUtils.dpToPx(164f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    /**
     * The presenter sends fresh pay info, which is rebound with the current listener and host view
     * kept.
     */
    override fun showChapterPay(evroVikInfo: EvroVikInfo, chapterId: String) {
        payView?.showPaySuccess()
        setData(evroVikInfo, payListener, payView)
    }

    /**
     * Layout for ALREADY_READ_AD_AND_BUY. In that state clickLeftBtn starts the reward ad and
     * clickRightBtn switches to the ticket-buy layout. The right label is set after the icon
     * binding, and the discount tag shows the cheapest coll-ticket discount.
     */
    fun showGdtAdState() {
        GDTEvroVikManager.setAdShowing(false)
        resetLayoutState()
        headMsg?.visibility = View.GONE
        showTwoBtnLayout()
        VipBannerStyles.bindFreeAdButton(leftBtn, leftLabel, leftTag, payInfo?.adRemainCount ?: 0)
        VipBannerStyles.bindBuyTicketIcon(rightBtn, rightLabel, rightTagLayout, payInfo?.isEnoughPay == true)
        setDiscountTagMsg(discountTagView)
        rightBtn?.text = "买券立刻看"
        showBottomMsg()
        showRememberLayout()
        showJumpMsg()
    }

    /**
     * Layout for ALREADY_READ_WAIT_AND_BUY. The left tap calls payWithCoupon and the right tap
     * switches to the ticket-buy layout.
     */
    fun showBuyForeverState() {
        resetLayoutState()
        headMsg?.visibility = View.GONE
        showTwoBtnLayout()
        VipBannerStyles.bindWaitTimeLeft(leftBtn, leftLabel, leftTag)
        VipBannerStyles.bindBuyTicketIcon(rightBtn, rightLabel, rightTagLayout, payInfo?.isEnoughPay == true)
        setDiscountTagMsg(discountTagView)
        rightBtn?.text = "买券永久看"
        showBottomMsg()
        showRememberLayout()
        showJumpMsg()
    }

    /**
     * Each grid cell gets 8 dp on both sides and 16 dp below, so two neighbouring tiers end up 16
     * dp apart.
     */
    internal inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = ScreenUtils.dpToPx(16f)
            outRect.left = ScreenUtils.dpToPx(8f)
            outRect.right = ScreenUtils.dpToPx(8f)
        }
    }

    /**
     * Layout for ALREADY_READ_BORROW_AND_COLL, with two buttons: clickLeftBtn spends a borrow
     * ticket through buyWithTicket, and clickRightBtn spends a coll ticket through useCollToBuy.
     */
    fun showTicketState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketLayout()
        VipBannerStyles.bindBorrowTicketCenter(leftBtn, leftLabel, leftTag)
        VipBannerStyles.bindPermanentTicketRight(rightBtn, rightLabel, rightTagLayout)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }


    /**
     * Layout for ALREADY_READ_BUY. Its one button (doAlreadyReadBuyWithOneBtn) switches to the
     * ticket-buy layout, and its tag shows the cheapest coll-ticket discount.
     */
    fun showDiscountState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showOneBtnLayout()
        VipBannerStyles.bindBuyTicketNow(oneBtn, oneBtnLabel, oneBtnTagLayout, payInfo?.isEnoughPay == true)
        setDiscountTagMsg(oneBtnTag)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()

    }


    /**
     * Layout for ALREADY_READ_COLL. Its one button pays with a coll ticket through payWithTicket.
     */
    fun showRechargePanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showOneBtnLayout()
        VipBannerStyles.bindPermanentTicketLeft(oneBtn, oneBtnLabel, oneBtnTagLayout)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }


    /**
     * Layout for ALREADY_READ_BORROW_AND_BUY. The left tap spends a borrow ticket and the right
     * tap switches to the ticket-buy layout.
     */
    fun showTicketBuyPanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketLayout()
        VipBannerStyles.bindBorrowTicketRight(leftBtn, leftLabel, leftTag)
        VipBannerStyles.bindBuyTicketIcon(rightBtn, rightLabel, rightTagLayout, payInfo?.isEnoughPay == true)
        setDiscountTagMsg(discountTagView)
        // Set after the right button's set-up, which leaves the text to the caller.
        rightBtn?.text = "买券立刻看"
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }


    override fun onPayCountChanged(isSuccess: Int) {
        payView?.showPaySuccess()
        // The interface's default (a no-op in DefaultImpls). showPaySuccess runs first to end the
        // loading state.
        ITicketAndChapterPay.DefaultImpls.onPayCountChanged(this, isSuccess)
    }


    /**
     * Layout for ALREADY_READ_WAIT_AND_COLL. The left tap calls payWithCoupon and the right tap
     * pays with a coll ticket.
     */
    fun showOtherTicketState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketLayout()
        VipBannerStyles.bindWaitTimeRight(leftBtn, leftLabel, leftTag)
        VipBannerStyles.bindPermanentTicketRight(rightBtn, rightLabel, rightTagLayout)
        showAlreadyReadBubble()
        updateNextChapterViews()
        updateEventView()
    }


    /**
     * Layout for BACK_PAY: the gift-ticket block plus two buttons. The left tap claims the gift
     * tickets through payWithGiftTicket, and the right tap switches to the ticket-buy layout.
     */
    fun showGiftTicketPanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showPaidState()
        VipBannerStyles.bindUnlockButton(leftBtn, leftLabel, leftTag, rightBtn, rightLabel, rightTagLayout)
        setDiscountTagMsg(discountTagView)
        // Set after bindUnlockButton so these labels win over its text.
        leftBtn?.text = "领券免费看3天"
        rightBtn?.text = "购券永久看"
        // Shows how many gift tickets the info carries.
        backPayTicketCount?.text = payInfo?.giftTicketNum.toString()+""
        showBackPayBubble()
        updateEventView()
    }



    /**
     * Account line with payInfo's dqCount and ydCount, used by the wait layouts and by
     * showBuyTicketState.
     */
    fun updateDqText() {
        bottomAccountMsg?.text = "我的：点券" + payInfo?.dqCount + "  阅点" + payInfo?.ydCount
    }


    /**
     * Same handling as showChapterPay: end the host's pay state and rebind the fresh info.
     */
    override fun showPayDialog(evroVikInfo: EvroVikInfo, chapterId: String) {
        payView?.showPaySuccess()
        setData(evroVikInfo, payListener, payView)
    }


    /**
     * Account line with the borrow and coll ticket counts, used by showAdState.
     */
    fun updateBorrowText() {
        bottomAccountMsg?.text = "我的：借阅券" + payInfo?.borrowTicketCount + "  永久券" + payInfo?.collTicketCount
    }


    /**
     * Hides the discount row only when discountTips is empty and ydTips is non-null and empty;
     * ("", null) shows the row with empty detail text. When both are set, only discountTips is
     * coloured: with "save 10" and "+5" the text is "save 10 +5", and characters 0 to 7 take the
     * colour.
     */
    fun updateVolumeInfo(price: String, discountTips: String, ydTips: String?) {
        val discountTip = discountTips
        if (discountTip.isEmpty() && (ydTips != null && ydTips.isEmpty())) {
            discountLayout?.visibility = View.GONE
        } else {
            discountLayout?.visibility = View.VISIBLE
            originalPrice?.text = price
            if (discountTip.isEmpty()) {
                this.discountTips?.text = ydTips
            } else {
                val discountTipSpan = SpannableString("$discountTip ${ydTips ?: ""}")
                discountTipSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.read_pay_volume_select)), 0, discountTip.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                this.discountTips?.text = discountTipSpan
            }
        }
    }


    /**
     * Recharge layout. It needs the amount to recharge: the info's rechargePrice for FULL_BUY,
     * otherwise the current ticket's rechargeCoin, and 0 when neither is available. That amount
     * picks the preselected tier below, and the grid itself is built on the first call only.
     */
    fun showRechargeConfirm() {
        hideAllViews()
        collapseExpandView()
        VipBannerStyles.bindRedButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        updateEventView()
        oneBtn?.text = "确认充值"
        buyDqAccountMsg?.text = "我的：点券" + payInfo?.dqCount + "  阅点" + payInfo?.ydCount
        val count: Int
        if (payInfo?.checkChapterState() == "FULL_BUY") {
            count = payInfo?.rechargePrice ?: 0
        } else {
            val ticketInfo = getCurrentTicketInfo()
            count = ticketInfo?.rechargeCoin ?: 0
        }
        var isFirst = false
        // With a needed amount of 350 and tier counts 60, 300, 680, 1000, the loop clears all six
        // flags and selects index 2, the first count not below 350. With 5000 needed and no such
        // tier, index 5 is selected. An amount of 0 selects index 0, and items past index 5 keep
        // their flag.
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
        // The layout manager doubles as the once-only flag: three columns, one adapter and one
        // decoration are attached on the first call, and later calls only notify.
        if (gridLayoutManager == null) {
            gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager!!.orientation = GridLayoutManager.VERTICAL
            dqItemAdapter = DqItemAdapter()
            buyDqItemList?.layoutManager = gridLayoutManager
            buyDqItemList?.adapter = dqItemAdapter
            buyDqItemList?.addItemDecoration(SpaceItemDecoration())
        }
        dqItemAdapter?.notifyDataSetChanged()
    }


    /**
     * Midas recharge result. Code 0 means paid: the panel leaves recharge mode, drops the tier
     * list, reports 5, and asks the listener to pay the chapter again; animationPending makes the
     * next setData slide out before laying out. Codes -1 and 2 only end the host's pay state, and
     * other codes change nothing.
     */
    override fun onPayResult(response: MidasPayResponse?) {
        when (response?.resultCode) {
            0 -> {
                animationPending = true
                payInfo?.dqPaying = false
                payView?.showLoading()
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


    /**
     * Layout for FULL_BUY: the price row and one button. bindPriceInfo fills the price and labels,
     * then the head text shows the fixed two-line message.
     */
    fun showWholeVolumeTips() {
        hideAllViews()
        showBasicPayState()
        VipBannerStyles.bindRedButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        showWaitBubble()
        bindPriceInfo()
        var tips = "整本放出,一口气看完\n" + payInfo?.totalReadTips
        val spannableString = SpannableString(tips)
        // The fixed first line is ten characters long, so index 10 is the newline. Both spans
        // cover it and all of totalReadTips, which enlarges and colours only the second line.
        spannableString.setSpan(AbsoluteSizeSpan(ScreenUtils.spToPx(19f)), 10, tips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ThemeColorUtil.getProductColor())), 10, tips.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        headMsg?.text = spannableString
        headMsg?.gravity = Gravity.CENTER
        headMsg?.visibility = View.VISIBLE
        updateEventView()
    }


    /**
     * Layout for NORMAL_LOGIN. clickOneBtn checks login before it reads the state, so the button
     * opens the login page while the user is logged out.
     */
    fun showLoginPanel() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showConfirmBar()
        VipBannerStyles.bindRedButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        oneBtn?.text = "登录立刻看"
        showUseTicketBubble()
    }



    /**
     * Buys a ticket pack for the chapter with the pack count: pager page 0 sends ticket type "2"
     * (coll) and page 1 sends type "1" (borrow). A null ticket or too little balance goes to
     * checkFirstPayBalance, which starts the recharge flow.
     */
    fun payByTicket(info: EvroVikTicketItem?) {
        if (info != null && info.isEnoughPay) {
            payView?.showLoading()
            val mate = payInfo?.sourceId ?: ""
            val sources = payInfo?.buySource ?: ""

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



    /**
     * Sets the top account line and the button label. The label offers the purchase when the
     * balance is enough. Otherwise it shows the first-pay prompt while that prompt is not yet
     * recorded in preferences, and the top-up label after that. checkFirstPayBalance and
     * doFullBuyWithOneBtn record the prompt.
     */
    fun updatePayButtonText(isEnough: Boolean) {
        topAccountMsg?.text = "我的：点券" + payInfo?.dqCount + "  阅点" + payInfo?.ydCount
        if (isEnough) {
            oneBtn?.text = "确认购买"
        } else {
            if (payInfo != null && payInfo!!.isFirstPay() && !SharedPreferencesUtil.isCheckFirstPayState()) {
                oneBtn?.text = resources.getString(R.string.first_pay_tips)
            } else {
                oneBtn?.text = "余额不足，去充值"
            }
        }
    }


    /**
     * Pays in whichever mode the volume view has picked: the whole volume by volumeId, or the
     * first coll pack as type "2". Volume mode needs a non-null comicId because of !!, and get(0)
     * throws on an empty collTicket list. With neither mode picked nothing happens, and too little
     * balance starts the recharge flow.
     */
    fun payVolume(info: EvroVikVolumeInfo) {
        val mate = payInfo?.sourceId ?: ""
        val sources = payInfo?.buySource ?: ""
        if (volumeView?.isBuyVolume() == true) {
            if (info.isEnoughPay) {
                payView?.showLoading()
                presenter?.buyVolume(payInfo?.comicId!!, info.volumeId, mate, sources)
            } else {
                checkFirstPayBalance()
            }
        } else if (volumeView?.isBuyOneTicket() == true) {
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


    /**
     * Opens the recharge tips area from 0 to 80 dp over 200 ms by writing the animated height into
     * buyDqTipsParams on every frame. animateHeight runs the same range backwards.
     */
    fun animateLayoutHeight() {
        val animator = ValueAnimator.ofInt(0, ScreenUtils.dpToPx(80f))
        animator.addUpdateListener { valueAnimator ->
            if (buyDqTipsParams != null) {
                val value = valueAnimator.animatedValue as Int
                buyDqTipsParams!!.height = value
            }
            buyDqTipsLayout?.setLayoutParams(buyDqTipsParams)
        }
        animator.duration = 200
        animator.start()
    }


    fun showOneBtnLayout() {
        oneBtnLayout?.visibility = View.VISIBLE
        alreadyLayout?.visibility = View.VISIBLE
    }


    /**
     * Fills the price area for the volume view's single-coll-pack mode. Tips come from
     * volumeExtraInfo, prices and the isWelroTor label come from the ticket, and the saving line
     * comes from its discountTips and ydTips. A null ticket gives empty text and the not-enough
     * label.
     */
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
        updatePayButtonText(payTicketInfo != null && payTicketInfo.isEnoughPay)
    }


    fun showTicketLayout() {
        twoBtnLayout?.visibility = View.VISIBLE
        alreadyLayout?.visibility = View.VISIBLE
    }


    /**
     * Volume-mode counterpart of bindTicketInfo: it reads the same fields from the volume info and
     * uses savingTips as the discount text.
     */
    fun bindVolumeInfo(volumeInfo: EvroVikVolumeInfo?) {
        setEvroVikTips(payInfo?.volumeExtraInfo)
        realPayCount?.text = volumeInfo?.payDq ?: ""
        updateVipLabel(volumeInfo?.vDiscountTips ?: "", volumeInfo?.vPayDq ?: "")
        updateVolumeInfo(volumeInfo?.price ?: "", volumeInfo?.savingTips ?: "", volumeInfo?.ydTips)
        buyVolumeTipsLayout?.visibility = View.VISIBLE
        updatePayButtonText(volumeInfo?.isEnoughPay == true)
    }


    /**
     * Block used by the BACK_PAY layout. The remember row is INVISIBLE rather than GONE, so it
     * keeps its space.
     */
    fun showPaidState() {
        backPayLayout?.visibility = View.VISIBLE
        twoBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        bottomAccountMsg?.visibility = View.GONE
        rememberLayout?.visibility = View.INVISIBLE
    }


    /**
     * Price area for FULL_BUY. The discount row shows only when originalPriceTips is non-empty,
     * and the button label follows isEnoughPay and the first-pay flag the same way
     * updatePayButtonText does.
     */
    fun bindPriceInfo() {
        realPayCount?.text = payInfo?.payPrice ?: ""
        realMoneyCount?.text = payInfo?.deductionTips ?: ""
        realMoneyCount?.setTextType(5)
        if (TextUtils.isEmpty(payInfo?.originalPriceTips ?: "")){
            discountLayout?.visibility = View.GONE
        }else{
            discountLayout?.visibility = View.VISIBLE
            originalPrice?.text = payInfo?.originalPriceTips ?: ""
            discountTips?.text = payInfo?.savingTips ?: ""
        }

        topAccountMsg?.text =
            "我的：点券" + payInfo?.dqCount + "(1元=100点券)  阅点" + payInfo?.ydCount

        if (payInfo?.isEnoughPay == true) {
            oneBtn?.text = "确认购买"
        } else {
            if (payInfo?.isFirstPay() == true && !SharedPreferencesUtil.isCheckFirstPayState()) {
                oneBtn?.text = resources.getString(R.string.first_pay_tips)
            } else {
                oneBtn?.text = "余额不足，去充值"
            }
        }
    }


    /**
     * Volume-buy layout: the price row and the volume view are visible, and the ticket tabs and
     * pager are hidden.
     */
    fun showNormalState() {
        priceLayout?.visibility = View.VISIBLE
        volumeView?.visibility = View.VISIBLE
        priceTabLayout?.visibility = View.GONE
        ticketPager?.visibility = View.GONE
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.INVISIBLE
        bottomAccountMsg?.visibility = View.INVISIBLE
        rememberLayout?.visibility = View.GONE
        buyVolumeTipsLayout?.visibility = View.VISIBLE
    }


    /**
     * Price area for a pack picked in the pager. It passes an empty discount text, so item.tips
     * alone decides the discount row: empty tips hide it, and null tips leave it shown with no
     * detail text.
     */
    fun bindTicketItem(item: EvroVikTicketItem?) {
        realPayCount?.text = item?.payDq ?: ""
        realMoneyCount?.text = item?.payRmb ?: ""
        realMoneyCount?.setTextType(9)
        updateVipLabel(item?.vDiscountTips ?: "", item?.vPayDq ?: "")
        updateVolumeInfo(item?.price ?: "", "", item?.tips)
        updatePayButtonText(item?.isEnoughPay == true)
    }


    /**
     * Base of the recharge layout. The tips area starts collapsed at height 0 with the arrow
     * reset, which is what the tips-button toggle in onClick checks before it expands.
     */
    fun collapseExpandView() {
        buyDqLayout?.visibility = View.VISIBLE
        buyDqArrow?.rotation = 0F
        buyDqTipsParams?.height = 0
        buyDqTipsLayout?.layoutParams = buyDqTipsParams
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.INVISIBLE
        rememberLayout?.visibility = View.GONE
    }




    /**
     * Layout for UN_READ_AD_AND_BUY: two buttons without the remember row. The left tap starts the
     * reward ad and the right tap switches to the ticket-buy layout.
     */
    fun showBuyTicketState() {
        GDTEvroVikManager.setShowingAd(false)
        hideAllViews()
        headMsg?.visibility = View.GONE
        showBottomPanel(false)

        updateDqText()
        VipBannerStyles.bindFreeAdButton(
            leftBtn,
            leftLabel,
            leftTag,
            payInfo?.adRemainCount ?: 0
        )
        VipBannerStyles.bindBuyTicketIcon(
            rightBtn,
            rightLabel,
            rightTagLayout,
            payInfo?.isEnoughPay == true
        )
        setDiscountTagMsg(discountTagView)
        rightBtn?.text = "买券立刻看"
        showUseAdBubble()
        updateEventView()
    }


    /**
     * Base of the whole-volume layout, used by showWholeVolumeTips.
     */
    fun showBasicPayState() {
        priceLayout?.visibility = View.VISIBLE
        fullLayout?.visibility = View.VISIBLE
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.INVISIBLE
        rememberLayout?.visibility = View.GONE
    }


    /**
     * Layout for UN_READ_BORROW_AND_COLL: two buttons with the remember row shown. The left tap
     * spends a borrow ticket and the right tap a coll ticket, and both send the remember choice
     * along.
     */
    fun showAdState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showBottomPanel(true)
        updateBorrowText()
        VipBannerStyles.bindBorrowTicketCenter(leftBtn, leftLabel, leftTag)
        VipBannerStyles.bindPermanentTicketRight(rightBtn, rightLabel, rightTagLayout)
        showUseTicketBubble()
        updateEventView()
    }


    fun showConfirmBar() {
        oneBtnLayout?.visibility = View.VISIBLE
    }


    /**
     * Ticket-buy layout: the volume view when the info asks for volume buying, otherwise the
     * ticket pager.
     */
    fun refreshPayState() {
        if (payInfo?.isVolumeBuy == true){
            showVolumeBuyState()
        }else{
            bindTicketPager()
        }
    }


    /**
     * Pager layout for ticket packs. It shows the borrow tab only when borrow tickets can be used,
     * creates the adapter once, and flags the saved or first pack of each list as selected. It
     * then moves the pager to currentPageIndex and binds that page's selected pack into the price
     * area.
     */
    fun bindTicketPager() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketPagerLayout()
        VipBannerStyles.bindRedButton(oneBtn, oneBtnLabel, oneBtnTagLayout)

        if (payInfo?.canUseBorrowTicket() == true) {
            centerPoint?.visibility = View.VISIBLE
            borrowTab?.visibility = View.VISIBLE
            borrowTipIcon?.visibility = View.VISIBLE
            tabCursor?.visibility = View.VISIBLE

            val icon = payInfo?.borrowExtraInfo?.icon
            if (icon?.isNotEmpty() == true) {
                ImageLoaderHelper.getDefault()
                    .loadImage(context, icon, borrowTipIcon)
            }
        } else {
            centerPoint?.visibility = View.GONE
            borrowTab?.visibility = View.GONE
            borrowTipIcon?.visibility = View.GONE
            tabCursor?.visibility = View.GONE
            // With only one page, index 0 is the only valid position.
            currentPageIndex = 0
        }
        val tipList = listOf(payInfo?.collExtraInfo, payInfo?.borrowExtraInfo)
        // The adapter and its listener are attached once; later calls reuse them and only notify.
        if (ticketAdapter == null) {
            ticketAdapter = TicketAdapter()
            ticketPager?.adapter = ticketAdapter
            ticketPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                private val baseMargin = ScreenUtils.dpToPx(15f)
                private val maxMargin = ScreenUtils.dpToPx(125f)
                private val marginRange = ScreenUtils.dpToPx(110f)

                // 随翻页滑动头部tab游标
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Only the scroll from page 0 towards page 1 moves the cursor. Once page 1 is
                    // reached, the cursor stays where the near-1 offset put it.
                    if (position == 1) return
                    if (positionOffset < 0.01) {
                        marginParams?.leftMargin = baseMargin
                    } else if (positionOffset > 0.99) {
                        marginParams?.leftMargin = maxMargin
                    } else {
                        // Offsets below 0.01 snap to 15 dp and offsets above 0.99 snap to 125 dp.
                        // In between, an offset of 0.5 gives 15 + 110 × 0.5 = 70 dp.
                        marginParams?.leftMargin =
                            baseMargin + (marginRange * positionOffset).toInt()
                    }
                    tabCursor?.layoutParams = marginParams
                }

                // Binds the first pack flagged as selected on the new page and swaps the tab text
                // styles. If that page's list is null, neither the price area nor the tab styles
                // change.
                override fun onPageSelected(position: Int) {
                    currentPageIndex = position
                    setEvroVikTips(listOf(payInfo?.collExtraInfo, payInfo?.borrowExtraInfo)[position])
                    if (position == 0) {
                        payInfo?.collTicket?.let {
                            for (item in it) {
                                if (item?.isSelect == true) {
                                    bindTicketItem(item)
                                    break
                                }
                            }
                            collTab?.setTextType(3)
                            borrowTab?.setTextType(5)
                        }
                    } else {
                        payInfo?.borrowTicket?.let {
                            for (item in it) {
                                if (item?.isSelect == true) {
                                    bindTicketItem(item)
                                    break
                                }
                            }
                            collTab?.setTextType(5)
                            borrowTab?.setTextType(3)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        }

        //collTicket
        if (payInfo?.collTicket != null && !(payInfo?.collTicket != null && payInfo?.collTicket?.size == 0 )) {
            // Clears every flag, then flags the pack at the saved index. On the first bind the
            // index is -1, so it saves 0 and flags the first pack; an index past the end of the
            // list flags none.
            payInfo?.collTicket?.let {
                for (item in it) {
                    item.isSelect = false
                    if (collTicketIndex != -1) {
                        if (payInfo?.collTicket?.indexOf(item) == collTicketIndex){
                            item.isSelect = true
                        }
                    } else {
                        if (payInfo?.collTicket?.indexOf(item) == 0) {
                            collTicketIndex = 0
                            item.isSelect = true
                        }
                    }
                }
            } ?: return
        }
        // Same selection pass for the borrow packs, using borrowTicketIndex.
        if (payInfo?.borrowTicket != null && !(payInfo?.borrowTicket != null && payInfo?.borrowTicket?.size == 0 )) {
            payInfo?.borrowTicket?.let {
                for (item in it) {
                    item.isSelect = false
                    if (borrowTicketIndex != -1) {
                        if (payInfo?.borrowTicket?.indexOf(item) == borrowTicketIndex){
                            item.isSelect = true
                        }
                    } else {
                        if (payInfo?.borrowTicket?.indexOf(item) == 0) {
                            borrowTicketIndex = 0
                            item.isSelect = true
                        }
                    }
                }
            } ?: return

        }



        // Order matters here: the pages are redrawn with the new flags first, then the pager moves
        // to the saved page, and the tips and price area follow that page.
        ticketAdapter?.notifyDataSetChanged()
        ticketPager?.currentItem = currentPageIndex
        setEvroVikTips(tipList[currentPageIndex])
        bindTicketItem(getCurrentTicketInfo())
        showUseTicketBubble()
        updateEventView()
    }

    /**
     * Base of the wait layouts: one button plus the account line, with the remember row kept as
     * empty space.
     */
    fun showPayPanel() {
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        rememberLayout?.visibility = View.INVISIBLE
    }


    /**
     * Only ends the host's pay state.
     */
    override fun showPayResult(code: Int, count: Int, msg: String) {
        payView?.showPaySuccess()
    }


    /**
     * Base of the two-button layouts. The remember row is VISIBLE only when isRememberBuy is true;
     * otherwise it is INVISIBLE so the layout height stays the same.
     */
    fun showBottomPanel(isRememberBuy: Boolean) {
        twoBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        if (isRememberBuy) {
            rememberLayout?.visibility = View.VISIBLE
        } else {
            rememberLayout?.visibility = View.INVISIBLE
        }
    }


    /**
     * Volume layout. The volume view gets the volume info and the hide-coll flag, and
     * payDefaultTicket binds the price for the mode it starts in.
     */
    fun showVolumeBuyState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showNormalState()

        VipBannerStyles.bindRedButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        volumeView?.setData(payInfo?.evroVikVolumeInfo,
                payInfo?.isHideCollectionBuyOne ?: false,
                object : EvroVikVolumeView.OnBtnClickListener {
                    // Any button in the volume view re-binds the price for the mode it picked.
                    override fun onBtnClick(type: EvroVikVolumeView.BtnType) {
                        payDefaultTicket()
                    }

                })
        payDefaultTicket()
        showVolumeBubble()
        updateEventView()
    }


    /**
     * Layout for UN_READ_CDING. The one button (doUnReadCdingWithOneBtn) moves on to a ticket
     * layout, and the head shows the wait time.
     */
    fun showWaitState() {
        hideAllViews()
        showPayPanel()
        updateDqText()
        VipBannerStyles.bindRedButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        oneBtn?.text = "不等了，买阅读券看"

        showWaitBubble()
        val tips = SpannableString("再等" + payInfo?.waitTimeText + "\n可以免费看")
        // The prefix is two characters long, so the spans run from 2 to 2 plus the length of the
        // wait text. A five-character wait text gets characters 2 to 7 enlarged and coloured.
        tips.setSpan(AbsoluteSizeSpan(ScreenUtils.spToPx(19f)), 2, (payInfo?.waitTimeText?.length
                ?: 0) + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tips.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ThemeColorUtil.getProductColor())), 2, (payInfo?.waitTimeText?.length
                ?: 0) + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        headMsg?.text = tips
        headMsg?.gravity = Gravity.LEFT
        headMsg?.visibility = View.VISIBLE
        updateEventView()
    }


    /**
     * Success callback: it reports 10, posts ChapterPurchaseSuccess, refreshes the chapter states,
     * and stores a read tip. It then tells the listener with confirm code 15 followed by
     * onPayCancel, the same pair the other success callbacks send.
     */
    override fun hidePayDialog() {
        reportPayEvent(10)
        payView?.showPaySuccess()
        EventBus.getDefault().post(ChapterPurchaseSuccess(payInfo?.comicId))
        payView?.showError()
        ComicChapterManager.getInstance().refreshStates()
        ComicChapterManager.getInstance().putReadTips(payInfo?.comicId, payInfo?.chapterId
                ?: null, "整本购买成功，可永久观看")

        payListener?.onPayConfirm(payInfo?.chapterId ?: "", 15)
        payListener?.onPayCancel(payInfo?.chapterId ?: "")

        if (animationPending) {
            animationPending = false
        }
    }


    /**
     * Base for V_CLUB_GRAB_TICKETS: the gift-ticket block and one button, with the account line
     * hidden.
     */
    fun showRetryPanel() {
        backPayLayout?.visibility = View.VISIBLE
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        bottomAccountMsg?.visibility = View.GONE
        rememberLayout?.visibility = View.INVISIBLE
    }


    /**
     * Layout for WELROTOR_BUY: the club ad picture and one button labelled with the info's
     * buttonText. Its tap runs doWelroTorBuyWithOneBtn.
     */
    fun showVipState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showClubAd()
        VipBannerStyles.bindVipLoginButton(oneBtn, oneBtnLabel, tipsText, payInfo?.tips)
        oneBtn?.text = payInfo?.buttonText ?: ""
        bottomAccountMsg?.text = payInfo?.desc ?: "开通V会员免费看"

        showWelroTorBubble()
        updateEventView()
    }


    /**
     * Error callback. On -1104 and -111 it shows the message, or a fallback text when the message
     * is empty, and re-checks the chapter with payChapter(true). On -100 it only shows a message,
     * and any other code shows the generic failure string. With no network only the network string
     * is shown.
     */
    override fun showPayError(code: Int, msg: String) {
        payView?.showPaySuccess()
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


    /**
     * One-button base with the club ad picture. The picture is shown only for a non-empty pic URL,
     * and its tap is wired only when the ad has an action.
     */
    fun showClubAd() {
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        rememberLayout?.visibility = View.INVISIBLE
        val AdPic = payInfo?.getWelroTorAd()?.view?.pic
        if (AdPic != null && AdPic.isNotEmpty()) {
            ImageLoaderHelper.getDefault().loadImage(context, AdPic, adImage)
            adImage?.visibility = View.VISIBLE
            if (payInfo != null && payInfo?.getWelroTorAd() != null && payInfo?.getWelroTorAd()?.action != null) {
                adImage?.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        // Forwarding through onClick puts the picture tap through the same
                        // click-interval check and state switch as the button.
                        this@EvroVikView.onClick(oneBtn)
                    }
                })
            }
        } else {
            adImage?.visibility = View.GONE
        }
    }


    /**
     * Layout for WELROTOR_LOGIN; it matches showVipState except for the fallback account text.
     */
    fun showLoginState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showClubAd()
        VipBannerStyles.bindVipLoginButton(oneBtn, oneBtnLabel, tipsText, payInfo?.tips)
        oneBtn?.text = payInfo?.buttonText ?: ""
        bottomAccountMsg?.text = payInfo?.desc ?: "立即登录"

        showWelroTorBubble()
        updateEventView()
    }


    /**
     * Like showPayError, but handles -1101 instead of -1104 and has no -100 case.
     */
    override fun showPayTip(code: Int, msg: String) {
        payView?.showPaySuccess()
        if (NetWorkManager.getInstance().isConnected) {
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


    /**
     * The jump link and its divider are hidden together, and only on the last chapter.
     */
    fun updateNextChapterViews() {
        if (payInfo?.isLastChapter == true) {
            jumpMsgLayout?.visibility = View.GONE
            jumpLine?.visibility = View.GONE
        } else {
            jumpMsgLayout?.visibility = View.VISIBLE
            jumpLine?.visibility = View.VISIBLE
        }
    }


    /**
     * Layout for V_CLUB_GRAB_TICKETS. The one button claims the gift tickets, and the texts state
     * the gift count.
     */
    fun showGiftTicketState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showRetryPanel()
        VipBannerStyles.bindVipLoginButton(oneBtn, oneBtnLabel, tipsText, null)
        setDiscountTagMsg(discountTagView)
        backPayTitle?.text = resources.getString(R.string.v_club_grab_tickets_title)
        oneBtn?.text = resources.getString(R.string.v_club_grab_tickets_btn_text)
        backPayTicketType?.text = resources.getString(R.string.coll_ticket)
        backPayTips?.text = resources.getString(R.string.v_club_grab_tickets_tips, payInfo?.giftTicketNum)
        backPayTicketCount?.text = payInfo?.giftTicketNum.toString()

        showWelroTorGrabBubble()
        updateEventView()
    }


    /**
     * Tickets bought with the balance. The listener and the report are told, and the local count
     * for that ticket type grows. Unless the info only sells tickets, the chapter is then bought
     * at once with the new ticket type. Example: type "2" with count 3 adds 3 to collTicketCount
     * and sets payType 8, or 9 after a recharge.
     */
    override fun showDqPayResult(ticketType: String, count: Int) {
        payListener?.onPayLayerClick(ticketType, count)
        ComicReaderReportUtils.reportTicket(context, payInfo, ticketType, count.toString(), null)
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
        // When the info only sells tickets, the flow stops after the counts are updated and no
        // chapter purchase is made.
        if (payInfo?.isOnlyBuyTicket() == true) return
        val comicId = payInfo?.comicId
        val chapterId = payInfo?.chapterId
        if (comicId != null && chapterId != null) {
            presenter?.buyChapterByTicket(comicId, chapterId, ticketType, autoBuyEnabled)
        }

    }


    /**
     * Three cases. With no tiers yet it loads them, and showDqTypes calls back here with the list.
     * Already in recharge mode, it lays out at once. Otherwise it sets recharge mode and slides
     * out, and the hide animation's end reaches showRechargeConfirm through showLayoutByState.
     */
    fun startDqPay() {
        if (dqTypeList.size == 0) {
            payView?.showLoading()
            presenter?.loadDqPayInfo("")
        } else if (payInfo?.dqPaying == true) {
            showLayoutByState()
        } else {
            payInfo?.dqPaying = true
            startAnimation(hideAnimation)
        }
    }


    /**
     * When isWelroTor() is true, the first label shows the text if it is non-empty. Otherwise the
     * second label shows currentPriceText plus a fixed suffix with the price part coloured,
     * provided currentPriceText is non-empty. Both labels open the v_club/join page through
     * clickTvWelroTorDiscount.
     */
    fun updateVipLabel(text: String?, currentPriceText: String) {
        if (payInfo?.isWelroTor() == true) {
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
                sbPrice.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_color_3)), 0, currentPriceText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                noneWelroTorDiscount?.text = sbPrice
            }
        }
    }


    /**
     * With a non-empty list, startDqPay then moves into recharge mode.
     */
    override fun showDqTypes(itemList: ArrayList<DqPayInfo.DqTypeInfo>) {
        payView?.showPaySuccess()
        // toMutableList copies the items, so later changes to the caller's ArrayList do not change
        // dqTypeList.
        dqTypeList = itemList.toMutableList()
        startDqPay()
    }


    companion object {
        private const val BORROW_REWARD_ROC = "YOUR_GDT_REWARD_POS_ID"
    }


    /**
     * Shows the event picture when the info has an event, and reports an exposure on every such
     * call. Since most layout methods end with this call, each re-layout reports again. The
     * context must be an IReport.
     */
    fun updateEventView() {
        if  (payInfo?.hasEvent() == true) {
            eventLayout?.visibility = VISIBLE
            ImageLoaderHelper.getDefault().loadImageWithBlurHash(context, payInfo?.eventPic, eventPic, true)
            eventPic?.setOnClickListener(this)
            val bean = ReportBean()
            bean.withReportPage(context as IReport)
            bean.withModId("popover")
            bean.withExpJson(payInfo?.getEvent()?.report)
            bean.withAction(payInfo?.getEvent()?.action)
            bean.withModSeq(1)
            bean.withExts(payInfo?.chapterId)
            BeaconReportUtil.INSTANCE.reportOnView(bean)
        } else {
            eventLayout?.visibility = View.GONE
        }
    }



    /**
     * Layout for WAIT_AD: the wait one-button layout, with the wait picture restored by
     * resetAdLayout.
     */
    fun resetPayPanel() {
        hideAllViews()
        showPayPanel()
        updateDqText()
        VipBannerStyles.bindRedButton(oneBtn, oneBtnLabel, oneBtnTagLayout)
        oneBtn?.text = "不等了，买阅读券看"
        resetAdLayout()
        updateEventView()
    }


    /**
     * Like showPayError, except that with no network it returns early, and only -111 retries
     * through payChapter(true).
     */
    override fun showPayWarn(code: Int, msg: String) {
        payView?.showPaySuccess()
        val isConnect = NetWorkManager.getInstance().isConnected

        if (!isConnect) {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
            return
        }
        when (code) {
            // -111: show the server message and pay the chapter again
            -111 -> {
               ToastHelper.showErrorText(if (TextUtils.isEmpty(msg)) "购买失败" else msg)
                payChapter(true)
            }
            else -> ToastHelper.showErrorRes(R.string.buy_is_fail)
        }
    }


    /**
     * Both branches start the recharge flow. The first-pay branch also records in preferences that
     * the prompt was used and switches the button to the top-up label, so the prompt appears only
     * once.
     */
    fun checkFirstPayBalance() {
        if (payInfo != null && payInfo!!.isFirstPay() && !SharedPreferencesUtil.isCheckFirstPayState()) {
            startDqPay()
            SharedPreferencesUtil.setCheckFirstPayState(true)
            oneBtn?.text = "余额不足，去充值"
        } else {
            startDqPay()
        }
    }


    /**
     * Binds the price for the volume view's current mode: either the first coll pack, where get(0)
     * throws on an empty non-null list, or the volume info.
     */
    fun payDefaultTicket() {
        if (volumeView != null && volumeView!!.isBuyOneTicket()) {
            bindTicketInfo(payInfo?.collTicket?.get(0))
        } else {
            bindVolumeInfo(payInfo?.evroVikVolumeInfo)
        }
    }


    /**
     * Loading the tiers failed: show the network error and end the host's pay state.
     */
    override fun getDqPayError() {
        ToastHelper.showErrorRes(R.string.net_error)
        payView?.showPaySuccess()
    }


    /**
     * Chapter bought with a ticket. It ends the host's pay state, clears chapter caches, reports
     * payType, stores a read tip with the remaining count, and tells the listener with confirm 12
     * for type "2" or 11 otherwise. It then updates the chapter's valid time with expireTime and
     * posts ChapterPurchaseSuccess.
     */
    override fun showPaySuccess(ticketType: String, expireTime: String) {
        payView?.showPaySuccess()
        payView?.showError()
        ComicChapterManager.getInstance().clearCaches()
        reportPayEvent(payType)
        if (ticketType == "2") {
            var count = payInfo?.collTicketCount ?: 0
            count -= 1
            // The remaining count is the local count minus the ticket just used, never below 0: 3
            // gives 2, and 0 gives 0.
            val resCount = if (count < 0) 0 else (payInfo?.collTicketCount ?: 0) - 1
            ComicChapterManager.getInstance().putReadTips(payInfo?.comicId, payInfo?.chapterId, "使用1张永久券|剩余永久券" + resCount + "张")
            payListener?.onPayConfirm(payInfo?.chapterId ?: "", 12)

        } else {
            var count = payInfo?.borrowTicketCount ?: 0
            count -= 1
            val resCount = if (count < 0) 0 else (payInfo?.borrowTicketCount ?: 0) - 1
            val des = if (AppPreferences.isBorrowTicket7DaysSwitch()) "使用1张借阅券 借阅7天|剩余借阅券" + resCount + "张" else "使用1张借阅券 借阅3天|剩余借阅券" + resCount + "张"
            ComicChapterManager.getInstance().putReadTips(payInfo?.comicId, payInfo?.chapterId, des)
            payListener?.onPayConfirm(payInfo?.chapterId ?: "", 11)
        }
        payListener?.onPayCancel(payInfo?.chapterId ?: "")
        DownloadDbFacade.updateChapterValidTime(payInfo?.comicId, payInfo?.chapterId, expireTime)
        EventBus.getDefault().post(ChapterPurchaseSuccess(payInfo?.comicId))
        if(animationPending) {
            animationPending = false
        }
    }


    /**
     * Reloads when the user returns from an outside page, but only when needRefresh is set, the
     * user is logged in and there is a network. The listener is asked to dismiss, then
     * onPayVolumeClick runs for the chapter.
     */
    fun retryPendingPay() {
        if (needRefresh && LoginManager.isLogin()) {
            val isConnect = NetWorkManager.getInstance().isConnected

            if (!isConnect) {
                return
            }
            payView?.showLoading()
            payListener?.onDismiss()
            payListener?.onPayVolumeClick(payInfo?.chapterId ?: "")
        }

    }


    /**
     * Reports 6, plays a reward ad, and unlocks the chapter through GDTEvroVikManager when the
     * reward is granted. The unlock success then follows the same steps as the other success
     * callbacks, with report 4 and confirm 14.
     */
    fun watchRewardAd() {
        val isConnect = NetWorkManager.getInstance().isConnected

        if (!isConnect) {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
            return
        }
        reportChapterPay(6)
        GDTEvroVikManager.showRewardAd(context, BORROW_REWARD_ROC, object : GDTEvroVikManager.IReward {
            override fun onClose() {
            }

            override fun onError(code: Int?) {
                // Code 3001 shows the network-error string; any other code shows the fixed retry
                // toast on the host activity.
                if (code == 3001) {
                    ToastHelper.showRes(R.string.net_error)
                } else {
                    ToastHelper.showActivityToast(context as? Activity, "广告在赶来的路上被劫走啦，请重新点击尝试")
                }
            }

            override fun onReward(isRewarded: Boolean) {
                if (isRewarded) {
                    GDTEvroVikManager.unlockChapter(this@EvroVikView.payInfo?.comicId, this@EvroVikView.payInfo?.chapterId, object : GDTEvroVikManager.IState {
                        override fun onFail(errorCode: String?, errorMsg: String?, retCode: Int?) {
                        }

                        override fun onTip(title: String?, msg: String?) {
                        }

                        override fun onSuccess(data: BuyChapterResponse, errorCode: String, getTicketType: String, expireTime: String) {
                            reportPayEvent(4)
                            payView?.showError()
                            ComicChapterManager.getInstance().clearCaches()
                            ComicChapterManager.getInstance().putReadTips(payInfo?.comicId, payInfo?.chapterId, "已免费解锁本话，可借阅3天")
                            payListener?.onPayConfirm(payInfo?.chapterId ?: "", 14)
                            payListener?.onPayCancel(payInfo?.chapterId ?: "")
                            DownloadDbFacade.updateChapterValidTime(payInfo?.comicId, payInfo?.chapterId, expireTime)
                            EventBus.getDefault().post(ChapterPurchaseSuccess(payInfo?.comicId))
                        }
                    })
                }
            }
        })
    }


    /**
     * Success for the volume path. It shows the server message if there is one and reports the
     * bought count as type "2". It then runs the usual success steps with payType 11, or 12 after
     * a recharge, and confirm code 16.
     */
    override fun showPayResponse(response: BaseResponse) {
        response.msg?.let {
            if (!TextUtils.isEmpty(it)) {
                ToastHelper.showText(it)
            }
        }
        ComicReaderReportUtils.reportTicket(context, payInfo, "2", payInfo?.evroVikVolumeInfo?.buyNum?.toString()
                ?: "", null)
        payView?.showPaySuccess()
        payView?.showError()
        ComicChapterManager.getInstance().clearCaches()
        payType = if(animationPending) 12 else 11
        reportPayEvent(payType)
        payListener?.onPayConfirm(payInfo?.chapterId ?: "", 16)
        payListener?.onPayCancel(payInfo?.chapterId ?: "")
        EventBus.getDefault().post(ChapterPurchaseSuccess(payInfo?.comicId))
        if(animationPending) {
            animationPending = false
        }
    }


    /**
     * Whole-comic purchase through the presenter, after showing the host's loading state.
     */
    fun buyWholeComic() {
        if (NetWorkManager.getInstance().isConnected) {
            payView?.showLoading()
            presenter?.payComic(payInfo?.comicId ?: return)
        } else {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
        }
    }


    /**
     * Buys the chapter with a borrow ticket (type "1") and sets payType 2 for the success report.
     */
    fun buyWithTicket() {
        if (NetWorkManager.getInstance().isConnected) {
            payView?.showLoading()
            payType = 2
            presenter?.buyChapterByTicket(payInfo?.comicId ?: return, payInfo?.chapterId ?: return, "1", autoBuyEnabled)
        } else {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
        }
    }


    /**
     * Progress codes from the presenter. -4002 adds addCount borrow tickets, sets payType 5 and
     * retries with type "1". -4001 adds coll tickets and retries with type "2", keeping payType.
     * Example: -4002 with addCount 2 turns a borrow count of 1 into 3 before the retry.
     */
    override fun showPayProgress(code:Int, addCount: Int) {
        if(code == -4002) {
            payInfo?.let {
                it.borrowTicketCount += addCount
            }
            payType = 5
            payInfo?.let {
                presenter?.buyChapterByTicket(payInfo?.comicId ?: return, payInfo?.chapterId ?: return, "1", autoBuyEnabled)
            }
        } else if(code == -4001) {
            payInfo?.let {
                it.collTicketCount += addCount
            }
            payInfo?.let {
                presenter?.buyChapterByTicket(payInfo?.comicId ?: return, payInfo?.chapterId ?: return, "2", autoBuyEnabled)
            }
        }
    }


    /**
     * If volume info is present, the volume view path runs; otherwise the selected pack on the
     * pager is bought.
     */
    fun payByVolumeOrTicket() {
        if (NetWorkManager.getInstance().isConnected) {
            val volumeInfo = payInfo?.evroVikVolumeInfo
            if (volumeInfo != null) {
                payVolume(volumeInfo)
            } else {
                payByTicket(getCurrentTicketInfo())
            }
        } else {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
        }
    }


    /**
     * Most layout methods start here. headMsg, the volume view and the tips rows are not touched,
     * so most state methods set headMsg themselves.
     */
    fun hideAllViews() {
        priceLayout?.visibility = GONE
        buyDqLayout?.visibility = GONE
        oneBtnLayout?.visibility = GONE
        twoBtnLayout?.visibility = GONE
        bottomMsgLayout?.visibility = GONE
        alreadyLayout?.visibility = GONE
        backPayLayout?.visibility = GONE
        jumpLine?.visibility = GONE
        jumpMsgLayout?.visibility = GONE
        eventLayout?.visibility = GONE
        priceTabLayout?.visibility = GONE
        ticketPager?.visibility = GONE
        fullLayout?.visibility = GONE
    }


    /**
     * Reports which layout was seen: 3 in recharge mode, 7 for either login state, 9 or 2 for the
     * ticket-buy state (volume or pager), and 1 for anything else.
     */
    fun updatePayState() {
        val payStateRecord = if(payInfo?.dqPaying == true) {
            3
        } else {
            val state = payInfo?.checkChapterState()
            when (state) {
                "NORMAL_LOGIN" -> 7
                "WELROTOR_LOGIN" -> 7
                "UN_READ_BUY_TICKET" -> {
                    if (payInfo?.isVolumeBuy == true) {
                        9
                    } else {
                        2
                    }
                }
                else -> 1
            }
        }
        reportChapterPay(payStateRecord)
    }


    /**
     * Buys the chapter with presenter.buyChapter; the left button uses it in the two wait states.
     */
    fun payWithCoupon() {
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            payView?.showLoading()
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                present.buyChapter(comicId, chapterId)
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }


    /**
     * Claims the gift tickets. payInfo.errCode must be non-null, because !! throws on null.
     */
    fun payWithGiftTicket() {
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            payView?.showLoading()
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                present.giveTicket(comicId, payInfo?.errCode!!, payInfo?.giftTicketNum ?: 0)
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }



    /**
     * Like showPayError, except that -1106 shows a message without retrying.
     */
    override fun showPayFail(resultCode: Int, msg: String) {
        payView?.showPaySuccess()
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            when (resultCode) {
                -1104 -> {
                    ToastHelper.showTextToast(if (TextUtils.isEmpty(msg)) "点券余额不足" else msg)
                    payChapter(true)
                }
                -1106 -> {
                    ToastHelper.showTextToast(if (TextUtils.isEmpty(msg)) "阅读券购买超额" else msg)
                }
                -111 -> {
                    ToastHelper.showTextToast(if (TextUtils.isEmpty(msg)) "购买失败" else msg)
                    payChapter(true)
                }
                else -> {
                    ToastHelper.showToast(R.string.buy_is_fail)
                }
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }


    /**
     * Re-checks the chapter after an error, choosing by the first true flag: isFullBuy, then
     * isAlreadyRead true, then grab-tickets, back-pay or isAlreadyRead false. Each branch needs
     * comicId, chapterId and pictureList, and the last one also needs a non-null errCode. With
     * isAlreadyRead null and the other flags off, no request is made.
     */
    fun payChapter(showLoading: Boolean) {
        if (showLoading) {
            payView?.showLoading()
        }
        if (payInfo?.isFullBuy == true) {
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                val pictureList = payInfo?.pictureList ?: return
                present.checkEvroVik(comicId, chapterId, pictureList)
            }
        } else if (payInfo?.isAlreadyRead == true) {
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                val pictureList = payInfo?.pictureList ?: return
                present.checkEvroVikFree(comicId, chapterId, pictureList)
            }
        } else if (payInfo?.isWelroTorGrabTickets == true || payInfo?.isBackPay == true || payInfo?.isAlreadyRead == false) {
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                val pictureList = payInfo?.pictureList ?: return
                present.checkEvroVikWithCode(comicId, chapterId, pictureList, payInfo?.errCode!!)
            }
        }
    }



    /**
     * Buys the chapter with a coll ticket (type "2") and sets payType 1 for the success report.
     */
    fun payWithTicket() {
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            payView?.showLoading()
            payType = 1
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                present.buyChapterByTicket(comicId, chapterId, "2", autoBuyEnabled)
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }




    /**
     * Closes the recharge tips area from 80 dp to 0 over 200 ms.
     */
    fun animateHeight() {
        val valueAnimator =
                ValueAnimator.ofInt(ScreenUtils.dpToPx(80f), 0).apply {
                    addUpdateListener { animator ->
                        val layoutParams = buyDqTipsParams?.apply {
                            height = animator.animatedValue as Int
                        }
                        buyDqTipsLayout?.layoutParams = layoutParams
                    }
                }
        valueAnimator.duration = 200
        valueAnimator.start()
    }



    /**
     * Success after spending wait time: report 3, a read tip, and confirm 13, then the same
     * valid-time update and event as the ticket path.
     */
    override fun showPayMessage(expireTime: String) {
        reportPayEvent(3)
        payView?.showPaySuccess()
        payView?.showError()
        ComicChapterManager.getInstance().clearCaches()
        ComicChapterManager.getInstance()
                .putReadTips(payInfo?.comicId,
                        payInfo?.chapterId,
                        "消耗等待时间免费阅读本话|下一次免费阅读开始等待")
        payListener?.onPayConfirm(payInfo?.chapterId ?: "", 13)
        payListener?.onPayCancel(payInfo?.chapterId ?: "")
        DownloadDbFacade.updateChapterValidTime(payInfo?.comicId, payInfo?.chapterId, expireTime)
        EventBus.getDefault().post(ChapterPurchaseSuccess(payInfo?.comicId))
    }


    override fun onClick(v: View?) {
        // A click within clickInterval of the last one is dropped. The timestamp is updated on
        // both paths.
        if (System.currentTimeMillis() - lastActionTime <= clickInterval) {
            lastActionTime = System.currentTimeMillis()
            return
        } else {
            lastActionTime = System.currentTimeMillis()
        }
        // Example of the check above: taps at 0, 500 and 1000 ms give one accepted tap and two
        // dropped ones, because each dropped tap also moves lastActionTime. A further tap at 1700
        // ms is accepted.
        when (v?.id) {
            R.id.one_btn -> {
                clickOneBtn()
            }

            R.id.left_btn -> {
                clickLeftBtn()
            }

            R.id.right_btn -> {
                clickRightBtn()
            }

            R.id.coll_tab -> {
                clickCollTab()
            }

            R.id.borrow_tab -> {
                clickBorrowTab()
            }

            R.id.buy_one -> {
                clickBuyOne()
            }

            R.id.layout_remember -> {
                clickLayoutRemember()
            }
            R.id.layout_jump_msg -> {
                clickLayoutJumpMsg()
            }
            R.id.event_pic -> {
                clickEventPic()
            }
            R.id.buy_dq_tips_btn_layout -> {
                // The toggle reads the laid-out height. After collapseExpandView or animateHeight
                // the height is 0, so the next tap expands the area.
                if (buyDqTipsLayout?.height == 0) {
                    animateLayoutHeight()
                    buyDqArrow?.rotation=180f
                } else {
                    animateHeight()
                    buyDqArrow?.rotation=0f
                }
            }

            R.id.buy_dq_back->{
                // Leaving recharge mode. The state's layout is built at once; then the slide-out's
                // end handler builds it again before sliding the panel back in.
                payInfo?.dqPaying = false
                showLayoutByState()
                startAnimation(hideAnimation)
            }

            R.id.layout_buy_volume_tips -> {
                clickBuyTipsLayout()
            }
            R.id.tv_v_club_discount,R.id.tv_none_v_club_discount -> {
                clickTvWelroTorDiscount()
            }
        }
    }


    /**
     * Whole-comic tap. The first time for a first-pay user, it opens the recharge activity and
     * records the prompt. After that, it buys when the balance is enough and otherwise starts the
     * in-panel recharge.
     */
    fun doFullBuyWithOneBtn() {
        if (payInfo?.isFirstPay() == true && !SharedPreferencesUtil.isCheckFirstPayState()) {//首次购买时引导用户去充值
            needRefresh = true
            // needRefresh was set just before, so returning from the recharge activity reloads
            // through retryPendingPay.
            with(DqPayActivity) { (context as Activity).launch(true, "") }
            SharedPreferencesUtil.setCheckFirstPayState(true)
            oneBtn?.text = "余额不足，去充值"
        } else {
            if (payInfo?.isEnoughPay == true) {
                buyWholeComic()
            } else {
                startDqPay()
            }
        }
    }

    fun doAlreadyReadBuyWithOneBtn() {
        // Switches to the ticket-buy layout; the hide animation's end lays it out.
        payInfo?.layoutState = "UN_READ_BUY_TICKET"
        startAnimation(hideAnimation)
    }

    fun doWaitAdWithOneBtn() {
        payInfo?.layoutState = "UN_READ_BUY_TICKET"
        startAnimation(hideAnimation)
    }

    fun receiveGiftTickets() {
        payWithGiftTicket()
    }

    /**
     * If the comic's welroTorTransTime is still in the future, a warm-tips dialog comes first, and
     * the v_club/join page opens only from its positive button when there is a network. Otherwise
     * the page opens directly. Both paths set needRefresh and report 8.
     */
    fun doWelroTorBuyWithOneBtn() {
        val welroTorTransTime = payListener?.getComic()?.welroTorTransTime ?: 0L
        if (ComicReaderPayUtil.isFutureTimestamp(welroTorTransTime)) {
            payView?.showPayLayer()
            DialogHelper.showWarmTipsPayDialog(context as Activity,
                    welroTorTransTime,
                    object : CommonDialog.PositiveClickListener {
                        override fun onClick() {
                            payView?.hideLoading()
                            if (NetWorkManager.getInstance().isConnected) {
                                setNeedRefresh(true)
                                reportChapterPay(8)
                                JumpHelper.openWeexPage(context as Activity, null, "v_club/join", (context as IReport).getUrlParams())
                                ReportBean().apply {
                                    withReportPage(context as IReport)
                                    withModId("vip_prompt")
                                    withSubModIdValue("join_vip")
                                }.let {
                                    BeaconReportUtil.INSTANCE.reportOnPageClick(it)
                                }
                            } else {
                                ToastHelper.showErrorRes(R.string.no_network_please_check)
                            }
                        }
                    },
                    object : CommonDialog.NegativeClickListener {
                        override fun onClick() {
                            payView?.hideLoading()

                        }
                    })
            // Exposure report for the dialog, sent right after it is shown.
            ReportBean().withReportPage(context as IReport)
                    .withModId("vip_prompt").let {
                        BeaconReportUtil.INSTANCE.reportOnPageMod(it)
                    }
        } else {
            needRefresh = true
            reportChapterPay(8)
            JumpHelper.openWeexPage(context as Activity, null, "v_club/join", (context as IReport).getUrlParams( "popover"))

        }
    }

    /**
     * Picks the next layout by ticket counts: with both borrow and coll tickets it shows the
     * two-ticket layout, otherwise the ticket-buy layout. Example: 2 borrow and 0 coll tickets
     * lead to UN_READ_BUY_TICKET.
     */
    fun doUnReadCdingWithOneBtn() {
        if ((payInfo?.borrowTicketCount ?: 0) != 0 && payInfo?.collTicketCount != 0) {
            payInfo?.layoutState = "UN_READ_BORROW_AND_COLL"
        } else {
            payInfo?.layoutState = "UN_READ_BUY_TICKET"
        }
        startAnimation(hideAnimation)
    }

    /**
     * Main button. With no network it shows a toast, and when logged out it opens the login page.
     * In recharge mode it pays the selected tier through Midas; otherwise the chapter state string
     * picks the action, and states without a branch do nothing.
     */
    fun clickOneBtn() {
        if(NetWorkManager.getInstance().isConnected){
            if (LoginManager.isLogin()) {
                if (payInfo?.dqPaying == true) {
                    val choiceDq = getCurrentDqInfo()
                    choiceDq?.let {
                        // The result comes back to onPayResult, because this view is passed as the
                        // callback.
                        val midasPresenter = MidasPresenter.createModel(context as Activity)
                        midasPresenter.payGame(
                                context as Activity,
                                this,
                                choiceDq.count.toString(),
                                "false",
                                null,
                                "app_comic_view")
                    }
                    // Report 4 is sent on every recharge-mode tap.
                    reportChapterPay(4)
                } else {
                    when (payInfo?.checkChapterState()) {
                        "FULL_BUY" -> {
                            doFullBuyWithOneBtn()
                        }

                        "ALREADY_READ_COLL" -> {
                            payWithTicket()
                        }

                        "UN_READ_BUY_TICKET" -> {
                            payByVolumeOrTicket()
                        }

                        "ALREADY_READ_BUY" -> {
                            doAlreadyReadBuyWithOneBtn()
                        }

                        "WAIT_AD" -> {
                            doWaitAdWithOneBtn()
                        }

                        "V_CLUB_GRAB_TICKETS" -> {
                            receiveGiftTickets()
                        }

                        "WELROTOR_BUY" -> {
                            doWelroTorBuyWithOneBtn()
                        }

                        "UN_READ_CDING" -> {
                            doUnReadCdingWithOneBtn()
                        }
                        else -> {

                        }
                    }
                }
            }
            else {
                JumpHelper.openLogin(context)
            }
        }else {
            ToastHelper.show(R.string.no_network_please_check)
        }

    }

    fun useADFreeToBuy() {
        watchRewardAd()
    }

    /**
     * Left button by state: a borrow ticket, payWithCoupon in the wait states, the gift tickets
     * for BACK_PAY, or the reward ad.
     */
    fun clickLeftBtn() {
        when (payInfo?.checkChapterState()) {
            "UN_READ_BORROW_AND_COLL", "ALREADY_READ_BORROW_AND_COLL", "ALREADY_READ_BORROW_AND_BUY" -> {
                buyWithTicket()
            }

            "ALREADY_READ_WAIT_AND_BUY", "ALREADY_READ_WAIT_AND_COLL" -> {
                payWithCoupon()
            }

            "BACK_PAY" -> {
                payWithGiftTicket()
            }

            "ALREADY_READ_AD_AND_BUY", "UN_READ_AD_AND_BUY" -> {
                useADFreeToBuy()
            }

            else -> {}
        }
    }

    fun useCollToBuy() {
        payWithTicket()
    }

    /**
     * Right button by state: either a coll ticket, or a switch to the ticket-buy layout through
     * the hide animation.
     */
    fun clickRightBtn() {
        when (payInfo?.checkChapterState()) {
            "UN_READ_BORROW_AND_COLL", "ALREADY_READ_BORROW_AND_COLL", "ALREADY_READ_WAIT_AND_COLL" -> {
                useCollToBuy()
            }

            "BACK_PAY", "ALREADY_READ_WAIT_AND_BUY", "ALREADY_READ_AD_AND_BUY", "UN_READ_AD_AND_BUY", "ALREADY_READ_BORROW_AND_BUY" -> {
                payInfo?.layoutState = "UN_READ_BUY_TICKET"
                startAnimation(hideAnimation)
            }
            else -> {}
        }
    }

    /**
     * Tab taps only move the pager; onPageSelected then updates the index, tips, price and tab
     * styles.
     */
    fun clickCollTab() {
        ticketPager?.currentItem = 0
    }

    fun clickBorrowTab() {
        ticketPager?.currentItem = 1
    }

    fun goBuy() {
        //切换到购买布局
        payInfo?.layoutState = "UN_READ_BUY_TICKET"
        startAnimation(hideAnimation)
    }

    /**
     * Flips the flag sent with buyChapterByTicket and swaps the check picture to match.
     */
    fun clickLayoutRemember() {
        //记住选择
        autoBuyEnabled = !autoBuyEnabled
        if (autoBuyEnabled) {
            rememberImage?.setImageResource(R.drawable.read_pay_remember_select)
        } else {
            rememberImage?.setImageResource(R.drawable.read_pay_remember_unselect)
        }
    }

    /**
     * Ends the host's pay state and asks the listener to retry and then dismiss. The link is
     * hidden on the last chapter.
     */
    fun clickLayoutJumpMsg() {
        payView?.showError()
        payListener?.onRetryClick()
        payListener?.onDismiss()
    }

    /**
     * Marks needRefresh and reports the click with the same fields as the exposure in
     * updateEventView. It then jumps to the event target with the page's refer and context ids.
     */
    fun clickEventPic() {
        //跳转
        needRefresh = true
        val bean = ReportBean().apply {
            withReportPage(context as IReport)
            withModId("popover")
            withAction(payInfo?.getEvent()?.action)
            withModSeq(1)
            withExpJson(payInfo?.getEvent()?.report)
            withExts(payInfo?.chapterId)
        }
        BeaconReportUtil.INSTANCE.reportOnClick(bean)
        payInfo?.getEvent()?.action.let { action ->
            val jumpAction = DynamicChildView.toJumpAction(action)
            jumpAction.params?.refer = (context as IReport).reportPageId
            jumpAction.params?.contextId = (context as IReport).reportContextId
            jumpAction.params?.modId = "webview"
            // The jump action shares the event action's params, so the refer and ids set above
            // travel with the event.
            com.qq.ac.android.bean.PubJumpType.startToJump(context as Activity, payInfo?.getEvent(), (context as IReport).getFromId("popover"))
        }
    }

    /**
     * Opens the cached TOOL_URL with the volume anchor appended, titled with the cached
     * TOOL_TITLE.
     */
    fun clickBuyTipsLayout() {
        val tipsUrl = "${CacheFacade.getCacheValue("TOOL_URL")}&anchor=volume"
        val tipsTitle: String = CacheFacade.getCacheValue("TOOL_TITLE")
        JumpHelper.openWebPageWithShare(context, tipsUrl, tipsTitle, true)
    }

    /**
     * Opens the v_club/join page with "volume" as the source in volume mode and "vicon" otherwise,
     * and marks needRefresh for the reload on return.
     */
    fun clickTvWelroTorDiscount() {
        needRefresh = true
        val curIndex =  if (payInfo?.isVolumeBuy == true) "volume" else "vicon"
        JumpHelper.openWeexPage(context as Activity, null, "v_club/join", (context as IReport).getUrlParams( curIndex))
        ReportBean().apply {
            withReportPage(context as IReport)
            withModId("popover")
            withSubModIdValue("v_club")
        }.let { BeaconReportUtil.INSTANCE.reportOnPageClick(it) }
    }

    fun clickBuyOne() {
        goBuy()
    }

    fun doUnReadBorrowAndCollWithOneBtn() {
        buyWithTicket()
    }
    /**
     * Releases the presenter and the login receiver that setData registered.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.unSubscribe()
        loginStateReceiver?.let {
            BroadcastController.unregisterReceiver(context, it)
        }

    }


    /**
     * Panel report. The info's sourceId is the refer id when present, otherwise the page id;
     * missing numeric fields are sent as 0.
     */
    fun reportChapterPay(payId: Int) {
        val refreId: String = if (payInfo?.sourceId == null || payInfo?.sourceId == null) {
            (context as IReport).reportPageId
        } else {
            payInfo?.sourceId!!
        }
        BeaconUtil.reportEvroVikPopover(refreId, payInfo?.comicId,
                payInfo?.chapterId, payInfo?.interceptType ?: 0, payInfo?.readState
                ?: 0, payInfo?.ticketState ?: 0,
                payInfo?.adType ?: 0, payId)
    }


    /**
     * Pay-result report, built like reportChapterPay but always with the page id.
     */
    fun reportPayEvent(eventId: Int) {
        BeaconUtil.reportEvroVikPopover((context as IReport).reportPageId,
                payInfo?.comicId, payInfo?.chapterId, payInfo?.interceptType ?: 0, payInfo?.readState
                ?: 0, payInfo?.ticketState ?: 0,
                payInfo?.adType ?: 0, eventId)
    }


    /**
     * 按章节状态显示对应布局
     */
    fun showLayoutByState() {
        // Central layout switch, called after most state changes and by the hide animation's end
        // handler.
        payView?.showPaySuccess()
        // Example for the check below: with ticketType UN_READ_BUY_TICKET and state
        // ALREADY_READ_BUY, it stores UN_READ_BUY_TICKET as the info's layoutState and shows the
        // ticket-buy layout. ticketType FULL_BUY keeps the whole-volume layout unless the state is
        // UN_READ_BUY_TICKET, and an empty ticketType never overrides the state.
        var layoutState = payInfo?.checkChapterState()
        // 沿用上次展示的整本购买/买券布局
        if (layoutState == "FULL_BUY" && ticketType == "UN_READ_BUY_TICKET"
                || layoutState != "UN_READ_BUY_TICKET" && ticketType == "FULL_BUY" || ticketType == "UN_READ_BUY_TICKET") {
            payInfo?.layoutState = ticketType
            layoutState = payInfo?.layoutState
        }
        // Recharge mode takes priority over every state, so the recharge layout stays until
        // dqPaying is cleared.
        if (payInfo?.dqPaying == true) {
            showRechargeConfirm()
        } else {
            when (layoutState) {
                "ALREADY_READ_COLL" -> showRechargePanel()
                "UN_READ_BUY_TICKET" -> {
                    refreshPayState()
                    ticketType = "UN_READ_BUY_TICKET"
                }
                "UN_READ_BORROW_AND_COLL" -> showAdState()
                "BACK_PAY" -> showGiftTicketPanel()
                "WELROTOR_LOGIN" -> showLoginState()
                "ALREADY_READ_WAIT_AND_BUY" -> showBuyForeverState()
                "NORMAL_LOGIN" -> showLoginPanel()
                "ALREADY_READ_AD_AND_BUY" -> showGdtAdState()
                "ALREADY_READ_BORROW_AND_COLL" -> showTicketState()
                "UN_READ_AD_AND_BUY" -> showBuyTicketState()
                "ALREADY_READ_BUY" -> showDiscountState()
                "ALREADY_READ_WAIT_AND_COLL" -> showOtherTicketState()
                "UN_READ_CDING" -> showWaitState()
                "ALREADY_READ_BORROW_AND_BUY" -> showTicketBuyPanel()
                "V_CLUB_GRAB_TICKETS" -> showGiftTicketState()
                "WELROTOR_BUY" -> showVipState()
                "WAIT_AD" -> resetPayPanel()
                "FULL_BUY" -> {
                    showWholeVolumeTips()
                    ticketType = "FULL_BUY"
                }
                else -> {
                }
            }
        }
    }


    /**
     * Binds new pay info and ignores null. It stores the listener and host view and shows the
     * close button if the info asks for it. It then keeps recharge mode for the same chapter or
     * resets the selections for another one. Finally it lays out, either directly, through
     * recharge, or through the slide-out, and registers the login receiver.
     */
    fun setData(info: EvroVikInfo?, listener: OnEvroVikListener?, view: IEvroVikView?, integer: Int? = null) {
        if (info == null) {
            return
        }
        needRefresh = false
        payListener = listener
        if (info.isShowCloseButton()) {
            binding.evroVikLayout.btnClose.visibility = View.VISIBLE
        } else {
            binding.evroVikLayout.btnClose.visibility = View.GONE
        }
        payView = view
        // 同一章节保留代券支付中的状态，否则重置选择
        if (payInfo != null && (payInfo?.chapterId ?: "") == (info.chapterId ?: " ")) {
            // On the same chapter, recharge mode carries over. The ids are compared with null read
            // as "" on the old side and " " on the new side, so two null chapter ids count as
            // different chapters. For a new chapter, integer, when given, preselects the same
            // index in both ticket lists.
            info.dqPaying = payInfo?.dqPaying ?: false
        } else {
            borrowTicketIndex = integer ?: -1
            collTicketIndex = integer ?: -1
            currentPageIndex = 0
            ticketType = ""
        }
        payInfo = info
        // Recharge mode restarts with an empty tier list, so startDqPay loads the tiers again.
        if (info.dqPaying) {
            dqTypeList.clear()
            startDqPay()
        } else if (animationPending) {
            startAnimation(hideAnimation)
        } else {
            showLayoutByState()
        }
        refreshCommonLayout()
        BroadcastController.registerLoginReceiver(context, loginStateReceiver)
    }


    /**
     * 显示合集券中最低的折扣
     */
    fun setDiscountTagMsg(view: TextView?) {
        // Takes the text of the lowest discount below 1.0 among the coll packs, and the first one
        // wins on ties. Discounts 0.9, 0.8, 0.8 give the first 0.8 item's text; no discount below
        // 1.0, or a null list, gives an empty tag.
        var discountText: String? = ""
        val collTicket = payInfo?.collTicket
        if (collTicket != null) {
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
        updateNextChapterViews()
    }


    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }


    /**
     * 显示返回购买界面
     */
    fun showBackPayBubble() {
        // Back-pay picture at 259 by 150 dp, with 20 dp of top padding.
        headPic?.setImageResource(R.drawable.back_pay_pic)
        headPicParams?.width = ScreenUtils.dpToPx(259f)
        headPicParams?.height = ScreenUtils.dpToPx(150f)
        contentView?.setPadding(0, ScreenUtils.dpToPx(20f), 0, FullScreenUtil.getNavigationBarHeight(context))
    }


    fun showUseAdBubble() {
        headPic?.setImageResource(R.drawable.read_pay_use_ad_pic)
        headPicParams?.width = ScreenUtils.dpToPx(230f)
        headPicParams?.height = ScreenUtils.dpToPx(175f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }


    fun showUseTicketBubble() {
        // With isHideTopBubble set, the picture, size and padding from the previous layout stay as
        // they are.
        if (payInfo?.isHideTopBubble == true) {
            return
        }
        headPic?.setImageResource(R.drawable.read_pay_use_ticket_pic)
        headPicParams?.width = ScreenUtils.dpToPx(230f)
        headPicParams?.height = ScreenUtils.dpToPx(133f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }


    fun showVolumeBubble() {
        if (payInfo?.isHideTopBubble == true) {
            return
        }
        headPic?.setImageResource(R.drawable.read_pay_volume_pic)
        headPicParams?.width = ScreenUtils.dpToPx(260f)
        headPicParams?.height = ScreenUtils.dpToPx(145f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }


    fun showWaitBubble() {
        headPic?.setImageResource(R.drawable.read_pay_wait_pic)
        headPicParams?.width = ScreenUtils.dpToPx(255f)
        headPicParams?.height = ScreenUtils.dpToPx(164f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }


    /**
     * Reads the info's own payType, where 6 picks the free picture, not this view's payType field.
     * Uses 40 dp of top padding.
     */
    fun showWelroTorBubble() {
        if (payInfo?.payType == 6) {
            headPic?.setImageResource(R.drawable.read_pay_welrotor_free_pic)
        } else {
            headPic?.setImageResource(R.drawable.read_pay_welrotor_pic)
        }
        headPicParams?.width = ScreenUtils.dpToPx(230f)
        headPicParams?.height = ScreenUtils.dpToPx(141f)
        contentView?.setPadding(0, ScreenUtils.dpToPx(40f), 0, FullScreenUtil.getNavigationBarHeight(context))
    }


    fun showWelroTorGrabBubble() {
        headPic?.setImageResource(R.drawable.v_club_grab_tickets_pic)
        headPicParams?.width = ScreenUtils.dpToPx(233f)
        headPicParams?.height = ScreenUtils.dpToPx(134f)
        contentView?.setPadding(0, ScreenUtils.dpToPx(20f), 0, FullScreenUtil.getNavigationBarHeight(context))
    }


    fun showAlreadyReadBubble() {
        headPic?.setImageResource(R.drawable.read_pay_already_read_pic)
        headPicParams?.width = ScreenUtils.dpToPx(230f)
        headPicParams?.height = ScreenUtils.dpToPx(125f)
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
        setData(evroVikInfo, payListener, payView)
    }


    /**
     * The presenter cancelled the payment: end the host's pay state and open the login page.
     */
    override fun onPayCancel() {
        payView?.showPaySuccess()
        JumpHelper.openLogin(context)
    }

    // Page 0 lists the collection tickets, page 1 the borrow tickets.
    inner class TicketAdapter() : PagerAdapter() {
        /**
         * Each page is inflated once and kept in these fields; instantiateItem reuses it and only
         * rebinds its four slots.
         */
        var collPage: View? = null
        var collFirstItem: View? = null
        var collFirstBg: ImageView? = null
        var collFirstCount: ThemeTextView? = null
        var collFirstDiscount: ThemeTextView? = null
        var collSecondItem: View? = null
        var collSecondBg: ImageView? = null
        var collSecondCount: ThemeTextView? = null
        var collSecondDiscount: ThemeTextView? = null
        var collThirdItem: View? = null
        var collThirdBg: ImageView? = null
        var collThirdCount: ThemeTextView? = null
        var collThirdDiscount: ThemeTextView? = null
        var collForthItem: View? = null
        var collForthBg: ImageView? = null
        var collForthCount: ThemeTextView? = null
        var collForthDiscount: ThemeTextView? = null

        var borrowPage: View? = null
        var borrowFirstItem: View? = null
        var borrowFirstBg: ImageView? = null
        var borrowFirstCount: ThemeTextView? = null
        var borrowFirstDiscount: ThemeTextView? = null
        var borrowSecondItem: View? = null
        var borrowSecondBg: ImageView? = null
        var borrowSecondCount: ThemeTextView? = null
        var borrowSecondDiscount: ThemeTextView? = null
        var borrowThirdItem: View? = null
        var borrowThirdBg: ImageView? = null
        var borrowThirdCount: ThemeTextView? = null
        var borrowThirdDiscount: ThemeTextView? = null
        var borrowForthItem: View? = null
        var borrowForthBg: ImageView? = null
        var borrowForthCount: ThemeTextView? = null
        var borrowForthDiscount: ThemeTextView? = null

        /**
         * Page 0 shows the coll packs and page 1 the borrow packs, with four slots each; packs
         * past the fourth are not shown.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            when(position) {
                0 -> {
                    if(collPage == null) {
                        collPage = LayoutInflater.from(context).inflate(R.layout
                            .layout_read_pay_ticket_layout, null)
                        collFirstItem = collPage?.findViewById(R.id.first_item)
                        collFirstBg = collFirstItem?.findViewById(R.id.item_bg) as ImageView?
                        collFirstCount = collFirstItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        collFirstDiscount = collFirstItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                        collSecondItem = collPage?.findViewById(R.id.second_item)
                        collSecondBg = collSecondItem?.findViewById(R.id.item_bg) as ImageView?
                        collSecondCount = collSecondItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        collSecondDiscount = collSecondItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                        collThirdItem = collPage?.findViewById(R.id.third_item)
                        collThirdBg = collThirdItem?.findViewById(R.id.item_bg) as ImageView?
                        collThirdCount = collThirdItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        collThirdDiscount = collThirdItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                        collForthItem = collPage?.findViewById(R.id.forth_item)
                        collForthBg = collForthItem?.findViewById(R.id.item_bg) as ImageView?
                        collForthCount = collForthItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        collForthDiscount = collForthItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                    }
                    bindItem(payInfo?.collTicket, 0, collFirstItem, collFirstBg, collFirstCount,
                            collFirstDiscount)
                    bindItem(payInfo?.collTicket, 1, collSecondItem, collSecondBg, collSecondCount,
                        collSecondDiscount)
                    bindItem(payInfo?.collTicket, 2, collThirdItem, collThirdBg, collThirdCount,
                        collThirdDiscount)
                    bindItem(payInfo?.collTicket, 3, collForthItem, collForthBg, collForthCount,
                        collForthDiscount)
                    // The cached page is added back on every call; destroyItem removes it whenever
                    // the pager drops the page.
                    container?.addView(collPage)
                    return collPage ?: View(context)
                }
                1 -> {
                    if(borrowPage == null) {
                        borrowPage = LayoutInflater.from(context).inflate(R.layout
                            .layout_read_pay_ticket_layout, null)
                        borrowFirstItem = borrowPage?.findViewById(R.id.first_item)
                        borrowFirstBg = borrowFirstItem?.findViewById(R.id.item_bg) as ImageView?
                        borrowFirstCount = borrowFirstItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        borrowFirstDiscount = borrowFirstItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                        borrowSecondItem = borrowPage?.findViewById(R.id.second_item)
                        borrowSecondBg = borrowSecondItem?.findViewById(R.id.item_bg) as ImageView?
                        borrowSecondCount = borrowSecondItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        borrowSecondDiscount = borrowSecondItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                        borrowThirdItem = borrowPage?.findViewById(R.id.third_item)
                        borrowThirdBg = borrowThirdItem?.findViewById(R.id.item_bg) as ImageView?
                        borrowThirdCount = borrowThirdItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        borrowThirdDiscount = borrowThirdItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                        borrowForthItem = borrowPage?.findViewById(R.id.forth_item)
                        borrowForthBg = borrowForthItem?.findViewById(R.id.item_bg) as ImageView?
                        borrowForthCount = borrowForthItem?.findViewById(R.id.count) as
                                ThemeTextView?
                        borrowForthDiscount = borrowForthItem?.findViewById(R.id.discount) as
                                ThemeTextView?
                    }
                    bindItem(payInfo?.borrowTicket, 0, borrowFirstItem, borrowFirstBg, borrowFirstCount,
                        borrowFirstDiscount)
                    bindItem(payInfo?.borrowTicket, 1, borrowSecondItem, borrowSecondBg, borrowSecondCount,
                        borrowSecondDiscount)
                    bindItem(payInfo?.borrowTicket, 2, borrowThirdItem, borrowThirdBg, borrowThirdCount,
                        borrowThirdDiscount)
                    bindItem(payInfo?.borrowTicket, 3, borrowForthItem, borrowForthBg, borrowForthCount,
                        borrowForthDiscount)
                    container?.addView(borrowPage)
                    return borrowPage ?: View(context)
                }
                else -> {
                    return View(context)
                }
            }
        }

        /**
         * Binds one slot. A null list leaves the slot as it was, and an index past the end hides
         * the slot but keeps its space; for example, two packs leave slots 2 and 3 invisible. The
         * background depends on whether the pack is selected and whether it has discount text.
         */
        private fun bindItem(ticketList: List<EvroVikTicketItem>?, index: Int, item: View?,
                             bg: ImageView?, count: ThemeTextView?, discount: ThemeTextView?) {
            if (ticketList == null) {
                return
            }
            if (index >= ticketList.size) {
                item?.visibility = View.INVISIBLE
                return
            }
            item?.visibility = View.VISIBLE
            val ticketInfo = ticketList[index]
            if (ticketInfo.isSelect) {
                if (TextUtils.isEmpty(ticketInfo.discountText)) {
                    bg?.setImageResource(R.drawable.read_pay_no_discount_bg_press)
                } else {
                    bg?.setImageResource(R.drawable.read_pay_has_discount_bg_press)
                }
                count?.setTextType(9)
            } else {
                if (TextUtils.isEmpty(ticketInfo.discountText)) {
                    bg?.setImageResource(R.drawable.read_pay_no_discount_bg_normal)
                } else {
                    bg?.setImageResource(R.drawable.read_pay_has_discount_bg_normal)
                }
                count?.setTextType(3)
            }
            count?.text = "购"+ ticketInfo.count+"张"
            discount?.text = ticketInfo.discountText
            // Each bind sets a new listener that carries this list and item.
            item?.setOnClickListener(itemOnclickListener(ticketList, ticketInfo))
        }


        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container?.removeView(view as View)
        }

        /**
         * One page unless borrow tickets can be used, which matches the tab visibility set in
         * bindTicketPager.
         */
        override fun getCount(): Int {
            if(payInfo?.canUseBorrowTicket() == true) {
                return 2
            } else {
                return 1
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged rebuild both pages, so bindItem reads the
         * isSelect flags again.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        inner class itemOnclickListener(var list: List<EvroVikTicketItem>, var
        ticketInfo: EvroVikTicketItem) : View.OnClickListener {

            /**
             * Selects only this pack in its list, saves its index for the current page, and
             * redraws. bindTicketPager reuses the saved index when it binds again.
             */
            override fun onClick(view: View?) {
                for (item in list) {
                    item.isSelect = false
                }
                ticketInfo.isSelect = true
                if(ticketPager?.currentItem == 0) {
                    collTicketIndex = list.indexOf(ticketInfo)
                } else {
                    borrowTicketIndex = list.indexOf(ticketInfo)
                }
                // The pages are redrawn before the selected ticket is passed on, so the new state
                // is already visible when bindTicketItem runs.
                notifyDataSetChanged()
                bindTicketItem(ticketInfo)
            }

        }
    }


    /**
     * Grid of recharge tiers, read straight from dqTypeList.
     */
    inner class DqItemAdapter() : RecyclerView.Adapter<DqItemAdapter.DqItemHolder>() {

        override fun onBindViewHolder(holder: DqItemHolder, position: Int) {
            val list = dqTypeList
            val dqInfo = list?.get(position)

            // money_count must sit in a LinearLayout, because its params are cast to that type.
            val params = holder?.moneyCount?.layoutParams as LinearLayout.LayoutParams
            if (dqInfo?.isSelected!!) {
                if (TextUtils.isEmpty(dqInfo?.gift)) {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_no_discount_bg_press)
                    params.bottomMargin = ScreenUtils.dpToPx(0f)
                } else {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_has_discount_bg_press)
                    // With a gift line, the amount text gets 10 dp of margin below it; without one
                    // it gets 0 dp.
                    params.bottomMargin = ScreenUtils.dpToPx(10f)
                }
                holder.dqCount?.setTextType(9)
                holder.moneyCount?.setTextType(9)

            } else {
                if (TextUtils.isEmpty(dqInfo?.gift)) {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_no_discount_bg_normal)
                    params.bottomMargin = ScreenUtils.dpToPx(0f)
                } else {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_has_discount_bg_normal)
                    params.bottomMargin = ScreenUtils.dpToPx(10f)
                }
                holder.dqCount?.setTextType(3)
                holder.moneyCount?.setTextType(3)

            }
            holder?.dqCount?.text = dqInfo?.count.toString() + "点券"
            holder?.moneyCount?.text = "(" + dqInfo?.price + "元)"
            holder?.giftMsg?.text = dqInfo?.gift ?: ""


            holder?.itemView?.setOnClickListener(itemOnclickListener(list, dqInfo))
        }

         inner class DqItemHolder (item: View) : RecyclerView.ViewHolder(item) {
            val itemBg = item.findViewById(R.id.item_bg) as ImageView
            val dqCount = item.findViewById(R.id.dq_count) as ThemeTextView
            val moneyCount = item.findViewById(R.id.money_count) as ThemeTextView
            val giftMsg = item.findViewById(R.id.gift_msg) as ThemeTextView

        }

        /**
         * Inflated with a null parent, so the inflater does not apply the root's layout params
         * from XML.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DqItemHolder {
            val root: View = LayoutInflater.from(context).inflate(R.layout
                    .layout_read_pay_dq_item, null)
            return DqItemHolder(root)
        }

        // At most six options are shown.
        override fun getItemCount(): Int {
            return if (dqTypeList.size > 6) {
                6
            } else {
                dqTypeList.size
            }
        }

        inner class itemOnclickListener(var list: List<DqPayInfo.DqTypeInfo>, var dqInfo:
        DqPayInfo.DqTypeInfo) : View.OnClickListener {
            /**
             * Clears every tier in dqTypeList, including those past the sixth, and selects the
             * tapped one. getCurrentDqInfo then returns it on the next main-button tap.
             */
            override fun onClick(view: View?) {
                for (item in list) {
                    item.isSelected = false
                }
                dqInfo.isSelected = true
                notifyDataSetChanged()
            }

        }
    }

    /** Whether the bound pay info offers a discount card to receive. */
    fun isDiscountAvailable(): Boolean = payInfo?.hasDiscountCard() == true

    /** Called when the panel is to receive the discount card. */
    private var receiveDiscountCardCallback: (() -> Unit)? = null

    fun setReceiveDiscountCardCallback(callback: () -> Unit) {
        receiveDiscountCardCallback = callback
    }

    /** The reader's from id, for the panel's reports. */
    private var fromId: String = ""

    fun setFromId(fromId: String) {
        this.fromId = fromId
    }

    /** The vid of the animation bound to the shown chapter, null when there is none. */
    private var dramaVid: String? = null

    fun setDramaVid(vid: String?) {
        dramaVid = vid
    }

    /** The gear the V-club intercept view last picked; stored for the pay step. */
    private var welroTorSelectItem: com.qq.ac.android.bean.GearConfigInfo? = null

    fun setWelroTorSelectItem(item: com.qq.ac.android.bean.GearConfigInfo?) {
        welroTorSelectItem = item
    }

    /** The bound pay info, as the panel's delegates read it. */
    val info: EvroVikInfo?
        get() = payInfo

    /** Set while the discount card animation plays (the delegates set and clear it). */
    var showingDiscountAnimation = false

    /** The click-freeze cover blocks taps while an animation runs. */
    fun showClickFreeze() {
        binding.clickFreeze.visibility = View.VISIBLE
    }

    fun hideFreezeView() {
        binding.clickFreeze.visibility = View.GONE
    }

    fun showHeadLayout() {
        binding.headLayout.visibility = View.VISIBLE
    }

    /** The host page's report ids (the panel's context is its IReport page, as its reports cast). */
    val pageId: String
        get() = (context as IReport).reportPageId

    val pageRefer: String
        get() = (context as IReport).reportPageRefer

    val pageContextId: String
        get() = (context as IReport).reportContextId

    /** The ticket pager's layout: price row, ticket tabs and pager, and the one button. */
    fun showTicketPagerLayout() {
        priceLayout?.visibility = View.VISIBLE
        priceTabLayout?.visibility = View.VISIBLE
        ticketPager?.visibility = View.VISIBLE
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.INVISIBLE
        bottomAccountMsg?.visibility = View.INVISIBLE
        rememberLayout?.visibility = View.GONE
    }

    /** Every state layout starts from all views hidden. */
    fun resetLayoutState() = hideAllViews()

    fun showTwoBtnLayout() {
        twoBtnLayout?.visibility = View.VISIBLE
    }

    fun showBottomMsg() {
        bottomMsgLayout?.visibility = View.VISIBLE
    }

    fun showRememberLayout() {
        rememberLayout?.visibility = View.VISIBLE
    }

    /** The jump-to-next-chapter link, hidden on the last chapter. */
    fun showJumpMsg() = updateNextChapterViews()

    /** The head shared by every state layout (bubble picture, head message, event picture). */
    fun refreshCommonLayout() = showHeadLayout()

    /** Whether the panel's reward (discount card or surprise gift) was already loaded; read by its
     *  V-club intercept view, set by nothing in the tree, so off. */
    private var loaded = false

    fun isLoaded(): Boolean = loaded

    /** The host's pay view and pay listener, as the panel's delegates read them. */
    val iEvroVikView: IEvroVikView?
        @JvmName("iEvroVikView") get() = payView

    fun getIEvroVikView(): IEvroVikView? = payView

    val onEvroVikListener: OnEvroVikListener?
        get() = payListener

    val contentLayout: android.widget.FrameLayout
        get() = binding.contentLayout

    /** A delegate's next layout state: stored on the info, then laid out. */
    fun setLayoutState(state: String) {
        payInfo?.layoutState = state
        showLayoutByState()
    }

    /** The pay report a delegate sends after its unlock, the step reportPayEvent takes in the panel's own success paths. */
    fun hideLoading(eventId: Int) = reportPayEvent(eventId)
}
