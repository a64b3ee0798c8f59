/*
 * Keeps one short-video feed session id per app process, created on first request and dropped when
 * the app returns to the foreground after more than ten minutes in the background. getSessionId
 * first registers activity lifecycle callbacks once, then returns the cached id or makes a new
 * one. The callbacks keep a set of started activities. When the set empties, they store the time.
 * The next start from an empty set compares that time against SESSION_TTL_MS and clears the id.
 */
package com.qq.ac.android.view.shortvideoflow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.qq.ac.android.FrameworkApplication
import app.log.LogsManager
import kotlin.random.Random

/**
 * 短视频信息流会话
 * 会话规则：首次获取时生成
 * → 切后台超过 10 分钟后回到前台 → 清空，下次获取时生成新 session_id
 */
internal object ShortVideoFlowSession {
    /**
     * 10 × 60 × 1000 = 600,000 ms; the gap must exceed this, so a gap of exactly ten minutes keeps
     * the session.
     */
    private const val SESSION_TTL_MS = 10 * 60 * 1000L

    @Volatile
    private var sessionId: String? = null
    @Volatile
    private var backgroundSince: Long = 0L
    @Volatile
    private var callbacksRegistered = false
    /**
     * Holds identity hash codes of activities started after registration; it is read and written
     * only inside the lifecycle callbacks.
     */
    private val startedActivities = HashSet<Int>()

    /** 获取当前 session_id，应用进程内复用，切后台超过 10 分钟后重新生成 */
    @Synchronized
    fun getSessionId(): String {
        registerLifecycleCallbacks()
        val current = sessionId
        if (current != null) return current
        val fresh = generateSessionId()
        sessionId = fresh
        LogsManager.debug("ShortVideoFlowSession", "generate new session_id=$fresh")
        return fresh
    }

    @Synchronized
    fun invalidateSessionId() {
        LogsManager.debug("ShortVideoFlowSession", "invalidate session, old=$sessionId")
        sessionId = null
    }

    private fun registerLifecycleCallbacks() {
        if (callbacksRegistered) return
        // With no application instance the flag stays false, so the next getSessionId call retries
        // registration.
        val app = FrameworkApplication.getInstance() ?: return
        synchronized(this) {
            if (callbacksRegistered) return
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            callbacksRegistered = true
        }
    }

    private fun generateSessionId(): String {
        // Millisecond time in unpadded hex followed by the random int as exactly eight hex digits;
        // a negative int such as -1 prints as ffffffff.
        return String.format("%x%08x", System.currentTimeMillis(), Random.nextInt())
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) {
            // Zero means no background moment is recorded. Resetting it afterwards makes only the
            // first start after a background period run the gap check.
            if (startedActivities.isEmpty() && backgroundSince > 0) {
                val gap = System.currentTimeMillis() - backgroundSince
                if (gap > SESSION_TTL_MS) {
                    LogsManager.debug("ShortVideoFlowSession", "background ${gap} ms > $SESSION_TTL_MS, invalidate")
                    invalidateSessionId()
                }
                backgroundSince = 0L
            }
            startedActivities.add(System.identityHashCode(activity))
        }

        override fun onActivityResumed(activity: Activity) = Unit

        override fun onActivityPaused(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) {
            // An activity started before registration stops without a counted start. Its stop
            // counts only while no counted activity is started, that is when the app leaves the
            // foreground.
            if (!startedActivities.remove(System.identityHashCode(activity)) && startedActivities.isNotEmpty()) return
            // Also reached by an uncounted stop while the set is empty, which refreshes the
            // background timestamp.
            if (startedActivities.isEmpty()) {
                backgroundSince = System.currentTimeMillis()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }
}
