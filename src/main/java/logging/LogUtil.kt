package logging

import app.log.LogsManager

/**
 * The network and image layers' log under the name LogUtil; each call goes to LogsManager.
 */
object LogUtil {

    @JvmStatic
    fun debug(tag: String?, message: String?) = LogsManager.debug(tag, message)

    @JvmStatic
    fun i(tag: String?, message: String?) = LogsManager.info(tag, message)

    @JvmStatic
    fun w(tag: String?, message: String?) = LogsManager.warn(tag, message)

    @JvmStatic
    fun e(tag: String?, t: Throwable?) = LogsManager.reportException(tag, t)

    @JvmStatic
    fun error(tag: String?, t: Throwable?) = LogsManager.reportException(tag, t)

    @JvmStatic
    fun error(tag: String?, t: Throwable?, params: Map<String, String>?) = LogsManager.reportException(tag, t, params)
}
