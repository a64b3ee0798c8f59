/*
 * Gson-mapped book list entry, Serializable, with JSON keys given where they differ from property
 * names.
 */
package com.qq.ac.android.booklist.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * Every field is nullable; comicId drives the collect button.
 */
data class BookListDetail(
    var title: String?,
    var description: String?,
    @SerializedName("short_desc") var shortDesc: String?,
    var action: ViewAction?,
    @SerializedName("cover_h_url") var cover: String?,
    @SerializedName("comic_id") var comicId: String?
) : Serializable
