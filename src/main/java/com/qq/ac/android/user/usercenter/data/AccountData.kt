/*
 * Holds the user center's account card: point, read-point, coupon, account and message entries.
 * Each entry is an AccountItem whose count string is reformatted as it is stored. The message
 * entry reads its badge text and red-point flag from MessageManager once, when this object is
 * built.
 */
package com.qq.ac.android.user.usercenter.data

import androidx.annotation.DrawableRes
import com.qq.ac.android.R
import com.qq.ac.android.utils.StringUtils
import message.MessageManager
import java.math.BigDecimal

class AccountData : CardDataSource {
    companion object {

    }
    override val type: String
        get() = "account"

    val pointItem = AccountItem("0", "点券", "去充值")
    val readPointItem = AccountItem("0", "阅点")
    val readCouponItem = AccountItem("0", "阅读券")
    val accountItem = AccountItem(
        "0",
        "我的账户",
        icon = R.drawable.user_center_account_icon
    )
    /**
     * Badge text and red point are captured at construction, so a later change in MessageManager
     * shows only in a new AccountData.
     */
    val messageItem = AccountItem(
        MessageManager.getUnreadBadgeText(),
        "我的消息",
        icon = R.drawable.ic_user_my_message,
        hasRedPoint = MessageManager.isSystemUnread()
    )

    class AccountItem(
        count: String,
        val name: String,
        var desc: String? = null,
        @DrawableRes var icon: Int? = null,
        var hasRedPoint: Boolean = false
    ) {
        // Counts above 10000 are shown in units of ten thousand with a "W" suffix
        var count: String? = null
            set(value) {
                val num = StringUtils.parseLongOrZero(value ?: "")
                // Example: "12345" gives 1.2345, rounded half-up to 1.2, stored as "1.2W". "10000"
                // is not above the limit and is stored unchanged.
                field = if (num > 10000) {
                    "${BigDecimal(num.toDouble()/10000).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()}W"
                } else {
                    value
                }
            }

        init {
            // Passing the constructor argument through the setter makes it get the same
            // formatting; a plain initializer would store it raw.
            this.count = count
        }
    }
}
