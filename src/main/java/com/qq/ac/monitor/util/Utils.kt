/*
 * Builds a plain-text memory report for the current process from several sources: heap figures
 * from Runtime, native heap figures from Debug, PSS from a Debug.MemoryInfo, VmSize from
 * VirtualMemoryManager, and a thread count. getMemoryReport is the entry point and calls the other
 * helpers. Byte counts are divided down to kB, while PSS and VmSize already arrive in kB.
 */
package com.qq.ac.monitor.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import com.qq.ac.monitor.VirtualMemoryManager

object Utils {

    fun getMemoryInfo(context: Context) : Debug.MemoryInfo?{
        val sdkInt = Build.VERSION.SDK_INT
        // Above Android P the in-process Debug.getMemoryInfo fills a new object; on P and below
        // the ActivityManager query is used instead, and it can yield null.
        return if (sdkInt > Build.VERSION_CODES.P) {
            Debug.MemoryInfo().apply {
                Debug.getMemoryInfo(this)
            }
        } else {
            getProcessMemoryInfo2(context)
        }
    }

    /**
     * 获取内存等信息
     */
    fun getMemoryReport(context: Context): String {

        val memoryInfo  = getMemoryInfo(context)

        //可分配最大的内存，超过这个数会抛OOM
        val maxMemory = Runtime.getRuntime().maxMemory()
        //当前可用的总内存
        val totalMemory = Runtime.getRuntime().totalMemory()
        //当前可用的剩余内存
        val freeMemory = Runtime.getRuntime().freeMemory()


        // Native 内存使⽤情况，其中Debug.getNativeHeapSize()表示总的内存
        val jnitotal = Debug.getNativeHeapSize()
        // Debug.getNativeHeapAllocatedSize()  表示已使⽤的内存
        val jniused = Debug.getNativeHeapAllocatedSize()
        //Debug.getNativeHeapFreeSize() 表示空闲内存
        val jnifree = Debug.getNativeHeapFreeSize()

        val sbuilder = StringBuilder()
            .append("\n")
            .append("Memory Max Size=")
            .append(bytesToKb(maxMemory))
            .append("kb\n")

        sbuilder
            .append("Memory Total Size=")
            .append(bytesToKb(totalMemory))
            .append("kb\n")

        // Used is the reserved heap minus its free part, e.g. 64 MiB total with 24 MiB free
        // reports 40960kb.
        sbuilder
            .append("Memory Used Size=")
            .append(bytesToKb(totalMemory-freeMemory))
            .append("kb \n")

        sbuilder
            .append("Memory Free Size=")
            .append(bytesToKb(freeMemory))
            .append("kb \n")

        sbuilder.append("\n")

        sbuilder
            .append("Native Total Size=")
            .append(bytesToKb(jnitotal))
            .append("kb \n")

        sbuilder
            .append("Native Used Size=")
            .append(bytesToKb(jniused))
            .append("kb \n")

        sbuilder
            .append("Native Free Size=")
            .append(bytesToKb(jnifree))
            .append("kb \n")

        sbuilder.append("\n")


        // If memoryInfo is null, these three lines print "null" in place of a number, because
        // StringBuilder renders a null argument that way.
        sbuilder
            .append("totalPss=")
            .append(memoryInfo?.totalPss) //dalvikPss+nativePss+otherPss
            .append("kb\n")

        sbuilder
            .append("dalvikPss=")
            .append(memoryInfo?.dalvikPss)
            .append("kb\n")

        sbuilder
            .append("nativePss=")
            .append(memoryInfo?.nativePss)
            .append("kb\n")

        sbuilder.append("\n")

        sbuilder
            .append("VmSize Size=")
            .append(VirtualMemoryManager.getVmSizeKb())
            .append("kB\n")

        sbuilder.append("\n")

        // No newline follows, so the thread count ends the report.
        sbuilder
            .append("Thread Size=").append(getThreadCount())

        return sbuilder.toString()
    }

    /**
     * Counts the active threads of the caller's thread group and its subgroups, which Thread APIs
     * give only as an estimate; a null group gives 0.
     */
    fun getThreadCount(): Int {
        val thread = Thread.currentThread()
        val group = thread.threadGroup
        var count = 0
        if (group != null) {
            count = group.activeCount()
        }
        return count
    }

    fun bytesToKb(memory: Long) : Long{
        // Integer division truncates, e.g. 1536 bytes gives 1.
        return memory /1024
    }

    fun getProcessMemoryInfo2(context: Context): Debug.MemoryInfo? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only this process's pid is queried, so the first entry is the one wanted; an empty
        // result becomes null.
        val memInfo = am.getProcessMemoryInfo(intArrayOf(Process.myPid()))
        return if (memInfo.isNotEmpty()) memInfo[0] else null
    }


}
