package com.welredor.pay.model

/**
 * A payment's status code and message, as the pay processes return and call back with them.
 */
data class PayResult(val code: Int, val msg: String)
