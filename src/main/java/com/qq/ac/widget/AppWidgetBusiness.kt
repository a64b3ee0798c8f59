package com.qq.ac.widget

import android.content.Context
import android.content.Intent

/**
 * The intents the home-screen widgets open, which the app supplies to AppWidgetModule.
 */
interface AppWidgetBusiness {
    fun createAdIntent(adTag: String): Intent

    fun createDefaultIntent(): Intent

    fun createComicIntent(comicId: String): Intent

    fun createComicPageIntent(comicId: String, chapterIndex: Int): Intent

    fun createAdTagIntent(adTag: String): Intent

    fun refreshWidgets(context: Context)

    fun createUrlIntent(url: String): Intent
}
