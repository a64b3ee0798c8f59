package com.qq.ac.android.teen.bean

import com.qq.ac.android.bean.httpresponse.ApiResponse

/**
 * The answer of Teen/modeStates.
 */
class TeenStateResponse : ApiResponse() {
    var data: TeenStateData? = null
}
