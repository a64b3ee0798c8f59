/*
 * Immutable, serializable user-center style: local-resource flag, font color, background, and
 * optional number fields.
 */
package com.qq.ac.android.decoration.manager.bean

import java.io.Serializable

data class UserCenter(
    val useLocalRes: Boolean,
    val fontColor: Int,
    val backGround: String,
    val number: String?,
    val numberPic: String?,
    val numberTitle: String?

) : Serializable
