package app.event3

/**
 * Posted on the event bus after a recharge of the in-app currency goes through. [count] is the
 * amount the poster gives (0 when it gives none).
 */
data class DqRechargeSuccessEvent(val count: Int)
