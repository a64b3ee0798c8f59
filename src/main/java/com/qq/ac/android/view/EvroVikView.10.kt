package com.qq.ac.android.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.qq.ac.android.R
import com.qq.ac.android.bean.DqPayInfo
import com.qq.ac.android.bean.EvroVikTicketItem
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.ThemeTextView

class EvroVikView : RelativeLayout, View.OnClickListener, ITicketAndChapterPay, IPayCallback{

    /**
     * Each constructor calls init(), so the layout is inflated however the view is created.
     */
    constructor(context: Context):super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super
            (context, attrs, defStyleAttr) {
        init()
    }

    private lateinit var binding: LayoutEvroVikBinding
    private lateinit var contentView: View
    private lateinit var loadingView: View
    private lateinit var errorView: View


    private var payType = 0


    private lateinit var titleView: ThemeTextView
    private lateinit var tipsLayout: ViewGroup
    private lateinit var tipsText: TextView
    private lateinit var closeButton: ImageView
    private lateinit var buyOne: ThemeTextView

    private lateinit var discountTips: ThemeTextView

    private lateinit var oneBtn: ThemeTextView

    private lateinit var dqLayout: View
    private lateinit var dqBtn: ThemeTextView

    private lateinit var balanceText: TextView

    lateinit var ticketAdapter: TicketAdapter

    lateinit var dqItemAdapter: DqItemAdapter

