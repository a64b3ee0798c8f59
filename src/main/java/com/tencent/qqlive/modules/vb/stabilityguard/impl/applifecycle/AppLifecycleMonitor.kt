/*
 * Tracks whether the app is in the foreground and sends Activity lifecycle events and
 * foreground/background changes to registered callbacks. The singleton registers itself with the
 * Application from init, which runs on the main thread. onActivityStarted and onActivityStopped
 * add and remove Activity hash codes in a list, and foreground means the list is not empty.
 * updateAppState notifies callbacks only when that state changes. onTrimMemory can force
 * background by clearing the list.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 应用生命周期分发模块
 */
object AppLifecycleMonitor : Application.ActivityLifecycleCallbacks, ComponentCallbacks2{

    /**
     * Event codes passed to notify(activity, event, callback); each value selects one callback
     * method in its when.
     */
    private const val BACKGROUND = 8
    private const val FOREGROUND = 7
    private const val ACTIVITY_ON_CREATE = 1
    private const val ACTIVITY_ON_START = 2
    private const val ACTIVITY_ON_RESUME = 3
    private const val ACTIVITY_ON_PAUSE = 4
    private const val ACTIVITY_ON_STOP = 5
    private const val ACTIVITY_ON_DESTROY = 6

    /**
     * App states also index APP_STATE_DESC, so they must stay 0, 1 and 2.
     */
    private const val APP_STATE_UNKNOWN = 0
    private const val APP_STATE_FOREGROUND = 1
    private const val APP_STATE_BACKGROUND = 2

    private const val TAG = "AppLifecycleMonitor"

    /**
     * Placeholder hash passed by realInit; every removal also drops any copy of it from the list.
     */
    private const val INIT_HASH: Int = 0

    /**
     * Starts at unknown (0), so the first computed state always differs and triggers a
     * notification.
     */
    private var lastAppState = 0
    /**
     * Weak references keep the last resumed, started and stopped Activity without keeping it
     * alive.
     */
    var lastResumeActivityRef : WeakReference<Activity>? = null
    var lastStartActivityRef : WeakReference<Activity>? = null
    var lastStopActivityRef : WeakReference<Activity>? = null
    private var application : Application? = null

    private val APP_STATE_DESC = ArrayList<String>()
    init {
        APP_STATE_DESC.add("unknown")
        APP_STATE_DESC.add("foreground")
        APP_STATE_DESC.add("background")
    }

    @JvmStatic
    fun clear() {
        // Removes only the callbacks; app state and the Application registration are kept.
        callbackSet.clear()
    }

    /**
     * 清理所有前台Activity，进入后台
     */
    private fun clearAllForegroundActivity() {
        foregroundActivityList.clear()
        updateAppState(APP_STATE_BACKGROUND)
    }

    /**
     * 开始监听页面生命周期
     *
     * @param application
     */
    @JvmStatic
    @UiThread
    fun init(application: Application) {
        // Off the main thread, registration is posted to the main-looper handler, so init returns
        // before it runs.
        if (this.isInMainThread) {
            this.realInit(application)
        } else {
            handler.post(Runnable { this.realInit(application) })
        }
    }

    private val isInMainThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()

    private fun notify(activity: Activity?, event: Int) {
        // Iterating a CopyOnWriteArraySet walks a snapshot, so a callback may register or
        // unregister during dispatch without breaking the loop.
        for (callback in callbackSet) {
            this.notify(activity, event, callback)
        }
    }

    /**
     * 初始化
     *
     * @param application 全局唯一application
     */
    private fun realInit(application: Application) {
        // Calling again with the same Application only logs an error. Calling with a different one
        // first unregisters this monitor from the previous one.
        if (application == this.application) {
            SGLogger.e(
                TAG,
                "init error when has init before."
            )
            return
        }
        this.application?.let {
            it.unregisterActivityLifecycleCallbacks(this)
            it.unregisterComponentCallbacks(this)
        }
        this.application = application
        // With the list still empty, this sets state to background and sends onBackground to any
        // callbacks already registered.
        updateAppForegroundState(INIT_HASH, false)
        SGLogger.d(
            TAG,
            "realInit, appState: " + APP_STATE_DESC[lastAppState]
        )
        application.registerActivityLifecycleCallbacks(this)
        application.registerComponentCallbacks(this)
    }

    /**
     * 注册生命周期回调
     *
     * @param callback
     */
    @JvmStatic
    fun register(callback: IActivityStateCallback) {
        callbackSet.add(callback)
    }

    /**
     * 取消生命周期回调
     *
     * @param callback
     */
    @JvmStatic
    fun unRegister(callback: IActivityStateCallback) {
        callbackSet.remove(callback)
    }

