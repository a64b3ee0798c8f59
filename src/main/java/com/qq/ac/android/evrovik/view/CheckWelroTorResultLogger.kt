/*
 * Logs the expire time of a lite account; a null account is logged as the text null.
 */
package com.qq.ac.android.evrovik.view

import app.log.LogsManager
import com.qq.ac.android.user.usercenter.request.api.LiteAccount

object CheckWelroTorResultLogger : (LiteAccount?) -> Unit {
    override fun invoke(account: LiteAccount?) {
        LogsManager.debug("EvroVikView", "checkWelroTorResult: getLiteAccount expireTime=" + account?.getExpireTime())
    }
}
