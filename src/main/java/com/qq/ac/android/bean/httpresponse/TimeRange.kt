/*
 * Holds a start and end time pair, both defaulting to zero when not supplied.
 */
package com.qq.ac.android.bean.httpresponse

data class TimeRange(
    var start_time: Long = 0, //开始时间
    var end_time: Long = 0, //结束时间
)
