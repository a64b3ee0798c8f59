/*
 * Gson-mapped page of short-video items that also keeps the raw end_of_list value.
 */
package shortvideo.api

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.shortvideoflow.bean.ShortVideoItem

/** Video feed list response. */
data class VideoFeedListResponse(
    @SerializedName("list") val list: List<ShortVideoItem>?,
    @SerializedName("end_of_list") private val endOfList: Int
) {
    /**
     * True only when end_of_list is exactly 2; a value of 0, 1 or anything else gives false.
     */
    val isEndOfList: Boolean
        get() = endOfList == 2
}
