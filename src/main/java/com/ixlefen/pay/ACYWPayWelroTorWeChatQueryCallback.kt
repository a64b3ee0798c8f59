package com.ixlefen.pay

/**
 * Forwards the payment query result to the caller's callback.
 */
internal class ACYWPayWelroTorWeChatQueryCallback(
    private val callback: ((Int, String) -> Unit)?
) : (Int, String) -> Unit {
    override fun invoke(queryStatus: Int, queryMsg: String) {
        // Pass-through: the query status and message reach the caller unchanged.
        callback?.invoke(queryStatus, queryMsg)
    }
}
