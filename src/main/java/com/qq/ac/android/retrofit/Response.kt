/*
 * Generic serializable server reply holding an error code, message and payload.
 */
package com.qq.ac.android.retrofit

import java.io.Serializable

data class Response<T>(
    @get:JvmName("getErrorCode")
    val error_code: Int,
    val msg: String?,
    val data: T
) : Serializable
