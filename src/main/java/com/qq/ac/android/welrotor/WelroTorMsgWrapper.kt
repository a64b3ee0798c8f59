/*
 * Pairs a load status with an optional message response. cached and error are body properties, so
 * equals, hashCode and copy ignore them.
 */
package com.qq.ac.android.welrotor

import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.jectpack.util.Status

data class WelroTorMsgWrapper(val status: Status, val response: HomeTabMsgResponse?) {
    var cached: Boolean = false
    var error: Throwable? = null
}
