/*
 * Wraps a nullable FullBuyInterceptData payload in the shared BasePageApiResponse envelope.
 */
package com.qq.ac.android.bean.httpresponse

data class FullBuyInterceptResponse(
        var data:FullBuyInterceptData?
):BasePageApiResponse()
