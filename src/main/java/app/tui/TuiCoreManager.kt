/*
 * Stores the chat service dependence, then starts the TUI core with the given context; the
 * dependence is stored first, so it can already be read while the core is starting.
 */
package app.tui

import android.content.Context
import com.tencent.qcloud.tuicore.init.TUICoreInitializer
import tui.ChatBusinessService as TuiDependence

object TuiCoreManager {

    private lateinit var dependence: TuiDependence

    /**
     * Throws until init has stored a dependence.
     */
    fun getDependence(): TuiDependence {
        return dependence
    }

    fun init(content: Context, dependence: TuiDependence) {
        this.dependence = dependence
        TUICoreInitializer().init(content)
    }
}
