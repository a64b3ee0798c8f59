/*
 * Response type that extends ApiResponse and adds an optional data payload.
 */
package com.qq.ac.android.reader.comic.data.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.httpresponse.ApiResponse
import java.io.Serializable
import java.util.ArrayList

data class PictureTeenResponse (
    val data: PictureTeenData?
) : ApiResponse() {
    /**
     * Serializable payload that holds a Picture list and the picture_count value.
     */
    data class PictureTeenData(

        @SerializedName("picture_list")
        val pictureList: ArrayList<Picture>,

        @SerializedName("picture_count")
        val pictureCount: Int

    ) : Serializable
}
