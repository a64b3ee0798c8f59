/*
 * Describes CPU load as text, with the second reading allowed to throw IOException.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import java.io.IOException

interface CpuDynamicDeviceInfo : DynamicDeviceInfo {

    /** 获取当前cpu CPU负载 */
    val loadAvg: String

    /** 获取当前cpu CPU负载2  */
    @get:Throws(IOException::class)
    val loadAvg2: String
}
