/*
 * An icon and description pair forming a scrolling title, both nullable.
 */
package com.qq.ac.android.decoration.netapi.data

import java.io.Serializable

data class ScrollingTitle(
    val icon: String?,
    val description: String?
) : Serializable
