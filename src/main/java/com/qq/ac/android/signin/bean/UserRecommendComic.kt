/*
 * Gson-mapped recommended comic: an id plus cover URLs from cover_v_url and cover_h_url, all
 * nullable and null by default.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserRecommendComic(
        @SerializedName("comic_id")
        val comicId: String? = null,
        @SerializedName("cover_v_url")
        val coverVUrl: String? = null,
        @SerializedName("cover_h_url")
        val coverHUrl: String? = null): Serializable
