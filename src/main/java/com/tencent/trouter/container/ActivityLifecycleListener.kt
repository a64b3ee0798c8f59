/*
 * Tracks the foreground activity as application lifecycle callbacks arrive. Resuming sets
 * currentActivity, and pausing or destroying clears it only while it still points at that
 * activity. Every pause also notifies EngineManager.
 */
package com.tencent.trouter.container

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.trouter.engine.EngineManager

/**
 * Activity生命周期监听器，记录当前可见的Activity，并在Activity暂停时调用[EngineManager.onActivityPause]。
 */
object ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity == activity) {
            currentActivity = null
        }

        EngineManager.onActivityPause()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // An activity is destroyed after the next one has already resumed, so this check keeps
        // that newer reference in place.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }
}
