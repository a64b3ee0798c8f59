/*
 * Serializable Gson model for a page of message data, with snake_case JSON keys mapped through
 * SerializedName.
 */
package com.qq.ac.android.view.uistandard.message

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData

import java.io.Serializable
import java.util.ArrayList

/**
 * children and view have no defaults, so Kotlin callers must pass them, even as null.
 */
data class MessageData(
    var children: ArrayList<DynamicViewData>?,
    @SerializedName("end_of_list")
    var endOfList: Int = 1,
    @SerializedName("has_unread_notice")
    var hasUnreadNotice: Boolean = false,
    @SerializedName("last_create_time")
    var lastCreateTime: String? = null,
    var view: SubViewData?
) : Serializable
