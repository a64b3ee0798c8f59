/*
 * Wraps a user's account and iron-fan progress, deriving next-level status and points still
 * needed.
 */
package com.qq.ac.android.comicreward.request

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserInfo(
    @SerializedName("account")
    val account: Account?,
    val uin: String="",
    @SerializedName("iron_fans")
    val ironFans: IronFans?,
): Serializable {
    fun isNoNext(): Boolean {
        // True only when the next title is empty or null and the threshold is zero or missing.
        return TextUtils.isEmpty(ironFans?.nextTitle) && (ironFans?.nextThreshold ?: 0) == 0
    }
    fun pointsNeedsForNext(): Int{
        // Missing values count as zero: threshold 500 with 320 points gives 180.
        return (ironFans?.nextThreshold?:0) - (ironFans?.points?:0)
    }
}
