package com.qq.ac.impl

import android.app.Activity
import android.app.Application
import app.component.AppProvider
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.utils.LogUtil

class AppContextImpl : AppProvider {

    override fun getApplication(): Application {
        return FrameworkApplication.getInstance()
    }

    /**
     * Returns null when no activity is current, whereas AppEnvironmentImpl.getCurrentActivity
     * returns an empty name in that case.
     */
    override fun getCurrentActivity(): Activity? {
        return ActivitiesManager.currentActivity()
    }

    override fun log(tag: String, message: String) {
        LogUtil.print(tag, message)
    }

}
