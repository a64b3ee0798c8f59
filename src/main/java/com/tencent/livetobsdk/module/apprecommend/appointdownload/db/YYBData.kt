/*
 * Holds one booked app's record. The id and booking window must always be given, while title,
 * package, links, report strings and both status flags default to null when not supplied.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload.db

data class YYBData(
    var appId: String,//原ID
    var startTime: Long,//预约时间
    var endTime: Long,//预约结束时间
    var title: String? = null,
    var packageName: String? = null,
    var url: String? = null,
    var downloadReport: String? = null,
    var installReport: String? = null,
    var reminder: Boolean? = null,//预约状态 true : 已预约
    var downloaded: Boolean? = null//已下载
)
