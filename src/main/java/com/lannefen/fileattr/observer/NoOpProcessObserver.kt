/*
 * A ProcessObserver that ignores listener registration and always reports app state 0.
 */
package com.lannefen.fileattr.observer

import android.app.Application
import listener.ValueChangeListener

class NoOpProcessObserver : ProcessObserver {
    override fun registerListener(app: Application, listener: ValueChangeListener) {
    }

    override fun getAppState(): Int {
        return 0
    }
}
