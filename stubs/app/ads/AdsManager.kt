package app.ads

import android.app.Application
import android.content.Context

/**
 * Stand-in for the ads SDK's starter, which no registry serves: no ad network runs here, so it
 * never becomes initialized and the splash page goes on without an ad.
 */
object AdsManager {
    fun init(application: Application) {
    }

    fun start(context: Context) {
    }

    fun isInitialized(): Boolean = false
}
