/*
 * Holds a creator's profile, counts and follow state as parsed by Gson from snake_case keys;
 * action has no SerializedName, so its JSON key is its own name.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class CreatorUserInf(

    @SerializedName("nick_name")
    var nickName: String?,

    @SerializedName("qq_head")
    var qqHead: String?,

    @SerializedName("avatar_box")
    var avatarBox: String?,

    @SerializedName("user_type")
    var userType: Int?,

    @SerializedName("fans_count")
    var fansCount: Int?,

    @SerializedName("topic_count")
    var topicCount: Int?,

    @SerializedName("good_count")
    var goodCount: Int?,

    @SerializedName("creator_uin")
    var creatorUin: String?,

    @SerializedName("has_follow")
    var hasFollow: Int?,

    @SerializedName("publish_text")
    var publishText: String?,

    @SerializedName("topic_content")
    var topicContent: String?,

    var action: ViewAction?
) {
    /**
     * Codes for the has_follow field: 1 means not followed and 2 means followed.
     */
    companion object {
        private const val UN_FOLLOW = 1

        private const val FOLLOWED = 2
    }

    /**
     * True only for code 2; null, 1 or any other value gives false.
     */
    fun hasFollow(): Boolean = hasFollow == FOLLOWED

    fun setFollow(isFollow: Boolean) {
        // After this call hasFollow() returns isFollow.
        this.hasFollow = if (isFollow) FOLLOWED else UN_FOLLOW
    }
}
