/*
 * Receives Activity lifecycle events and app foreground/background changes from
 * AppLifecycleMonitor. Activity methods get the Activity, and the two app-state methods take no
 * arguments.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle

import android.app.Activity

/**
 * Activity onCreate、onStart、onResume、onPause、onStop、onDestroy，应用进入前后台回调
 * 接口
 */
interface IActivityStateCallback {
    fun onCreate(activity: Activity?)
    fun onStart(activity: Activity?)
    fun onResume(activity: Activity?)
    fun onPause(activity: Activity?)
    fun onStop(activity: Activity?)
    fun onDestroy(activity: Activity?)
    /**
     * Called when no started Activity remains in the foreground list, or when background is forced
     * after trimming.
     */
    fun onForeground()
    fun onBackground()
}
