/*
 * Builds a text memory snapshot of the current process for monitoring. getMemoryReport combines
 * Java heap figures from Runtime, native heap figures from Debug, PSS from getMemoryInfo, virtual
 * size from VirtualMemoryManager and a thread count. getMemoryInfo picks its source by SDK level.
 * Sizes are shown in kilobytes.
 */
package com.qq.ac.monitor.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import com.tencent.mobileqq.pandora.Pandora
import app.monitor.memory.VirtualMemoryManager

object MemoryUtils2 {
    fun getMemoryInfo(context: Context): Debug.MemoryInfo? {
        // Above API 28 the in-process Debug call fills a fresh MemoryInfo; at API 28 or below the
        // ActivityManager query is used, which can return null.
        val memoryInfo: Debug.MemoryInfo? = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Debug.MemoryInfo().apply {
                Debug.getMemoryInfo(this)
            }
        } else {
            getProcessMemoryInfo2(context)
        }

        return memoryInfo
    }

    fun getMemoryReport(context: Context): String {
        val memoryInfo = MemoryUtils2.getMemoryInfo(context)
        val totalMemory = Runtime.getRuntime().totalMemory()
        val maxMemory = Runtime.getRuntime().maxMemory()
        val freeMemory = Runtime.getRuntime().freeMemory()
        // Used Java heap is the allocated heap minus its free part, e.g. a 65536kb total with
        // 20480kb free reports 45056kb.
        val javaUsed = totalMemory - freeMemory
        val report = StringBuilder().apply {
            append("\n")
            append("Memory Max Size=${bytesToKb(maxMemory)}kb\n")
            append("Memory Total Size=${bytesToKb(totalMemory)}kb\n")
            append("Memory Used Size=${bytesToKb(javaUsed)}kb \n")
            append("Memory Free Size=${bytesToKb(freeMemory)}kb \n")
            append("\n")

            append("Native Total Size=${bytesToKb(Debug.getNativeHeapSize())}kb \n")
            append("Native Used Size=${bytesToKb(Debug.getNativeHeapAllocatedSize())}kb \n")
            append("Native Free Size=${bytesToKb(Debug.getNativeHeapFreeSize())}kb \n")
            append("\n")

            // PSS fields are already in kilobytes, so they skip bytesToKb; a null MemoryInfo
            // prints them as null.
            val totalPss = memoryInfo?.totalPss
            val dalvikPss = memoryInfo?.dalvikPss
            val nativePss = memoryInfo?.nativePss
            // PSS是一个实际使用的物理内存量
            // 如果一个进程中的匿名内存有部分和其他进程共享，且该内存已经加载进物理内存。则该部分内存按比例（共享它的进程数）分摊后算入此进程PSS
            append("totalPss=${totalPss}kb\n")
            append("dalvikPss=${dalvikPss}kb\n")
            append("nativePss=${nativePss}kb\n")
            append("\n")

            append("VmSize Size=${VirtualMemoryManager.getVmSizeKb()}kB\n")
            append("\n")

            append("Thread Size=${getThreadCount()}")
        }.toString()
        return report
    }

    /**
     * 这种方法可以测试多个pid加载的总内存大小
     */
    fun getProcessMemoryInfo2(context: Context): Debug.MemoryInfo? {
        val pid: Int = Process.myPid()
        val am = Pandora.getSystemService(context, Context.ACTIVITY_SERVICE) as ActivityManager
        val infos = am.getProcessMemoryInfo(intArrayOf(pid))
        // Only one pid is queried, so the first entry belongs to this process.
        return if (infos.isNotEmpty()) {
            infos[0]
        } else {
            null
        }
    }

    private fun bytesToKb(bytes: Long): Long {
        // Integer division truncates, e.g. 1535 bytes gives 1.
        return bytes / 1024
    }

    fun getThreadCount(): Int {
        // Counts active threads in the calling thread's group only, as an estimate; a null group
        // gives 0.
        val tg = Thread.currentThread().threadGroup
        return tg?.activeCount() ?: 0
    }
}
