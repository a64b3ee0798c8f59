package com.network

import app.log.LogsManager
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call

/**
 * Counts each call's connection attempts that have started and not yet ended (OkHttp may try
 * several routes for one call); a call leaves the count when its last attempt ends.
 */
object NetworkEventTracker {
    private val openConnects = ConcurrentHashMap<Call, Int>()

    fun onConnectStart(call: Call) {
        openConnects.merge(call, 1, Int::plus)
    }

    fun onConnectDone(call: Call) {
        val left = openConnects.computeIfPresent(call) { _, n -> if (n > 1) n - 1 else null }
        if (left == null) {
            LogsManager.debug("NetworkEventTracker", "connect done ${call.request().url()}")
        }
    }
}
