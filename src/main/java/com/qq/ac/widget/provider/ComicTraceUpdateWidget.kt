/*
 * Follow-update widget: each update reads the locally stored follow-update data once and redraws
 * every requested widget id with updateTraceUpdateWidget.
 */
package com.qq.ac.widget.provider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import com.qq.ac.widget.data.WidgetRepository
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor
import app.widget.refresh.updateTraceUpdateWidget

/**
 * 追更小部件
 */
class ComicTraceUpdateWidget : BaseWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // When shouldLoadData is false, data is null and every widget is still redrawn with null.
        val data = if (shouldLoadData()) WidgetRepository.instance.getTraceUpdateDataLocal() else null
        for (widgetId in appWidgetIds) {
            updateTraceUpdateWidget(context, appWidgetManager, widgetId, data)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // AutoStartMonitor sees each broadcast before super dispatches it to onUpdate or the other
        // callbacks.
        AutoStartMonitor.receiveOnReceive(this, context, intent)
        super.onReceive(context, intent)
    }
}
