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
import com.qq.ac.android.library.manager.EvroVikManager
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.utils.FullScreenUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Bottom payment panel for the reader. It lays out its own child views, handles their clicks,
 * receives results from TicketAndChapterPayPresent and receives pay callbacks.
 */
class EvroVikView(context: Context) : RelativeLayout(context), View.OnClickListener, ITicketAndChapterPay, IPayCallback {

    private var payView: IEvroVikView? = null
    private var payInfo: EvroVikInfo? = null
    /**
     * This must stay declared above the init block. Property initializers and init blocks run in
     * source order, so the layout is inflated into this view before init calls findViewById.
     * Moving it below would make every lookup return null.
     */
    private val binding: LayoutEvroVikBinding = LayoutEvroVikBinding.inflate(LayoutInflater.from(context), this, true)

    private var contentView: View? = null
    private var priceLayout: View? = null
    private var priceTabLayout: View? = null
    private var centerPoint: View? = null
    private var collTab: ThemeTextView? = null
    private var borrowTab: ThemeTextView? = null
    private var tipsLayout: ViewGroup? = null
    private var balanceText: TextView? = null
    private var borrowTipIcon: ImageView? = null
    private var tabCursor: View? = null
    private var marginParams: ViewGroup.MarginLayoutParams? = null
    private var ticketPager: ViewPager? = null
    private var volumeView: EvroVikVolumeView? = null
    private var welroTorDiscount: TextView? = null//会员折上折活动
    private var noneWelroTorDiscount: TextView? = null//非会员折上折信息

    private var buyVolumeTipsLayout: View? = null

    private var fullLayout: View? = null //全部购买区域
    private var buyOne: ThemeTextView? = null
    private var realPayCount: ThemeTextView? = null
    private var realMoneyCount: ThemeTextView? = null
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

    private var oneBtnLayout: View? = null
    private var oneBtn: ThemeTextView? = null
    private var adImage: ImageView? = null
    private var oneBtnLabel: ImageView? = null
    private var oneBtnTagLayout: RelativeLayout? = null
    private var oneBtnTag: TextView? = null
    private var oneBtnTagForWelroTor: TextView? = null//会员折上折活动

    private var twoBtnLayout: View? = null
    private var leftBtn: ThemeTextView? = null
    private var rightBtn: ThemeTextView? = null
    private var leftLabel: ImageView? = null
    private var rightLabel: ImageView? = null
    private var leftTag: ThemeTextView? = null
    private var rightTagLayout: RelativeLayout? = null
    private var discountTagView: TextView? = null

    //底部文案
    private var bottomMsgLayout: View? = null
    private var bottomAccountMsg: ThemeTextView? = null

    private var rememberLayout: View? = null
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
    private var headPic: ImageView? = null
    private var headPicParams: RelativeLayout.LayoutParams? = null
    private var headMsg: TextView? = null

    /**
     * 0 means the collect-ticket page. Any other value reads from the borrow-ticket list.
     */
    private var currentPageIndex = 0
    private var gridLayoutManager: GridLayoutManager? = null

    private var dqItemAdapter: DqItemAdapter? = null

    private var autoBuyEnabled = false
    private var payType = 1
    /**
     * -1 means no ticket is selected in that list. getCurrentTicketInfo returns null only when
     * both indices are -1.
     */
    private var collTicketIndex = -1
    private var borrowTicketIndex = -1
    private var payListener: OnEvroVikListener? = null
    private var lastActionTime: Long = 0
    /**
     * Set by loginStateReceiver so a refresh can happen later instead of inside the broadcast.
     */
    private var needRefresh = false

    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null

    private var animationPending = false
    private var ticketAdapter: TicketAdapter? = null
    private var ticketType = ""
    private var dqTypeList: List<DqPayInfo.DqTypeInfo> = ArrayList()
    private val clickInterval = 600L

    private var presenter: TicketAndChapterPayPresent? = null

