/*
 * Holds recharge parameters read from JSON under snake_case keys. Only count has a default, which
 * is 0. Being Serializable, it can be passed as a whole.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RechargeInfo(
    @SerializedName("offer_id")
    var offerId: String?,
    @SerializedName("url_params")
    var urlParams: String?,
    @SerializedName("pay_permission_type")
    var payPermissionType: Int?,
    var count: Int = 0,
    var pf: String?,
) : Serializable
