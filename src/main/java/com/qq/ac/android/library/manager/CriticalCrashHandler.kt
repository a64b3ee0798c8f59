/*
 * Acts as an uncaught-exception handler that chains to whatever handler was the default when it
 * was built. On worker threads, system-level exceptions, or a RuntimeException whose direct cause
 * is one, are logged, reported as caught exceptions and then dropped. Every other exception is
 * logged to the crash log and may schedule an app restart. It is then passed to the earlier
 * handler.
 */
package com.qq.ac.android.library.manager

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.os.Build
import android.os.DeadSystemException
import android.os.Looper
import android.system.ErrnoException
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.splash.SplashManager
import com.qq.ac.android.utils.LogUtil
import app.crash.CrashReportManager
import java.util.concurrent.TimeoutException
import app.log.LogsManager

class CriticalCrashHandler : Thread.UncaughtExceptionHandler {
    private val ignoredActivityNames = arrayOf("SplashActivity")
    /**
     * Read once at construction and called after crash handling, so exceptions that are not
     * ignored still reach the earlier handler.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()


    private fun handleCriticalCrash(e: Throwable) {
        try {
            LogsManager.e("CriticalCrashHandleManager", e)
            LogUtil.writeCrashLog(e) // 写日志

            val activity: Activity? = ActivitiesManager.getTopActivity()
            val activityName: String? = activity?.javaClass?.simpleName
            // A restart is scheduled only when the top activity's simple class name is exactly
            // "SplashActivity"; any other screen just gets logging.
            if (ignoredActivityNames.contains(activityName)) {
                if (activityName?.contains("SplashActivity") == true) {
                    SplashManager.clearAllSplashInfo()
                }
                val intent = Intent(FrameworkApplication.getInstance(), MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // FLAG_IMMUTABLE is used on API 23 and above and no flags below that, with request
                // code 0.
                val restartIntent: PendingIntent = PendingIntent.getActivity(FrameworkApplication.getInstance(), 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
                val mManager: AlarmManager = FrameworkApplication.getInstance().getSystemService(Context.ALARM_SERVICE) as AlarmManager

                activity?.finish()

                // An RTC alarm one second from now relaunches MainActivity in a new task after the
                // splash screen is finished.
                mManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent)
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否是系统级异常
     */
    private fun isCriticalException(e: Throwable): Boolean {
        // RemoteServiceException is matched by class name on API 26 and above rather than by type.
        val isRemoteServiceException = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e::class.java.name.contains("android.app.RemoteServiceException")

        // IllegalStateException counts as well, so any IllegalStateException on a worker thread is
        // ignored.
        return e is TimeoutException ||
                e is SQLiteCantOpenDatabaseException ||
                e is ErrnoException ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && e is DeadSystemException) ||
                isRemoteServiceException ||
                e is IllegalStateException
    }

    /**
     * 判断异常是否应该被忽略（不触发 APP 重启）
     */
    private fun shouldIgnoreException(e: Throwable): Boolean {
        // 只有在工作线程时，才检查系统异常
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            var isCritical = isCriticalException(e)
            // Only one level of cause is checked. A RuntimeException wrapping a TimeoutException
            // is ignored, but one wrapping an IllegalArgumentException that wraps a
            // TimeoutException is not.
            if (!isCritical && e is RuntimeException && e.cause != null) {
                isCritical = isCriticalException(e.cause!!)
            }

            LogsManager.debug("CriticalCrashHandleManager", "shouldIgnoreException: ${e::class.java.simpleName} -> $isCritical")
            return isCritical
        }
        // Main-thread exceptions are never ignored, whatever their type.
        LogsManager.debug("CriticalCrashHandleManager", "shouldIgnoreException: main thread, not ignored: ${e::class.java.simpleName}")
        return false
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // 检查异常是否应该被忽略
        if (shouldIgnoreException(ex)) {
            // 记录日志但不触发重启
            LogsManager.warn("CriticalCrashHandleManager", "Ignored system exception: ${ex::class.java.simpleName} - ${ex.message}")
            // 作为普通异常上报
            CrashReportManager.reportCaughtException(Exception("Ignored system exception", ex), "CriticalCrashHandleManager")
            // Returning here skips both the restart logic and the earlier handler.
            return
        }

        // 非忽略的异常，走崩溃处理流程
        handleCriticalCrash(ex)
        defaultHandler?.uncaughtException(thread, ex)
    }
}
