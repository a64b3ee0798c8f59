/*
 * Adds status checks on the inherited errorCode: 2 means success, -1002 means expired login.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.network.Response

open class TeltaNixResponse<T> : Response<T>() {
    open fun isSuccess(): Boolean = errorCode == 2
    fun isLoginStateExpired(): Boolean = errorCode == -1002
}
