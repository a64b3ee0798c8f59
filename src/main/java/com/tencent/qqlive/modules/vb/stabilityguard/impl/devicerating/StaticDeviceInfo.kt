/*
 * Default helpers for static device info: turning a byte count into whole GiB, and naming the
 * interval bucket a value falls in.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.devicerating

import kotlin.math.ceil

interface StaticDeviceInfo {
    val tag: String
        get() = ""

    val score: DeviceScore

    fun spaceFormat(totalMem: Long): Int {
        val OneGigaBytes = 1024 * 1024 * 1024
        // Rounds up, so 1.5 GiB of bytes gives 2, exactly 4 GiB gives 4, and 0 gives 0.
        val v = ceil((totalMem * 1.0 / OneGigaBytes)).toInt()
        return v
    }

    /**
     * With a descending array such as [8, 6, 4], 10 gives "8+", 7 gives "6~8" and 3 gives "4-"; an
     * empty array gives "".
     */
    fun tagInterval(target: Int, array: Array<Int>): String {
        if (array.size == 0) return ""

        for (i in array.indices) {
            if (target >= array[i]) {
                return if (i == 0) array[i].toString() + "+" else (array[i].toString() + "~" + array[i - 1].toString())
            }
        }
        return array[array.size - 1].toString() + "-"
    }
}
