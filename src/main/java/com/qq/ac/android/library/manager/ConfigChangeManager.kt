/*
 * Keeps weak references to registered RecyclerViews and ActionCallback listeners. When the screen
 * width in dp changes, or on a forced call, it rebinds each live view's adapter and calls
 * onComplete on each live listener. Entries whose referents were collected stay in the maps but
 * are skipped.
 */
package com.qq.ac.android.library.manager

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.LogUtil
import java.lang.ref.WeakReference
import app.log.LogsManager

object ConfigChangeManager {
    private const val TAG: String = "ConfigChangeManager"

    /**
     * Keyed by hashCode, so registering the same object again replaces its entry; listeners have
     * no remove method.
     */
    private val recyclerViews = mutableMapOf<Int, WeakReference<RecyclerView>>()
    private val configListeners = mutableMapOf<Int, WeakReference<ActionCallback>>()
    /**
     * Starts at -1, so the first configuration change with a real width always refreshes.
     */
    private var lastScreenWidthDp = -1

    private fun refreshRecyclerViews() {
        recyclerViews.forEach { (_, ref) ->
            ref.get()?.also { refreshRecyclerView(it) }
        }
    }

    private fun refreshRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter?.also {
            // trigger adapter to refresh itself
            recyclerView.adapter = it
            recyclerView.recycledViewPool.clear()
        }
    }

    private fun notifyConfigListeners() {
        configListeners.forEach { (_, ref) ->
            ref.get()?.onComplete()
        }
    }

    private fun refreshAll() {
        refreshRecyclerViews()
        notifyConfigListeners()
    }

    fun addRecyclerView(recyclerView: RecyclerView) {
        LogUtil.debug(TAG, "refreshRecycleView addListener")
        recyclerViews[recyclerView.hashCode()] = WeakReference<RecyclerView>(recyclerView)
    }

    fun addConfigListener(configurationChanged: ActionCallback) {
        configListeners[configurationChanged.hashCode()] = WeakReference(configurationChanged)
    }

    fun removeRecyclerView(recyclerView: RecyclerView) {
        LogUtil.debug(TAG, "removeListener: $recyclerView")
        recyclerViews.remove(recyclerView.hashCode())
    }

    fun onConfigurationChanged(config: Configuration) {
        val screenWidth = config.screenWidthDp
        LogsManager.debug(TAG, "onConfigurationChanged: $screenWidth")
        // Only a width change refreshes, for example 360 to 600; other configuration changes are
        // ignored.
        if (lastScreenWidthDp != screenWidth) {
            lastScreenWidthDp = screenWidth
            refreshAll()
        }
    }

    /**
     * 强制刷新一次
     */
    fun forceConfigChanged() {
        LogsManager.debug(TAG, "forceConfigChanged")
        refreshAll()
    }
}
