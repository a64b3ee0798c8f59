/*
 * Reports the share of free blocks on the filesystem holding a path, as a percentage in the
 * default locale with at least two decimals. Returns an empty string when StatFs fails.
 */
package com.qq.ac.android.utils

import android.os.StatFs
import java.text.NumberFormat

object StorageUtils {
    @JvmStatic
    fun getAvailablePercent(path: String?): String {
        try {
            val stat = StatFs(path)
            val blocks = stat.blockCount

            val availableBlocks = stat.availableBlocks

            // For example, 2500 free of 10000 blocks gives 0.25, which formats as 25.00%.
            val percent = availableBlocks.toDouble() / blocks
            val nf = NumberFormat.getPercentInstance()
            nf.minimumFractionDigits = 2
            return nf.format(percent)

        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }


    }
}
