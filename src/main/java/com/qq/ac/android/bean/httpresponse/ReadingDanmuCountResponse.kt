package com.qq.ac.android.bean.httpresponse

/**
 *  阅读器弹幕数相关请求返回
 */
data class ReadingDanmuCountResponse(var data: DanmuCountInfo) : BaseResponse()
