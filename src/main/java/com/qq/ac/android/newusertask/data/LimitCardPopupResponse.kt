/*
 * Gson maps the popup reply onto these properties, using the "is_show", "img" and "description"
 * keys.
 */
package com.qq.ac.android.newusertask.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LimitCardPopupResponse(
    /**
     * 是否可以展示弹窗
     */
    @SerializedName(value = "is_show")
    var isShow: Boolean,

    /**
     * 弹窗图片url
     */
    @SerializedName(value = "img")
    var img: String?,

    /**
     * 描述
     */
    @SerializedName(value = "description")
    var description: String?


    ) : Serializable
