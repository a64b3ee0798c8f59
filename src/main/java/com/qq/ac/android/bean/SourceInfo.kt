/*
 * Data class whose JSON key btn_name maps to btnName; other keys match property names.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class SourceInfo(
    @SerializedName("btn_name")
    var btnName: String, // 按钮文案
    var backurl: String, // 返回的地址
    var type: Int
)
