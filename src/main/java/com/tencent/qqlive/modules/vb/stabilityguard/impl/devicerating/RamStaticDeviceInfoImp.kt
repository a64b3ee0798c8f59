/*
 * Reports the device's RAM as a tag and a score: totalMem reads total memory through the
 * ActivityManager, and spaceFormat rounds it up to whole GiB. tag then buckets that count with
 * ramInterval, and score passes it to calculateScore with ramRangeConfig. Every read queries
 * memory again.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import android.app.ActivityManager
import android.content.Context
import com.tencent.mobileqq.pandora.Pandora

internal class RamStaticDeviceInfoImp : RamStaticDeviceInfo {
    override val tag: String
        get() = "ram_" + tagInterval(
            spaceFormat(
                totalMem
            ), DeviceInfoProvider.ramInterval
        )

    override val score: DeviceScore
        get() = calculateScore(
            spaceFormat(
                totalMem
            ),
            DeviceInfoProvider.ramRangeConfig,
            DeviceType.RAM
        )

    override val totalMem: Long
        get() {
            // With no context or no ActivityManager this stays unfilled, so totalMem is 0 and
            // rounds to 0 GiB.
            val memoryInfo = ActivityManager.MemoryInfo()
            val service = DeviceInfoProvider.applicationContext?.let {
                Pandora.getSystemService(it, Context.ACTIVITY_SERVICE)
            } as? ActivityManager

            service?.let {
                it.getMemoryInfo(memoryInfo)
            }

            return memoryInfo.totalMem
        }

}
