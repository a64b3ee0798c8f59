/*
 * Records login failures by writing the error code, message and type to the debug log under the
 * LoginMonitor tag.
 */
package com.qq.ac.android.library.manager.login.cms

import app.log.LogsManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

object LoginMonitor {

    fun logError(@ErrType errorCode: String?, errMsg: String?, @ErrType type: String) {
        LogsManager.debug("LoginMonitor", "errorCode: $errorCode  errMsg: $errMsg" + " type: $type")
    }

    /**
     * Source retention drops this marker at compile time, so it only tags parameters for readers
     * and tools.
     */
    @Retention(value = AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class ErrType
}
