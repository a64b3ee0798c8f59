package com.qq.ac.tuiacbase.ttsplay

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.g1_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.source.s_2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.tuiacbase.util.AudioUriUtil
import com.qq.ac.tuiacbase.util.TUIUtil
import fl.ChunkDataSource
import java.lang.ref.WeakReference

class ExoPlayerWrapper {
    private val tag = "ExoPlayerWrapper"
    /**
     * Declared before player, since player's initializer registers it and Kotlin runs property
     * initializers in order; moved below, it would still be null there.
     */
    private val eventListener = createEventListener()
    private val listeners = mutableListOf<WeakReference<PlayerListener>>()
    private var currentKey: String? = null
    private var chunkSource: ChunkDataSource.Factory? = null

    private val player: j_2 = TUIUtil.getContext().let {
        g1_2.b_2(it).w().apply {
            o(true)
            V(eventListener)
        }
    }

    interface PlayerListener {
        fun onPlayStateChanged(key: String, state: Int)
        fun onPlaybackError(uri: String, key: String, errorMsg: String)
    }

    fun addChunk(data: ByteArray, key: String, playWhenReady: Boolean = true) {
        LogUtil.warn(tag, "addChunk: data=${data.size} key=$key")
        val chunkSource = this.chunkSource
        // Once a chunk source exists, every call feeds it whatever the key is, and playWhenReady
        // is ignored, until reset or addMediaItem clears it.
        if (chunkSource != null) {
            // An empty chunk marks the end of the streamed data.
            if (data.isEmpty()) {
                chunkSource.dataSource.markEnd()
            } else {
                chunkSource.dataSource.appendData(data)
            }
            return
        }
        // With no chunk source, a chunk for the current key is dropped, even an empty one.
        if (key == currentKey) {
            return
        }
        val dataSourceFactory = ChunkDataSource.Factory(data)
        this.chunkSource = dataSourceFactory
        // The stream always uses the fixed audio-byte URI; the key only tags it.
        val mediaItem = MediaItem.fromUri(AudioUriUtil.getAudioByteUri())
        val mediaSource = s_2.b_2(dataSourceFactory).b(mediaItem)
        currentKey = key
        player.c(mediaSource)
        player.prepare()
        player.o(playWhenReady)
    }

    fun addMediaItem(uri: String, key: String, playWhenReady: Boolean = true) {
        LogUtil.warn(tag, "addMediaItem uri=$uri key=$key")
        currentKey = key
        chunkSource = null
        player.r(MediaItem.fromUri(uri))
        player.prepare()
        player.o(playWhenReady)
    }

    fun addListener(listener: PlayerListener) {
        if (!containsListener(listener)) {
            listeners.add(WeakReference(listener))
        }
    }

    fun reset() {
        player.l()
        currentKey = null
        chunkSource = null
    }

    val isCurrentKeyPlaying: Boolean
        get() = isPlayingKey(currentKey)

    fun isPlayingKey(key: String?): Boolean {
        // A null key matches while no key is set.
        if (currentKey != key) {
            return false
        }
        val size = player.m()
        var index = 0
        while (index < size) {
            if (player.isPlaying && player.n() == index) {
                LogUtil.info(tag, "key=$key player item[$index] isPlaying")
                return true
            }
            index++
        }
        return false
    }

    fun release() {
        player.e(eventListener)
        player.release()
    }

    fun removeListener(listener: PlayerListener) {
        // Removes one entry per call, the first that matches or has been cleared, so a cleared
        // entry ahead of it leaves the listener registered.
        val findListener = listeners.find { it.get() == null || it.get() === listener } ?: return
        listeners.remove(findListener)
    }

    fun stop() {
        player.stop()
        player.l()
    }

    private val currentUri: String?
        get() {
            val index = player.n()
            // Outside this range, errors report an empty uri.
            if (index in 0 until player.m()) {
                return player.i(index).b?.a?.toString()
            }
            return null
        }

    private fun updateAudioFocus(isPlaying: Boolean) {
        if (isPlaying) {
            AudioFocusManager.requestFocus()
        } else {
            AudioFocusManager.abandonFocus()
        }
    }

    private fun containsListener(listener: PlayerListener): Boolean {
        return listeners.any { it.get() === listener }
    }

    private fun createEventListener(): Player.a_2 {
        return object : Player.a_2 {
            override fun A(state: Int) {
                // READY is reported as PLAYING and takes audio focus; every state other than
                // buffering counts as IDLE.
                val playState = when (state) {
                    Player.STATE_BUFFERING -> PlayState.LOADING
                    Player.STATE_READY -> PlayState.PLAYING
                    else -> PlayState.IDLE
                }
                updateAudioFocus(playState == PlayState.PLAYING)
                LogUtil.info(tag, "changed state to originPlayState=${state} realPlayState=${playState} key=$currentKey")
                // Listeners get the ordinal, so reordering PlayState changes the values they see;
                // a null key is sent as "".
                listeners.forEach { it.get()?.onPlayStateChanged(currentKey ?: "", playState.ordinal) }
            }

            override fun l(error: ExoPlaybackException) {
                super.l(error)
                val currentUri = this@ExoPlayerWrapper.currentUri ?: ""
                LogUtil.error(tag, "Playback code=${error.type} msg=${error.message} uri=${currentUri} key=${currentKey}")
                listeners.forEach { it.get()?.onPlaybackError(currentUri, currentKey ?: "", error.message ?: "") }
            }
        }
    }
}
