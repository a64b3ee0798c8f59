/*
 * Response holding the proxy list in nullable data; it extends ApiResponse rather than
 * BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class NetProxyResponse(
    var data: NetProxyData?
) : ApiResponse()
