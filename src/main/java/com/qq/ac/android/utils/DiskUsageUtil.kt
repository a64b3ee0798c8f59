/*
 * Formats the share of blocks still available on the filesystem holding path as a percent with at
 * least two fraction digits. Returns an empty string if StatFs or formatting throws.
 */
@file:JvmName("DiskUsageUtil")

package com.qq.ac.android.utils

import android.os.StatFs
import java.text.NumberFormat

/**
 * 获取可用块数占总块数的百分比
 */
fun getDiskUsagePercent(path: String?): String {
    try {
        val path = StatFs(path)

        val availableBlocks = path.availableBlocks.toDouble()
        val totalBlocks = path.blockCount.toDouble()
        val usage = availableBlocks / totalBlocks

        val format = NumberFormat.getPercentInstance()
        format.minimumFractionDigits = 2
        return format.format(usage)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}
