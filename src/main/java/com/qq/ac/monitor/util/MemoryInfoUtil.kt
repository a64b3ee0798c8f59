/*
 * Gathers memory figures for the current process and formats them as a text report. getMemoryInfo
 * picks the PSS source by platform level, falling back to getProcessMemoryInfo2 on P and below.
 * buildMemoryReport combines that with Java runtime heap, native heap, VmSizeUtil's value and a
 * thread count.
 */
package com.qq.ac.monitor.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process

import com.tencent.mobileqq.pandora.Pandora
import memory.VmSizeUtil

object MemoryInfoUtil {

    /**
     * Above API 28, Debug fills a fresh MemoryInfo directly; on 28 and lower the ActivityManager
     * route is used, which can return null.
     */
    fun getMemoryInfo(context: Context): Debug.MemoryInfo? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        val memoryInfo = Debug.MemoryInfo()
        Debug.getMemoryInfo(memoryInfo)
        memoryInfo
    } else {
        getProcessMemoryInfo2(context)
    }

    /**
     * Integer division truncates: 2047 bytes becomes 1 kb.
     */
    private fun bytesToKb(bytes: Long): Long = bytes / 1024

    /**
     * Java-heap used size is total minus free, e.g. 64 MB total and 24 MB free gives 40960kb; PSS
     * fields print as null when no MemoryInfo was obtained.
     */
    fun buildMemoryReport(context: Context): String {
        val memoryInfo = getMemoryInfo(context)
        val maxMemorySize = Runtime.getRuntime().maxMemory()
        val totalMemorySize = Runtime.getRuntime().totalMemory()
        val freeMemorySize = Runtime.getRuntime().freeMemory()
        val nativeTotalMemorySize = Debug.getNativeHeapSize()
        val nativeUsedMemorySize = Debug.getNativeHeapAllocatedSize()
        val nativeFreeMemorySize = Debug.getNativeHeapFreeSize()
        val vmSize = VmSizeUtil.getVmSize()
        val threadCount: Int = getThreadCount()
        val builder = StringBuilder()
        // PSS values are already in kilobytes, so they skip bytesToKb; VmSize is appended as
        // returned.
        builder.append("\nMemory Max Size=")
            .append(bytesToKb(maxMemorySize))
            .append("kb")
            .append("\nMemory Total Size=")
            .append(bytesToKb(totalMemorySize))
            .append("kb")
            .append("\nMemory Used Size=")
            .append(bytesToKb(totalMemorySize - freeMemorySize))
            .append("kb ")
            .append("\nMemory Free Size=")
            .append(bytesToKb(freeMemorySize))
            .append("kb ")
            .append("\n\nNative Total Size=")
            .append(bytesToKb(nativeTotalMemorySize))
            .append("kb ")
            .append("\nNative Used Size=")
            .append(bytesToKb(nativeUsedMemorySize))
            .append("kb ")
            .append("\nNative Free Size=")
            .append(bytesToKb(nativeFreeMemorySize))
            .append("kb ")
            .append("\n\ntotalPss=")
            .append(memoryInfo?.totalPss)
            .append("kb")
            .append("\ndalvikPss=")
            .append(memoryInfo?.dalvikPss)
            .append("kb")
            .append("\nnativePss=")
            .append(memoryInfo?.nativePss)
            .append("kb")
            .append("\n\nVmSize Size=")
            .append(vmSize)
            .append("kB")
            .append("\n\nThread Size=")
            .append(threadCount)
        return builder.toString()
    }

    fun getProcessMemoryInfo2(context: Context): Debug.MemoryInfo? {
        val mActivityManager = Pandora.getSystemService(context, Context.ACTIVITY_SERVICE) as ActivityManager
        // Queries by this process's pid; the empty check turns a missing result into null.
        val list = mActivityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
        return if (list.isNotEmpty()) {
            list[0]
        } else {
            null
        }
    }

    /**
     * Counts active threads only in the calling thread's group, not the whole process; 0 if the
     * group is null.
     */
    fun getThreadCount() = Thread.currentThread().threadGroup?.activeCount() ?: 0
}
