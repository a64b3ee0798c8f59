/*
 * Holds one card's images, texts, click action and type; every field may be null.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class NewUserCardInfo(
    val background: String?,
    val pic: String?,
    val description: String?,
    val action: ViewAction?,
    val type: Int?,
    val pag: String?,
    val title: String?,
)
