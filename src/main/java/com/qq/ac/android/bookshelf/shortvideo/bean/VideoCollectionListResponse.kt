package com.qq.ac.android.bookshelf.shortvideo.bean

import com.google.gson.annotations.SerializedName

/**
 * 视频收藏列表响应数据
 */
data class VideoCollectionListResponse(
    @SerializedName("list")
    val list: List<VideoCollectionItem>? = null,
    @SerializedName("end_of_list")
    val endOfList: Int = 1 // 1: 未到底, 2: 已到底
) {
    /**
     * 是否已到底 (endOfList=2 表示已到底)
     */
    val isEndOfList: Boolean
        get() = endOfList == 2
}
