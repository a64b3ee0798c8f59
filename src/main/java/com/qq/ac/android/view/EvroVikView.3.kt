package com.qq.ac.android.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.EvroVikTicketItem
import com.qq.ac.android.bean.TicketExtraInfo
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.GDTEvroVikManager
import com.qq.ac.android.library.manager.EvroVikManager
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.data.EvroVikVolumeInfo
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.ThemeTextView

class EvroVikView : RelativeLayout, View.OnClickListener, ITicketAndChapterPay, IPayCallback {

    private var payInfo: EvroVikInfo? = null
    private var currentPageIndex = 0 //当前子面板位置， 0：购买任务面板, 1：借阅面板
    private lateinit var contentView: View
    private lateinit var binding: LayoutEvroVikBinding

    private var priceLayout: View? = null //价格信息
    private var centerPoint: View? = null
    private var fullLayout: View? = null
    private var buyDqLayout: View? = null
    private var buyDqArrow: ImageView? = null
    private var buyDqTipsLayout: View? = null
    private var realPayCount: ThemeTextView? = null //点券
    private var noneWelroTorDiscount: TextView? = null
    var buyDqTipsParams: RelativeLayout.LayoutParams? = null

    private var payType = 0
    private var collTicketIndex = 0
    private var borrowTicketIndex = 0

    private var priceTabLayout: View? = null
    private var ticketPager: ViewPager? = null //票
    private var borrowTab: ThemeTextView? = null //头部tab：借阅
    private var collTab: ThemeTextView? = null //头部tab：购买任务
    private var borrowTipIcon: ImageView? = null //头部tab：借阅小提示
    private var tabCursor: View? = null //头部tab：图标

    private var volumeView: EvroVikVolumeView? = null

    private var buyVolumeTipsLayout: View? = null

    private var realMoneyCount: ThemeTextView? = null  //人民币
    private var discountLayout: View? = null
    private var originalPrice: StrikethroughTextView? = null
    private var discountTips: ThemeTextView? = null

    private var topAccountMsg: ThemeTextView? = null  //个人信息

    private var oneBtnLayout: View? = null
    private var oneBtn: ThemeTextView? = null
    private var oneBtnLabel: ImageView? = null
    private var oneBtnTagLayout: RelativeLayout? = null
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
    private lateinit var payListener: OnEvroVikListener
    private var backPayLayout: View? = null
    private var backPayTips: TextView? = null
    private var eventLayout: View? = null
    private var headMsg: TextView? = null
    private var animationPending = false
    private var showAnimation: TranslateAnimation? = null
    private var presenter: TicketAndChapterPayPresent? = null
    private var ticketAdapter: EvroVikView.TicketAdapter? = null


    fun bindVolumeInfo(volumeInfo: EvroVikVolumeInfo?) {
        setEvroVikTips(payInfo?.volumeExtraInfo)
        realPayCount?.text = volumeInfo?.payDq ?: ""
        updateVipLabel(volumeInfo?.vDiscountTips ?: "", volumeInfo?.vPayDq ?: "")
        updateVolumeInfo(volumeInfo?.price ?: "", volumeInfo?.savingTips ?: "", volumeInfo?.ydTips)
        buyVolumeTipsLayout?.visibility = View.VISIBLE
        // A null volumeInfo shows empty texts, and the button treats it as not enough balance.
        updatePayButtonText(volumeInfo?.isEnoughPay == true)
    }

    fun showPaidState() {
        backPayLayout?.visibility = View.VISIBLE
        twoBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.VISIBLE
        bottomAccountMsg?.visibility = View.GONE
        rememberLayout?.visibility = View.INVISIBLE
    }

