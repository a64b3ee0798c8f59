/*
 * Maps each widget provider class to its reporting tag and builds the PendingIntents that widgets
 * use to launch activities.
 */
package com.qq.ac.widget.data

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.qq.ac.widget.provider.BaseWidgetProvider
import com.qq.ac.widget.provider.CyreVikOneWidget
import com.qq.ac.widget.provider.ComicSignInOneTwoWidget
import com.qq.ac.widget.provider.ComicSignInTwoTwoWidget
import com.qq.ac.widget.provider.ComicTraceUpdateWidget

object WidgetConstant {
    val instance: WidgetConstant
        get() = this

    /**
     * 每个桌面 Widget 对应的上报标识
     */
    private val adTagMap: Map<Class<out BaseWidgetProvider>, String> by lazy {
        // The lookup uses the exact class, so a subclass or an unlisted provider finds no entry.
        mapOf(
            CyreVikOneWidget::class.java to "inset.widget.recommend1",
            ComicSignInOneTwoWidget::class.java to "inset.widget.signin2",
            ComicSignInTwoTwoWidget::class.java to "inset.widget.signin1",
            ComicTraceUpdateWidget::class.java to "inset.widget.comicupdate"
        )
    }

    /**
     * Extension on Context, callable where WidgetConstant is in scope. FLAG_CANCEL_CURRENT cancels
     * any existing matching PendingIntent before creating a new one. FLAG_IMMUTABLE stops the
     * sender's intent being changed.
     */
    fun Context.createPendingIntent(requestCode: Int, launchIntent: Intent): PendingIntent {
        return PendingIntent.getActivity(this, requestCode, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun getAdTag(clazz: Class<out BaseWidgetProvider>): String {
        // Unmapped classes yield an empty string, not null.
        return adTagMap[clazz].orEmpty()
    }
}
