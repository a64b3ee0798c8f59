/*
 * Prepares WebView for use by several processes of the app on Android 9 and later.
 * applyDataDirectorySuffix first checks a per-process lock file under the app data directory. It
 * reads a stored process name and tries to lock the file, releasing the lock if that succeeds and
 * otherwise handing off to cleanStaleLock. It then gives the current process its own WebView data
 * directory suffix.
 */
package com.qq.ac.android.view.webview

import android.app.Application
import android.os.Build
import android.webkit.WebView

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.monitor.wuji.manager.WujiManager
import com.qq.ac.android.report.CrashReporter

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock

/**
 * webview 工具类
 */
object WebUtil {
    /**
     * Android 9.0 WebView适配处理
     */
    @JvmStatic
    fun applyDataDirectorySuffix() {
        // The process-name API and setDataDirectorySuffix both exist only from API 28. The suffix
        // must be set before the process first creates a WebView, or the platform throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9 获取锁前，先检测能否正常获取锁，监测是否释放干净
            releaseStaleLock()
            // 适配多进程使用WebView，多进程无法都使用默认webview的数据文件夹问题
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }
    }

    fun isMonitorEnabled(): Boolean {
        return WujiManager.isEnabled("40029")
    }

    private fun releaseStaleLock() {
        // The path is built from the app data directory and the current process name, so each
        // process checks its own file.
        val lockInfo = FrameworkApplication.getInstance().dataDir.absolutePath + "" + Application.getProcessName() + ""
        var lockFileStream: FileLock? = null
        var processName: String? = null
        var file: File? = null
        try {
            file = File(lockInfo)
            if (!file.exists()) {
                return
            }
            val lockFile = RandomAccessFile(file, "")
            lockFile.readInt()
            //本地通过process名字做区分处理
            processName = lockFile.readUTF()
            // tryLock returns null when another process holds an overlapping lock, and any
            // IOException above also leaves the lock null.
            lockFileStream = lockFile.channel.tryLock()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //如果加锁成功，证明没有其他进程持有lock，直接放行
        if (lockFileStream == null) {
            //加锁失败,证明存在其他进程持有lock，去判断下进程名字是否一致
            cleanStaleLock(processName, file)
        } else {
            // The lock was taken only as a probe, so it is released at once.
            releaseLock(lockFileStream)
        }
    }

    private fun releaseLock(locakFileStream: FileLock) {
        try {
            locakFileStream.release()
        } catch (e: IOException) {
            CrashReporter.report(XiaomiWebException(e), "")
        }
    }

    private fun cleanStaleLock(processName: String?, file: File?) {
        // A different recorded name means the holder is another process, so the file is kept and
        // the case is only reported.
        if (Application.getProcessName() != processName) {
            CrashReporter.report(XiaomiWebException(Exception(" webView 其他非动漫进程持有锁，processName:$processName")), "" + Build.VERSION.SDK_INT)
            return
        }
        if (!file!!.exists()) {
            return
        }
        val delete = file.delete()
        CrashReporter.report(XiaomiWebException(Exception(" webView 其他动漫进程持有锁，删除锁文件:$delete")), "" + Build.VERSION.SDK_INT)
    }

    /**
     * Wraps the cause so these WebView lock problems are reported to CrashReporter under one
     * exception type.
     */
    class XiaomiWebException(e: Exception) : Exception(e)
}
