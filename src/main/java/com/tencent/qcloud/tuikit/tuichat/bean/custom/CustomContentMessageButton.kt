/*
 * Data holder for a button's title and its optional jump action.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.custom

import com.qq.ac.android.bean.ViewJumpAction

data class CustomContentMessageButton(val title: String?, var action: ViewJumpAction? = null)
