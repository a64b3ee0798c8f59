/*
 * Converts DqPayType integer values into a button background, tip text and purchase-button titles,
 * and converts caller type names into reporting source names. Each mapping compares the value
 * against specific DqPayType entries in turn. A value that matches none of them falls to a default
 * branch instead of failing.
 */
package evrovik.buy

import androidx.annotation.DrawableRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.evrovik.dq.DqPayType

/**
 * 豆券支付相关的按钮样式、文案与来源名称的转换方法。
 */
object DqPayHelper {

    @JvmStatic
    @DrawableRes
    fun getButtonBackground(payType: Int): Int {
        // Only FLASH_SALE gets the yellow background. Every other value, including unknown ones,
        // gets red.
        return if (payType == DqPayType.FLASH_SALE.value) {
            DrawableRes2.read_pay_btn_yellow
        } else {
            DrawableRes2.read_pay_btn_red
        }
    }

    @JvmStatic
    fun getPayTipText(payType: Int, isCoupon: Boolean = false): String {
        // Branch order matters: a recognised payType wins over isCoupon. So isCoupon only selects
        // its text when payType matches none of the four listed types.
        val tips = when {
            payType == DqPayType.FIRST_TIME.value -> "首充多送50%"
            payType == DqPayType.FLASH_SALE.value -> "限时充值返利"
            payType == DqPayType.UNLOCK.value -> "再充一笔 立领累充礼"
            payType == DqPayType.RECHARGE_GIFT.value -> "1元限时档，立即充值"
            isCoupon -> "充值点券"
            else -> "余额不足，去充值"
        }
        return tips
    }

    @JvmStatic
    fun findByValue(value: Int): DqPayType {
        // Linear scan that returns the first entry whose value matches. If no entry matches, the
        // result is NONE.
        DqPayType.entries.forEach {
            if (it.value == value) {
                return it
            }
        }
        return DqPayType.NONE
    }

    @JvmStatic
    fun getBuyLatestTitle(payType: Int, isAll: Boolean): String {
        // isAll short-circuits, giving the plain title whatever the payType.
        if (isAll) return "一口气购至最新话"
        return when {
            payType == DqPayType.FIRST_TIME.value -> "购至最新话(首充多送50%)"
            payType == DqPayType.FLASH_SALE.value -> "购至最新话(充值立领限时礼)"
            payType == DqPayType.UNLOCK.value -> "购至最新话(充值立领累充礼)"
            // RECHARGE_GIFT and the else branch produce identical text, so unknown values display
            // like RECHARGE_GIFT.
            payType == DqPayType.RECHARGE_GIFT.value -> "购至最新话(立即充值)"
            else -> "购至最新话(立即充值)"
        }
    }

    @JvmStatic
    fun getWholeBuyTitle(payType: Int, isAll: Boolean): String {
        // Same pattern as getBuyLatestTitle: isAll returns the bare title and payType only picks
        // the suffix.
        if (isAll) return "整卷购买"
        return when {
            payType == DqPayType.FIRST_TIME.value -> "整卷购买(首充多送50%)"
            payType == DqPayType.FLASH_SALE.value -> "整卷购买(充值立领限时礼)"
            payType == DqPayType.UNLOCK.value -> "整卷购买(充值立领累充礼)"
            payType == DqPayType.RECHARGE_GIFT.value -> "整卷购买(立即充值)"
            else -> "整卷购买(立即充值)"
        }
    }

    @JvmStatic
    fun getWholePackageTitle(payType: Int, isAll: Boolean): String {
        // Same pattern again, with unknown values sharing the RECHARGE_GIFT suffix.
        if (isAll) return "整本承包"
        return when {
            payType == DqPayType.FIRST_TIME.value -> "整本承包(首充多送50%)"
            payType == DqPayType.FLASH_SALE.value -> "整本承包(充值立领限时礼)"
            payType == DqPayType.UNLOCK.value -> "整本承包(充值立领累充礼)"
            payType == DqPayType.RECHARGE_GIFT.value -> "整本承包(立即充值)"
            else -> "整本承包(立即充值)"
        }
    }

    // 把调用来源类型转换成上报用的来源名称，未知类型统一为 buy_coupon
    fun toSourceName(name: String): String = when (name) {
        "TYPE_READ_PAY_WHOLE" -> "whole_buy_popover"
        "TYPE_READ_PAY" -> "buy_coupon"
        "TYPE_COMIC_REWARD" -> "comic_reward"
        "TYPE_MONTH_TICKET" -> "buy_month_ticket"
        "TYPE_BP_BUY_LEVEL" -> "buy_level"
        "TYPE_DECORATION_MAIN" -> "theme_main"
        "TYPE_DECORATION_DETAIL" -> "theme_detail"
        "ddbook" -> "ddbook"
        "TYPE_BLIND_BOX" -> "activity_reward"
        "TYPE_BUY_VOLUME" -> "volume_buy_popover"
        "TYPE_ANIM_SINGLE_BUY" -> "single_buy_intercept"
        "TYPE_ANIM_TOTAL_BUY" -> "total_buy_intercept"
        else -> "buy_coupon"
    }
}
