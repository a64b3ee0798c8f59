/*
 * Reports the free bytes on the data directory's partition, or 0 when getDataDirectory returns
 * null.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import android.os.Environment

internal class StorageDynamicDeviceInfoImp : StorageDynamicDeviceInfo {
    override val freeSpace: Long
        get() = Environment.getDataDirectory()?.freeSpace ?: 0
}
