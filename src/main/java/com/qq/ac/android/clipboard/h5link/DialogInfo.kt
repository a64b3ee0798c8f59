package com.qq.ac.android.clipboard.h5link

import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * <pre>
 * 简述：消息框的信息
 * </pre>
 */
data class DialogInfo(
    var msg: String,
    val action: ViewAction
) : Serializable
