/*
 * Per-call OkHttp event listener: a shared factory gives each call an increasing numeric id and
 * logs its URL, the listener logs failed calls with that id, and connection start and end are
 * reported to NetworkEventTracker. A failed connect reports the same completion as a successful
 * one, so the tracker sees one done event for each connect start. The remaining callbacks only
 * forward to the base class.
 */
package com.network

import app.log.LogsManager
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Protocol

class OkHttpEventListener(private val callId: Long, url: HttpUrl, startNs: Long) : EventListener() {

    companion object {
        /**
         * One factory instance is shared by every client it is installed on, so ids stay unique
         * across them.
         */
        val eventListenerFactory = object : EventListener.Factory {
            private val callIdCounter = AtomicLong(1)

            override fun create(call: Call): EventListener {
                // AtomicLong keeps ids unique when calls are created on several threads; the first
                // call gets 1, the next 2.
                val id = callIdCounter.getAndIncrement()
                LogsManager.debug(
                    "OKHttpEventListener",
                    "createEventListener $id = ${call.request().url()}"
                )
                return OkHttpEventListener(id, call.request().url(), System.nanoTime())
            }
        }
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        // Only the id and exception message are logged; the URL was logged at creation, so the id
        // links the two lines.
        LogsManager.debug("OKHttpEventListener", " $callId callFailed ${ioe.message}")
    }

    override fun callStart(call: Call) {
        super.callStart(call)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        NetworkEventTracker.onConnectDone(call)
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        NetworkEventTracker.onConnectDone(call)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        NetworkEventTracker.onConnectStart(call)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
    }
}
