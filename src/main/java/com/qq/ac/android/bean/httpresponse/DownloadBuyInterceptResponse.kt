/*
 * Adds a nullable DownloadBuyInterceptInfo payload to the BaseResponse fields.
 */
package com.qq.ac.android.bean.httpresponse

class DownloadBuyInterceptResponse : BaseResponse() {
    var data: DownloadBuyInterceptInfo? = null

}
