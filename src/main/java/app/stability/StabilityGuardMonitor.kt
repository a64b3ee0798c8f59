/*
 * Starts the stability guards for FD limit, ANR and heap shrink, after routing the guard library's
 * log and crash callbacks into the app's logging. Nothing happens until init is called, and init
 * may return early on a config check.
 */
package app.stability

import android.content.Context
import app.anr.AnrGuard
import app.anr.FdLimitGuard
import app.anr.HeapShrinkGuard
import app.log.LogsManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.utils.LogUtil
import com.tencent.qqlive.modules.vb.stabilityguard.export.IStabilityGuardLogger
import com.tencent.qqlive.modules.vb.stabilityguard.export.StabilityGuardInitializer

object StabilityGuardMonitor {

    private fun registerCrashReport() {
        StabilityGuardInitializer.setCrashReport { e, s, f ->
            reportCrash(e, s, f)
        }
    }

    private fun reportCrash(e: Throwable?, s: String?, f: Float) {
        LogsManager.debug("ACStabilityGuard: ", s)
    }

    private fun registerLogger() {
        StabilityGuardInitializer.setLogger(StabilityGuardLogger())
    }

    fun init(context: Context, b: Boolean) {
        // The guards start only when MonitorConfManager.isModeTwo returns true for this key;
        // otherwise init logs and returns with nothing registered.
        var getEventMonitorOpen = !MonitorConfManager.isModeTwo("40054")
        if (getEventMonitorOpen) {
            LogsManager.debug("ACStabilityGuard: ", "getEventMonitorOpen false")
            return
        }
        LogsManager.debug("ACStabilityGuard: ", "getEventMonitorOpen")
        // The logger and crash callback are set before any guard is started.
        registerLogger()
        registerCrashReport()
        //检测FD是否超限
        FdLimitGuard().apply()
        //启动anr监控
        AnrGuard().init(context)
        //启动堆内存监控
        HeapShrinkGuard.INSTANCE.start()
    }

    internal class StabilityGuardLogger : IStabilityGuardLogger {
        override fun e(tag: String?, msg: String?, tr: Throwable?) {

        }

        override fun e(tag: String?, msg: String?) {
            LogUtil.error("ACStabilityGuard: $tag", msg)
        }

        override fun d(tag: String?, msg: String?) {
            LogUtil.debug("ACStabilityGuard: $tag", msg)
        }

        override fun i(tag: String?, msg: String?) {
            LogUtil.info("ACStabilityGuard: $tag", msg)
        }

        override fun v(tag: String?, msg: String?) {
            // Verbose and warning messages are both logged at debug level.
            LogUtil.debug("ACStabilityGuard: $tag", msg)
        }

        override fun w(tag: String?, msg: String?) {
            LogUtil.debug("ACStabilityGuard: $tag", msg)
        }
    }
}
