/*
 * Wraps the profile-update reply so callers can read the original avatar URL, the thumbnail avatar
 * URL and the server message from its Data payload, each null while data is null.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

class UpdateUserProfileResponse : TeltaNixResponse<UpdateUserProfileResponse.Data>() {

    data class Data (
        @SerializedName("qq_head_origin")
        val qqHeadOrigin: String?,
        @SerializedName("qq_head")
        val qqHead: String?,
        val msg: String?)

    fun getOriginHeader() : String? {
        return data?.qqHeadOrigin
    }

    fun getHeaderThumbnail() : String? {
        return data?.qqHead
    }

    fun getErrorMsg(): String? {
        return data?.msg
    }
}
