/*
 * Serializable record of a system message's business ID, type, content and description.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.custom

import java.io.Serializable

data class CustomSystemMessageInfo(
    val businessID: String?,
    val type: Int,
    val content: String?,
    val desc: String?,
) : Serializable
