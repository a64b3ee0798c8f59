/*
 * Serializable record of a button's picture, title, description, action and type; only description
 * is fixed after construction.
 */
package com.qq.ac.android.view.dynamicview.bean

import java.io.Serializable

data class ButtonsData(
    var pic: String?,
    var title: String?,
    val description: String?,
    var action: ViewAction?,
    var type: Int,
): Serializable
