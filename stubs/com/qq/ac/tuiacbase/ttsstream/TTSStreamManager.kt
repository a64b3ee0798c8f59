package com.qq.ac.tuiacbase.ttsstream

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.qq.ac.tuiacbase.ttsstream.data.ChatTTSReq
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the speech stream client (the speech service's stream address and protocol are not
 * in this tree, and no such server is reachable here). It keeps its listeners; a started stream
 * reaches no server, so each listener hears a network failure for that key on the main thread,
 * and since no stream ever finishes, no audio is cached.
 */
object TTSStreamManager {
    private const val TAG = "TTSStreamManager"
    private val listeners = CopyOnWriteArrayList<TTSStreamListener>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun addListener(listener: TTSStreamListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: TTSStreamListener) {
        listeners.remove(listener)
    }

    /** The finished audio of a key; none here, since no stream completes. */
    fun getCachedFile(key: String): File? = null

    fun startStream(key: String, req: ChatTTSReq) {
        Log.i(TAG, "no speech service here: key=$key msgId=${req.msgId}")
        mainHandler.post {
            listeners.forEach { it.onNetworkError(key, "no speech service") }
        }
    }
}
