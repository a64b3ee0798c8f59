/*
 * Event value holding a private count that defaults to zero.
 */
package app.coupon

data class ReceiveCouponSuccessEvent(private var num: Int = 0)
