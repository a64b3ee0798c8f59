/*
 * Reports app lifecycle moments as "OnAppAction" user actions: normal enter, normal close, going
 * to background, re-entry after a long background stay, launch from push, and launch from an
 * outside scheme. Every event carries a numeric "type" code and the URL-encoded default WebView
 * user agent. Two pieces of shared state tie the calls together. startType records how the app was
 * last entered and is set by the enter, push and scheme handlers. lastBackgroundTime is written by
 * onAppBackground and cleared by enter, close and the timeout report, so onAppReenterAfterTimeout
 * only fires after a background call.
 */
package com.qq.ac.android.report

import android.net.Uri
import android.webkit.WebSettings
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import app.log.LogsManager

object AppActionReportUtil {
    private val TAG = "OnAppAction"
    private val KEY_TYPE = "type"
    private val KEY_OS_BIT = "os_bit"
    private val KEY_USER_AGENT = "user_agent"
    /**
     * Starts as ICON and changes only through onAppFromPush, onAppFromOther or onAppNormalEnter.
     */
    private var startType: StartType = StartType.ICON

    // 缓存默认 userAgent，获取失败时下次再取
    private var userAgent: String? = null
        get() {
            // The assignment below goes through the default setter into the backing field, so the
            // getter does not recurse. A failed fetch leaves the field null, and the next read
            // tries again.
            if (field != null) {
                return field
            }
            try {
                userAgent = WebSettings.getDefaultUserAgent(FrameworkApplication.getInstance())
            } catch (e: Exception) {
                LogsManager.error(TAG, "getDefaultUserAgent failed: ${e.message}")
            }
            return field
        }
    /**
     * 0 means no background stay is pending; any other value is the epoch millis of the last
     * onAppBackground call.
     */
    private var lastBackgroundTime = 0L

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private const val BACKGROUND_TIMEOUT = 5 * 60 * 1000L // 5minutes

    fun getStartType(): StartType {
        return startType
    }

    enum class StartType(var value: Int) {
        NONE(-1),
        ICON(0),        // 桌面图标
        PUSH(1),        // 推送
        SCHEME_OUT(2)   // 外部scheme唤起
    }

    fun onAppBackground(){
        LogUtil.info(TAG, "onAppBackground")
        lastBackgroundTime = System.currentTimeMillis()
        val map: MutableMap<String, String> = mutableMapOf(KEY_TYPE to "3")

        // A null or empty agent becomes "". Otherwise Uri.encode escapes reserved characters, e.g.
        // "Mozilla/5.0 (Linux" becomes "Mozilla%2F5.0%20(Linux".
        val encodedUa = userAgent?.let {
            if (it.isEmpty()) ""
            else Uri.encode(it)
        } ?: ""
        map[KEY_USER_AGENT] = encodedUa
        ComicBeaconConfig.onUserAction(TAG, map)
    }

    fun onAppReenterAfterTimeout() {
        // Example: background at 1000000 and return at 1300001 gives 300001 > 300000, so the event
        // fires; a gap of exactly 300000 does not. The zero check skips the case where no
        // background stay is pending.
        if (lastBackgroundTime != 0L && System.currentTimeMillis() - lastBackgroundTime > BACKGROUND_TIMEOUT) {
            // Cleared before reporting, so a second call without a new background stay reports
            // nothing.
            lastBackgroundTime = 0L
            LogUtil.info(TAG, "onAppEnterFromBackgroundAfter5m")
            val map: MutableMap<String, String> = mutableMapOf(KEY_TYPE to "6")
            val encodedUa = userAgent?.let {
                if (it.isEmpty()) ""
                else Uri.encode(it)
            } ?: ""
            map[KEY_USER_AGENT] = encodedUa
            ComicBeaconConfig.onUserAction(TAG, map)
        }
    }

    fun onAppFromPush(){
        LogUtil.info(TAG, "onAppFormPush")
        startType = StartType.PUSH
        val map: MutableMap<String, String> = mutableMapOf(KEY_TYPE to "4")

        val encodedUa = userAgent?.let {
            if (it.isEmpty()) ""
            else Uri.encode(it)
        } ?: ""
        map[KEY_USER_AGENT] = encodedUa
        ComicBeaconConfig.onUserAction(TAG, map)
    }
    fun onAppFromOther(){
        LogUtil.info(TAG, "onAppFromOther")
        startType = StartType.SCHEME_OUT
        val map: MutableMap<String, String> = mutableMapOf(KEY_TYPE to "5")

        val encodedUa = userAgent?.let {
            if (it.isEmpty()) ""
            else Uri.encode(it)
        } ?: ""
        map[KEY_USER_AGENT] = encodedUa
        ComicBeaconConfig.onUserAction(TAG, map)
    }

    fun onAppNormalClose(){
        LogUtil.info(TAG, "onAppNormalClose")
        // Clearing here keeps a later re-entry check from firing for a stay that ended with a
        // close.
        lastBackgroundTime = 0
        val map: MutableMap<String, String> = mutableMapOf(KEY_TYPE to "2")

        val encodedUa = userAgent?.let {
            if (it.isEmpty()) ""
            else Uri.encode(it)
        } ?: ""
        map[KEY_USER_AGENT] = encodedUa
        ComicBeaconConfig.onUserAction(TAG, map)
    }

    fun onAppNormalEnter(){
        LogUtil.info(TAG, "onAppNormalEnter")
        startType = StartType.ICON
        // Clearing here keeps a later re-entry check from firing for a stay that ended with a
        // normal enter.
        lastBackgroundTime = 0
        val map: MutableMap<String, String> = mutableMapOf()
        map[KEY_TYPE] = "1"
        // Of these events, only the normal-enter event carries os_bit.
        map[KEY_OS_BIT] = AppPreferences.getSupportedSystemBitAbis()

        val encodedUa = userAgent?.let {
            if (it.isEmpty()) ""
            else Uri.encode(it)
        } ?: ""
        map[KEY_USER_AGENT] = encodedUa
        ComicBeaconConfig.onUserAction(TAG, map)
    }

}
