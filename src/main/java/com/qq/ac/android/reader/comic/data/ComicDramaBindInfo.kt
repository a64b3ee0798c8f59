/*
 * Holds the Gson-mapped fields animation_id, cartoon_name, cover_v_url, total_count and action as
 * a Serializable data class; Java serialization also requires DramaAction to be Serializable.
 */
package com.qq.ac.android.reader.comic.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ComicDramaBindInfo(
    @SerializedName("animation_id")
    val animationId: Int,
    @SerializedName("cartoon_name")
    val cartoonName: String,
    @SerializedName("cover_v_url")
    val coverVUrl: String,
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("action")
    val action: DramaAction
) : Serializable
