package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 参与者（或参与作者）
 */

data class Participant(
        val name: String?,
        val icon: String?,
        val rate: Int?,
        @SerializedName("value")
        val valueCount: Int,
        @SerializedName("member_id")
        val memberId: String?
) : Serializable
