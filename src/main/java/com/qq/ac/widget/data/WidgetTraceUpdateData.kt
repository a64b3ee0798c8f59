/*
 * Holds a title and an optional list of comic entries that Gson reads from the comic_info field;
 * the class is Serializable.
 */
package com.qq.ac.widget.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class WidgetTraceUpdateData(
        val title: String?,
        @SerializedName("comic_info")
        val comicInfoList: ArrayList<TraceUpdateComicInfo>?
) : Serializable {
    companion object {
        private const val serialVersionUID = -90023180L
    }
}
