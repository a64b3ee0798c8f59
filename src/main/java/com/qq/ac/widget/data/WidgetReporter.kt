/*
 * Sends one user-action event per widget add or remove, carrying the widget's tag and the action,
 * then logs the same parameters.
 */
package com.qq.ac.widget.data

import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.utils.LogUtil

object WidgetReporter {
    val instance: WidgetReporter
        get() = this

    /**
     * 桌面 Widget 添加或移除上报
     */
    fun reportWidgetEdit(adTag: String, isAdd: Boolean) {
        // linkedMapOf keeps widget_type before action in the logged output.
        val params = linkedMapOf<String, String>()
        params["widget_type"] = adTag
        params["action"] = if (isAdd) "add" else "remove"
        ComicBeaconConfig.onUserAction("OnWidgetsEdit", params)
        LogUtil.debug("WidgetReport", "onWidgetsEdit: $params")
    }
}
