/*
 * Data holder for one video entry's icons, sequence number, show flag and click action, mapped
 * from JSON.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * isShow is read from the JSON key "is_show"; both Int fields are nullable.
 */
data class VideoInfo(
    var icons: Icons?,
    var seq: Int? = 0,
    @SerializedName("is_show") var isShow: Int? = 0,
    var action: ViewAction?
) : Serializable
