/*
 * Wraps a WXQRTicket under the reply's data key, beside the BaseResponse fields.
 */
package com.qq.ac.android.library.manager.login.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class WXQRTicketResponse(
        val data: WXQRTicket
): BaseResponse()
