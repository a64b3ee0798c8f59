// Stand-in for the privacy monitor SDK's start parameters (outside code, not served).
package com.tencent.qmethod.monitor.base

import android.app.Application
import com.tencent.qmethod.pandoraex.api.ILogger

class PMonitorInitParam private constructor(builder: Builder) {
    val appId = builder.appId
    val appKey = builder.appKey
    val context: Application = builder.application
    val debug = builder.debug
    val logger = builder.logger

    /** App properties the monitor reports with its findings. */
    enum class Property {
        APP_VERSION,
        APP_RDM_UUID
    }

    class Builder(internal val appId: String, internal val appKey: String, internal val application: Application) {
        internal var debug = false
        internal var logger: ILogger? = null

        fun setDebugMode(value: Boolean): Builder {
            debug = value
            return this
        }

        fun setLogger(value: ILogger): Builder {
            logger = value
            return this
        }

        fun setIsOpenCheckPermission(value: Boolean): Builder = this

        fun setIsOpenApiInvokeAnalyse(value: Boolean): Builder = this

        fun setIsOpenNetworkCapture(value: Boolean): Builder = this

        fun build(): PMonitorInitParam = PMonitorInitParam(this)
    }
}
