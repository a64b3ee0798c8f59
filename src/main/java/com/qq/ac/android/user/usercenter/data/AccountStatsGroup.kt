/*
 * Holds the account card's stat entries: point balances, reading coupons, the account link and the
 * message entry with its unread badge. Each StatItem shortens its count text when it is built or
 * reassigned.
 */
package com.qq.ac.android.user.usercenter.data

import androidx.annotation.DrawableRes
import com.qq.ac.android.R
import com.qq.ac.android.utils.StringUtils
import message.MessageManager
import java.math.BigDecimal

class AccountStatsGroup : CardItem {
    override val type: String
        get() = "account"


    /**
     * The constructor's count parameter only feeds the init block. The count property itself
     * starts as null and is then filled through its setter.
     */
    class StatItem(count: String, name: String, @DrawableRes var icon: Int? = null, var flag: Boolean = false) {
        // Counts above 10000 are shown in units of ten thousand with one decimal and a "W" suffix
        var count: String? = null
            set(value) {
                val countValue = StringUtils.parseLongOrZero(value ?: "")
                // Only values strictly above 10000 are shortened. For example, "12345" becomes
                // 1.2345, which rounds half-up to "1.2W". "10000" and anything that parses to zero
                // are stored unchanged.
                field = if (countValue > 10000) {
                    BigDecimal(countValue.toDouble() / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString() + "W"
                } else {
                    value
                }
            }
        val name: String? = name

        init {
            // Assigning through the setter here makes constructor counts get the same formatting
            // as later assignments.
            this.count = count
        }

    }

    val coins = StatItem("0", "点券", R.drawable.user_center_dq_tag_recharge, false)
    val readPoints = StatItem("0", "阅点")
    val readCoupon = StatItem("0", "阅读券")
    val account = StatItem("0", "我的账户", R.drawable.user_center_account_icon)
    /**
     * The badge text and the system-unread flag are read once, when the group is constructed.
     */
    val message = StatItem(MessageManager.getUnreadBadgeText(),
            "我的消息", R.drawable.ic_user_my_message, MessageManager.isSystemUnread())

    companion object {

    }
}
