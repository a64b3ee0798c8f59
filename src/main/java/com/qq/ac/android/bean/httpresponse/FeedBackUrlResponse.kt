/*
 * Wraps a URLInfo payload that carries two nullable links, url and appeal_url.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

class FeedBackUrlResponse : ApiResponse() {
    var data: URLInfo? = null

    class URLInfo {
        var url: String? = null
        @SerializedName("appeal_url")
        var appealUrl: String? = null
    }
}
