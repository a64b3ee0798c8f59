/*
 * Pairs a notice's text with a ViewAction, and either may be null.
 */
package com.qq.ac.android.decoration.netapi.data

import com.qq.ac.android.view.dynamicview.bean.ViewAction

import java.io.Serializable

data class Notice(
    val content: String?,
    val action: ViewAction?
) : Serializable
