/*
 * Configuration whose properties can only be written by the nested Builder, through private
 * setters on one shared instance. The setters check their numeric limits right away and throw
 * IllegalStateException through error(). build requires appId, appKey and loggerAdapter, and fills
 * in a default device-info adapter. The nullable properties stay null when their setter is never
 * called.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LoggerAdapter
import java.util.concurrent.TimeUnit

class TDDiagConfig internal constructor() {
    lateinit var appId: String
        private set
    lateinit var appKey: String
        private set
    lateinit var loggerAdapter: LoggerAdapter
        private set
    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set
    var appVersion: String? = null
        private set
    var importantLabels: Set<String>? = null
        private set
    /**
     * First value is the upload count, second is the period in milliseconds; for example 5 per 1
     * HOURS is stored as (5, 3600000).
     */
    var countLimit: Pair<Long, Long>? = null
        private set
    /**
     * Stored as (total, metered) with total >= metered > 0, so total is positive too.
     */
    var trafficQuota: Pair<Long, Long>? = null
        private set

    class Builder {
        private val config = TDDiagConfig()
        fun setAppId(appId: String): Builder {
            config.appId = appId
            return this
        }

        fun setAppKey(appKey: String): Builder {
            config.appKey = appKey
            return this
        }

        fun setLoggerAdapter(loggerAdapter: LoggerAdapter): Builder {
            config.loggerAdapter = loggerAdapter
            return this
        }

        fun setDeviceInfoAdapter(deviceInfoAdapter: DeviceInfoAdapter): Builder {
            config.deviceInfoAdapter = deviceInfoAdapter
            return this
        }

        fun setAppVersion(appVersion: String): Builder {
            config.appVersion = appVersion
            return this
        }

        fun setImportantLabels(vararg labels: String): Builder {
            // Duplicate labels collapse; calling with no labels stores an empty set, not null.
            config.importantLabels = labels.toSet()
            return this
        }

        fun setUploadCountLimit(limit: Long, period: Long, timeUnit: TimeUnit): Builder {
            if (limit <= 0) error("expect limit > 0")
            if (period <= 0) error("expect period > 0")
            config.countLimit = limit to timeUnit.toMillis(period)
            return this
        }

        fun setTrafficQuota(total: Long, metered: Long): Builder {
            // Checked first: (50, 100) fails here, while (100, 0) passes this check and fails on
            // the next one.
            if (total < metered) error("expect total >= metered")
            if (metered <= 0) error("expect metered > 0")
            config.trafficQuota = total to metered
            return this
        }

        /**
         * build hands back the builder's single instance, so calling build twice returns the same
         * object.
         */
        fun build(): TDDiagConfig = with(config) {
            // Inside with(config), these references point at the config's properties, not the
            // builder's.
            if (!::appId.isInitialized)
                error("appId must set")
            if (!::appKey.isInitialized)
                error("appKey must set")
            if (!::loggerAdapter.isInitialized)
                error("loggerAdapter must set")
            if (!::deviceInfoAdapter.isInitialized)
                deviceInfoAdapter = DefaultDeviceInfoAdapter()
            return config
        }
    }
}
