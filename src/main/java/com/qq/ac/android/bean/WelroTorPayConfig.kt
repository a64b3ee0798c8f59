/*
 * Describes one payment option, filled by Gson from JSON or rebuilt by fromMap from a flat string
 * map, and turned back into such a map by getParams. The flags autoPayState, isContinueMonth and
 * state use 2 for on, and the check methods test only for 2. fromMap reads the same map keys that
 * getParams writes, so a config can be turned into a map and back, though each getParams branch
 * writes only some of them.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WelroTorPayConfig(
    val id: String?,
    @SerializedName("offer_id")
    private var offerId: String?,
    private var pf: String?,
    @SerializedName("android_product_id")
    private var productId: String?,
    @SerializedName("pay_item_count")
    var payItemCount: Int?,
    private var client: String?,
    private var token: String?,
    @SerializedName("group_id")
    private var groupId: String?,
    private var state: Int?,
    private var payment: String?,
    var title: String?,
    val tips: String?,
    val extra: String?,
    val desc: String?,
    @SerializedName("original_price_text")
    val originalPriceText: String?,
    @SerializedName("product_name")
    var produceName: String?,
    @SerializedName("price_text")
    val priceText: String?,
    @SerializedName("gift_list")
    val giftList: WelroTorGiftList?,
    @SerializedName("is_continuous")
    private var isContinueMonth: Int?,
    @SerializedName("service_code")
    private var serviceCode: String?,
    @SerializedName("automatic_pay_state")
    val autoPayState: Int?,
    @SerializedName("continuous_month_product")
    private var continueMonthProduce: String?,
    @SerializedName("pay_permission_type")
    var payPermissionType: Int? = 1,
    @SerializedName("incentive_plan_info")
    var encouragePlanInfo: EncouragePlanInfo?,
    @SerializedName("gift_price")
    val giftPrice: Int,
    @SerializedName("deduct_price")
    val deductPrice: String?
) : Serializable {

    companion object {
        /**
         * Only the presence of a key counts here. For example, a map with "isWeChat" set to
         * "false" still gets autoPayState 2 and isContinueMonth 1, yet payment stays null because
         * that needs the exact value "true".
         */
        fun fromMap(map: Map<String, String>): WelroTorPayConfig {
            val isContinue = map.containsKey("continuousMonthProduct")
            val continueMonthState = (if (isContinue) {
                2
            } else {
                1
            })

            // auto pay is on for continuous-month products and for WeChat payments
            val autoPayState = if (isContinue || map.containsKey("isWeChat")) {
                2
            } else {
                1
            }

            // "payItem" takes priority over "payItemCount", and if neither parses as an int the
            // count is null. The id, state and display fields are null and giftPrice is 0, so a
            // config built here always fails isStateValid and is7DayContinuous. A missing or
            // non-numeric "payPermissionType" becomes 1.
            return WelroTorPayConfig(null, map["offerId"], map["pf"], map["productId"],
                map["payItem"]?.toIntOrNull() ?: map["payItemCount"]?.toIntOrNull(), map["client"], map.get("token"), map["groupId"],null,
                if (map.get("isWeChat") == "true") "wechat" else null, map["title"],null,null, null,null,
                null,  null, null, continueMonthState,map["serviceCode"],autoPayState, map["continuousMonthProduct"],
                map["payPermissionType"]?.toIntOrNull() ?: 1, null, 0, null
            )

        }
    }

    fun is7DayContinuous(): Boolean {
        // With a null id, Kotlin's nullable equals returns false rather than throwing.
        return id.equals("7d_continuous")
    }

    fun isAutoPayState(): Boolean {
        return autoPayState == 2
    }

    fun isContinueMonth(): Boolean {
        return isContinueMonth == 2
    }

    fun isStateValid(): Boolean {
        return state == 2
    }

    fun getPf(): String? {
        return pf
    }

    fun getGroupId(): String? {
        return groupId
    }

    fun getAndroidProductId(): String? {
        return productId
    }

    /**
     * An unset name gives an empty string instead of null.
     */
    fun getProductName(): String {
        return produceName ?: ""
    }

    /**
     * The branch follows the two flags from fromMap: a map with "continuousMonthProduct" comes
     * back through the first branch with the same keys; a WeChat-only map comes back through the
     * second. A null payItemCount or payPermissionType is written as the text "null", and other
     * values may be null.
     */
    fun getParams(): Map<String, String?> {
        return if (isAutoPayState()) {
            //自动续费参数
            if (isContinueMonth()) {
                //连续包月自动续费
                mapOf(
                    "offerId" to offerId,
                    "pf" to pf,
                    "serviceCode" to serviceCode,
                    "productId" to productId,
                    "client" to client,
                    "title" to title,
                    "payItem" to payItemCount.toString(),
                    "continuousMonthProduct" to continueMonthProduce,
                    "groupId" to groupId,
                    "token" to token,"payPermissionType" to payPermissionType.toString()
                )
            } else {
                // Auto-pay without a continuous-month product leaves out client, title, groupId
                // and payItem, and always writes "isWeChat" as "true" or "false".
                mapOf(
                    "offerId" to offerId,
                    "pf" to pf,
                    "token" to token,
                    "serviceCode" to serviceCode,
                    "productId" to productId,
                    "isWeChat" to isWeChat().toString(),
                    "payPermissionType" to payPermissionType.toString()
                )
            }
        } else {
            //非自动续费参数
            mapOf(
                "offerId" to offerId,
                "productId" to productId,
                "serviceCode" to serviceCode,
                "token" to token,
                "pf" to pf,"payPermissionType" to payPermissionType.toString()
            )
        }
    }

    /**
     * payment is "wechat" only when it came from JSON or when fromMap saw "isWeChat" set to
     * "true".
     */
    private fun isWeChat() = payment == "wechat"

    data class EncouragePlanInfo(
        val title: String?,
        val pic: String?
    ) : Serializable
}
