/*
 * UserBusinessInfo holds a user's account, membership, experience and binding details mapped from
 * JSON by Gson. Every field is nullable and starts null except grade, which starts at -1. It
 * derives one flag from the club state and exposes string constants.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

class UserBusinessInfo(
    @SerializedName("avatar_box")
    var avatarBox: String? = null,
    @SerializedName("user_vip_state")
    var userVipState: Int? = null,
    @SerializedName("vip_expired_time")
    var vipExpiredTime: Long? = null,
    var exp: Long? = null,
    @SerializedName("pre_exp")
    var preExp: Long? = null,
    @SerializedName("next_exp")
    var nextExp: Long? = null,
    var level: Int? = null,
    @SerializedName("user_type")
    var userType: Int? = null,
    @SerializedName("v_topic_right_state")
    var vTopicRightState: Int? = null,
    @SerializedName("is_first_recharge")
    var isFirstRecharge: Int? = null,
    @SerializedName("recharge_desc")
    var rechargeDesc: String? = null,
    var grade: Int? = -1,
    @SerializedName("grade_text")
    var gradeText: String? = null,
    @SerializedName("v_club_state")
    var welroTorState: Int? = null,
    @SerializedName("v_club_year_state")
    var welroTorYearState: Int? = null,
    @SerializedName("nick_name")
    var nickName: String? = null,
    @SerializedName("qq_head")
    var qqHead: String? = null,
    @SerializedName("bind_state")
    var bindState: String? = null,
    @SerializedName("phone_bind_info")
    var phoneBindInfo: PhoneBindInfo? = null
) {
    /**
     * Returns true only when welroTorState is exactly 2; null or any other value gives false.
     */
    fun isWelroTor(): Boolean {
        return welroTorState == 2
    }

    companion object {
        /**
         * JvmStatic annotates only UNION_BIND_NOT, so Java callers get a static getter on the
         * class for that one, while UNION_QQ and UNION_WX are reached through Companion.
         */
        @JvmStatic
        val UNION_BIND_NOT: String = "1"
        val UNION_QQ: String = "2"
        val UNION_WX: String = "3"
    }

}
