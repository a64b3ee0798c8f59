/*
 * Holds the month-ticket purchase state for MonthTicketBuyView2: the user's ticket, votable and
 * currency counts, the list of purchasable tiers and the selected tier index. loadMonthTicketInfo
 * fills this state from the API client and then notifies the view. After that, the position-based
 * getters read from the tier list; before a successful load the list is empty and they return 0,
 * false or null. buyTicket buys a tier's ticket count, replaces the counts from the returned
 * account and posts the new ticket count on EventBus.
 */
package app.vote

import app.event3.MonthTicketCountEvent
import app.hybrid3.HybridKeepAliveEvent
import com.ac.android.library.common.hybride.base.HybrideRxEvent
import com.qq.ac.android.bean.ComicMonthTicketPreBuyMenuCell
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.evrovik.dq.DqPayType
import org.greenrobot.eventbus.EventBus
import contract.MonthTicketBuyContract
import contract.MonthTicketBuyView2

class MonthTicketBuyPresenter(private var view: MonthTicketBuyView2) : BasePresenter(), MonthTicketBuyContract {
    /**
     * The three counts start at 0 and are overwritten by each successful load or purchase.
     */
    private var mtCount = 0
    private var canVoteCount = 0
    private var dqCount = 0

    private var selectIndex = 0 // 选中的月票档位下标
    /**
     * Stays DqPayType.NONE.value until a successful load supplies the server's value.
     */
    private var rechargeButtonType = DqPayType.NONE.value
    private var api: MonthTicketApiClient = MonthTicketApiClient()
    /**
     * Ordered tier list from the last successful load; the position lookups below compare against
     * its size, and a load never sets it to null.
     */
    private var ticketInfoList: ArrayList<ComicMonthTicketPreBuyMenuCell> = ArrayList()

    override fun getTicketCell(position: Int): ComicMonthTicketPreBuyMenuCell? {
        if (position >= ticketInfoList.size) {
            return null
        }
        return ticketInfoList[position]
    }

    override fun findIndexByMtCount(mtCount: Int): Int {
        // Tickets the user can already vote are subtracted first. For example, tiers of 1, 5, 10
        // and 20 tickets with mtCount 8 and canVoteCount 3 give 5, which selects index 1.
        val finalMtCount = mtCount - getCanVoteCount()
        if (ticketInfoList.size == 0) {
            return 0
        }

        if (finalMtCount == 0) {
            // 默认选第三档，不足三档时选最后一档
            return if (ticketInfoList.size < 3) ticketInfoList.size - 1 else 2
        }

        // Picks the first tier that holds at least the remaining count; a remainder above every
        // tier falls through to the last index.
        for (ticketCell in ticketInfoList) {
            if (ticketCell.mtCount >= finalMtCount) {
                return ticketInfoList.indexOf(ticketCell)
            }
        }
        return ticketInfoList.size - 1
    }

    override fun getCanVoteCount(): Int {
        return canVoteCount
    }

    override fun getRechargeButtonType(): Int {
        return rechargeButtonType
    }

    fun getSelectIndex(): Int {
        return selectIndex
    }

    /*** 获取充值金额 */
    fun getRemainingPayPrice(): Int {
        // Pay price of the selected tier minus the user's currency balance, so a price of 30 with
        // a balance of 12 gives 18; the result goes below zero when the balance is larger than the
        // price.
        return if (ticketInfoList.size == 0 || ticketInfoList.size <= selectIndex) {
            0
        } else ticketInfoList[selectIndex].payPrice - getDqCount_()
    }

    override fun getMtCountAt(position: Int): Int {
        return if (position >= ticketInfoList.size) {
            0
        } else ticketInfoList[position].mtCount
    }

    override fun getDiscountPriceAt(position: Int): Int {
        return if (position >= ticketInfoList.size || position < 0) {
            0
        } else ticketInfoList[position].discountPrice
    }

