/*
 * Gson-mapped chat chapter payload holding a character, content text, pre_send text and button
 * data; each field is nullable when absent.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ButtonsData

data class TUIChatChapterData(
    @SerializedName("character")
    val character: TUICharacter?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("pre_send")
    val preSend: String?,
    @SerializedName("button")
    val button: ButtonsData?,
)
