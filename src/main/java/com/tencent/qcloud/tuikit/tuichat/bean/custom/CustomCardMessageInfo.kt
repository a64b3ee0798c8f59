package com.tencent.qcloud.tuikit.tuichat.bean.custom

import com.qq.ac.android.bean.ViewJumpAction
import java.io.Serializable

/**
 * A character card in the chat, parsed with Gson from the content string of a system message: the
 * avatar, background, picture and button images, the text, the jump of its button and what its
 * click reports.
 */
data class CustomCardMessageInfo(
    val avatar: String? = null,
    val background: String? = null,
    val pic: String? = null,
    val description: String? = null,
    val button: String? = null,
    val action: ViewJumpAction? = null,
    val report: Report? = null
) : Serializable {
    data class Report(val type: String? = null, val characterId: String? = null) : Serializable
}
