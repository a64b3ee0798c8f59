package app.log

import android.content.Context
import android.util.Log

/**
 * The app's log entry point: tagged messages at each level, and exceptions with their parameters.
 * Nothing is written until init turns logging on; the caller may set enabled after init.
 */
object LogsManager {

    /** The same object, for callers that reach it as LogsManager.instance. */
    @JvmField
    val instance: LogsManager = this

    @JvmStatic
    var enabled = false

    private var userQimei: String? = null

    fun init(
        context: Context,
        appVersion: String?,
        appKey: String?,
        brand: String?,
        model: String?,
        isDebug: Boolean,
        isMainProcess: Boolean
    ) {
        enabled = true
        info("LogsManager", "init ${context.packageName} version=$appVersion key=$appKey " +
            "device=$brand $model debug=$isDebug mainProcess=$isMainProcess")
    }

    @JvmStatic
    fun setUserQimei(qimei: String?) {
        userQimei = qimei
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        if (enabled) Log.d(tag, message.toString())
    }

    @JvmStatic
    fun d(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun log(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String?) {
        if (enabled) Log.i(tag, message.toString())
    }

    @JvmStatic
    fun i(tag: String?, message: String?) = info(tag, message)

    @JvmStatic
    fun warn(tag: String?, message: String?) {
        if (enabled) Log.w(tag, message.toString())
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        if (enabled) Log.e(tag, message.toString())
    }

    @JvmStatic
    fun error(tag: String?, t: Throwable?) = reportException(tag, t)

    @JvmStatic
    fun logError(tag: String?, message: String?) = error(tag, message)

    @JvmStatic
    fun e(tag: String?, message: String?) = error(tag, message)

    @JvmStatic
    fun e(tag: String?, t: Throwable?) = reportException(tag, t)

    @JvmStatic
    fun errord(tag: String?, message: String?, t: Throwable?) {
        if (enabled) Log.e(tag, message.toString(), t)
    }

    @JvmStatic
    fun exception(tag: String?, t: Throwable?) = reportException(tag, t)

    @JvmStatic
    fun logException(tag: String?, t: Throwable?) = reportException(tag, t)

    @JvmStatic
    @JvmOverloads
    fun reportException(tag: String?, t: Throwable?, params: Map<String, String>? = null) {
        if (!enabled) return
        val message = "params=$params qimei=$userQimei"
        Log.e(tag ?: "DefaultException", message, t)
    }

    /** Logs go to the device log only, so there is nothing to upload; the request is logged. */
    fun uploadFeedbackLogs() {
        info("LogsManager", "uploadFeedbackLogs: logs stay in the device log")
    }
}
