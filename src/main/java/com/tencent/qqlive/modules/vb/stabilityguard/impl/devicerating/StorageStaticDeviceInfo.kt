/*
 * Static device info that also exposes total storage size as a Long.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

interface StorageStaticDeviceInfo : StaticDeviceInfo {
    val totalSpace: Long
}
