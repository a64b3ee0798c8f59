/*
 * An ApiResponse whose getMsg returns data.msg, or null if either is missing.
 */
package com.qq.ac.android.bean.httpresponse

class UserRightResponse : ApiResponse() {
    var free_msg: Void? = null
    var data: Msg? = null

    override fun getMsg(): String? = data?.msg

    inner class Msg {
        var msg: String? = null
    }
}
