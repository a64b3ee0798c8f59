/*
 * Report response listing the targets whose report failed, each by id and type.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

/**
 *  上报调用请求返回
 */
class RecordResponse : BaseResponse() {
    /**
     * Stays null when fail_ids is absent.
     */
    @SerializedName("fail_ids")
    var failIds: ArrayList<FailInfo>? = null //上报失败列表

    class FailInfo {
        @SerializedName("target_id")
        var targetId: String? = null

        @SerializedName("target_type")
        var targetType: String? = null
    }
}
