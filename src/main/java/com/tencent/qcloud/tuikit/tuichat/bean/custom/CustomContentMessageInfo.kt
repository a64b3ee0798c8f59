/*
 * Serializable record of a content message's type, title and optional button.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.custom

import java.io.Serializable

data class CustomContentMessageInfo(val type: Int, val title: String?, var button: CustomContentMessageButton? = null) : Serializable
