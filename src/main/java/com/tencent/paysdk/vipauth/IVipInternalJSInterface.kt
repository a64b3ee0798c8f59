/*
 * Supplies pay view info, a session id and two timestamps.
 */
package com.tencent.paysdk.vipauth

interface IVipInternalJSInterface {
    fun getPayviewInfo(): String?

    fun sessionId(): String?

    fun h5CreatedTime(): Long

    fun tryPlayEndTime(): Long
}
