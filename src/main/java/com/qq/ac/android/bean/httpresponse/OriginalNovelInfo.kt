/*
 * Serializable holder of an optional title and an optional ViewAction.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.ViewAction

import java.io.Serializable

data class OriginalNovelInfo(
    var title: String? = null,
    var action: ViewAction? = null,
) : Serializable
