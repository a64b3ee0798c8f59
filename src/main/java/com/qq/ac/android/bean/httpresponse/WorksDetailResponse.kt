/*
 * BaseResponse carrying a WorksDetail payload, null until set.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.WorksDetail

class WorksDetailResponse : BaseResponse() {
    var data: WorksDetail? = null
}
