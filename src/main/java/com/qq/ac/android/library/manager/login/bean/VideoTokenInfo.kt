/*
 * Holds the uid, session key and expiry read from a token_info object; every field is nullable, so
 * Gson leaves missing keys null.
 */
package com.qq.ac.android.library.manager.login.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoTokenInfo(
        @SerializedName("video_uid")
        var videoUid: String?,

        @SerializedName("video_sessionkey")
        var videoSessionKey: String?,

        @SerializedName("expire_time")
        var expireTime: Long?
) : Serializable
