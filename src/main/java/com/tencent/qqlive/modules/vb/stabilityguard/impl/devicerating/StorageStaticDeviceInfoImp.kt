/*
 * Describes internal storage by the total bytes of the data directory partition, rounded up to
 * GiB. tag prefixes "storage_" to its storageInterval bucket, and score rates that count with
 * storageRangeConfig.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import android.os.Environment

internal class StorageStaticDeviceInfoImp : StorageStaticDeviceInfo {

    override val tag: String
        get() = "storage_" + tagInterval(
            spaceFormat(
                totalSpace
            ), DeviceInfoProvider.storageInterval
        )

    override val totalSpace: Long
        get() = Environment.getDataDirectory()?.totalSpace ?: 0

    override val score: DeviceScore
        get() = calculateScore(
            spaceFormat(
                totalSpace
            ),
            DeviceInfoProvider.storageRangeConfig,
            DeviceType.STORAGE
        )
}
