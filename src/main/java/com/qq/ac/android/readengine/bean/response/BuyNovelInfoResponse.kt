/*
 * Wraps the novel purchase details in the shared BaseResponse envelope.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class BuyNovelInfoResponse(
        var data: BuyNovelInfoData?
): BaseResponse()
