/*
 * Gives the app's log calls several short names over LogsManager. Message calls go to debug, info
 * or error, and Throwable calls go to reportException.
 */
package logging

import app.log.LogsManager

/**
 * The app's log under its short names; each call goes to LogsManager.
 */
object Logger {

    @JvmStatic
    fun log(tag: String?, message: String?) = LogsManager.debug(tag, message)

    @JvmStatic
    fun debug(tag: String?, message: String?) = LogsManager.debug(tag, message)

    @JvmStatic
    fun d(tag: String?, message: String?) = LogsManager.debug(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String?) = LogsManager.info(tag, message)

    @JvmStatic
    fun i(tag: String?, message: String?) = LogsManager.info(tag, message)

    /**
     * The two e overloads differ only in the type of their second parameter, so an untyped null
     * argument is ambiguous in Kotlin and callers must pass a typed value.
     */
    @JvmStatic
    fun e(tag: String?, message: String?) = LogsManager.error(tag, message)

    @JvmStatic
    fun e(tag: String?, t: Throwable?) = LogsManager.reportException(tag, t)

    @JvmStatic
    fun error(tag: String?, message: String?) = LogsManager.error(tag, message)

    @JvmStatic
    fun error(tag: String?, t: Throwable?) = LogsManager.reportException(tag, t)
}
