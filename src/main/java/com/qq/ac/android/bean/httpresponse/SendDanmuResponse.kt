/*
 * Response type adding an optional DanmuInfo payload to BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.DanmuInfo

class SendDanmuResponse:BaseResponse() {
    var  data : DanmuInfo? = null
}
