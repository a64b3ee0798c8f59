/*
 * Holds the application context for the process: init must run before requireAppContext, which
 * otherwise throws, and calls after the first are ignored.
 */
package com.obtenia.easyandroid

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object EasyAndroid {

    private var appContext: Context? = null

    @JvmStatic
    fun requireAppContext(): Context {
        return appContext ?: throw RuntimeException("Please call [EasyAndroid.init(context)] first")
    }

    @JvmStatic
    fun init(context: Context) {
        if (appContext != null) return
        appContext = context.applicationContext
    }
}
