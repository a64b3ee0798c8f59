package contract

/**
 * What the month-ticket buy presenter (app.vote.MonthTicketBuyPresenter) tells its view: the ticket
 * tiers loaded or failed (with an expired login reported first), and a purchase's result.
 */
interface MonthTicketBuyView2 {
    fun onLoginExpired()

    fun showTicketInfoError(msg: String?)

    fun getMonthTicketInfoSuccess()

    fun showBuySuccess(msg: String?)

    fun showBuyFailure(msg: String?)
}
