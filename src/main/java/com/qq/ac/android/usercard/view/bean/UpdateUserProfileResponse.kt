/*
 * Wraps the server reply to a profile update, whose data block holds two head image links and a
 * message.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse

class UpdateUserProfileResponse : TeltaNixResponse<UpdateUserProfileResponse.Data?>() {

    data class Data(
            @SerializedName("qq_head_origin")
            val qqHeadOrigin: String?,
            @SerializedName("qq_head")
            val qqHead: String?,
            val msg: String?
    )

    /**
     * Each getter reads through the nullable data, so it yields null whenever the reply carries no
     * data block.
     */
    val errorMsg: String?
        get() = this.data?.msg

    val headerThumbnail: String?
        get() = this.data?.qqHead

    val originHeader: String?
        get() = this.data?.qqHeadOrigin

}