    override fun hasDiscountAt(position: Int): Boolean {
        return if (position >= ticketInfoList.size) {
            // Counts as a discount only when the discounted price is strictly below the original
            // price.
            false
        } else ticketInfoList[position].discountPrice < ticketInfoList[position].originalPrice
    }

    override fun getOriginalPriceAt(position: Int): Int {
        return if (position >= ticketInfoList.size) {
            0
        } else ticketInfoList[position].originalPrice
    }

    fun postBuyFailEvent() {
        // Both post methods wrap a purchase result in a HybridKeepAliveEvent and send it on the
        // default EventBus.
        val hybrideRxEvent = HybrideRxEvent(HybrideRxEvent.Type.COMIC_MONTH_TICKET_BUY, HybrideRxEvent.Result.FAIL)
        EventBus.getDefault().post(HybridKeepAliveEvent(hybrideRxEvent))
    }

    fun postBuySuccessEvent() {
        val hybrideRxEvent = HybrideRxEvent(HybrideRxEvent.Type.COMIC_MONTH_TICKET_BUY, HybrideRxEvent.Result.SUCCESS)
        EventBus.getDefault().post(HybridKeepAliveEvent(hybrideRxEvent))
    }

    fun setSelectIndex(index: Int) {
        selectIndex = index
    }

    override val ticketCount: Int
        get() = ticketInfoList.size

    override fun canAfford(index: Int): Boolean {
        if (ticketInfoList.size <= index) {
            return false
        }
        // Affordable when the balance covers the tier's full pay price, so a balance of 30 affords
        // a price of 30.
        return dqCount >= ticketInfoList[index].payPrice
    }

    override fun loadMonthTicketInfo() {
        // The request runs on ioThread and results arrive on mainLooper, so every view callback
        // below is made there; a null response and a stream error both show the error with no
        // message.
        addSubscribes(api.ticketInfo
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response ->
                    if (response != null) {
                        // Expired login is checked first. A response that is neither expired nor
                        // successful changes no state and shows an error.
                        if (response.isLoginStateExpired) {
                            view.onLoginExpired()
                            view.showTicketInfoError(response.msg)
                        } else if (response.isSuccess) {
                            this.mtCount = response.getMTCount()
                            this.canVoteCount = response.getCanVoteCount()
                            this.dqCount = response.getDQCount()
                            // A missing list becomes empty so the size checks in the getters keep
                            // working.
                            this.ticketInfoList = response.getTicketInfoList() ?: arrayListOf()
                            this.rechargeButtonType = response.getRechargeButtonType()
                            this.view.getMonthTicketInfoSuccess()
                        } else {
                            this.view.showTicketInfoError(response.msg)
                        }
                    } else {
                        this.view.showTicketInfoError(null)
                    }
                }) { this.view.showTicketInfoError(null) })
    }

    override fun getMtCount_(): Int {
        return mtCount
    }

    override fun getDqCount_(): Int {
        return dqCount
    }

    override fun buyTicket(index: Int, source: String?) {
        // An index past the end of the list is ignored without calling the view.
        if (ticketInfoList.size <= index) {
            return
        }
        addSubscribes(api.buyMonthTicket(ticketInfoList[index].mtCount, source)
                .subscribeOn(ioThread)
                .observeOn(mainLooper)
                .subscribe({ response ->
                    if (response.getUserAccount() != null) {
                        this.mtCount = response.getUserAccount()?.getMtCount() ?: 0
                        this.canVoteCount = response.getUserAccount()?.getCanVoteCount() ?: 0
                        this.dqCount = response.getUserAccount()?.dqCount ?: 0
                        this.view.showBuySuccess(response.msg)
                        // Other listeners learn the new ticket count through this event.
                        EventBus.getDefault().post(MonthTicketCountEvent(this.mtCount))
                    } else {
                        this.view.showBuyFailure(response.msg)
                    }
                }) { this.view.showBuyFailure(null) })
    }
}
