package app.report

import app.log.LogsManager

/** Reports a caught error with the tag that says where it came from, through LogsManager. */
object ErrorReporter2 {
    @JvmStatic
    fun reportError(throwable: Throwable, tag: String) = LogsManager.reportException(tag, throwable)

    @JvmStatic
    fun report(throwable: Throwable, tag: String) = reportError(throwable, tag)
}
