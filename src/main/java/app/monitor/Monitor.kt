/*
 * Exposes logging, tracking and lifecycle hooks as static calls by forwarding each one to LogHub
 * or LifecycleHub. @JvmStatic lets Java code call them directly on Monitor.
 */
package app.monitor

import android.app.Activity
import android.app.Application
import app.listener.event.LifecycleHub
import app.listener.event.LogConfig
import app.listener.event.LogHub
import app.listener.event.Tracker
import kotlin.jvm.JvmStatic

object Monitor {
    @JvmStatic
    fun init(application: Application, config: LogConfig) = LogHub.init(application, config)

    @JvmStatic
    fun trackActivity(activity: Activity?, eventId: Int) = LogHub.trackActivity(activity, eventId)

    @JvmStatic
    fun disableComponent(componentName: String) = LogHub.disableComponent(componentName)

    @JvmStatic
    fun registerActivityCallback(callback: Application.ActivityLifecycleCallbacks) =
        LifecycleHub.addCallback(callback)

    @JvmStatic
    fun reportException(message: String, throwable: Throwable) {
        // If no error listener is registered, the safe call drops the exception without reporting
        // it.
        LogHub.getErrorHolder().getListener()?.onException(message, throwable)
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) = LogHub.setEnabled(enabled)
    /**
     * Always asks LogHub for a non-hourly tracker.
     */
    @JvmStatic
    fun getTracker(): Tracker = LogHub.createTracker(isHourly = false)
}
