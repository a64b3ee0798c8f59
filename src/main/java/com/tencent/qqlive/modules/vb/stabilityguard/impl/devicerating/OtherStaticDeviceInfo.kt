/*
 * Contract for static device facts: kernel version, bitness, battery, refresh rate and screen
 * dimensions, plus helpers that format, convert and compare version strings.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

interface OtherStaticDeviceInfo : StaticDeviceInfo {
    val buildVersionScore: DeviceScore
    val kernelVersion: String
    fun is64Bit(): Boolean
    fun versionFormat(version: String): String
    fun versionToInt(version: String): Int
    val batteryCapacity: Double
    val batteryTemperature: Int
    val refreshRate: Float
    fun compareVersion(v1: String, v2: String): Int
    val screenSize: Pair<Int, Int>
}
