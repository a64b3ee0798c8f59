/*
 * Wraps a native QUIC request in a blocking connect call that returns the response body as an
 * InputStream. connect starts the native connect and parks the caller on lock until a callback
 * signals. onConnect sends the request with an empty body. The first received chunk is parsed as
 * the header, which creates a ResponseStream fed through bodyPipe and wakes connect. Later chunks
 * are written into that pipe until onComplete closes it. Cancel or destroy from another thread
 * switches state under synchronized(this) and wakes the waiter, so the blocked connect throws
 * TQuicCancelException.
 */
package com.qq.ac.quic.tquic

import com.qq.ac.android.log.LogUtil
import com.qq.ac.quic.util.RequestIdGenerator
import com.qq.ac.quic.util.parseHeaders
import com.qq.ac.quic.util.toMsg
import com.tencent.qqlive.modules.vb.tquic.impl.TnetConfig
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequest
import com.tencent.qqlive.modules.vb.tquic.impl.TnetQuicRequestFactory
import com.tencent.qqlive.modules.vb.tquic.impl.TnetStats

import java.io.InputStream
import java.io.PipedOutputStream

import okhttp3.t

import okio.ByteString.Companion.toByteString

class TQuicRequest {
    /**
     * Set by onComplete or onClose; zero means no error, and connect throws TQuicRequestException
     * for any other value.
     */
    var errorCode: Int = 0
        private set

    private var response: t? = null
    private var url: String? = null

    /**
     * bodyPipe and responseStream are both created in onHeaderRecv, so both stay null until a
     * header arrives.
     */
    private var bodyPipe: PipedOutputStream? = null
    private var responseStream: ResponseStream? = null

    private var connected: Boolean = false
    private var networkLinked: Boolean = false

    /**
     * Being lazy, the native request is built on first use in connect, after the constructor has
     * initialised callback.
     */
    private val tnetRequest = lazy { createTnetRequest() }
    private val tnetRequestInstance: TnetQuicRequest by tnetRequest

    val tnetStats = TnetStats()

    // The first data chunk carries the response header.
    private var awaitingHeader = true

    /**
     * lock and signalled form a one-shot latch: signalled only ever becomes true, so any later
     * waitConnect returns at once.
     */
    private val lock = Object()
    private var signalled = false
    val tag: String = "TQuicRequest-" + RequestIdGenerator.nextId()
    /**
     * Guarded by synchronized(this), a different monitor from lock.
     */
    private var state: RequestState = RequestState.RUNNING

    fun connect(url: String, ipAddress: String): InputStream {
        throwIfCancelled()
        LogUtil.info(
            tag, "connect: start url=" + url + " ipAddress=" + ipAddress + " hash=" + url.hashCode()
                    + " isConnectCompleted=" + tnetRequestInstance.isConnectCompleted
                    + " isRequestFinished=" + tnetRequestInstance.isRequestFinished
        )

        this.url = url
        tnetRequestInstance.connect(url, ipAddress)
        // Returns once a header, completion, close or non-running onConnect calls signalWaiters.
        waitConnect()

        LogUtil.info(tag, "connect: end requestState=" + state.name + " requestErrorCode=" + errorCode)

        // Cancellation is checked before errorCode, so a cancelled request throws
        // TQuicCancelException even when an error code is set.
        throwIfCancelled()
        throwIfError()

        connected = true
        // responseStream is still null if onComplete or onClose woke the wait before any header,
        // so that case throws even with errorCode 0.
        return responseStream ?: throw TQuicRequestException(tag, errorCode)
    }

    fun cancel() {
        synchronized(this) {
            LogUtil.info(tag, "cancel: " + state.name)
            // Only the first move out of RUNNING proceeds; a repeated cancel, or a cancel after
            // destroy, leaves the native request alone.
            if(state != RequestState.RUNNING) return
            state = RequestState.CANCEL
        }
        closeStreams()
        tnetRequestInstance.CancelRequest()
        // Wakes a connect blocked in waitConnect so it sees CANCEL and throws.
        signalWaiters()
    }

    fun destroy() {
        synchronized(this) {
            LogUtil.info(tag, "destroy: " + state.name)
            // Runs once, and unlike cancel it still proceeds after an earlier cancel.
            if (state == RequestState.DESTROY) return
            state = RequestState.DESTROY
        }
        closeStreams()
        // Stats are read before CancelRequest and Destroy act on the native request.
        requireTNetStatus()
        tnetRequestInstance.CancelRequest()
        tnetRequestInstance.Destroy()
    }

