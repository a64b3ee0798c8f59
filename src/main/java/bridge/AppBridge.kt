package bridge

import android.app.Activity
import android.app.Application

/**
 * What the app hands to its components: its log, the application and the current activity.
 */
interface AppBridge {
    fun debug(tag: String, message: String)

    fun getApplication(): Application

    fun getCurrentActivity(): Activity?
}
