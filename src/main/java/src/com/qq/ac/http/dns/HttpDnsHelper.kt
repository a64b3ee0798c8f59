/*
 * Decides whether HTTPDNS is used, based on a remote monitor mode and, in debug builds, a
 * preference. It also detects a system proxy, removes an overlay view and resets a two-slot
 * counter array.
 */
package src.com.qq.ac.http.dns

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.utils.AppPreferences
import java.util.concurrent.atomic.AtomicLongArray

/**
 * HTTPDNS 功能辅助类
 */
object HttpDnsHelper {
    private val mainHandler = Handler(Looper.getMainLooper())
    
    private var windowManager: WindowManager? = null
    private var overlayView: View? = null
    
    // 使用线程安全的计数器
    private val dnsCounters = AtomicLongArray(2)
    
    private fun isDnsDisabledRemotely(): Boolean {
        val mode = "40060"
        // Returns true when MonitorConfManager does not report this mode as mode one.
        val disable = !MonitorConfManager.isModeOne(mode)
        return disable
    }

    /**
     * 移除悬浮窗
     */
    fun removeOverlay() {
        // Both fields are cleared only if removeView succeeds. If it throws, the exception is
        // printed and both references stay set.
        try {
            windowManager?.removeView(overlayView)
            windowManager = null
            overlayView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否应该使用HTTPDNS
     * @return 是否应该使用HTTPDNS
     */
    fun shouldUseHttpDns(): Boolean {
        // In debug builds, the FORCE_HTTP_DNS preference (default true) returns true regardless of
        // the remote check. Release builds return the remote check's result alone.
        return if (FrameworkApplication.isDebug) {
            val forceEnable = AppPreferences.getPreference("FORCE_HTTP_DNS", true) as Boolean
            return forceEnable || isDnsDisabledRemotely()
        } else {
            isDnsDisabledRemotely()
        }
    }

    /**
     * 判断代理是否已配置
     * @return 是否已配置代理
     */
    fun isProxyConfigured(): Boolean {
        val proxyHost = System.getProperty("http.proxyHost")
        val proxyPort = System.getProperty("http.proxyPort")
        // Both system properties must be present, so a host without a port counts as not
        // configured.
        return proxyHost != null && proxyPort != null
    }
    
    /**
     * 重置计数器
     */
    fun resetCounters() {
        // Each slot is set atomically on its own, but the two slots are not reset together in one
        // step.
        dnsCounters.set(0, 0)
        dnsCounters.set(1, 0)
    }
}
