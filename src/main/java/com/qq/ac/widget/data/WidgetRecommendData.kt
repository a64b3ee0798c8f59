/*
 * Groups a widget title with a nullable list of recommended comics.
 */
package com.qq.ac.widget.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WidgetRecommendData(
    val title: String?,
    @SerializedName("comic_info")
    val comicInfoList: ArrayList<RecommendComicInfo>?
): Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable after rebuilds.
         */
        private const val serialVersionUID: Long = -90000071
    }
}
