package app.event3

/**
 * Posted on the event bus when a coupon recharge has gone through; count is the recharged amount
 * the page knew of (0 when it knew none). Subscribers reload what the balance changes.
 */
class DqRechargeSuccessEvent(val count: Int) {

    fun info(): String = "count=$count"
}
