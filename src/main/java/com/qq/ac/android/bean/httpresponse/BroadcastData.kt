/*
 * Carries a nullable list of BroadcastInfo items as a response payload.
 */
package com.qq.ac.android.bean.httpresponse

data class BroadcastData(
        val list: List<BroadcastInfo>?
)
