/*
 * Decides whether to use HttpDNS or local DNS, and can show a floating overlay with a line of
 * text. useHttpDns checks in a fixed order: first whether the failure count at index 1 has reached
 * maxErrors, then whether a proxy is enabled, and last whether the config value httpdns_switch
 * equals 2. Only that last check can return true. resetErrorCounts zeroes both counters, which
 * lets HttpDNS be chosen again after failures. The overlay's window manager, view and text view
 * are cached in this object, so showFloat reuses them and removeFloatView detaches them and clears
 * the cache.
 */
package com.qq.ac.android.library.monitor.cms.conf

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.library.monitor.cms.manager.MonitorConfManager
import app.appinfo.NetworkManager
import java.util.concurrent.atomic.AtomicLongArray

object HttpDNSConf {
    private var windowManager: WindowManager? = null
    private var view: View? = null
    private var textView: TextView? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only index 1 is compared with maxErrors; resetErrorCounts clears both slots.
     */
    private val failCounts = AtomicLongArray(2)
    private var maxErrors = 3

    fun useHttpDns(): Boolean {
        var netInfo: String
        var useHttpDns = when {
            (isHttpDnsFailed()) -> {
                netInfo = "localdns:httpdns err>3times"
                false
            }

            (isProxyOn()) -> {
                netInfo = "localdns:proxy"
                false
            }

            else -> isHttpDnsSwitchOn().apply{
                if (this) {
                    netInfo = "httpdns:netSwitch"
                } else {
                    netInfo = "localdns:netSwitch"
                }
            }

        }
        return useHttpDns
    }

    // 索引 1 的失败次数达到上限时不再使用 HttpDNS
    private fun isHttpDnsFailed(): Boolean {
        return failCounts.get(1) >= maxErrors
    }

    private fun isHttpDnsSwitchOn(): Boolean {
        return MonitorConfManager.getInt("httpdns_switch") == 2
    }

    private fun isProxyOn(): Boolean {
        return NetworkManager.isProxyEnabled()
    }

    fun resetErrorCounts() {
        failCounts.set(0, 0)
        failCounts.set(1, 0)
    }

    /**
     * 取消悬浮窗的显示
     */
    fun removeFloatView() {
        try {
            // If removeView throws, the assignments below are skipped and the cached references
            // remain.
            windowManager?.removeView(view)
            windowManager = null
            view = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***
     * 开启悬浮窗显示传入的文字
     */
    private fun showFloat(context: Context, netInfo: String) {
        // Nothing is shown below API 23 or without overlay permission; canDrawOverlays exists only
        // from API 23.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || !Settings.canDrawOverlays(context)) {
            return
        }
        val wmLayoutParams: WindowManager.LayoutParams
        if (windowManager == null) {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.float_net_proxy, null)
            textView = view?.findViewById(R.id.text)
        }
        // The view is added only when it has no parent, so it is never added twice; later calls
        // only update its text.
        if (null == view?.parent) {
            wmLayoutParams = WindowManager.LayoutParams().apply {
                gravity = Gravity.TOP or Gravity.LEFT
                x = 0
                y = 0

                // 设置窗口支持透明度
                format = PixelFormat.TRANSLUCENT
                alpha = 1f
                // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions use
                // TYPE_PHONE.
                type = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                // The overlay takes neither focus nor touches, so input passes through to the
                // windows beneath.
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE

                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            windowManager?.addView(view, wmLayoutParams)
        }
        textView?.setTextColor(context.resources.getColor(R.color.ff613e))
        textView?.text = netInfo

    }

}
