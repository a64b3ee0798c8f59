/*
 * Manages one TCP connection. connect opens a socket with a 5-second timeout, wraps it in a
 * buffered Okio sink and source, and then runs a SocketReader on a single background thread,
 * handing it the parser list. State changes go to the listener as code 1 for connected and code 2
 * for error. Errors can come from connect, from send, or from the reader's onError callback. The
 * connected flag decides whether connect, send and close do anything, so the listener must be set
 * before connect to receive state 1.
 */
package com.youzan.mobile.zanim.internal.network

import android.net.TrafficStats
import android.os.Build
import android.util.Log

import java.io.Closeable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okio.BufferedSink
import okio.BufferedSource
import okio.Okio

import app.socket.SocketListener
import app.socket.SocketParser
import app.socket.SocketReader
import app.socket.SocketUtils

/**
 * 描述: socket client
 *
 */
class SocketClient : Closeable, SocketReader.ReaderListener {

    /**
     * Assigned only inside connect, and close touches it only after connected became true, so it
     * is initialized by then.
     */
    private lateinit var rawSocket: Socket
    private var sink: BufferedSink? = null
    private var source: BufferedSource? = null

    private var listener: SocketListener? = null
    /**
     * Becomes true only after the socket connects and both streams are open, and becomes false in
     * close.
     */
    private var connected = false
    private lateinit var stream: SocketReader;


    /**
     * A single thread, so the reader task runs off the caller's thread and tasks submitted by
     * later connect calls run one at a time.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val parsers = ArrayList<SocketParser>()

    companion object {
        private val TAG = SocketClient::class.java.simpleName
    }

    fun addParser(parser: SocketParser) {
        parsers += parser
    }

    fun connect(address: String, port: Int) {
        // Calls made while already connected are ignored.
        if (connected) {
            return
        }

        try {
            rawSocket = Socket()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TrafficStats.tagSocket(rawSocket)
            }

            // Blocks the calling thread for up to 5000 ms, and a timeout is an IOException, so it
            // is reported as state 2 below.
            rawSocket.connect(InetSocketAddress(address, port), 5000)

            sink = Okio.buffer(Okio.sink(rawSocket))
            source = Okio.buffer(Okio.source(rawSocket))

            connected = true

            Log.d(TAG, "Connect Success")

            // state 1: connected
            listener?.onStateChanged(1)

            // The non-null assertion holds because source was assigned just above.
            stream = SocketReader(source!!, parsers, this)
            executor.submit(stream)
        } catch (e: IOException) {
            Log.e(TAG, "Connect Occured IOException", e)
            // Either stream may still be null here if the failure came before it was opened.
            SocketUtils.closeQuietly(sink)
            SocketUtils.closeQuietly(source)
            // state 2: error
            listener?.onStateChanged(2)
        } catch (e: SecurityException) {
            Log.e(TAG, "Connect Occured SecurityException", e)
            SocketUtils.closeQuietly(sink)
            SocketUtils.closeQuietly(source)
            listener?.onStateChanged(2)
        } finally {
            // Untags after every connect attempt, whether it succeeded or failed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TrafficStats.untagSocket(rawSocket)
            }
        }
    }

    override fun close() {
        if (!connected) {
            return
        }

        // Cleared first, so later send and close calls return early.
        connected = false

        stream.close()
        SocketUtils.closeQuietly(sink)
        SocketUtils.closeQuietly(rawSocket)
    }

    /**
     * Called by the SocketReader when reading fails. It only reports state 2 and leaves connected
     * unchanged.
     */
    override fun onError(e: IOException) {
        Log.e(TAG, "IOException", e)
        listener?.onStateChanged(2)
    }

    fun isConnected() = connected

    fun setListener(listener: SocketListener) {
        this.listener = listener
    }

    /**
     * Data is dropped without notice when not connected, and a write failure reports state 2
     * without changing connected.
     */
    fun send(data: ByteArray) {
        if (!connected) {
            return
        }

        try {
            sink?.write(data)
            sink?.flush()
        } catch (e: IOException) {
            Log.e(TAG, "IOException", e)
            listener?.onStateChanged(2)
        }
    }
}
