/*
 * Describes one discount card offer: its price, display texts, button label and a ViewAction for
 * its jump link. Gson reads card_id and button_title by those keys and the other fields by their
 * own names.
 */
package com.qq.ac.android.evrovik.discountcard.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class WelroTorDiscountItem(
    @SerializedName("card_id")
    val cardId: Long,
    // 升级VIP6还差M价格
    var price: Int,
    // 升级VIP6，立享会员X折漫画同步+独享VIP6特权
    val title: String?,
    // 赠限时体验卡获得X次回流金豆
    val desc: String?,
    // 东西很Nice，这卡超Valuable
    val extra: String?,
    // 省下胖次和尊严
    val tip: String?,
    // 折扣卡跳转链接
    val action: ViewAction?,
    // 立即体验
    @SerializedName("button_title")
    val buttonTitle: String?,
): ListItem() {

    /**
     * The class is a final data class, so only another WelroTorDiscountItem can match, and all
     * eight fields must be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelroTorDiscountItem) return false

        if (cardId != other.cardId) return false
        if (price != other.price) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (extra != other.extra) return false
        if (tip != other.tip) return false
        if (action != other.action) return false
        if (buttonTitle != other.buttonTitle) return false

        return true
    }

    /**
     * Starts from the Long hash of cardId and adds price as it is; cardId 1 and price 5 give
     * 31*1+5 = 36 before the six nullable fields, null as 0, are folded in.
     */
    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + price
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (tip?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (buttonTitle?.hashCode() ?: 0)
        return result
    }
}
