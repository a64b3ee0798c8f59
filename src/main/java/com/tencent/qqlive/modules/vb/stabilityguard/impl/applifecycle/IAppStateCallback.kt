/*
 * Gives empty defaults for the six Activity events, so implementers need only write onForeground
 * and onBackground, which stay abstract.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle

import android.app.Activity

/**
 * 主要应用前后台状态的回调接口
 */
interface IAppStateCallback : IActivityStateCallback {

    override fun onCreate(activity: Activity?) {}
    override fun onStart(activity: Activity?) {}
    override fun onResume(activity: Activity?) {}
    override fun onPause(activity: Activity?) {}
    override fun onStop(activity: Activity?) {}
    override fun onDestroy(activity: Activity?) {}
}
