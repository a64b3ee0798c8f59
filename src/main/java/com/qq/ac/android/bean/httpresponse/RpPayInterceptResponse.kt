/*
 * Wraps a non-null RpPayInterceptData payload in a BasePageApiResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class RpPayInterceptResponse(
        var data:RpPayInterceptData
):BasePageApiResponse()
