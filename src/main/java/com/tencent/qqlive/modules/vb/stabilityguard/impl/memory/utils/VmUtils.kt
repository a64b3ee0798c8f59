/*
 * Reads this process's virtual size and resident set size from /proc/self/stat and returns both in
 * megabytes, or -1 when the read fails.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.utils

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

internal object VmUtils{
    /**
     * Pair<VmSize, VmRss>
     */
    @JvmStatic
    fun getVmSizeAndRssMB() : Pair<Float, Float> {
        var vmSize = -1f
        var vmRss = -1f

        try {
            val stat = BufferedReader(FileReader("/proc/self/stat"), 1024).use {
                it.readLine()
            }

            val splits = stat.split(" ")
            // Index 22 is vsize in bytes and index 23 is rss in pages, taken as 4096 bytes each:
            // 51200 pages gives 200 MB. With fewer fields, both values stay -1.
            if (splits.size > 23) {
                vmSize = (splits[22].toLong() / 1024 / 1024f)
                vmRss = (splits[23].toLong() * 4096 / 1024 / 1024f)
            }
        } catch (e: IOException) {
            SGLogger.e("VmUtils", e)
            return Pair(-1f, -1f)
        }
        return Pair(vmSize, vmRss)
    }


}