    init {
        contentView = findViewById(R.id.layout_main)
        // This cast throws if layout_main is missing or its layout params are not
        // RelativeLayout.LayoutParams.
        val mainParams = contentView?.layoutParams as RelativeLayout.LayoutParams
        // Bottom padding equals the navigation bar height, so the buttons are not hidden behind
        // it. resetAdLayout applies the same padding again.
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
        priceLayout = findViewById(R.id.layout_price)
        priceTabLayout = findViewById(R.id.layout_price_tab)
        centerPoint = findViewById(R.id.center_point)
        collTab = findViewById(R.id.coll_tab)
        borrowTab = findViewById(R.id.borrow_tab)
        // The label is chosen once, at construction. A later change to the stored preference does
        // not update an existing panel.
        borrowTab?.text = if (SharedPreferencesUtil.isBorrowSevenDays()) {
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
        // The cast needs buy_dq_tips_layout to sit inside a RelativeLayout.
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
        // resetAdLayout edits this same params object in place to resize head_pic.
        headPicParams = headPic?.layoutParams as RelativeLayout.LayoutParams
        headMsg = findViewById(R.id.head_msg)

        // 从底部滑入
        showAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        // 200 ms, the same as hideAnimation.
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

            // GONE is set only when the slide-out finishes. The panel stays visible while it
            // animates away.
            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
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
        presenter = TicketAndChapterPayPresent(this)
        buyVolumeTipsLayout?.setOnClickListener(this)
        welroTorDiscount?.setOnClickListener(this)
        noneWelroTorDiscount?.setOnClickListener(this)
        // Closing runs hideAnimation instead of hiding at once. The actual GONE comes from the
        // animation listener above.
        binding.btnClose.setOnClickListener {
            startAnimation(hideAnimation)
        }
    }

    /**
     * The receiver only marks the panel as stale. No data is reloaded here.
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            needRefresh = true
        }
    }

    /**
     * Returns the first entry with isSelected set. Returns null when dqTypeList is empty or
     * nothing is selected.
     */
    private fun getCurrentDqInfo(): DqPayInfo.DqTypeInfo? {
        dqTypeList.forEach {
            if (it.isSelected) {
                return it
            }
        }
        return null
    }

    private fun getCurrentTicketInfo(): EvroVikTicketItem? {
        if (this.collTicketIndex == -1 && this.borrowTicketIndex == -1) {
            return null
        }
        // Page 0 indexes the collect list with collTicketIndex. Any other page indexes the borrow
        // list with borrowTicketIndex. Only the index for the current page is used.
        return if (currentPageIndex == 0) {
            payInfo?.getCollTicket()?.get(collTicketIndex)
        } else {
            payInfo?.getBorrowTicket()?.get(borrowTicketIndex)
        }
    }

    private fun setEvroVikTips(evroVikInfo: TicketExtraInfo?) {
        // A null info object, a null description or an empty description all hide the tips row.
        // Each also clears the old text, so a previous message cannot show later.
        if (null == evroVikInfo || null == evroVikInfo.description || evroVikInfo.description.isEmpty()) {
            tipsLayout?.visibility = View.GONE
            balanceText?.text = null
        } else {
            tipsLayout?.visibility = View.VISIBLE
            balanceText?.text = evroVikInfo.description
        }
    }

    fun resetAdLayout() {
        headPic?.setImageResource(R.drawable.read_pay_wait_ad_pic)
        // Fixed size of 255×164 dp for the placeholder image set above.
        headPicParams?.width = ScreenUtils.dp2px(255f)
        headPicParams?.height = ScreenUtils.dp2px(164f)
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationBarHeight(context))
    }

    /**
     * Success is shown on the current payView before the panel is rebuilt with the new info. The
     * existing listener and payView are passed through unchanged.
     */
    override fun showChapterPay(evroVikInfo: EvroVikInfo, chapterId: String) {
        payView?.showPaySuccess()
        setData(evroVikInfo, payListener, payView)
    }

    fun showGdtAdState() {
        // The ad-showing flag is cleared before the layout is rebuilt for the ad-result state.
        GDTEvroVikManager.setAdShowing(false)
        resetLayoutState()
        headMsg?.visibility = View.GONE
        showTwoBtnLayout()
        // A null payInfo counts as zero remaining ad views.
        EvroVikManager.setAdBtn(leftBtn, leftLabel, leftTag, payInfo?.adRemainCount ?: 0)
        // Comparing with true makes a null payInfo count as not enough to pay.
        EvroVikManager.setRightBtn(rightBtn, rightLabel, rightTagLayout, payInfo?.isEnoughPay() == true)
        setDiscountTagMsg(discountTagView)
        rightBtn?.text = "买券立刻看"
        showBottomMsg()
        showRememberLayout()
        showJumpMsg()
    }

    /**
     * Same sequence as showGdtAdState, except the left button is the normal one and the ad flag is
     * left untouched.
     */
    fun showBuyForeverState() {
        resetLayoutState()
        headMsg?.visibility = View.GONE
        showTwoBtnLayout()
        EvroVikManager.setNormalLeftBtn(leftBtn, leftLabel, leftTag)
        EvroVikManager.setRightBtn(rightBtn, rightLabel, rightTagLayout, payInfo?.isEnoughPay() == true)
        setDiscountTagMsg(discountTagView)
        rightBtn?.text = "买券永久看"
        showBottomMsg()
        showRememberLayout()
        showJumpMsg()
    }
}
