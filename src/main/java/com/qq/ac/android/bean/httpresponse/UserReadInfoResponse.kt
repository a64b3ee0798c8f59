/*
 * Reading-info response with non-null data; hasPrize is true only when prize state is 2.
 */
package com.qq.ac.android.bean.httpresponse

data class UserReadInfoResponse(
    var data: UserReadInfo
) : BaseResponse() {
    val readDuration: Int
        get() = data.duration

    fun hasPrize(): Boolean {
        return data.prizeState == 2
    }
}
