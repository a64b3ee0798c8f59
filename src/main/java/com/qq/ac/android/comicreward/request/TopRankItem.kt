/*
 * Holds one ranking-list entry parsed by Gson, mapping snake_case JSON keys to camelCase fields.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so it can be built with no arguments.
 */
data class TopRankItem(
    @SerializedName("rank_no")
    val rankNo: Int = 0,
    @SerializedName("nick_name")
    val nickName: String = "",
    val avatar: String = "",
    @SerializedName("avatar_box")
    val avatarBox: String = "",
    val uid: String = "",
    val value: String = "",
): Serializable
