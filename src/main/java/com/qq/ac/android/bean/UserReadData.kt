/*
 * Carries a reading position and collection state parsed by Gson from snake_case JSON keys, and
 * implements Serializable so it can go through Java serialization.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserReadData(
    @SerializedName("coll_state")
    val collState: Int,
    @SerializedName("read_no")
    val readNo: Int,
    @SerializedName("chapter_id")
    val chapterId: Int,
    @SerializedName("sub_offset")
    val subOffset: Int
) : Serializable
