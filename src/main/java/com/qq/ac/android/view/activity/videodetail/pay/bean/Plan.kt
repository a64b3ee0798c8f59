/*
 * Holds one purchase intercept plan parsed by Gson, mapping snake_case JSON keys to fields and
 * classifying the plan by its planType code.
 */
package com.qq.ac.android.view.activity.videodetail.pay.bean

import com.google.gson.annotations.SerializedName

/**
 * 拦截计划
 */
data class Plan(
    @SerializedName(value = "plan_type")
    val planType: Int,
    @SerializedName(value = "plan_tips")
    val planTips: String?,
    @SerializedName(value = "discount_tips")
    val discount: String?,
    val price: Int,
    @SerializedName(value = "pay_dq")
    val payDq: Int,
    @SerializedName(value = "saving_dq")
    val savingDq: Int,
    @SerializedName(value = "button_text")
    val btnTxt: String,
) {
    // 计划类型3为整季购买
    fun isWholeBuy(): Boolean {
        return planType == 3
    }

    /**
     * True only for types 1 and 2, so a type 3 whole-season plan never offers auto-buy.
     */
    fun needShowAutoBuy(): Boolean {
        return planType == 1 || planType == 2
    }
}
