/*
 * Fills the ticket-payment part of an EvroVikView. setupView resets the panel's views, builds a
 * two-page ticket pager (page 0 permanent, page 1 borrow) and marks one ticket in each list as
 * selected. It then calls updateTabState and bindTicketItem to fill prices, the VIP label, the pay
 * button and the discount list. Later page changes come back through the page listener into
 * updateTabState. The delegate keeps only ticketType between calls; the current page, the
 * remembered ticket indexes and the ticket lists all live on the shared EvroVikView.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import androidx.viewpager.widget.ViewPager
import app.image.ImageLoader2
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.EvroVikTicketItem
import com.qq.ac.android.bean.TicketExtraInfo
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.manager.VipBannerStyles
import com.qq.ac.android.evrovik.view.adapter.TicketAdapter
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.dip2px

class UnReadDelegate(evroVikView: EvroVikView, binding: LayoutEvroVikBinding) {

    val evroVikView: EvroVikView
    private var ticketAdapter: TicketAdapter? = null
    /**
     * Holds "2" while the permanent page is bound and "1" while the borrow page is bound.
     * updateTabState sets it before binding, and bindTicketItem passes it on to the discount list.
     */
    private var ticketType: String

    /**
     * Copies one ticket's prices, tips and pay state onto the shared view. A null item sets the
     * texts to empty strings, treats the balance as not enough, and passes a count of 0 to the
     * discount list.
     */
    fun bindTicketItem(evroVikTicketItem: EvroVikTicketItem?) {
        evroVikView.realPayCount?.text = evroVikTicketItem?.payDq ?: ""
        evroVikView.realMoneyCount?.text = evroVikTicketItem?.payRmb ?: ""
        evroVikView.realMoneyCount?.setTextType(9)
        evroVikView.updateVipLabel(evroVikTicketItem?.vDiscountTips ?: "", evroVikTicketItem?.vPayDq ?: "")
        evroVikView.updateVolumeInfo(evroVikTicketItem?.price ?: "", "", evroVikTicketItem?.ydTips)
        evroVikView.updatePayButtonText(evroVikTicketItem?.isEnoughPay == true)
        evroVikView.discountDelegate.markDiscountSelected(evroVikTicketItem?.discountCardId ?: "", evroVikTicketItem?.discountPlanTips ?: "", evroVikTicketItem?.discountAttention ?: "")
        // The discount list is keyed by the current page index as text plus ticketType, so
        // ticketType must already match the page being bound.
        evroVikView.discountDelegate.setupDiscountList(evroVikView.currentPageIndex.toString(), ticketType, evroVikTicketItem?.count
            ?: 0, "")
    }

    fun setupView() {
        // Hides everything first, then resetVisibility shows only the price, tab, pager and button
        // areas again, so views left over from other panel modes do not stay visible.
        evroVikView.hideAllViews()
        evroVikView.headMsg?.visibility = View.GONE
        evroVikView.dqRechargeView.setFromType("TYPE_READ_PAY")
        resetVisibility()
        VipBannerStyles.applyButtonStyle(evroVikView.oneBtn, evroVikView.oneBtnLabel, evroVikView.oneBtnTagLayout)
        evroVikView.collTab?.text = "永久看"
        // The borrow tab label depends on a stored switch: the 7-day string when it is on,
        // otherwise the 3-day string.
        evroVikView.borrowTab?.text = if (AppPreferences.isBorrowTicket7DaysSwitch()) evroVikView.resources.getString(
            StringResourceIds.borrow_ticket_7_days) else evroVikView.resources.getString(StringResourceIds.borrow_ticket_3_days)
        evroVikView.tvTabCollTips.visibility = View.GONE
        // When borrow tickets cannot be used, the borrow tab and cursor are hidden and the page is
        // forced to 0. This also keeps ticketExtraInfo[currentPageIndex] inside its two entries.
        if (evroVikView.info?.canUseBorrowTicket() == true) {
            evroVikView.centerPoint?.visibility = View.VISIBLE
            evroVikView.borrowTab?.visibility = View.VISIBLE
            evroVikView.borrowTipIcon?.visibility = View.GONE
            evroVikView.tabCursor?.visibility = View.VISIBLE
            val icon: String? = evroVikView.info?.borrowExtraInfo?.icon
            // Only a non-empty icon URL is loaded and shown; a null or empty value leaves the tip
            // icon hidden.
            if (icon != null) {
                if (icon.length > 0) {
                    ImageLoader2.getInstance().load(evroVikView.context, icon, evroVikView.borrowTipIcon)
                    evroVikView.borrowTipIcon?.visibility = View.VISIBLE
                }
            }
        } else {
            evroVikView.centerPoint?.visibility = View.GONE
            evroVikView.borrowTab?.visibility = View.GONE
            evroVikView.borrowTipIcon?.visibility = View.GONE
            evroVikView.tabCursor?.visibility = View.GONE
            evroVikView.currentPageIndex = 0
        }
        // Entry 0 belongs to the permanent page and entry 1 to the borrow page, matching the pager
        // positions and the two branches in updateTabState.
        val ticketExtraInfo: List<TicketExtraInfo?> = arrayOf(evroVikView.info?.collExtraInfo, evroVikView.info?.borrowExtraInfo).toList()
        ticketAdapter = TicketAdapter(evroVikView)
        val layoutLp: ViewGroup.LayoutParams? = evroVikView.ticketPager?.getLayoutParams()
        // Fixes the pager height at 56dp before the adapter is attached.
        layoutLp?.height = 56.dip2px()
        evroVikView.ticketPager?.setLayoutParams(layoutLp)
        evroVikView.ticketPager?.adapter = ticketAdapter
        // Clearing first keeps repeated setupView calls from stacking duplicate listeners on the
        // same pager.
        evroVikView.ticketPager?.clearOnPageChangeListeners()
        evroVikView.ticketPager?.addOnPageChangeListener(EvroVikTabChangeListener(evroVikView.tabCursor))
        evroVikView.ticketPager?.addOnPageChangeListener(createPageChangeListener(ticketExtraInfo))
        // The remaining setup runs only when both selection steps return false. They return false
        // after marking a ticket, and also when their list is null or empty.
        if (!initCollSelection()) {
            if (!initBorrowSelection()) {
                ticketAdapter?.notifyDataSetChanged()
                updateTabState(evroVikView.currentPageIndex)
                // By this point updateTabState has already bound the selected ticket. The pager is
                // then moved, and the tips, the current ticket, the ticket picture and the buy
                // state are refreshed in that order.
                evroVikView.ticketPager?.setCurrentItem(evroVikView.currentPageIndex)
                evroVikView.setEvroVikTips(ticketExtraInfo[evroVikView.currentPageIndex])
                bindTicketItem(evroVikView.getCurrentTicketInfo())
                evroVikView.setEvroVikUseTicketPic()
                evroVikView.refreshBuyState()
                evroVikView.showBackToIntercept()
            }
        }
    }

    private fun resetVisibility() {
        evroVikView.priceLayout?.visibility = View.VISIBLE
        evroVikView.priceTabLayout?.visibility = View.VISIBLE
        evroVikView.ticketPager?.visibility = View.VISIBLE
        evroVikView.oneBtnLayout?.visibility = View.VISIBLE
        evroVikView.bottomMsgLayout?.visibility = View.INVISIBLE
        evroVikView.bottomAccountMsg?.visibility = View.INVISIBLE
        evroVikView.rememberLayout?.visibility = View.GONE
        evroVikView.evroVikBuyTipsLayout?.visibility = View.GONE
        evroVikView.mEvroVikBuyCollectionView?.visibility = View.GONE
    }

    private fun createPageChangeListener(ticketExtraInfo: List<TicketExtraInfo?>): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Stores the new page on the shared view before updating tips and tabs, so later
                // reads of currentPageIndex, such as the one in bindTicketItem, see the page just
                // selected.
                evroVikView.currentPageIndex = position
                evroVikView.setEvroVikTips(ticketExtraInfo.get(position))
                updateTabState(position)
            }
        }
    }

    // Marks the remembered (or else the first) borrow ticket as selected.
    private fun initBorrowSelection(): Boolean {
        // An empty list skips marking and returns false. For a non-empty list, each item is
        // cleared before the index test. Example with three tickets: borrowTicketIndex -1 selects
        // item 0 and sets the index to 0; index 2 selects item 2; index 5 selects none, so
        // updateTabState binds nothing for that page.
        if (evroVikView.info?.borrowTicket != null) {
            val isEmptyBorrow = evroVikView.info?.borrowTicket != null && evroVikView.info?.borrowTicket?.size == 0
            if (!isEmptyBorrow) {
                evroVikView.info?.borrowTicket?.let {
                    for (item in it) {
                        item.isSelect = false
                        if (evroVikView.borrowTicketIndex != -1) {
                            if (evroVikView.info?.borrowTicket?.indexOf(item) == evroVikView.borrowTicketIndex) {
                                item.isSelect = true
                            }
                        } else {
                            if (evroVikView.info?.borrowTicket?.indexOf(item) == 0) {
                                evroVikView.borrowTicketIndex = 0
                                item.isSelect = true
                            }
                        }
                    }
                    // Returning false lets setupView continue; true is returned only when the list
                    // reads as null inside let.
                    return false
                }
                return true
            }
        }
        return false
    }

    // Marks the remembered (or else the first) permanent ticket as selected.
    private fun initCollSelection(): Boolean {
        // Follows the same rules as initBorrowSelection, applied to collTicket and
        // collTicketIndex; for example, collTicketIndex 1 over two tickets selects the second one.
        if (evroVikView.info?.collTicket != null) {
            val isEmptyColl = evroVikView.info?.collTicket != null && evroVikView.info?.collTicket?.size == 0
            if (!isEmptyColl) {
                evroVikView.info?.collTicket?.let {
                    for (item in it) {
                        item.isSelect = false
                        if (evroVikView.collTicketIndex != -1) {
                            if (evroVikView.info?.collTicket?.indexOf(item) == evroVikView.collTicketIndex) {
                                item.isSelect = true
                            }
                        } else {
                            if (evroVikView.info?.collTicket?.indexOf(item) == 0) {
                                evroVikView.collTicketIndex = 0
                                item.isSelect = true
                            }
                        }
                    }
                    return false
                }
                return true
            }
        }
        return false
    }

    private fun updateTabState(position: Int) {
        // Any position other than 0 is treated as the borrow page. Only the first selected ticket
        // is bound. When that page's list is null, neither the bound ticket nor the tab text types
        // change.
        if (position == 0) { //永久看
            evroVikView.info?.collTicket?.let {
                for (item in it) {
                    if (item.isSelect) {
                        ticketType = "2"
                        bindTicketItem(item)
                        break
                    }
                }
                // The active tab gets text type 3 and the other tab gets 5; the borrow branch
                // swaps them.
                evroVikView.collTab?.setTextType(3)
                evroVikView.borrowTab?.setTextType(5)
            }
        } else { //借阅看
            evroVikView.info?.borrowTicket?.let {
                for (item in it) {
                    if (item.isSelect) {
                        ticketType = "1"
                        bindTicketItem(item)
                        break
                    }
                }
                evroVikView.collTab?.setTextType(5)
                evroVikView.borrowTab?.setTextType(3)
            }
        }
    }

    init {
        this.evroVikView = evroVikView
        // Starts on the permanent-ticket type, matching page 0.
        ticketType = "2"
    }
}
