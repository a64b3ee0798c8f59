package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.bean.DqPayInfo
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.utils.FullScreenUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Slide-up payment panel. It handles its own clicks, serves as the view for
 * TicketAndChapterPayPresent and takes pay callbacks. Only the (Context, AttributeSet?)
 * constructor exists, so creating it in code means passing an AttributeSet, which may be null.
 */
class EvroVikView : RelativeLayout, View.OnClickListener, ITicketAndChapterPay, IPayCallback {
    /**
     * Assigned as the first step of the constructor. Reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutEvroVikBinding
    private var payType = 1
    /**
     * Starts at -1 and keeps that value until something assigns an index.
     */
    private var collTicketIndex = -1
    private var borrowTicketIndex = -1
    private var ticketType = ""
    var dqTypeList: MutableList<DqPayInfo.DqTypeInfo> = mutableListOf()
    private val createTime = 600L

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

    private var welroTorDiscount: TextView? = null
    private var noneWelroTorDiscount: TextView? = null

    private var buyVolumeTipsLayout: View? = null

    private var fullLayout: View? = null
    private var buyOne: ThemeTextView? = null
    private var realPayCount: ThemeTextView? = null
    private var realMoneyCount: ThemeTextView? = null

    private var discountLayout: View? = null
    private var originalPrice: StrikethroughTextView? = null
    private var discountTips: ThemeTextView? = null
    private var topAccountMsg: ThemeTextView? = null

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
    private var oneBtnTagForWelrotor: TextView? = null

    private var twoBtnLayout: View? = null
    private var leftBtn: ThemeTextView? = null
    private var rightBtn: ThemeTextView? = null
    private var leftLabel: ImageView? = null
    private var rightLabel: ImageView? = null

    private var leftTag: ThemeTextView? = null

    private var rightTagLayout: RelativeLayout? = null
    private var discountTagView: TextView? = null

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

    private var headPic: ImageView? = null
    private var headPicParams: RelativeLayout.LayoutParams? = null
    private var headMsg: TextView? = null

    private var showAnimation: TranslateAnimation? = null
    private var hideAnimation: TranslateAnimation? = null

    private var presenter: TicketAndChapterPayPresent? = null

    /**
     * Assigned as the last constructor step. Nothing in the constructor reads it.
     */
    private lateinit var loginStateReceiver: LoginStateReceiver

    /**
     * Every child view is looked up once here. The fields stay nullable and are reached with safe
     * calls, so a missing id leaves that field null instead of failing. The exceptions are the
     * layout-param casts below.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflating with attachToRoot = true puts the layout under this view. Every findViewById
        // below depends on that, so this must stay first.
        binding = LayoutEvroVikBinding.inflate(LayoutInflater.from(getContext()), this, true)

        contentView = findViewById(R.id.layout_main)
        val layoutParams: RelativeLayout.LayoutParams = contentView?.layoutParams as RelativeLayout.LayoutParams
        // The bottom padding equals the navigation bar height so the panel's content sits above
        // the system navigation bar.
        contentView?.setPadding(0, 0, 0, FullScreenUtil.getNavigationHeight(getContext()))
        priceLayout = findViewById(R.id.layout_price)
        priceTabLayout = findViewById(R.id.layout_price_tab)
        centerPoint = findViewById(R.id.center_point)
        collTab = findViewById(R.id.coll_tab)
        borrowTab = findViewById(R.id.borrow_tab)
        // The label is read from the preference only once, at construction. Flipping the switch
        // later does not relabel an existing view.
        borrowTab?.text = if (SharedPreferencesUtil.isBorrowTicket7DaysSwitch()) resources.getString(R.string.borrow_ticket_7_days) else resources.getString(R.string.borrow_ticket_3_days)
        tipsLayout = findViewById(R.id.tips_layout)
        balanceText = findViewById(R.id.read_pay_tips)
        borrowTipIcon = findViewById(R.id.borrow_tip_icon)

        tabCursor = findViewById(R.id.tab_cursor)
        // The "as" cast has a non-null target, so it throws if tab_cursor is missing or its params
        // are not MarginLayoutParams. The layout must provide both.
        marginParams = tabCursor?.layoutParams as ViewGroup.MarginLayoutParams

        ticketPager = findViewById(R.id.price_pager)
        volumeView = findViewById(R.id.read_pay_volume)

        welroTorDiscount = findViewById(R.id.tv_v_club_discount)
        noneWelroTorDiscount = findViewById(R.id.tv_none_v_club_discount)

        buyVolumeTipsLayout = findViewById(R.id.layout_buy_volume_tips)

        fullLayout = findViewById(R.id.layout_full)
        val buyWhole = findViewById<ThemeTextView>(R.id.buy_whole)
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
        val buyDqTipsBtn = findViewById<TextView>(R.id.buy_dq_tips_btn)
        buyDqArrow = findViewById(R.id.buy_dq_arrow)
        buyDqTipsLayout = findViewById(R.id.buy_dq_tips_layout)
        // This throws unless buy_dq_tips_layout exists and sits directly inside a RelativeLayout.
        buyDqTipsParams = buyDqTipsLayout?.layoutParams as RelativeLayout.LayoutParams

        oneBtnLayout = findViewById(R.id.layout_one_btn)
        oneBtn = findViewById(R.id.one_btn)
        adImage = findViewById(R.id.iv_ad)
        oneBtnLabel = findViewById(R.id.one_btn_label)

        oneBtnTagLayout = findViewById(R.id.one_btn_tag_layout)
        oneBtnTag = findViewById(R.id.one_btn_tag)
        oneBtnTagForWelrotor = findViewById(R.id.one_btn_tag_for_welrotor)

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
        val jumpMsg = findViewById<ThemeTextView>(R.id.jump_msg)
        backPayLayout = findViewById(R.id.layout_back_pay)
        backPayTitle = findViewById(R.id.back_pay_title)
        backPayTips = findViewById(R.id.back_pay_tips)
        backPayTicketType = findViewById(R.id.back_pay_ticket_type)
        backPayTicketCount = findViewById(R.id.back_pay_ticket_count)

        eventLayout = findViewById(R.id.layout_event)
        eventPic = findViewById(R.id.event_pic)

        headPic = findViewById(R.id.head_pic)
        // This throws unless head_pic exists and sits directly inside a RelativeLayout.
        headPicParams = headPic?.layoutParams as RelativeLayout.LayoutParams
        headMsg = findViewById(R.id.head_msg)

        // Slides the panel up from below its own height
        showAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        // Show and hide both run for 200 ms, so the panel takes the same time to open and to
        // close.
        showAnimation?.duration = 200
        // Slides the panel down out of view
        hideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f
        )
        hideAnimation?.duration = 200
        // A listener is attached only to the hide animation. The show animation reports nothing
        // when it ends.
        hideAnimation?.setAnimationListener(AnimationListener(this))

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

        // The presenter receives this view as its ITicketAndChapterPay.
        presenter = TicketAndChapterPayPresent(this)

        buyVolumeTipsLayout?.setOnClickListener(this)
        welroTorDiscount?.setOnClickListener(this)
        noneWelroTorDiscount?.setOnClickListener(this)
        // The close button gets its own CloseClickListener and is not routed through this view's
        // onClick.
        binding.btnClose.setOnClickListener(CloseClickListener(this))
        loginStateReceiver = LoginStateReceiver(this)
    }

}
