/*
 * Gson-mapped, Serializable holder for picture metadata: a base URL, an HD width, a suffix, a
 * total count and a list of Picture entries.
 */
package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Picture
import java.io.Serializable
import java.util.ArrayList

/**
 * supportHDType is read from the image_source key; od and iv bind under their own property names.
 */
data class PictureInfo constructor(
    @SerializedName("base_url")
    val baseUrl: String?,

    @SerializedName("hd_width")
    val hdWidth: Int,

    @SerializedName("picture_suffix")
    val pictureSuffix: String?,

    @SerializedName("total_picture_count")
    val totalPictureCount: Int,

    @SerializedName("picture_list")
    val pictureList: ArrayList<Picture>,
    @SerializedName("image_source")
    val supportHDType: String,
    val od: String?,
    val iv: String?
) :Serializable
