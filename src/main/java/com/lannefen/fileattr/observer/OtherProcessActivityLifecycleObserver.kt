/*
 * Forwards change events from ObserverRegistry to the listener configured in FileAttrCenter.
 * registerListener initializes the registry with the Application, then subscribes to the
 * "LifeCycle" key; each event is logged, and the listener, if one is set, gets the re-queried
 * state with this observer as its source. Errors during setup are caught and logged rather than
 * thrown to the caller.
 */
package com.lannefen.fileattr.observer

import android.app.Application
import listener.FileAttrCenter
import listener.ObserverRegistry
import listener.ValueChangeListener

class OtherProcessActivityLifecycleObserver : ProcessObserver {
    override fun getName(): String {
        return "FileAttrObserver"
    }

    override fun registerListener(app: Application, listener: ValueChangeListener) {
        runCatching {
            ObserverRegistry.apply {
                initialize(app)
                // Another process updates the file attribute; re-read the state and notify
                observe("LifeCycle") {
                    FileAttrCenter.run {
                        getLogger().d(
                            "FileAttrObserver",
                            "receiver $it update."
                        )
                        // Passes forceUpdate = false to queryStateInfo, and nothing is delivered
                        // when no listener is configured.
                        getConfig().getListener()?.onChange(queryStateInfo(forceUpdate = false).getState(),
                            this@OtherProcessActivityLifecycleObserver
                        )
                    }
                }
            }
        }.onSuccess {
            FileAttrCenter.getLogger()
                .d(getName(), "registerListener success")
        }.onFailure {
            FileAttrCenter.getLogger()
                .e(getName(), "registerListener fail, ${it.message}", it)
        }
    }

    override fun getAppState(): Int {
        return 0
    }
}
