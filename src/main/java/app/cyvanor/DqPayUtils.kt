/*
 * Maps a numeric pay type, matched against DqPayType values, to a button icon and to the labels
 * shown on pay prompts. It also maps a from-type string to a page name for the coupon purchase
 * page. Each label method checks its conditions from top to bottom and returns the first match, so
 * an earlier branch always wins over a later one.
 */
package app.cyvanor

import androidx.annotation.DrawableRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.evrovik.dq.DqPayType

object DqPayUtils {
    @JvmStatic
    @DrawableRes
    fun getButtonIcon(payType: Int): Int {
        // Only FLASH_SALE gets the yellow drawable; every other value, including values that match
        // no type, gets the red one.
        return if (payType == DqPayType.FLASH_SALE.value) DrawableRes2.read_pay_btn_yellow
        else DrawableRes2.read_pay_btn_red
    }

    @JvmStatic
    fun getPayButtonText(payType: Int, useCoupon: Boolean = false): String {
        return when {
            payType == DqPayType.FIRST_TIME.value -> "首充多送50%"
            payType == DqPayType.FLASH_SALE.value -> "限时充值返利"
            payType == DqPayType.UNLOCK.value -> "再充一笔 立领累充礼"
            payType == DqPayType.RECHARGE_GIFT.value -> "1元限时档，立即充值"
            useCoupon -> {
                "充值点券"
            }
            else -> "余额不足，去充值"
        }
    }

    @JvmStatic
    fun getPayTypeByValue(value: Int): DqPayType {
        for (type in DqPayType.values()) {
            if (type.value == value) {
                return type
            }
        }
        return DqPayType.NONE
    }

    @JvmStatic
    fun getBuyLatestText(payType: Int, isOneTap: Boolean): String {
        return when {
            isOneTap -> "一口气购至最新话"
            payType == DqPayType.FIRST_TIME.value -> "购至最新话(首充多送50%)"
            payType == DqPayType.FLASH_SALE.value -> "购至最新话(充值立领限时礼)"
            payType == DqPayType.UNLOCK.value -> "购至最新话(充值立领累充礼)"
            payType == DqPayType.RECHARGE_GIFT.value -> "购至最新话(立即充值)"
            else -> "购至最新话(立即充值)"
        }
    }

    @JvmStatic
    fun getWholeBuyText(payType: Int, isOneTap: Boolean): String {
        return when {
            isOneTap -> "整卷购买"
            payType == DqPayType.FIRST_TIME.value -> "整卷购买(首充多送50%)"
            payType == DqPayType.FLASH_SALE.value -> "整卷购买(充值立领限时礼)"
            payType == DqPayType.UNLOCK.value -> "整卷购买(充值立领累充礼)"
            payType == DqPayType.RECHARGE_GIFT.value -> "整卷购买(立即充值)"
            else -> "整卷购买(立即充值)"
        }
    }

    @JvmStatic
    fun getWholeBookText(payType: Int, isOneTap: Boolean): String {
        return when {
            isOneTap -> "整本承包"
            payType == DqPayType.FIRST_TIME.value -> "整本承包(首充多送50%)"
            payType == DqPayType.FLASH_SALE.value -> "整本承包(充值立领限时礼)"
            payType == DqPayType.UNLOCK.value -> "整本承包(充值立领累充礼)"
            payType == DqPayType.RECHARGE_GIFT.value -> "整本承包(立即充值)"
            else -> "整本承包(立即充值)"
        }
    }

    fun getBuyCouponPageName(fromType: String): String {
        return when (fromType) {
            "TYPE_COMIC_REWARD" -> {
                "comic_reward"
            }
            "TYPE_BLIND_BOX" -> {
                "activity_reward"
            }
            "TYPE_ANIM_SINGLE_BUY" -> {
                "single_buy_intercept"
            }
            "TYPE_ANIM_TOTAL_BUY" -> {
                "total_buy_intercept"
            }
            "TYPE_READ_PAY_WHOLE" -> {
                "whole_buy_popover"
            }
            "TYPE_DECORATION_MAIN" -> {
                "theme_main"
            }
            "TYPE_DECORATION_DETAIL" -> {
                "theme_detail"
            }
            "TYPE_MONTH_TICKET" -> {
                "buy_month_ticket"
            }
            "TYPE_BP_BUY_LEVEL" -> {
                "buy_level"
            }
            "TYPE_BUY_VOLUME" -> {
                "volume_buy_popover"
            }
            "TYPE_READ_PAY" -> {
                "buy_coupon"
            }
            else -> {
                "buy_coupon"
            }
        }
    }
}
