/*
 * Builds the one or two pages of a ViewPager that offer ticket choices, each page being one
 * inflated layout with four fixed item slots. instantiateItem inflates a page once, keeps its slot
 * views in fields, and on every call rebinds the slots from evroVikView's info: page 0 from
 * collTicket, page 1 from borrowTicket. bindTicketItem styles each slot by its selection and
 * discount text and attaches a click listener. A click clears every selection in that list, marks
 * the tapped item, stores its index on evroVikView according to the pager's current page, and
 * calls notifyDataSetChanged, which together with POSITION_NONE makes the pager rebuild and rebind
 * the pages.
 */
package com.qq.ac.android.evrovik.view.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.EvroVikTicketItem
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Uses evroVikView for its context, info and ticketPager, and writes the chosen ticket index back
 * to it.
 */
class TicketAdapter(val evroVikView: EvroVikView) : PagerAdapter() {
    /**
     * Page 0 and its four slots, inflated on first request and then reused, so later calls only
     * rebind them.
     */
    private var collPage : View? = null
    private var collFirstItem : View? = null
    private var collFirstBg : ImageView? = null
    private var collFirstCount : ThemeTextView? = null
    private var collFirstDiscount : ThemeTextView? = null
    private var collSecondItem : View? = null
    private var collSecondBg : ImageView? = null
    private var collSecondCount : ThemeTextView? = null
    private var collSecondDiscount : ThemeTextView? = null
    private var collThirdItem : View? = null
    private var collThirdBg : ImageView? = null
    private var collThirdCount : ThemeTextView? = null
    private var collThirdDiscount : ThemeTextView? = null
    private var collFourthItem : View? = null
    private var collFourthBg : ImageView? = null
    private var collFourthCount : ThemeTextView? = null
    private var collFourthDiscount : ThemeTextView? = null

    /**
     * Page 1 and its slots, mirroring the fields above but bound to borrowTicket.
     */
    private var borrowPage : View? = null
    private var borrowFirstItem : View? = null
    private var borrowFirstBg : ImageView? = null
    private var borrowFirstCount : ThemeTextView? = null
    private var borrowFirstDiscount : ThemeTextView? = null
    private var borrowSecondItem : View? = null
    private var borrowSecondBg : ImageView? = null
    private var borrowSecondCount : ThemeTextView? = null
    private var borrowSecondDiscount : ThemeTextView? = null
    private var borrowThirdItem : View? = null
    private var borrowThirdBg : ImageView? = null
    private var borrowThirdCount : ThemeTextView? = null
    private var borrowThirdDiscount : ThemeTextView? = null
    private var borrowFourthItem : View? = null
    private var borrowFourthBg : ImageView? = null
    private var borrowFourthCount : ThemeTextView? = null
    private var borrowFourthDiscount : ThemeTextView? = null

