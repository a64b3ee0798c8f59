package com.qq.ac.impl

import android.app.Activity
import android.app.Application
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.utils.LogUtil
import bridge.AppBridge

/**
 * Bridges logging, the application and the current activity to LogUtil and FrameworkApplication.
 */
class LogAppDelegate : AppBridge {
    override fun debug(tag: String, message: String) {
        LogUtil.debug(tag, message)
    }

    override fun getApplication(): Application {
       return FrameworkApplication.getInstance()
    }

    /**
     * Returns null when no activity is tracked, unlike AppInfoDelegate.getCurrentActivity, which
     * returns an empty name.
     */
    override fun getCurrentActivity(): Activity? {
        return ActivitiesManager.getTopActivity()

    }
}
