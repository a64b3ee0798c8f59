/*
 * Gson-mapped, serializable account snapshot in which every field is nullable. Its two methods
 * turn raw values into a recharge tag drawable and a non-null expiry time taken from the nested
 * WelroTorData.
 */
package com.qq.ac.android.user.usercenter.request.api

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.R
import java.io.Serializable

/**
 * 极简购买账户数据
 */
data class LiteAccount(
    @SerializedName("coin_amt") val coinAmt: Long?,
    @SerializedName("recharge_button_type") val rechargeButtonType: String?,
    @SerializedName("read_point_amt") val readPointAmt: Long?,
    @SerializedName("read_ticket") val readTicket: Long?,
    @SerializedName("v_club") val welroTorData: WelroTorData?,
):Serializable {
    companion object

    @DrawableRes
    fun getRechargeIcon(): Int{
        // Null, "4" or any other unlisted type falls through to the generic recharge tag drawable.
        return when (rechargeButtonType) {
            "1" -> {
                R.drawable.user_center_dq_tag_first
            }
            "2" -> {
                R.drawable.user_center_dq_tag_limit
            }
            "3" -> {
                R.drawable.user_center_dq_tag_cumulative
            }
            "5" -> {
                R.drawable.user_center_dq_tag_one_yuan
            }
            else -> {
                R.drawable.user_center_dq_tag_recharge
            }
        }
    }


    fun getExpireTime(): Long {
        // Returns 0 when either welroTorData or its expireTime is null, so callers cannot tell a
        // missing expiry from an explicit zero.
        return welroTorData?.expireTime ?: 0
    }
}
