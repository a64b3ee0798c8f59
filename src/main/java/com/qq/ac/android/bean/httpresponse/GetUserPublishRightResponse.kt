/*
 * Models the Gson-parsed reply stating what a user may publish. data splits into one account-level
 * TypePermission and a ScreenPermission of per-scene entries, each ending in TypePermission leaves
 * with a code, message, optional Condition limits and allow/deny policy lists.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

class GetUserPublishRightResponse : BaseResponse() {
    /**
     * Stays null when the JSON carries no data key.
     */
    var data: UserRightInfo? = null

    data class UserRightInfo(
        //账号级权限
        @SerializedName("account_right")
        var accountRight: TypePermission?,
        //场景级权限
        @SerializedName("scene_right")
        var sceneRight: ScreenPermission?
    )

    data class SimplePermission(
        var text: TypePermission?
    )

    /**
     * One TypePermission per content kind a topic may carry; grade is declared non-null, unlike
     * the others.
     */
    data class TopicPermission(
        var text: TypePermission?,
        var image: TypePermission?,
        var video: TypePermission?,
        var grade:TypePermission
    )

    /**
     * All limits are nullable, so a key missing from the JSON leaves that limit null.
     */
    data class Condition(
        @SerializedName("free_time")
        var freeTime: Long?,
        @SerializedName("height_width_ratio")
        var heightWidthRatio: Int?,

        @SerializedName("min_video_length")
        var minVideoLength: Int?,
        @SerializedName("max_video_length")
        var maxVideoLength: Int?
    )

    data class TypePermission(
        //错误码
        var code: Int,
        //错误信息
        var msg: String?,
        //场景限制条件
        var condition: Condition?,
        //允许的权限策略列表
        @SerializedName("allow_policy")
        val allowPolicy: List<String>?,
        //拒绝的权限策略列表
        @SerializedName("deny_policy")
        val denyPolicy: List<String>?
    )

    data class ScreenPermission(
        var topic: TopicPermission,
        var comment: SimplePermission,
        var danmu: SimplePermission,
        @SerializedName("user_info")
        var userInfo: SimplePermission,
        val follow: TypePermission?,
        @SerializedName("add_good")
        val addGood: TypePermission?,
        @SerializedName("set_avatar")
        val setAvatar: TypePermission?
    )
}
