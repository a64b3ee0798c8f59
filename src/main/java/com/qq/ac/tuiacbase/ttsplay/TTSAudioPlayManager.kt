/*
 * Plays TTS audio for one chat message at a time: playTTSAudio records the clicked key and plays a
 * cached file if there is one, or else gets a token through the view model and starts a stream.
 * Chunks and final URLs from TTSStreamManager reach the ExoPlayerWrapper only when their key
 * matches clickTtsKey. Mismatches, limits and stream failures become IDLE notifications to the
 * registered TTSPlayListeners, and player state changes are forwarded to them unchanged. Clicking
 * the same key again stops playback.
 */
package com.qq.ac.tuiacbase.ttsplay

import app.log.LogsManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.qq.ac.tuiacbase.ttsstream.TTSStreamListener
import com.qq.ac.tuiacbase.ttsstream.TTSStreamManager
import com.qq.ac.tuiacbase.ttsstream.data.ChatTTSReq
import com.qq.ac.tuiacbase.ttsstream.data.ChunkDataSource
import com.qq.ac.tuiacbase.util.FileUtil
import com.tencent.qcloud.tuicore.util.ToastUtil
import java.io.File

class TTSAudioPlayManager : ExoPlayerWrapper.PlayerListener, TTSStreamListener {
    private val tag = TTSAudioPlayManager::class.java.simpleName

    private val player = ExoPlayerWrapper()


    interface TTSPlayListener {
        fun onTTSPlayError(uri: String, playKey: String, desc: String)
        fun onTTSStateChanged(playKey: String, state: Int)
        fun onTTSStart(key: String)
        fun onTTSStop(key: String)
        fun onTTSComplete(key: String)
        fun onTTSRelease(key: String)
    }

    /**
     * Key of the message last requested, set to null by stopPlayback; it decides whether incoming
     * stream data is played or dropped.
     */
    private var clickTtsKey: String? = ""
    private val listeners = mutableListOf<TTSPlayListener>()

    private val chatViewModel = TUIChatViewModel()


    /**
     * Sends IDLE as its PlayState ordinal to every listener for the given key.
     */
    private fun notifyIdle(ttsKey: String) {
        listeners.forEach {
            it.onTTSStateChanged(ttsKey, PlayState.IDLE.ordinal)
        }
    }

    private fun stopPlayback() {
        LogsManager.info(tag, "stopTTS")
        // After this, stream callbacks stop arriving here; playTTSAudio registers again for the
        // next key.
        TTSStreamManager.removeListener(this)
        player.stop()
        clickTtsKey = null
    }

    override fun onPlayFailed(ttsKey: String, code: Int, msg: String) {
        notifyIdle(ttsKey)
    }

    override fun onNetworkError(ttsKey: String, msg: String?) {
        ToastUtil.toastShortMessageCenter(">网络异常，请稍后重试")
        notifyIdle(ttsKey)
    }

    override fun onPlayStateChanged(playKey: String, state: Int) {
        listeners.forEach {
            it.onTTSStateChanged(playKey, state)
        }
    }


    override fun onReceiveLimit(ttsKey: String, code: Int, msg: String) {
        LogUtil.warn(tag, "onReceiveLimit ttsKey=$ttsKey code=$code msg=$msg")
        ToastUtil.toastShortMessageCenter("您点的太快啦")
        notifyIdle(ttsKey)

    }


    override fun onReceiveChunk(dataSource: ChunkDataSource) {
        val ttsKey = dataSource.ttsKey

        LogUtil.info(tag, "onReceiveChunk clickTtsKey=$clickTtsKey ttsKey=$ttsKey")
        // A chunk whose key is not the requested one is not played; listeners get IDLE for that
        // key instead.
        if (clickTtsKey == ttsKey) {
            player.addChunk(dataSource.audioData, ttsKey)
        } else {
            notifyIdle(ttsKey)
        }

    }

    override fun onReceiveCompleteUrl(ttsKey: String, url: String, code: Int) {
        LogUtil.info(tag, "onReceiveCompleteUrl clickTtsKey=$clickTtsKey ttsKey=$ttsKey")
        if (clickTtsKey == ttsKey) {
            player.addMediaItem(url, ttsKey)
        } else {
            notifyIdle(ttsKey)
        }

    }

    override fun onPlaybackError(uri: String, playKey: String, desc: String) {
        listeners.forEach {
            it.onTTSPlayError(uri, playKey, desc)
        }
        // A local file that failed to play is deleted; remote URLs are left alone.
        if (FileUtil.isFilePath(uri)) {
            File(uri).delete()
        }
        ToastUtil.toastShortMessageCenter("网络异常，请稍后重试")

    }


    fun addListener(listener: TTSPlayListener) {
        // Duplicates are skipped, so each listener gets one callback per event.
        if (!listeners.contains(listener)) {
            listeners += listener
            LogUtil.info(tag, "add listener=${listener} size=${listeners.size}")
        }
    }


    fun playTTSAudio(ttsReq: ChatTTSReq, callback: (Boolean, String) -> Unit) {
        val ttsKey = ttsReq.msgId
        if (ttsKey.isNullOrEmpty()) {
            callback.invoke(false, "ttsKey is null")
            return
        }
        LogsManager.debug(tag, "playTTSAudio ttsKey=${ttsKey}")
        // The same key as the active request works as a toggle: playback stops and the callback
        // reports false, so a second click stops rather than restarts.
        if (clickTtsKey == ttsKey) {
            LogsManager.debug(tag, "currentTtsKey == ttsKey")
            stopPlayback()
            callback.invoke(false, "currentTtsKey == ttsKey")
            return
        }
        //正在播放则停止
        if (player.isCurrentKeyPlaying) {
            LogsManager.debug(tag, "player.isPlaying() and stop")
            stopPlayback()
        }
        // This is set before the stream starts, so chunks for this key pass the check in
        // onReceiveChunk.
        clickTtsKey = ttsKey
        TTSStreamManager.apply {
            addListener(this@TTSAudioPlayManager)
        }
        player.addListener(this)
        player.reset()

        // A cached file plays at once with no token request. Otherwise the token from preTts is
        // put on the request before the stream starts, and the callback reports true before any
        // audio arrives.
        TTSStreamManager.getCachedFile(ttsKey)?.let {
            LogsManager.debug(tag, "exist cache ${it.path}")
            player.addMediaItem(it.path, ttsKey)
            callback.invoke(true, "play cacheFile ${it.path}")
            return
        } ?: let {
            LogsManager.debug(tag, "request token and start play")

            chatViewModel.preTts(ttsReq.msgText) {
                ttsReq.setTTSToken(it)
                TTSStreamManager.startStream(ttsKey, ttsReq)
            }
            callback.invoke(true, "start tts")
        }
    }

    /**
     * Releases the player and detaches from both event sources; clickTtsKey keeps its value.
     */
    fun onDestroy() {
        LogsManager.info(tag, "onDestroy")
        listeners.clear()
        player.removeListener(this)
        player.release()
        TTSStreamManager.removeListener(this)
    }


    fun removeListener(listener: TTSPlayListener) {
        LogUtil.info(tag, "remove $listener")
        listeners.remove(listener)
    }

    fun stop() {
        LogsManager.info(tag, "onStop $this")
        stopPlayback()
    }


}
