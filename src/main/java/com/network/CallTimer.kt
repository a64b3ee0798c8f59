/*
 * Times OkHttp calls by hash code: start stores a millisecond stamp, and end turns it into an
 * elapsed duration.
 */
package com.network

import java.util.HashMap
import okhttp3.Call

object CallTimer {

    private val startTimes = HashMap<Int, Long>()
    private val durations = HashMap<Int, Long>()

    fun onCallStart(call: Call) {
        val hashCode = call.hashCode()
        startTimes[hashCode] = System.currentTimeMillis()
    }

    fun onCallEnd(call: Call) {
        // An end with no recorded start, or a repeated end, records nothing.
        startTimes.remove(call.hashCode())?.let {
            val hashCode = call.hashCode()
            durations[hashCode] = System.currentTimeMillis() - it
        }
    }
}
