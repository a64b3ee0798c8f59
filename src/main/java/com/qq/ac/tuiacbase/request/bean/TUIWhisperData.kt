/*
 * Holds the Gson-read "choiceList" strings and an autoShow flag that starts false.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIWhisperData(
    @SerializedName("choiceList")
    val data: List<String>?
){
    var autoShow: Boolean = false // 是否自动显示
}
