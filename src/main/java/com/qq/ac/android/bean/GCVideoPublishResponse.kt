/*
 * Wraps the publish result in an ApiResponse and exposes its vid directly.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.bean.httpresponse.ApiResponse

data class GCVideoPublishResponse(
    var data: GCVideoPublishResultBean?
): ApiResponse() {
    /**
     * Null when either data or its vid is null.
     */
    val vid: String? get() = data?.vid
}
