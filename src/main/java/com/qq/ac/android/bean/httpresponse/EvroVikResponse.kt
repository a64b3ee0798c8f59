package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.EvroVikInfo

/**
 * 拉起收银台结果集
 */

data class EvroVikResponse(
    var data: EvroVikInfo?
) : BaseResponse()
