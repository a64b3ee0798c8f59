/*
 * Dynamic device info that also exposes the currently free storage space.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

interface StorageDynamicDeviceInfo : DynamicDeviceInfo {
    val freeSpace: Long
}
