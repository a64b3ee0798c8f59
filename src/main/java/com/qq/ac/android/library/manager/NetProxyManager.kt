/*
 * Keeps the app's network environment choice (0 test, 1 dev, 2 online) and proxy host in
 * AppPreferences. rewriteUrl uses that choice to put an environment prefix on known hosts. A
 * draggable overlay shows the current environment and developer name. The overlay's window
 * manager, view, layout params and touch coordinates live in this singleton. showFloatView must
 * run before any drag can move the view, and removeFloatView clears that state.
 */
package com.qq.ac.android.library.manager

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import app.net5.EnvConfig
import com.qq.ac.android.R
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.activity.NetProxySelectActivity
import com.tencent.mobileqq.pandora.Pandora
import env.AppEnv
import java.util.regex.Pattern
import app.dialog2.JumpHelper
import kotlin.math.abs

object NetProxyManager {

    private val TAG = "NetProxyManager"

    /**
     * True when the debug activity class cannot be loaded; it is computed once, on first access.
     */
    private val isProductRelease: Boolean by lazy {
        try {
            Class.forName("com.qq.ac.android.view.activity.debug.DebugActivity")
            false
        } catch (e: ClassNotFoundException) {
            true
        }
    }

    private val isRelease: Boolean
        get() = isProductRelease

