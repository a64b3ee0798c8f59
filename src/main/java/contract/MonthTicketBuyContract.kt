package contract

import com.qq.ac.android.bean.ComicMonthTicketPreBuyMenuCell

/**
 * What the month-ticket buy screens ask of their presenter: load the ticket tiers, read each tier's
 * count and prices, the balances and the recharge button type, and buy a tier.
 */
interface MonthTicketBuyContract {
    val ticketCount: Int

    fun getTicketCell(position: Int): ComicMonthTicketPreBuyMenuCell?

    fun findIndexByMtCount(mtCount: Int): Int

    fun getCanVoteCount(): Int

    fun getRechargeButtonType(): Int

    fun getMtCountAt(position: Int): Int

    fun getDiscountPriceAt(position: Int): Int

    fun hasDiscountAt(position: Int): Boolean

    fun getOriginalPriceAt(position: Int): Int

    fun canAfford(index: Int): Boolean

    fun loadMonthTicketInfo()

    fun getMtCount_(): Int

    fun getDqCount_(): Int

    fun buyTicket(index: Int, source: String?)
}
