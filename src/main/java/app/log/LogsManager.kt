package app.log

import android.util.Log

/**
 * The app's log facade: each call writes one line to the system log under its tag, at its level.
 * An exception is written with its stack trace and the params that come with it.
 */
object LogsManager {

    /** The same object, for callers that reach it as LogsManager.instance. */
    @JvmField
    val instance: LogsManager = this

    /** Set once the device's qimei36 is known; written with each reported exception. */
    @Volatile
    private var qimei: String? = null

    @JvmStatic
    fun setUserQimei(qimei36: String?) {
        qimei = qimei36
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun d(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun log(tag: String?, message: String?) = debug(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String?) {
        Log.i(tag, message.toString())
    }

    @JvmStatic
    fun i(tag: String?, message: String?) = info(tag, message)

    @JvmStatic
    fun warn(tag: String?, message: String?) {
        Log.w(tag, message.toString())
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun error(tag: String?, e: Throwable?) = reportException(tag, e)

    @JvmStatic
    fun logError(tag: String?, message: String?) = error(tag, message)

    @JvmStatic
    fun errord(tag: String?, message: String?, throwable: Throwable?) {
        Log.e(tag, message.toString(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun reportException(tag: String?, e: Throwable?, params: Map<String, String>? = null) {
        val exceptionTag = tag ?: "DefaultException"
        Log.e(exceptionTag, "params=$params qimei36=$qimei", e)
    }

    @JvmStatic
    fun e(tag: String?, e: Throwable?) = reportException(tag, e)

    @JvmStatic
    fun e(tag: String?, message: String?) = error(tag, message)

    @JvmStatic
    fun exception(tag: String?, e: Throwable?) = reportException(tag, e)

    @JvmStatic
    fun logException(tag: String?, e: Throwable?) = reportException(tag, e)
}