    private var floatView: View? = null
    private var windowManager: WindowManager? = null
    /**
     * Set only in showFloatView before the view is attached; moveView reads it and is reached only
     * through touches on that view.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams// 布局参数
    /**
     * Where the last applied drag step ended; slow drags add up from here until they pass the 5 px
     * threshold.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * The touch-down point, used on release to tell a tap from a drag.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var floatText: TextView? = null

    fun getDeveloperName2(): String {
        return AppPreferences.getDeveloperName()
    }

    // 0: 测试环境, 1: 开发环境, 2: 线上环境
    fun getEnvType(): Int {
        // A build with this flag always reports 0 and ignores the stored choice; otherwise the
        // stored value is used, with 2 as the default.
        return if (EnvConfig.TEST_FLAG_KEY == "ENV_TEST_TRUE") {
            0
        } else {
            AppPreferences.getNetProxyEn(2)
        }
    }

    fun getHost2(): String? {
        // Returns null for release builds and online; in test with no stored base URL it falls
        // back to the built-in host, and in dev it returns the stored value even if null or empty.
        if (isRelease) {
            LogUtil.debug(TAG, "getHost: 当前是线上环境，不需要代理")
            return null
        }
        val envType = getEnvType()
        if (envType == 2) {
            LogUtil.debug(TAG, "getHost: 当前是线上环境，不需要代理")
            return null
        }
        val proxyBaseUrl = AppPreferences.getProxyBaseUrl()
        LogUtil.debug(TAG, "getHost: $proxyBaseUrl")
        return if (envType == 0 && proxyBaseUrl.isNullOrEmpty()) {
            "t-a.comic.example"
        } else {
            proxyBaseUrl
        }
    }

    fun getEnvPrefix(): String {
        return when (getEnvType()) {
            0 -> "test-"
            1 -> "dev-"
            else -> ""
        }
    }

    /**
     * 显示当前开发者环境
     */
    fun showFloatView(context: Context) {
        // Without overlay permission on Android 6 and later, only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            Toast.makeText(context, "当前处于测试环境！！！", Toast.LENGTH_LONG).show()
            return
        }
        if (windowManager == null) {
            windowManager = Pandora.getSystemService(context, Context.WINDOW_SERVICE) as WindowManager
        }
        if (floatView == null) {
            val inflater = LayoutInflater.from(context)
            floatView = inflater.inflate(R.layout.float_net_proxy, null)
            floatText = floatView?.findViewById<TextView>(R.id.text)
        }
        floatView?.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = motionEvent.rawX
                    lastRawY = motionEvent.rawY
                    downRawX = motionEvent.rawX
                    downRawY = motionEvent.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // The step is skipped only if both axes moved 5 px or less; lastRaw then stays
                    // put, so motion keeps adding up.
                    if (abs(motionEvent.rawX - lastRawX) > 5 || abs(motionEvent.rawY - lastRawY) > 5) {
                        moveView(view, motionEvent.rawX - lastRawX, motionEvent.rawY - lastRawY)
                        lastRawX = motionEvent.rawX
                        lastRawY = motionEvent.rawY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // A release within 5 px of the down point counts as a tap; NEW_TASK lets the
                    // selector start from a non-activity context.
                    if (abs(motionEvent.rawX - downRawX) < 5 && abs(motionEvent.rawY - downRawY) < 5) {
                        val intent = Intent(context, NetProxySelectActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        JumpHelper.startActivitySafely(context, intent)
                    }
                }
            }
            false
        }
        if (floatView?.parent == null) {
            layoutParams = WindowManager.LayoutParams()
            layoutParams.gravity = Gravity.RIGHT or Gravity.TOP // 调整悬浮窗口至右上角
            // 设置x、y初始值
            layoutParams.x = 0
            layoutParams.y = 0
            layoutParams.format = PixelFormat.TRANSLUCENT
            layoutParams.alpha = 1f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
            }
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // 设置悬浮窗口长宽数据
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Online, the view is never attached, though its text and color are still set below.
            if (getEnvType() != 2) {
                windowManager?.addView(floatView, layoutParams)
            }
        }
        // The prefix already ends in a dash, so type 1 with the name "abc" shows "dev--abc".
        floatText?.setText(getEnvPrefix() + "-" + getDeveloperName2())
        floatView?.setBackgroundColor(Color.YELLOW)
    }

    private fun moveView(view: View, x: Float, y: Float) {
        // With RIGHT gravity, x counts from the right edge, so dragging 10 px right lowers x by
        // 10; with TOP gravity, dragging down adds to y.
        layoutParams.x -= x.toInt()
        layoutParams.y += y.toInt()
        // 更新悬浮窗口位置
        windowManager?.updateViewLayout(view, layoutParams)
    }

    fun removeFloatView() {
        try {
            // Failures are swallowed; the fields then stay set and a later show reuses them.
            windowManager?.let { it.removeView(floatView) }
            windowManager = null
            floatView = null
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the input unchanged when online, when the host starts with one of the hostPrefixes,
     * or when the pattern fails (for example, no path after the host).
     */
    fun rewriteUrl(url: String): StringBuilder {
        val sb = StringBuilder()
        val host = Uri.parse(url).host
        if (getEnvType() != 2) {
            if (host?.let { h -> hostPrefixes.any { pre -> h.startsWith(pre) } } == true) {
                return sb.append(url)
            }
            val matcher = Pattern.compile("^(https?://)(.*)(m.comic.example|collect.partner.example|img.comic.example|imgcdn.comic.example)(/.*)$", Pattern.CASE_INSENSITIVE).matcher(url)
            if (matcher.find()) {
                sb.append(matcher.group(1))
                // The partner domain always gets "test" with no dash, so the new host starts with
                // testcollect and a later call leaves it alone.
                if (url.contains("collect.partner.example")) {
                    sb.append("test")
                } else {
                    sb.append(getEnvPrefix())
                }
                sb.append(matcher.group(2))
                val group = matcher.group(3)
                // In test, imgcdn.comic.example becomes test-img.comic.example.
                if (group == "imgcdn.comic.example") {
                    sb.append("img.comic.example")
                } else {
                    sb.append(group)
                }
                sb.append(matcher.group(4))
            }
        }
        if (sb.isEmpty()) {
            sb.append(url)
        }
        return sb
    }

    fun isTestEnv(): Boolean {
        return getEnvType() == 0 || getEnvType() == 1
    }

    private val hostPrefixes = listOf("dev-", "test-", "youxi.vip", "testcollect")

    fun saveDeveloperName(developerName: String) {
        LogUtil.debug(TAG, "saveDeveloperName: $developerName")
        AppPreferences.setDeveloperName(developerName)
        AppEnv.updateDeveloperName(developerName)
    }

    fun setEnvType(type: String) {
        // Any string other than "test" or "dev", empty included, selects 2.
        val env = if (type == "test") 0 else if (type == "dev") 1 else 2
        AppPreferences.setNetProxyEn(env)
    }

    fun setProxyBaseUrl(url: String) {
        LogUtil.debug(TAG, "setProxyBaseUrl: $url")
        AppPreferences.setProxyBaseUrl(url)
    }
}
