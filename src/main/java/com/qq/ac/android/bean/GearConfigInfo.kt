/*
 * Describes one priced product option that Gson fills from snake_case JSON keys, carrying display
 * texts, gift data and payment identifiers. The payment-related fields are later flattened by
 * getPayMap into a string map, with a caller-supplied permission type added.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class GearConfigInfo(
    val id: String?,
    @SerializedName("product_name")
    val productName: String?,
    @SerializedName("price_text")
    val priceText: String?,
    @SerializedName("original_price_text")
    val originalPriceText: String?,
    val desc: String?,
    @SerializedName("explain_text")
    val explainText: String?,
    val tips: String?,
    val extra: String?,
    @SerializedName("gift_list")
    val giftList: WelroTorGiftList?,
    @SerializedName("offer_id")
    val offerId: String?,
    @SerializedName("android_product_id")
    val androidProductId: String?,
    @SerializedName("group_id")
    val groupId: String?,
    val client: String?,
    val pf: String?,
    @SerializedName("continuous_month_product")
    val continuousMonthProduct: String?,
    @SerializedName("automatic_pay_state")
    val automaticPayState: Int?,
    @SerializedName("pay_item_count")
    val payItem: Int,
    @SerializedName("service_code")
    val serviceCode: String?,
    @SerializedName("discount_card_id")
    val discountCardId: String?,
    @SerializedName("is_discount_card")
    val isDiscountCard: Boolean = false,

    val token: String?
) {
    fun isAutoMatic(): Boolean {
        // Only an exact value of 2 counts as automatic; a null or any other state yields false.
        return automaticPayState == 2
    }

    /**
     * Copies each non-null field under its own key, so absent values are left out rather than sent
     * empty; androidProductId is stored under the key "productId".
     */
    fun getPayMap(payPermissionType: Int?): Map<String, String> {
        val payParams = mutableMapOf<String, String>()
        offerId?.let { payParams["offerId"] = it }
        pf?.let { payParams["pf"] = it }
        androidProductId?.let { payParams["productId"] = it }
        client?.let { payParams["client"] = it }
        token?.let { payParams["token"] = it }
        continuousMonthProduct?.let { payParams["continuousMonthProduct"] = it }
        groupId?.let { payParams["groupId"] = it }
        // payItem is non-nullable, so it is always written, for example 3 becomes "3".
        payParams["payItem"] = payItem.toString()
        serviceCode?.let { payParams["serviceCode"] = it }
        // This value comes from the caller rather than from this object and is skipped when null.
        payPermissionType?.let { payParams["payPermissionType"] = it.toString() }
        return payParams
    }
}
