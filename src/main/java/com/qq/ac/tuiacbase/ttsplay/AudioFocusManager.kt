/*
 * Gets the system AudioManager lazily and requests transient music-stream focus at most once until
 * abandonFocus clears the flag; a permanent focus loss makes the listener give up focus on its
 * own.
 */
package com.qq.ac.tuiacbase.ttsplay

import android.content.Context
import android.media.AudioManager
import com.qq.ac.tuiacbase.util.ChatPageUtil
import com.tencent.mobileqq.pandora.Pandora

/**
 * 音频焦点管理：请求短暂焦点，失去焦点时放弃焦点。
 */
object AudioFocusManager {
    private val audioManagerLazy = lazy {
        Pandora.getSystemService(ChatPageUtil.appContext,  Context.AUDIO_SERVICE) as AudioManager
    }

    private val audioManager: AudioManager
        get() = audioManagerLazy.value

    @Volatile
    private var focusRequested = false

    private val focusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Only a permanent loss gives up focus and transient losses are ignored;
            // focusRequested is not cleared here, so requestFocus keeps returning early until
            // abandonFocus runs.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(this)
            }
        }
    }

    fun requestFocus() {
        if (focusRequested) return
        focusRequested = true

        audioManager.requestAudioFocus(
            focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        )
    }

    fun abandonFocus() {
        focusRequested = false
        audioManager.abandonAudioFocus(focusChangeListener)
    }
}
