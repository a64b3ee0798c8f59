package com.tencent.mtt.log.plugin.cmdfetch

import android.content.Context

/**
 * Stand-in for the log SDK's plugin that polls its server for log commands; no server is here, so
 * it keeps the polling rate and never fetches.
 */
object CmdFetchPlugin {
    private var frequency: POLLING_FREQUENCY? = null

    fun start(context: Context) {}

    fun setPollingFrequency(pollingFrequency: POLLING_FREQUENCY) {
        frequency = pollingFrequency
    }
}
