/*
 * A response envelope that carries nullable tag history data on top of BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class TagHistoryInfoResponse(
    var data: TagHistoryInfoData?
) : BaseResponse() {

}
