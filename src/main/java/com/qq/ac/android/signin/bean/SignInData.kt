/*
 * Models a user's sign-in state read from JSON, with helper checks that turn its integer codes
 * into booleans. Every constructor field has a default, so a value can be built without supplying
 * any of them.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class SignInData(
    @SerializedName("sign_type")
    var signInType: Int = 1,
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("is_sign_in_today")
    var isSign: Int = 0, // 2 表示今天已签到

    @SerializedName("miss_sign_in_times")
    var missDays: Int = 0,

    @SerializedName("read_time")
    var readTime: Int = 0,

    @SerializedName("sign_in_times")
    var totalDays: Int = 0,

    @SerializedName("notice")
    var notice: String? = null,

    @SerializedName("rule")
    var rule: RuleInfo? = null,

    @SerializedName("prizes")
    var prizeInfo: ArrayList<PrizeInfo>? = null,


    @SerializedName("report")
    var report: Any? = null,
    @SerializedName("old_style_state")
    var oldStyleState: Int = 0,

    @SerializedName("lottery")
    val lottery: UserLotteryData? = null,

    @SerializedName("recommend_comic")
    val recommendComic: UserRecommendComic? = null,

    @SerializedName("lottery_number")
    val lotteryNumber: Int = 0
) : Serializable {
    /**
     * Declared outside the constructor with no SerializedName, so it starts as false on
     * construction.
     */
    var isRefresh = false

    //是否是新用户签到
    fun isNewUserSignIn(): Boolean {
        // Sign type 2 or 3 counts as a new-user sign-in. The default of 1 does not.
        return signInType == 2 || signInType == 3
    }

    //是否是新app方式签到
    fun isNewAppSignIn() = oldStyleState == 0

    fun isSignedToday(): Boolean {
        // Only 2 means signed in today. The default 0, or any other value, means not.
        return isSign == 2
    }

    fun hasPlusList(): Boolean {
        return false
    }
}
