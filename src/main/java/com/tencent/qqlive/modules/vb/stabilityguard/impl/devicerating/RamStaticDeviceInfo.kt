/*
 * Extends the static device information contract with total memory as a Long.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

interface RamStaticDeviceInfo : StaticDeviceInfo {
    val totalMem: Long
}
