package com.qq.ac.tuiacbase.ttsplay

/**
 * Listeners receive the ordinal as an Int, so reordering these entries changes the values they
 * see.
 */
enum class PlayState {
    LOADING, // tts加载中
    PLAYING, // 播放中
    IDLE, // 播放停止
}
