package com.qq.ac.android.bean

/**
 * 数据类 - Request Log 项
 */
data class RequestLogItem(
    val time: String,
    val duration: Long,
    val apiPath: String,
    val traceId: String?,
    val method: String,
    val requestHeaders: String?,
    val params: String?,
    val httpCode: Int,
    val responseHeaders: String?,
    val response: String?,
    val errorCode: Int? = null,
    var isExpanded: Boolean = false
)
