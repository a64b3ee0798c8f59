/*
 * One image attached to a draft, with its URL from pic_url plus width and height.
 */
package com.qq.ac.android.community.draft.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DraftDetailAttach(
    @SerializedName("pic_url")
    val pic: String,
    val width: Int,
    val height: Int

):Serializable