    private fun init() {
        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // binding's root is this view.
        binding = LayoutEvroVikBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // Page 0 lists the collection tickets, page 1 the borrow tickets.
    inner class TicketAdapter() : PagerAdapter() {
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
         * Each page view is inflated once and cached. It is added to the container again on every
         * call, which works because destroyItem has removed it first.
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
                    // Up to four collection tickets are shown. Slots past the end of the list are
                    // made invisible.
                    bindItem(getEvroVikInfo()?.collTicket, 0, collFirstItem, collFirstBg, collFirstCount,
                            collFirstDiscount)
                    bindItem(getEvroVikInfo()?.collTicket, 1, collSecondItem, collSecondBg, collSecondCount,
                        collSecondDiscount)
                    bindItem(getEvroVikInfo()?.collTicket, 2, collThirdItem, collThirdBg, collThirdCount,
                        collThirdDiscount)
                    bindItem(getEvroVikInfo()?.collTicket, 3, collForthItem, collForthBg, collForthCount,
                        collForthDiscount)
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
                    // Borrow tickets fill the second page in the same way as the collection
                    // tickets on the first page.
                    bindItem(getEvroVikInfo()?.borrowTicket, 0, borrowFirstItem, borrowFirstBg, borrowFirstCount,
                        borrowFirstDiscount)
                    bindItem(getEvroVikInfo()?.borrowTicket, 1, borrowSecondItem, borrowSecondBg, borrowSecondCount,
                        borrowSecondDiscount)
                    bindItem(getEvroVikInfo()?.borrowTicket, 2, borrowThirdItem, borrowThirdBg, borrowThirdCount,
                        borrowThirdDiscount)
                    bindItem(getEvroVikInfo()?.borrowTicket, 3, borrowForthItem, borrowForthBg, borrowForthCount,
                        borrowForthDiscount)
                    container?.addView(borrowPage)
                    return borrowPage ?: View(context)
                }
                else -> {
                    return View(context)
                }
            }
        }

        private fun bindItem(ticketList: List<EvroVikTicketItem>?, index: Int, item: View?,
                             bg: ImageView?, count: ThemeTextView?, discount: ThemeTextView?) {
            // With no list, the slot keeps whatever visibility and content it already had.
            if (ticketList == null) {
                return
            }
            if (index >= ticketList.size) {
                // INVISIBLE rather than GONE, so the remaining slots keep their positions in the
                // layout.
                item?.visibility = View.INVISIBLE
                return
            }
            item?.visibility = View.VISIBLE
            val ticketInfo = ticketList[index]
            // The background depends on two things: whether the ticket is selected, and whether it
            // has discount text.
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
            // For example, a count of 5 gives "购5张".
            count?.text = "购"+ ticketInfo.count+"张"
            discount?.text = ticketInfo.discountText
            item?.setOnClickListener(itemOnclickListener(ticketList, ticketInfo))
        }


        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container?.removeView(view as View)
        }

        override fun getCount(): Int {
            // The borrow page exists only when borrow tickets can be used. Otherwise the pager has
            // a single page.
            if(getEvroVikInfo()?.canUseBorrowTicket() == true) {
                return 2
            } else {
                return 1
            }
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged() destroy and re-create each page, which
         * re-runs bindItem and redraws the selected state.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        inner class itemOnclickListener(var list: List<EvroVikTicketItem>, var
        ticketInfo: EvroVikTicketItem) : View.OnClickListener {

            /**
             * Selection is exclusive: every ticket in the list is cleared before the clicked one
             * is set.
             */
            override fun onClick(view: View?) {
                for (item in list) {
                    item.isSelect = false
                }
                ticketInfo.isSelect = true
                // The stored index follows the page currently showing, not which list was clicked.
                if(getPricePager()?.currentItem == 0) {
                    setCollTicketIndex(list.indexOf(ticketInfo))
                } else {
                    setBorrowTicketIndex(list.indexOf(ticketInfo))
                }
                // The pages are redrawn before the selected ticket is passed on, so the new state
                // is already visible when invokeSelectTicket runs.
                notifyDataSetChanged()
                invokeSelectTicket(ticketInfo)
            }

        }
    }

    inner class DqItemAdapter() : RecyclerView.Adapter<DqItemAdapter.DqItemHolder>() {

        override fun onBindViewHolder(holder: DqItemHolder, position: Int) {
            // This throws if there is no option list. The same applies in getItemCount.
            val list = getDqTypeList()!!
            val dqInfo = list?.get(position)

            // The cast requires moneyCount's parent in the item layout to be a LinearLayout.
            val params = holder?.moneyCount?.layoutParams as LinearLayout.LayoutParams
            if (dqInfo?.isSelected!!) {
                if (TextUtils.isEmpty(dqInfo?.gift)) {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_no_discount_bg_press)
                    // The margin is set on every bind because holders are recycled. An item
                    // without a gift must clear the 10dp margin left by an earlier item that had
                    // one.
                    params.bottomMargin = ScreenUtils.dp2px(0f)
                } else {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_has_discount_bg_press)
                    params.bottomMargin = ScreenUtils.dp2px(10f)
                }
                holder.dqCount?.setTextType(9)
                holder.moneyCount?.setTextType(9)

            } else {
                if (TextUtils.isEmpty(dqInfo?.gift)) {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_no_discount_bg_normal)
                    params.bottomMargin = ScreenUtils.dp2px(0f)
                } else {
                    holder.itemBg?.setImageResource(R.drawable.read_pay_has_discount_bg_normal)
                    params.bottomMargin = ScreenUtils.dp2px(10f)
                }
                holder.dqCount?.setTextType(3)
                holder.moneyCount?.setTextType(3)

            }
            // For example, count 100 and price 1 give "100点券" and "(1元)". A null gift shows as
            // empty text.
            holder?.dqCount?.text = dqInfo?.count.toString() + "点券"
            holder?.moneyCount?.text = "(" + dqInfo?.price + "元)"
            holder?.giftMsg?.text = dqInfo?.gift ?: ""


            // A new listener is made on each bind, so it always holds the list and option for the
            // current position.
            holder?.itemView?.setOnClickListener(itemOnclickListener(list, dqInfo))
        }

         inner class DqItemHolder (item: View) : RecyclerView.ViewHolder(item) {
            val itemBg = item.findViewById(R.id.item_bg) as ImageView
            val dqCount = item.findViewById(R.id.dq_count) as ThemeTextView
            val moneyCount = item.findViewById(R.id.money_count) as ThemeTextView
            val giftMsg = item.findViewById(R.id.gift_msg) as ThemeTextView

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DqItemHolder {
            val root: View = LayoutInflater.from(context).inflate(R.layout
                    .layout_read_pay_dq_item, null)
            return DqItemHolder(root)
        }

        // At most six options are shown.
        override fun getItemCount(): Int {
            // For example, a list of eight options shows six rows. Positions passed to
            // onBindViewHolder therefore stay below six.
            return if (getDqTypeList()!!.size > 6) {
                6
            } else {
                getDqTypeList()!!.size
            }
        }

        inner class itemOnclickListener(var list: List<DqPayInfo.DqTypeInfo>, var dqInfo:
        DqPayInfo.DqTypeInfo) : View.OnClickListener {
            /**
             * Selecting an option only changes the flags and redraws the list. Nothing outside the
             * adapter is notified here.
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

    internal inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item gets 8dp on each side, so two neighbouring items are 16dp apart, matching
            // the 16dp below each item.
            outRect.bottom = ScreenUtils.dp2px(16f)
            outRect.left = ScreenUtils.dp2px(8f)
            outRect.right = ScreenUtils.dp2px(8f)
        }
    }
}
