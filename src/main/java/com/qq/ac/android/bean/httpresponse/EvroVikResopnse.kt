package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.EvroVikInfo

/**
 * The data is nullable, so callers must handle a response without EvroVikInfo.
 */
data class EvroVikResopnse(var data: EvroVikInfo?) : BaseResponse()
