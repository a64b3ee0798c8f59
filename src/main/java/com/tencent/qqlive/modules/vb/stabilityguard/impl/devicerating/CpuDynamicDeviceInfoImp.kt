/*
 * Reads CPU load by running uptime or reading the first line of /proc/loadavg, and returns empty
 * strings when either gives null.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import java.io.IOException

class CpuDynamicDeviceInfoImp : CpuDynamicDeviceInfo {

    override val loadAvg: String
        get() = exec("uptime") ?: ""

    @get:Throws(IOException::class)
    override val loadAvg2: String
        get() = readFileFirstLine(("/proc/loadavg")) ?: ""
}
