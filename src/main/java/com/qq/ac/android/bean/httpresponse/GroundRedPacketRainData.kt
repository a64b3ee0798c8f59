/*
 * Pairs a nullable list of time ranges with a nullable url.
 */
package com.qq.ac.android.bean.httpresponse

import java.util.ArrayList

data class GroundRedPacketRainData (
    var time_range: ArrayList<TimeRange>?,
    var url: String?
)
