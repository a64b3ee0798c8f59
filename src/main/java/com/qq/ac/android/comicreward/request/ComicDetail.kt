/*
 * Carries one comic's id, title, cover URL and an integer flag, read by Gson from snake_case JSON
 * keys and Java-serializable.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ComicDetail(
    @SerializedName("comic_id")
    val comicId: String?,
    val title: String?,
    @SerializedName("is_iron_fans_white_comic")
    val isIronFansWhiteComic: Int = 0,
    @SerializedName("cover_v_url")
    val coverUrl: String?
):Serializable
