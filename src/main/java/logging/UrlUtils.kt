package logging

import android.util.Log
import app.log.LogsManager

/**
 * The web session's log by android.util.Log level (the hybrid http classes call it): each call
 * goes to LogsManager at that level.
 */
object UrlUtils {

    @JvmStatic
    fun log(tag: String?, level: Int, message: String?) {
        when {
            level >= Log.ERROR -> LogsManager.error(tag, message)
            level == Log.WARN -> LogsManager.warn(tag, message)
            level == Log.INFO -> LogsManager.info(tag, message)
            else -> LogsManager.debug(tag, message)
        }
    }
}
