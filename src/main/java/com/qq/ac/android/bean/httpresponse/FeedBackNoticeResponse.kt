/*
 * Wraps a FeedInfo payload whose has_unread integer fills hasUnread.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

class FeedBackNoticeResponse : ApiResponse() {
    var data: FeedInfo? = null
    class FeedInfo{
        @SerializedName("has_unread")
        var hasUnread : Int? = 0
    }
}
