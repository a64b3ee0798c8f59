/*
 * Holds one page of feed videos parsed by Gson, with the id, vid and type of the next item.
 */
package com.qq.ac.android.view.shortcomicvideo.bean

import com.google.gson.annotations.SerializedName

data class FeedVideoInfo(
    @SerializedName("list") var feedVideoInfoList: List<VideoInfoData>?,
    @SerializedName("end_of_list") var endOfList: Int, //1是没有结束 2是有即结束
    @SerializedName("next_animation_id") var nextAnimationId: String?,
    @SerializedName("next_vid") var nextVid: String?,
    @SerializedName("next_type") var nextType: Int
){
    /**
     * Only 2 counts as ended; 1 or any other value reads as not ended.
     */
    fun isEndOfList(): Boolean{
        return endOfList == 2
    }
}