    private val callback: TnetQuicRequest.Callback = object : TnetQuicRequest.Callback {
        override fun onConnect(errorCode: Int) {
            LogUtil.info(tag, "onConnect: errorCode=" + errorCode + " requestState=" + state)
            // Still signals so that a connect waiting on this request is released.
            if (!isRunning()) {
                signalWaiters()
                return
            }
            tnetRequestInstance.sendRequest(EmptyByteArray, 0, true)
        }

        override fun onDataRecv(data: ByteArray) {
            if(!isRunning()) {
                LogUtil.info(tag, "onDataRecv: return")
                return
            }
            // The first chunk is decoded as UTF-8 header text; every later chunk goes to the pipe.
            if (awaitingHeader) {
                awaitingHeader = false
                val byteString = data.toByteString()
                LogUtil.info(tag, "onDataRecv: " + data.size + " ")
                onHeaderRecv(byteString.utf8())
            } else {
                bodyPipe?.write(data)
            }
        }

        override fun onHeaderRecv(headerString: String?) {
            LogUtil.info(tag, "onHeaderRecv: \n$headerString")
            headerString?.let {
                response = parseHeaders(it)
            }

            val contentLength = readContentLength()
            LogUtil.info(tag, "onHeaderRecv: contentLength=" + contentLength)

            responseStream = ResponseStream(contentLength)
            bodyPipe = PipedOutputStream(responseStream)
            // Releases connect only once responseStream is set, so it is returned on this path.
            signalWaiters()
        }

        override fun onNetworkLinked() {
            LogUtil.info(tag, "onNetworkLinked: ")
            networkLinked = true
        }

        override fun onComplete(streamError: Int) {
            LogUtil.info(tag, "onComplete: streamError=$streamError requestState=$state")
            errorCode = streamError
            if(streamError != 0) {
                // A nonzero streamError reaches the reading side through throwException before the
                // pipe is closed.
                responseStream?.throwException()
            }

            bodyPipe?.close()
            signalWaiters()
        }

        override fun onClose(errorCode: Int, errorMessage: String?) {
            LogUtil.info(tag, "onClose: $errorCode $errorMessage")
            // Qualified because the parameter errorCode shadows the property.
            this@TQuicRequest.errorCode = errorCode
            signalWaiters()
        }
    }

    private fun closeStreams() {
        try {
            // Any exception here is logged and swallowed, so cancel and destroy still reach the
            // native calls.
            responseStream?.throwException()
            bodyPipe?.close()
            responseStream?.close()
        } catch (e: Exception) {
            LogUtil.error(tag, e)
        }
    }

    private fun createTnetRequest(): TnetQuicRequest = TnetQuicRequestFactory.createTnetQuicRequest(
        callback, defaultConfig,
        0
    )

    private fun throwIfError() {
        if (errorCode != 0)
            throw TQuicRequestException(tag, errorCode)
    }

    private fun throwIfCancelled() {
        synchronized(this) {
            if(state != RequestState.RUNNING) {
                throw TQuicCancelException(tag)
            }
        }
    }

    private fun isRunning(): Boolean {
        synchronized(this) {
            return state == RequestState.RUNNING
        }
    }

    private fun waitConnect() {
        LogUtil.info(tag, "waitConnect: ")
        synchronized(lock) {
            while (!signalled) {
                lock.wait()
            }
        }
    }

    private fun signalWaiters() {
        LogUtil.info(tag, "notifyWait: ")
        synchronized(lock) {
            signalled = true
            lock.notifyAll()
        }
    }

    private fun requireTNetStatus() {
        LogUtil.info(tag, "requireTNetStatus: isConnected=" + connected)
        if (connected) {
            tnetRequestInstance.GetTnetStates(tnetStats)
            LogUtil.info("TQuicRequest", "requireTNetStatus: tNetStats=" + tnetStats.toMsg())
        }
    }

    /**
     * For content-length 1000 it returns 1000, for 2000000 it caps at 524288, and a missing,
     * non-numeric, zero or negative value gives 524288.
     */
    private fun readContentLength(): Int {
        val defaultLength = 524288
        val length = response?.a("content-length")?.trim()?.toIntOrNull()
        return if (length != null && length > 0) length.coerceAtMost(defaultLength) else defaultLength
    }

    companion object {
        private val EmptyByteArray: ByteArray by lazy { ByteArray(0) }
        /**
         * Built once and shared by every request made through createTnetRequest.
         */
        private val defaultConfig: TnetConfig by lazy {
            TnetConfig.Builder()
                .setCongestionType(2)
                .setConnectTimeoutMillis(2000)
                .setIdleTimeoutMillis(90000)
                .setTotalTimeoutMillis(5000)
                .setQuicVersion(43)
                .build()
        }

        /**
         * Runs when the companion is first initialised, which happens when createTnetRequest first
         * reads defaultConfig.
         */
        init {
            try {
                System.loadLibrary("tquic_jni")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Callbacks act and connect proceeds only while RUNNING, and DESTROY is never left.
     */
    enum class RequestState {
        RUNNING, CANCEL, DESTROY
    }
}
