/*
 * Bridges NotifyManager notifications under the "LifeCycle" key to LogHub: each one re-queries
 * LogHub's app state and hands it to LogHub's configured listener, with this observer as the
 * source.
 */
package com.lannefen.tds.fg.observer

import android.app.Application
import app.listener.event.ChangeListener
import app.listener.event.LogHub
import app.listener.event.NotifyManager

/**
 * 其他进程 fg
 */
class OtherProcessActivityLifecycleObserver : ActionHelper {


    override fun registerListener(app: Application, listener: ChangeListener) {
        // Any exception from init or subscription is caught and logged, so registerListener never
        // throws to its caller.
        runCatching {
            NotifyManager.init(app)
            NotifyManager.registerListener("LifeCycle") { fileName: String ->
                LogHub.getLogger().d(TAG, "receiver $fileName update.")
                // If LogHub has no listener configured, the ?. call does nothing.
                LogHub.getConfig().getListener()?.onChange(LogHub.queryAppState(notifyChange = false).getState(), this)
            }
        }.onSuccess {
            LogHub.getLogger().d(TAG, "registerListener success")
        }.onFailure { t ->
            LogHub.getLogger().e(TAG, "registerListener fail, " + t.message, t)
        }
    }

    override fun onAppStateChanged(i: Int, from: ActionHelper) {
        super.onAppStateChanged(i, from)
    }

    override fun reportInfo(map: HashMap<String, String>) {
        super.reportInfo(map)
    }

    /**
     * Always 0, whatever notifications arrive.
     */
    override fun getAppState(): Int {
        return 0
    }

    override fun getName(): String {
        return TAG
    }

    companion object {
        private const val TAG = "FileAttrObserver"
    }
}