    /**
     * Positions 0 and 1 return the cached pages; any other position gets a bare View that is never
     * added to the container.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        when(position) {
            0 -> {
                // The lookups run only on first inflation; the slot fields stay tied to collPage
                // for as long as it is kept.
                if(collPage == null) {
                    // Inflated with a null parent, so the page is attached only by the addView
                    // below.
                    collPage = LayoutInflater.from(evroVikView.context).inflate(LayoutRes2.layout_read_pay_ticket_layout, null)
                    collFirstItem = collPage?.findViewById(ViewIds.first_item)
                    collFirstBg = collFirstItem?.findViewById(ViewIds.item_bg)
                    collFirstCount = collFirstItem?.findViewById(ViewIds.count)
                    collFirstDiscount = collFirstItem?.findViewById(ViewIds.discount)

                    collSecondItem = collPage?.findViewById(ViewIds.second_item)
                    collSecondBg = collSecondItem?.findViewById(ViewIds.item_bg)
                    collSecondCount = collSecondItem?.findViewById(ViewIds.count)
                    collSecondDiscount = collSecondItem?.findViewById(ViewIds.discount)

                    collThirdItem = collPage?.findViewById(ViewIds.third_item)
                    collThirdBg = collThirdItem?.findViewById(ViewIds.item_bg)
                    collThirdCount = collThirdItem?.findViewById(ViewIds.count)
                    collThirdDiscount = collThirdItem?.findViewById(ViewIds.discount)

                    collFourthItem = collPage?.findViewById(ViewIds.forth_item)
                    collFourthBg = collFourthItem?.findViewById(ViewIds.item_bg)
                    collFourthCount = collFourthItem?.findViewById(ViewIds.count)
                    collFourthDiscount = collFourthItem?.findViewById(ViewIds.discount)
                }
                // Binding runs on every instantiate so that selection changes show after
                // notifyDataSetChanged. Slot i shows list element i; with a list of 2, the third
                // and fourth slots are hidden.
                bindTicketItem(evroVikView.info?.collTicket, 0, collFirstItem, collFirstBg, collFirstCount, collFirstDiscount)
                bindTicketItem(evroVikView.info?.collTicket, 1, collSecondItem, collSecondBg, collSecondCount, collSecondDiscount)
                bindTicketItem(evroVikView.info?.collTicket, 2, collThirdItem, collThirdBg, collThirdCount, collThirdDiscount)
                bindTicketItem(evroVikView.info?.collTicket, 3, collFourthItem, collFourthBg, collFourthCount, collFourthDiscount)
                // destroyItem removes this same cached view, so the next instantiate can add it
                // again.
                container.addView(collPage)
                // The fallback only satisfies the non-null return type.
                return collPage ?: View(evroVikView.context)
            }
            1 -> {
                if(borrowPage == null) {
                    borrowPage = LayoutInflater.from(evroVikView.context).inflate(LayoutRes2.layout_read_pay_ticket_layout, null)
                    borrowFirstItem = borrowPage?.findViewById(ViewIds.first_item)
                    borrowFirstBg = borrowFirstItem?.findViewById(ViewIds.item_bg)
                    borrowFirstCount = borrowFirstItem?.findViewById(ViewIds.count)
                    borrowFirstDiscount = borrowFirstItem?.findViewById(ViewIds.discount)

                    borrowSecondItem = borrowPage?.findViewById(ViewIds.second_item)
                    borrowSecondBg = borrowSecondItem?.findViewById(ViewIds.item_bg)
                    borrowSecondCount = borrowSecondItem?.findViewById(ViewIds.count)
                    borrowSecondDiscount = borrowSecondItem?.findViewById(ViewIds.discount)

                    borrowThirdItem = borrowPage?.findViewById(ViewIds.third_item)
                    borrowThirdBg = borrowThirdItem?.findViewById(ViewIds.item_bg)
                    borrowThirdCount = borrowThirdItem?.findViewById(ViewIds.count)
                    borrowThirdDiscount = borrowThirdItem?.findViewById(ViewIds.discount)

                    borrowFourthItem = borrowPage?.findViewById(ViewIds.forth_item)
                    borrowFourthBg = borrowFourthItem?.findViewById(ViewIds.item_bg)
                    borrowFourthCount = borrowFourthItem?.findViewById(ViewIds.count)
                    borrowFourthDiscount = borrowFourthItem?.findViewById(ViewIds.discount)
                }
                bindTicketItem(evroVikView.info?.borrowTicket, 0, borrowFirstItem, borrowFirstBg, borrowFirstCount, borrowFirstDiscount)
                bindTicketItem(evroVikView.info?.borrowTicket, 1, borrowSecondItem, borrowSecondBg, borrowSecondCount, borrowSecondDiscount)
                bindTicketItem(evroVikView.info?.borrowTicket, 2, borrowThirdItem, borrowThirdBg, borrowThirdCount, borrowThirdDiscount)
                bindTicketItem(evroVikView.info?.borrowTicket, 3, borrowFourthItem, borrowFourthBg, borrowFourthCount, borrowFourthDiscount)
                container.addView(borrowPage)
                return borrowPage ?: View(evroVikView.context)
            }
            else -> return View(evroVikView.context)
        }
    }

    /**
     * index : 展示索引
     * items ： 对应的数据
     */
    private fun bindTicketItem(items : List<EvroVikTicketItem>?, index : Int, viewGroup : View?, bgImg : ImageView?, ticketCount : ThemeTextView?, discount : ThemeTextView?) {
        // A null list returns early, so the slot keeps whatever visibility and content it had from
        // an earlier bind.
        if(items == null) {
            return
        } else if(index >= items.size) {
            viewGroup?.visibility = View.INVISIBLE
            return
        } else {
            viewGroup?.visibility = View.VISIBLE
        }
        val item = items[index]
        // The background is one of four drawables, pressed or normal by isSelect, and with or
        // without discount by whether discountText is null or empty. The count text type is 9 when
        // selected and 3 otherwise.
        if(item.isSelect) {
            if(TextUtils.isEmpty(item.discountText)) {
                bgImg?.setImageResource(DrawableRes2.read_pay_no_discount_bg_press)
            } else {
                bgImg?.setImageResource(DrawableRes2.read_pay_has_discount_bg_press)
            }
            ticketCount?.setTextType(9)
        } else {
            if(TextUtils.isEmpty(item.discountText)) {
                bgImg?.setImageResource(DrawableRes2.read_pay_no_discount_bg_normal)
            } else {
                bgImg?.setImageResource(DrawableRes2.read_pay_has_discount_bg_normal)
            }
            ticketCount?.setTextType(3)
        }
        // The label is built from the item's count on every bind, so it follows any change to the
        // list.
        ticketCount?.text = "购${item.count}张"
        // The click listener set after this is replaced on each bind and holds the current list
        // and item.
        discount?.text = item.discountText

        //点击
        viewGroup?.setOnClickListener(TicketClickListener(items, item))
    }

    /**
     * Inner so it can reach evroVikView and the adapter's notifyDataSetChanged; it captures the
     * list and the element bound at that time.
     */
    private inner class TicketClickListener(private var ticketList : List<EvroVikTicketItem>, private var ticketItem : EvroVikTicketItem) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Clearing every item first leaves exactly one selected item in the list after the
            // click.
            for(item in ticketList) {
                item.isSelect = false
            }
            ticketItem.isSelect = true
            // The target index is chosen by the pager's current page, not by which list ticketList
            // is: page 0 writes collTicketIndex, any other page writes borrowTicketIndex. indexOf
            // returns the first equal element, or -1 if none matches.
            if(evroVikView.ticketPager?.currentItem == 0) {
                evroVikView.collTicketIndex = ticketList.indexOf(ticketItem)
            } else {
                evroVikView.borrowTicketIndex = ticketList.indexOf(ticketItem)
            }
            // The pages are rebound before evroVikView.bindTicketItem receives the chosen item.
            notifyDataSetChanged()
            evroVikView.bindTicketItem(ticketItem)
        }

    }

    /**
     * The object is the page view returned by instantiateItem; its field still holds it for reuse.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * The second page exists only when canUseBorrowTicket() returns true; a null info gives one
     * page.
     */
    override fun getCount(): Int {
        return if(evroVikView.info?.canUseBorrowTicket() == true) 2 else 1
    }

    /**
     * Each page is its own key, since instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Reporting every page as changed makes notifyDataSetChanged destroy and re-instantiate the
     * live pages, which is how a click rebinds them.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
