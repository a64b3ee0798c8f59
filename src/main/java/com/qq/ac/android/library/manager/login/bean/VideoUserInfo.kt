/*
 * Carries the nick_name and qq_head values Gson reads from a user_info object; either stays null
 * when its key is absent.
 */
package com.qq.ac.android.library.manager.login.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoUserInfo(
        @SerializedName("nick_name")
        val nickName: String?,

        @SerializedName("qq_head")
        val qqHead: String?

) : Serializable
