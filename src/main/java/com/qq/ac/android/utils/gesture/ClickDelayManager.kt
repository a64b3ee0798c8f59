/*
 * Delays click actions by 300 ms on the main thread, keeping at most one pending action per view,
 * so a newer submission replaces an older one. The map links each view to its wrapped runnable,
 * which is what gets removed from the handler on cancel. An entry leaves the map when its action
 * runs or is cancelled.
 */
package com.qq.ac.android.utils.gesture

import android.os.Handler
import android.os.Looper
import android.view.View
import app.log.LogsManager

object ClickDelayManager {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Views are held here until their task runs or is cancelled.
     */
    private val clickTasks: MutableMap<View, Runnable> = LinkedHashMap() // 按插入顺序排序
    fun submitClickTask(view: View, task: Runnable) {
        cancelClickTask(view)
        val delayedTask = Runnable { runClickTask(task, view) }
        handler.postDelayed(delayedTask, 300)
        clickTasks[view] = delayedTask
        LogsManager.debug("ClickDelayManager", "submitClickTask：(${view.hashCode()}), task = ${task.hashCode()}")
    }

    private fun runClickTask(clickTask: Runnable, view: View) {
        clickTask.run()
        clickTasks.remove(view)
    }

    fun cancelClickTask(view: View) {
        val task = clickTasks[view]
        if (task != null) {
            handler.removeCallbacks(task)
            clickTasks.remove(view)
            LogsManager.debug("ClickDelayManager", "cancelClickTask：(${view.hashCode()}), task = ${task.hashCode()}")
        }
    }

    fun cancelAllClickTasks() {
        // cancelClickTask removes entries, so iterate over a copy
        val iterable = clickTasks.keys.toList()
        for (view in iterable) {
            cancelClickTask(view)
        }
    }
}
