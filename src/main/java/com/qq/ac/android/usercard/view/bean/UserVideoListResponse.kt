/*
 * Models a paged user-video response whose data payload carries the video list.
 */
package com.qq.ac.android.usercard.view.bean

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse
import com.qq.ac.android.bean.httpresponse.PagingData

class UserVideoListResponse : TeltaNixPagingResponse<UserVideoListResponse.VideoListData>() {

    class VideoListData : PagingData() {
        var list: List<UserVideoItem>? = null
    }

    /**
     * Yields null when either data or its list is missing.
     */
    fun getList(): List<UserVideoItem>? {
        return data?.list
    }

}
