/*
 * Paged response holding a list of recommended topics for the feed.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.Topic

class FeedRecommendResponse :TeltaNixPagingResponse<FeedRecommendResponse.FeedRecommendData>() {
    class FeedRecommendData :PagingData(){
        var list: ArrayList<Topic>? = null
    }

    /**
     * True whenever the list is present, even an empty one.
     */
    fun isMsgOk(): Boolean {
        return data?.list != null
    }

    fun getTopicList(): ArrayList<Topic>? {
        return data?.list
    }
}
