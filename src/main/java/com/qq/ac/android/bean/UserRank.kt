/*
 * Holds one user's ranking entry; Gson maps the snake_case JSON keys nick_name, rank_no and
 * mt_count onto the camelCase properties.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class UserRank(
        var uid: Long,

        @SerializedName("nick_name")
        var nickName: String,

        var avatar: String,

        @SerializedName("rank_no")
        var rankNo: Int,

        @SerializedName("mt_count")
        var mtCount: Int
)