    /**
     * The list can hold the same hash more than once, and each stop removes one copy. Example:
     * start A, then B gives [a, b] and foreground. Stopping A leaves [b] with no notification.
     * Stopping B empties the list and sends onBackground.
     */
    private fun updateAppForegroundState(activityHash: Int, isAdd: Boolean) {
        if (isAdd) {
            foregroundActivityList.add(activityHash)
        } else {
            // Removes by value, not by index. An unknown hash leaves the list unchanged.
            foregroundActivityList.remove(Integer.valueOf(activityHash))
            foregroundActivityList.remove(Integer.valueOf(INIT_HASH))
        }
        updateAppState(if (foregroundActivityList.isEmpty()) APP_STATE_BACKGROUND else APP_STATE_FOREGROUND)
    }

    private fun updateAppState(newAppState: Int) {
        val oldState = lastAppState
        // Notifies only on a real change, but the log below is written every time.
        if (newAppState != oldState) {
            lastAppState = newAppState
            if (newAppState == APP_STATE_FOREGROUND) {
                this.notify(null as Activity?, FOREGROUND)
            } else if (newAppState == APP_STATE_BACKGROUND) {
                this.notify(null as Activity?, BACKGROUND)
            }
        }

        SGLogger.d(
            TAG,
            ("updateAppState, " + APP_STATE_DESC[oldState] + "-->" + APP_STATE_DESC[lastAppState]).toString() + ", curForeCount: " + foregroundActivityList.size)
    }

    // 当前是否前台可见
    val isCurrentForeground : Boolean
        get() = lastAppState == APP_STATE_FOREGROUND


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        this.notify(activity, ACTIVITY_ON_CREATE)
    }

    override fun onActivityStarted(activity: Activity) {
        lastStartActivityRef = WeakReference<Activity>(activity)
        // The state is updated before the event is sent, so for the first visible Activity,
        // onForeground reaches callbacks before onStart.
        this.updateAppForegroundState(activity.hashCode(), true)
        this.notify(activity, ACTIVITY_ON_START)
    }

    override fun onActivityResumed(activity: Activity) {
        this.lastResumeActivityRef = WeakReference<Activity>(activity)
        this.notify(activity, ACTIVITY_ON_RESUME)
    }

    override fun onActivityPaused(activity: Activity) {
        this.notify(activity, ACTIVITY_ON_PAUSE)
    }

    override fun onActivityStopped(activity: Activity) {
        this.lastStopActivityRef = WeakReference<Activity>(activity)
        // Likewise, onBackground fires before onStop for the last stopped Activity.
        this.updateAppForegroundState(activity.hashCode(), false)
        this.notify(activity, ACTIVITY_ON_STOP)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        this.notify(activity, ACTIVITY_ON_DESTROY)
    }

    private val foregroundActivityList: MutableList<Int> =
        ArrayList()
    private val callbackSet: CopyOnWriteArraySet<IActivityStateCallback> =
        CopyOnWriteArraySet()
    private val mainLooper: Looper = Looper.getMainLooper()
    private val handler = Handler(mainLooper)

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
        // trim at background, do nothing return at foreground
        val appState = if (level == 20 || level == 40) {
            APP_STATE_BACKGROUND
        } else {
            APP_STATE_UNKNOWN
        }
        if (appState == APP_STATE_BACKGROUND) {
            SGLogger.d(
                TAG,
                "onTrimMemory, appState: " + APP_STATE_DESC[appState] + ", level: " + level
            )
            // Empties the hash list regardless of its contents, so started Activities no longer
            // count until they start again.
            clearAllForegroundActivity()
        }
    }

    /**
     * 重置所有状态
     */
    fun reset() {
        // Returns the state to unknown, so the next state update notifies again. The Application
        // registration is left in place.
        this.callbackSet.clear()
        lastAppState = 0
        lastResumeActivityRef = null
        lastStartActivityRef = null
        lastStopActivityRef = null
        foregroundActivityList.clear()
    }

    private fun notify(activity: Activity?, event: Int, callback: IActivityStateCallback) {
        when (event) {
            ACTIVITY_ON_CREATE -> callback.onCreate(activity)
            ACTIVITY_ON_START -> callback.onStart(activity)
            ACTIVITY_ON_RESUME -> callback.onResume(activity)
            ACTIVITY_ON_PAUSE -> callback.onPause(activity)
            ACTIVITY_ON_STOP -> callback.onStop(activity)
            ACTIVITY_ON_DESTROY -> callback.onDestroy(activity)
            FOREGROUND -> callback.onForeground()
            BACKGROUND -> callback.onBackground()
        }
    }
}
