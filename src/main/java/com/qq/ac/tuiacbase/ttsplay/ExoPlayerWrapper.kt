/*
 * Wraps one ExoPlayer that plays either a URI or audio streamed in chunks, and reports state
 * changes and errors to weakly held listeners. For a new key, the first addChunk call builds a
 * ChunkDataSource factory and prepares the player. Later calls feed that source until an empty
 * chunk ends it. addMediaItem and reset drop the chunk source, so the next chunk starts a new
 * stream. currentKey tags every callback, and release detaches the listener and frees the player.
 */
package com.qq.ac.tuiacbase.ttsplay

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.tuiacbase.util.AudioUriProvider
import com.qq.ac.tuiacbase.util.TuiUtil
import fl.ChunkDataSource
import java.lang.ref.WeakReference

class ExoPlayerWrapper {
    private val tag = "ExoPlayerWrapper"
    /**
     * Declared before player because property initializers run in order, so this must be set
     * before the player's init block registers it.
     */
    private val eventListener = createEventListener()
    /**
     * Weak references let listeners be collected; cleared entries are skipped when notifying and
     * pruned by removeListener.
     */
    private val listeners = mutableListOf<WeakReference<PlayerListener>>()
    private var currentKey: String? = null
    /**
     * While non-null, every addChunk call feeds this source whatever its key.
     */
    private var chunkSource: ChunkDataSource.Factory? = null

    private val player: ExoPlayer = TuiUtil.getContext().let {
        ExoPlayer.Builder(it).build().apply {
            playWhenReady = true
            addListener(eventListener)
        }
    }

    interface PlayerListener {
        fun onPlayStateChanged(key: String, state: Int)
        fun onPlaybackError(uri: String, key: String, errorMsg: String)
    }

    fun addChunk(data: ByteArray, key: String, playWhenReady: Boolean = true) {
        LogUtil.warn(tag, "addChunk: data=${data.size} key=$key")
        val chunkSource = this.chunkSource
        if (chunkSource != null) {
            // An empty chunk marks the end of the streamed data.
            if (data.isEmpty()) {
                chunkSource.dataSource.markEnd()
            } else {
                chunkSource.dataSource.appendData(data)
            }
            return
        }
        // Once addMediaItem has set this key, a chunk with the same key is dropped rather than
        // replacing that item; reset clears the key so this check passes.
        if (key == currentKey) {
            return
        }
        // The first chunk seeds the factory, and the provider's URI is read through it by the
        // progressive source.
        val dataSourceFactory = ChunkDataSource.Factory(data)
        this.chunkSource = dataSourceFactory
        val mediaItem = MediaItem.fromUri(AudioUriProvider.getAudioUri())
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        currentKey = key
        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = playWhenReady
    }

    fun addMediaItem(uri: String, key: String, playWhenReady: Boolean = true) {
        LogUtil.warn(tag, "addMediaItem uri=$uri key=$key")
        currentKey = key
        chunkSource = null
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.playWhenReady = playWhenReady
    }

    fun addListener(listener: PlayerListener) {
        if (!containsListener(listener)) {
            listeners.add(WeakReference(listener))
        }
    }

    fun reset() {
        player.clearMediaItems()
        currentKey = null
        chunkSource = null
    }

    val isCurrentKeyPlaying: Boolean
        get() = isPlayingKey(currentKey)

    /**
     * Returns true only if the key matches and the player is playing an index inside the list. For
     * example, one item at index 0 that is playing gives true, and an empty list gives false.
     */
    fun isPlayingKey(key: String?): Boolean {
        if (currentKey != key) {
            return false
        }
        val size = player.mediaItemCount
        var index = 0
        while (index < size) {
            if (player.isPlaying && player.currentMediaItemIndex == index) {
                LogUtil.info(tag, "key=$key player item[$index] isPlaying")
                return true
            }
            index++
        }
        return false
    }

    fun release() {
        player.removeListener(eventListener)
        player.release()
    }

    fun removeListener(listener: PlayerListener) {
        // Removes every entry that matches or has been cleared.
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    /**
     * Unlike reset, this keeps currentKey and chunkSource, so later addChunk calls still append to
     * the old source.
     */
    fun stop() {
        player.stop()
        player.clearMediaItems()
    }

    private val currentUri: String?
        get() {
            val index = player.currentMediaItemIndex
            // Guards against an index outside the list, such as when the list is empty.
            if (index in 0 until player.mediaItemCount) {
                return player.getMediaItemAt(index).localConfiguration?.uri?.toString()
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

    private fun createEventListener(): Player.Listener {
        return object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // IDLE and ENDED both collapse to IDLE.
                val playState = when (state) {
                    Player.STATE_BUFFERING -> PlayState.LOADING
                    Player.STATE_READY -> PlayState.PLAYING
                    else -> PlayState.IDLE
                }
                updateAudioFocus(playState == PlayState.PLAYING)
                LogUtil.info(tag, "changed state to originPlayState=${state} realPlayState=${playState} key=$currentKey")
                // Listeners get the enum ordinal, and an empty key when none is set.
                listeners.forEach { it.get()?.onPlayStateChanged(currentKey ?: "", playState.ordinal) }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                val currentUri = this@ExoPlayerWrapper.currentUri ?: ""
                // Logs the ExoPlaybackException type when the error is one, otherwise the generic
                // error code.
                LogUtil.error(tag, "Playback code=${(error as? ExoPlaybackException)?.type ?: error.errorCode} msg=${error.message} uri=${currentUri} key=${currentKey}")
                listeners.forEach { it.get()?.onPlaybackError(currentUri, currentKey ?: "", error.message ?: "") }
            }
        }
    }
}