    fun bindPriceInfo() {
        realPayCount?.text = payInfo?.payPrice ?: ""
        realMoneyCount?.text = payInfo?.deductionTips ?: ""
        realMoneyCount?.setTextType(5)
        // With no original-price text, the whole discount row is hidden rather than showing empty
        // fields.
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
            // The first-pay prompt is shown only if this is a first payment and the stored
            // first-pay flag is not set. Otherwise an insufficient balance leads to the recharge
            // text.
            if (payInfo?.isFirstPay == true && !SharedPreferencesUtil.isCheckFirstPayState()) {
                oneBtn?.text = resources.getString(R.string.first_pay_tips)
            } else {
                oneBtn?.text = "余额不足，去充值"
            }
        }
    }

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

    fun bindTicketItem(item: EvroVikTicketItem?) {
        realPayCount?.text = item?.payDq ?: ""
        realMoneyCount?.text = item?.payRmb ?: ""
        realMoneyCount?.setTextType(9)
        updateVipLabel(item?.vDiscountTips ?: "", item?.vPayDq ?: "")
        updateVolumeInfo(item?.price ?: "", "", item?.tips)
        // A null isEnoughPay counts as not enough balance.
        updatePayButtonText(item?.isEnoughPay == true)
    }

    fun collapseExpandView() {
        buyDqLayout?.visibility = View.VISIBLE
        buyDqArrow?.rotation = 0F
        // A height of 0 collapses the tips area. The params are assigned again so the new height
        // takes effect.
        buyDqTipsParams?.height = 0
        buyDqTipsLayout?.layoutParams = buyDqTipsParams
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.INVISIBLE
        rememberLayout?.visibility = View.GONE
    }



    fun showBuyTicketState() {
        // The ad-showing flag is cleared before the views are rebuilt for the ticket-purchase
        // state.
        GDTEvroVikManager.setShowingAd(false)
        hideAllViews()
        headMsg?.visibility = View.GONE
        showBottomPanel(false)

        updateDqText()
        EvroVikManager.setAdButton(
            leftBtn,
            leftLabel,
            leftTag,
            payInfo?.adRemainCount ?: 0
        )
        EvroVikManager.setTicketButton(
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

    fun showBasicPayState() {
        priceLayout?.visibility = View.VISIBLE
        fullLayout?.visibility = View.VISIBLE
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.INVISIBLE
        rememberLayout?.visibility = View.GONE
    }

    fun showAdState() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showBottomPanel(true)
        updateBorrowText()
        EvroVikManager.setLeftButton(leftBtn, leftLabel, leftTag)
        EvroVikManager.setRightButton(rightBtn, rightLabel, rightTagLayout)
        showUseTicketBubble()
        updateEventView()
    }

    fun showConfirmBar() {
        oneBtnLayout?.visibility = View.VISIBLE
    }

    fun refreshPayState() {
        // Volume purchases use the volume layout; everything else rebuilds the ticket pager.
        if (payInfo?.isVolumeBuy == true){
            showVolumeBuyState()
        }else{
            bindTicketPager()
        }
    }

    fun showTicketState() {
        priceLayout?.visibility = View.VISIBLE
        priceTabLayout?.visibility = View.VISIBLE
        ticketPager?.visibility = View.VISIBLE
        oneBtnLayout?.visibility = View.VISIBLE
        bottomMsgLayout?.visibility = View.INVISIBLE
        bottomAccountMsg?.visibility = View.INVISIBLE
        rememberLayout?.visibility = View.GONE
    }

    fun bindTicketPager() {
        hideAllViews()
        headMsg?.visibility = View.GONE
        showTicketState()
        EvroVikManager.setSingleButton(oneBtn, oneBtnLabel, oneBtnTagLayout)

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
            // With the borrow tab hidden, the page index is forced back to 0 so the pager and the
            // tips never land on page 1.
            currentPageIndex = 0
        }
        // Indexed by pager position: 0 is the purchase tips and 1 is the borrow tips. Any position
        // above 1 would be out of range here.
        val tipList = listOf(payInfo?.collExtraInfo, payInfo?.borrowExtraInfo)
        // The adapter and the page listener are created together only once. Later calls reuse
        // them, so the listener is never registered twice.
        if (ticketAdapter == null) {
            ticketAdapter = TicketAdapter()
            ticketPager?.adapter = ticketAdapter
            ticketPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                private val baseMargin = ScreenUtils.dp2px(15f)
                private val maxMargin = ScreenUtils.dp2px(125f)
                // Equals maxMargin minus baseMargin (125 - 15), so the cursor ends exactly at
                // maxMargin when the offset reaches 1.
                private val marginRange = ScreenUtils.dp2px(110f)

                // 随翻页滑动头部tab游标
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Only the swipe from page 0 toward page 1 moves the cursor; when position is
                    // 1 the offset belongs to a page past the borrow tab, so it is ignored.
                    if (position == 1) return
                    // Offsets within 1% of either end snap to the exact margin. In between, margin
                    // = 15dp + 110dp * offset; for example, offset 0.5 gives 15 + 55 = 70dp.
                    if (positionOffset < 0.01) {
                        getTabCursorParams()?.leftMargin = baseMargin
                    } else if (positionOffset > 0.99) {
                        getTabCursorParams()?.leftMargin = maxMargin
                    } else {
                        getTabCursorParams()?.leftMargin =
                            baseMargin + (marginRange * positionOffset).toInt()
                    }
                    getTabCursor()?.layoutParams = getTabCursorParams()
                }

                override fun onPageSelected(position: Int) {
                    setTicketTab(position)
                    // The tab style below is swapped only when that page's ticket list is
                    // non-null. Only the first selected ticket is reported.
                    setEvroVikTips(tipList[position])
                    if (position == 0) {
                        payInfo?.collTicket?.let {
                            for (item in it) {
                                if (item?.isSelect == true) {
                                    invokeSelectTicket(item)
                                    break
                                }
                            }
                            // The selected tab gets text type 3 and the other tab gets 5.
                            collTab?.setTextType(3)
                            borrowTab?.setTextType(5)
                        }
                    } else {
                        payInfo?.borrowTicket?.let {
                            for (item in it) {
                                if (item?.isSelect == true) {
                                    invokeSelectTicket(item)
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
            // Selection is cleared on every item first, so at most the item at the stored index
            // stays selected. An index of -1 selects the first item and resets the stored index to
            // 0. indexOf matches by equals, so an item equal to an earlier one reports the earlier
            // position.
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
        if (payInfo?.borrowTicket != null && !(payInfo?.borrowTicket != null && payInfo?.borrowTicket?.size == 0 )) {
            // Same selection rule as for the purchase tickets, using borrowTicketIndex.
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



        // The adapter is refreshed before currentItem is set, so the pager moves using the updated
        // selections. The tips and price are then rebound for the current page.
        ticketAdapter?.notifyDataSetChanged()
        ticketPager?.currentItem = currentPageIndex
        setEvroVikTips(tipList[currentPageIndex])
        bindTicketItem(getCurrentTicketInfo())
        showUseTicketBubble()
        updateEventView()
    }
}
