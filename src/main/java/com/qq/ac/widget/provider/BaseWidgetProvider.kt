/*
 * Base for the widget providers: every lifecycle callback logs under the subclass name, and the
 * enable and disable events also notify AppWidgetModule and report an edit keyed by the subclass's
 * ad tag, so overrides must call super.
 */
package com.qq.ac.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import androidx.annotation.CallSuper
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.widget.AppWidgetModule
import com.qq.ac.widget.data.WidgetConstant
import com.qq.ac.widget.data.WidgetReporter
import app.log.LogsManager

/**
 * 小部件基类
 *
 * 实现 [AppWidgetProvider] 中的生命周期回调，添加如下功能：
 * 1. 部件在各个子事件触发时进行日志打印
 * 2. 在启用和禁用事件中通知 [AppWidgetModule]
 * 3. 上报部件启用和禁用事件
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected val logTag: String
        get() = javaClass.simpleName

    /**
     * 是否可以加载数据
     */
    protected fun shouldLoadData(): Boolean {
        return !AppPreferences.isFirstBootBeforeProtocol()
    }

    @CallSuper
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id gets a trailing dash, e.g. ids 3 and 7 log "onUpdate: [3-, 7-]".
        LogsManager.debug(
            logTag,
            "onUpdate: ${appWidgetIds.map { "$it-" }}"
        )
    }

    @CallSuper
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        LogsManager.debug(logTag, "onDeleted: ${appWidgetIds.map { "$it-" }}")
    }

    @CallSuper
    override fun onEnabled(context: Context) {
        LogsManager.debug(logTag, "onEnabled: ")

        // Android calls onEnabled when the first widget of this provider is placed, and the
        // runtime class tells the module which provider it was.
        AppWidgetModule.instance.onWidgetEnabled(context, javaClass)
        WidgetReporter.instance.reportWidgetEdit(WidgetConstant.instance.getAdTag(javaClass), true)
    }

    @CallSuper
    override fun onDisabled(context: Context) {
        LogsManager.debug(logTag, "onDisabled: ")

        AppWidgetModule.instance.onWidgetsDisabled(context)

        WidgetReporter.instance.reportWidgetEdit(WidgetConstant.instance.getAdTag(javaClass), false)
    }
}
