/*
 * Carries one behavior record; every field is nullable and reassignable.
 */
package com.qq.ac.android.bean

data class Behavior(
    var uId: String?,
    var unionId: String?,
    var type: Int?,
    var extend: String?,
    var updateTime: Long?
)
